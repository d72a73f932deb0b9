/*
 * Collects a review for each goods item in the first shop of the order passed as the data extra,
 * and posts them together. Each goods item is a RecyclerView row; tapping a row's image slot
 * records its index, copies that row's images into selectedImages and opens a bottom popup. The
 * popup's camera or gallery choice goes to TakePhotoHelper together with the room left under a
 * three-image cap. TakePhoto reports back through takeSuccess or takeFail, which write the list
 * into the row and redraw it. The TakePhoto instance from initView receives onCreate, activity
 * results and permission results through invoke and onRequestPermissionsResult.
 */
package com.pelveren.fresh.ui.mine.ui.order.evaluate;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.adapter.BaseRecyclerAdapter.OnItemClickListener;
import com.pelveren.fresh.ui.mine.ui.order.adapter.EvaluateAdapter;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.GoodsListBean;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.OrderDataBean;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.ShopAttrstrBean;
import com.pelveren.fresh.utils.ImageUtils2;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.PermissionManager.TPermissionType;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateActivity2 extends BaseActivity implements TakePhoto.TakeResultListener,
        InvokeListener, View.OnClickListener {// 评价

    /**
     * Bound by EvaluateActivity2_ViewBinding, which also routes commit clicks to onViewClicked.
     */
    Toolbar evaluateToolbar;

    Button commitBtn;
    RecyclerView recyclerView;

    private PopupWindow popupWindow;

    private TextView takePhotoText;

    private TextView pickPhotoText;

    private TextView cancelText;
    /**
     * 最多选3张图片
     */
    private List<String> selectedImages;

    /**
     * Created in initRecyclerView around the TakePhoto instance; onClick asks it for images for
     * the current row.
     */
    private TakePhotoHelper imagePicker;

    private OrderDataBean orderData;

    /**
     * Goods of the order's first shop, shared with goodsAdapter; row positions from the adapter
     * index into this list.
     */
    private List<GoodsListBean> goodsList;

    private EvaluateAdapter goodsAdapter;

    /**
     * Adapter position of the row whose images are being edited; it is set on each image-slot tap
     * and read by the TakePhoto callbacks to pick the row that receives the result.
     */
    private int currentGoodsIndex;

    private TakePhoto takePhoto;
    private TImage currentImage = null;
    /**
     * Invocation that PermissionManager left waiting on a runtime permission, kept so
     * onRequestPermissionsResult can resume it.
     */
    private InvokeParam pendingPermissionParam;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // Binding runs first because initData reads evaluateToolbar and initRecyclerView reads
        // recyclerView. initView is first called inside initRecyclerView, so the same TakePhoto
        // instance then receives the saved state.
        ButterKnife.bind(this);
        initData();
        initRecyclerView();
        setImageClickListener();
        initView().onCreate(savedInstanceState);
        initHandler();
    }

    private void initData() {
        evaluateToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // The data extra must hold an OrderDataBean with at least one shop; only the first shop's
        // goods are reviewed and later submitted.
        orderData = (OrderDataBean) getIntent().getSerializableExtra("data");
        ShopAttrstrBean shopAttrstrBean = orderData.getAttrstr().get(0);
        goodsList = shopAttrstrBean.getGoods_list();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Starts empty so selectedImages.size() in onClick never meets null.
        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        }
        goodsAdapter = new EvaluateAdapter(goodsList, this);
        recyclerView.setAdapter(goodsAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        imagePicker = new TakePhotoHelper(initView());
        recyclerView.setHasFixedSize(true);
    }

    private void setImageClickListener() {
        goodsAdapter.addOnItemClickListener(R.id.iv_getpic_evaluateac, new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, RecyclerView.ViewHolder vh) {
                currentGoodsIndex = position;
                // selectedImages is a new working list holding the tapped row's images, so the
                // three-image limit counts per row and other rows keep their own lists.
                selectedImages = new ArrayList<>();
                if (goodsList.get(currentGoodsIndex).getImages() != null) {
                    selectedImages.addAll(goodsList.get(currentGoodsIndex).getImages());
                }
                showPhotoPopup();
            }
        });
    }

    /**
     * Inflates pop_photo into a fresh popup on every call; the area with id view dismisses it, and
     * the three text options go to onClick.
     */
    private void showPhotoPopup() {//弹出图片获取
        popupWindow = new PopupWindow();
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_photo, null);
        takePhotoText = inflate.findViewById(R.id.tv_photo);
        pickPhotoText = inflate.findViewById(R.id.tv_photo1);
        cancelText = inflate.findViewById(R.id.tv_cancal);
        View view = inflate.findViewById(R.id.view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        takePhotoText.setOnClickListener(this);
        pickPhotoText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        // 设置布局视图
        popupWindow.setContentView(inflate);
        // 设置弹出窗口的高度(WRAP_CONTENT包裹内容)
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出框宽度(MATCH_PARENT填充整个界面)
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置点击外部消失
        popupWindow.setOutsideTouchable(true);
        // 设置PopupWindow弹出窗体的背景(点击空白处窗体消失)
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 设置可触摸
        popupWindow.setTouchable(true);
        // 设置动画并显示在底部
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded so the TakePhoto flows started from onClick can complete and report through
        // takeSuccess, takeFail or takeCancel.
        initView().onActivityResult(requestCode, resultCode, intent);

    }

    /**
     * Receives commit clicks through the binding's debouncing listener.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commitBtn:
                submitComment();
                break;
            case R.id.iv_getpic_evaluateac:
                showPhotoPopup();
                break;
        }
    }

    /**
     * Builds one comment map per goods item and posts them with the order number as JSON. The
     * first item with empty content shows a toast and stops the whole submission, so nothing is
     * sent until every item has text.
     */
    private void submitComment() {
        Map<String, Object> params = new HashMap<>();
        ShopAttrstrBean shopAttrstrBean = orderData.getAttrstr().get(0);
        List<Map<String, Object>> commentList = new ArrayList<>();
        List<GoodsListBean> goods_list = shopAttrstrBean.getGoods_list();
        for (GoodsListBean bean : goods_list) {
            Map<String, Object> map = new HashMap<>();
            List<String> pics = new ArrayList<>();
            map.put("goods_id", String.valueOf(bean.getGoods_id()));
            map.put("store_id", String.valueOf(bean.getShop_id()));
            if (TextUtils.isEmpty(bean.getContent())) {
                ToastUtils.getInstance().showText(this, "请输入评论信息");
                return;
            }
            map.put("content", bean.getContent());
            // Level 0 is sent as 1 and any other level as is, e.g. 3 stays 3.
            map.put("level", bean.getLevel() == 0 ? 1 : bean.getLevel());
            // Each stored image path is converted by ImageUtils2.encode, and the results are sent
            // as the pics list.
            for (String imgPath : bean.getImages()) {
                pics.add(ImageUtils2.encode(imgPath));
            }
            map.put("pics", pics);
            commentList.add(map);
        }
        params.put("ordernum", orderData.getOrdernum());
        params.put("comment", commentList);
        // The token travels as a query parameter, while the comment data goes in the JSON body.
        String url = ApiUrls.baseUrl + "api/addComment?token=" + AppGlobals.token;
        Logger.logDebug("devtag", JsonUtils.toJson(params));
        HttpHelper.getInstance().postJson(url, params,
                EvaluateActivity2.class.getSimpleName(), new RequestListener() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.logDebug("devtag", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only status 1 posts the delayed message to handler; any other status
                            // shows info and keeps the screen open.
                            if (object.getInt("status") == 1) {
                                showToast(object.getString("info"));
                                handler.sendEmptyMessageDelayed(0, 1000);
                            } else {
                                showToast(object.getString("info"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String e) {
                        Logger.logDebug("devtag", e);
                        if (!TextUtils.isEmpty(e)) {
                            HttpHelper.checkLoginExpired(e);
                        }
                    }
                });
    }

    /**
     * Creates the TakePhoto once and returns the same instance afterwards. It is a proxy from
     * TakePhotoInvocationHandler with this activity as the InvokeListener, so its
     * permission-guarded calls pass through invoke first.
     */
    public TakePhoto initView() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).
                    bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult selected_images) {
        if (currentImage != null) {
            selectedImages.remove(currentImage);
            currentImage = null;
        }
        // Each returned image adds its compressed path when there is one and its original path
        // otherwise; e.g. a row with one image and two new picks ends with three paths. The list
        // is then stored on the current row, and only that row is redrawn.
        for (TImage image : selected_images.getImages()) {
            if (!TextUtils.isEmpty(image.getCompressPath())) {
                selectedImages.add(image.getCompressPath());
            } else {
                selectedImages.add(image.getOriginalPath());
            }
        }
        goodsList.get(currentGoodsIndex).setImages(selectedImages);
        goodsAdapter.notifyItemChanged(currentGoodsIndex);
        Logger.logDebug("devtag", "takeSuccess " + selected_images.getImages().size());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Failed takes still add whatever images came back, in the same compressed-or-original way
        // as takeSuccess; a null result changes nothing but currentImage.
        currentImage = null;
        if (result == null) {
            return;
        }
        for (TImage image : result.getImages()) {
            if (!TextUtils.isEmpty(image.getCompressPath())) {
                selectedImages.add(image.getCompressPath());
            } else {
                selectedImages.add(image.getOriginalPath());
            }
        }
        goodsList.get(currentGoodsIndex).setImages(selectedImages);
        goodsAdapter.notifyItemChanged(currentGoodsIndex);
        Logger.logDebug("devtag", "takeFail" + result.getImages().size());
    }

    @Override
    public void takeCancel() {
        currentImage = null;
        Logger.logDebug("devtag", "takeCancel");
    }

    @Override
    public TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is now showing, so the invocation is stored for
        // onRequestPermissionsResult; other types are returned for the caller to act on.
        TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this),
                invokeParam.getMethod());
        if (TPermissionType.WAIT.equals(type)) {
            this.pendingPermissionParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the grant results to a TPermissionType and lets PermissionManager resume or
        // drop the stored invocation accordingly.
        TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, pendingPermissionParam,
                this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancal:
                popupWindow.dismiss();
                break;
            case R.id.tv_photo:
                popupWindow.dismiss();
                // The fourth argument is the room left under the three-image cap, e.g. a row
                // holding one image allows 2 more; the first argument is 0 for the tv_photo choice
                // and 1 for tv_photo1.
                imagePicker.takePhoto(0, false, initView(), 3 - selectedImages.size());
                break;
            case R.id.tv_photo1:
                popupWindow.dismiss();
                imagePicker.takePhoto(1, false, initView(), 3 - selectedImages.size());
                break;

        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        setResult(RESULT_OK);
        finish();
    }
}
