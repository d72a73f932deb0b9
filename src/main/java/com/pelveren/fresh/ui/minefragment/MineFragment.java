/*
 * Builds the account tab: it inflates one layout, looks up its views, sends every click through
 * one switch, and fills the header and order-count badges from shared login state. Login state
 * lives in the static AppGlobals.loginBean and AppGlobals.token. Each onResume restores the bean
 * from preferences when it is null, then either shows nickname, member level and avatar and starts
 * network refreshes, or resets the header to the logged-out look. Three asynchronous requests feed
 * the screen: the role lookup updates the member-level text, the safe-info request stores a string
 * in AppGlobals.account, and the order-quantity request shows or hides the count badges. Most
 * click targets open an activity only when a login bean exists, and otherwise send the user to
 * LoginActivity.
 */
package com.pelveren.fresh.ui.minefragment;

import app.chat.demo.ChatLauncher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.base.BaseListBean;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.mine.entity.MyWallent;
import com.pelveren.fresh.ui.mine.entity.OrderQuantityResult;
import com.pelveren.fresh.ui.mine.ui.customerservice.FeedBackActivity;
import com.pelveren.fresh.ui.mine.ui.focus.FocusActivity;
import com.pelveren.fresh.ui.mine.ui.login.LoginActivity;
import com.pelveren.fresh.ui.mine.ui.merchantssettled.MerchantInfoActivity;
import com.pelveren.fresh.ui.mine.ui.message.MessageActivity;
import com.pelveren.fresh.ui.mine.ui.order.OrderActivity;
import com.pelveren.fresh.ui.mine.ui.setting.PersonInfoActivity;
import com.pelveren.fresh.ui.mine.ui.setting.SettingActivity;
import com.pelveren.fresh.ui.mine.ui.setting.ShippingAddressActivity;
import com.pelveren.fresh.ui.shoppingcart.entity.BaseListStringBean;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.PrefsUtils;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.imageloader.transformation.AvatarTransformation;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 *
 */
public class MineFragment extends Fragment implements View.OnClickListener
{

    /**
     * Header label showing the nickname or the logged-out text; after a logged-in resume it is
     * made non-clickable, so tapping it no longer opens LoginActivity.
     */
    private  TextView loginText;

    private  ImageView ivAvatar;
    private  ImageView ivSetting;
    private  ImageView ivMessage;
    private  LinearLayout quanLayout;
    private  LinearLayout collectLayout;
    private  RelativeLayout orderLayout;
    private  LinearLayout payLayout;
    private  LinearLayout waitGetLayout;
    private  LinearLayout waitCommentLayout;
    private  LinearLayout refundLayout;
    private  LinearLayout toSendLayout;
    private  LinearLayout enjoyLayout;
    private  LinearLayout customerLayout;
    private  LinearLayout pointsLayout;
    private  View rootView;
    private  LinearLayout feedbackLayout;
    private  LinearLayout editAddressLayout;
    /**
     * Order-state count badges filled by loadOrderQuantity; the first four are hidden when there
     * is no token or no login bean, and the refund badge is hidden after every status-1 count
     * reply.
     */
    private TextView waitingPayNum;
    private TextView waitingSendNum;
    private TextView waitingReceiveNum;
    private TextView waitingEvaluateNum;
    private TextView waitingRefundNum;
    /**
     * Member-level label, set from AppGlobals.getMemberLevel() on resume and again when the role
     * request updates the bean's roles; "--" while logged out.
     */
    private TextView vipText;

    /**
     * Binds every view field from rootView, so it must run after inflation and before
     * loadOrderQuantity or bindClickListeners, which both dereference these fields.
     */
    private void initView(){

        loginText = (TextView) rootView.findViewById(R.id.tv_login_minefrag);
        ivAvatar = (ImageView) rootView.findViewById(R.id.iv_icon_minefrag);
        ivSetting = (ImageView) rootView.findViewById(R.id.iv_setting_minefrag);
        ivMessage = (ImageView) rootView.findViewById(R.id.iv_message_minefrag);
        quanLayout = (LinearLayout) rootView.findViewById(R.id.ll_quan_minefrag);
        collectLayout = (LinearLayout) rootView.findViewById(R.id.ll_collect_minefrag);
        orderLayout = (RelativeLayout) rootView.findViewById(R.id.rl_order_minefrag);
        payLayout = (LinearLayout) rootView.findViewById(R.id.ll_fukuan_minefrag);
        waitGetLayout = (LinearLayout) rootView.findViewById(R.id.ll_waitget_minefrag);
        waitCommentLayout = (LinearLayout) rootView.findViewById(R.id.ll_waitcomment_minefrag);
        refundLayout = (LinearLayout) rootView.findViewById(R.id.ll_tuikuan_minefrag);
        toSendLayout = (LinearLayout) rootView.findViewById(R.id.ll_tosend_minefrag);
        enjoyLayout = (LinearLayout) rootView.findViewById(R.id.ll_enjoy);
        customerLayout = (LinearLayout) rootView.findViewById(R.id.ll_customer);
        pointsLayout = (LinearLayout) rootView.findViewById(R.id.ll_points);
        vipText = (TextView)rootView.findViewById(R.id.tv_vip);
        feedbackLayout = (LinearLayout) rootView.findViewById(R.id.ll_feedback);
        editAddressLayout = (LinearLayout) rootView.findViewById(R.id.ll_edit_address);
        waitingPayNum = (TextView) rootView.findViewById(R.id.tv_waitingPay_num);
        waitingSendNum = (TextView) rootView.findViewById(R.id.tv_waitingSend_num);
        waitingReceiveNum = (TextView) rootView.findViewById(R.id.tv_waitingReceive_num);
        waitingEvaluateNum = (TextView) rootView.findViewById(R.id.tv_waitingEvaluate_num);
        waitingRefundNum = (TextView) rootView.findViewById(R.id.tv_waitingRefund_num);
        NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nestedScrollView);

    }
    
    /**
     * Single dispatcher for every view registered in bindClickListeners, switching on view id.
     * Entries that need an account check AppGlobals.loginBean and fall back to showLoginPrompt
     * when it is null; the coupon entry only shows a toast and the points entry does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
         
            case R.id.tv_login_minefrag:
                // The nickname label goes straight to LoginActivity with "tag" 4, without the
                // toast that showLoginPrompt adds.
                startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("tag",4));
                break;
            case R.id.iv_setting_minefrag:
                if (AppGlobals.loginBean!=null){
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }else{
                    showLoginPrompt();
                }
                break;
            case R.id.ll_quan_minefrag: //优惠券
                ToastUtils.getInstance().showTextRes(getActivity(), R.string.toast_developing);
                break;
            case R.id.ll_collect_minefrag://点击收藏
                if (AppGlobals.loginBean!=null){
                    startActivity(new Intent(getActivity(), FocusActivity.class));
                }else {
                    showLoginPrompt();
                }
                break;
            case R.id.rl_order_minefrag://我的订单
                if (AppGlobals.loginBean!=null){
                    Intent orderIntent = new Intent(getActivity(), OrderActivity.class);
                    // The "index" extra identifies which entry was tapped: 0 for the full order
                    // list here, then 1 to 5 for pay, send, receive, review and refund in the
                    // cases below.
                    orderIntent.putExtra("index",0);
                    startActivity(orderIntent);
                }else {
                    showLoginPrompt();
                }
                break;
            case R.id.ll_fukuan_minefrag://待付款
                if (AppGlobals.loginBean!=null){
                    Intent payintent = new Intent(getActivity(), OrderActivity.class);
                    payintent.putExtra("index",1);
                    startActivity(payintent);
                }else{
                    showLoginPrompt();
                }
                break;
            case R.id.ll_tosend_minefrag://待发货
                if (AppGlobals.loginBean!=null){
                    Intent toSendIntent = new Intent(getActivity(), OrderActivity.class);
                    toSendIntent.putExtra("index",2);
                    startActivity(toSendIntent);
                }else{
                    showLoginPrompt();
                }

                break;
            case R.id.ll_waitget_minefrag://待收货
                if (AppGlobals.loginBean!=null){
                    Intent getIntent = new Intent(getActivity(), OrderActivity.class);
                    getIntent.putExtra("index",3);
                    startActivity(getIntent);
                }else {
                    showLoginPrompt();
                }
                break;
            case R.id.ll_waitcomment_minefrag://待评价
                Intent evaluateintent = new Intent(getActivity(), OrderActivity.class);
                evaluateintent.putExtra("index",4);
                startActivity(evaluateintent);
                break;
            case R.id.ll_tuikuan_minefrag://退款/售后
                if (AppGlobals.loginBean!=null) {
                    Intent intent1 = new Intent(getActivity(), OrderActivity.class);
                    intent1.putExtra("index",5);
                    startActivity(intent1);
                }else {
                    showLoginPrompt();
                }
                break;
            case R.id.ll_enjoy://商家入住
                if (AppGlobals.loginBean!=null){
                    startActivity(new Intent(getActivity(), MerchantInfoActivity.class));
                }else {
                    showLoginPrompt();
                }

                break;
            case R.id.ll_customer://客服咨询
                // Customer service handles the logged-out case itself instead of through
                // showLoginPrompt: it shows a string resource as a toast and starts LoginActivity
                // without the "tag" extra. When logged in it calls ChatLauncher with the activity,
                // a null second argument and false.
                if (AppGlobals.loginBean == null) {
                    ToastUtils.getInstance().showText(getContext(), getString(R.string.toast_shoppingCar_logout));
                    Intent intent1 = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent1);
                } else {
                    ChatLauncher.loginAndStartChat(getActivity(),null,false);
                }
                break;
            case R.id.ll_points://积分商城
                break;
            case R.id.iv_icon_minefrag://用户详细信息
                if (AppGlobals.loginBean!=null){
                    startActivity(new Intent(getActivity(), PersonInfoActivity.class));
                }else {
                    showLoginPrompt();
                }
                break;
            case R.id.ll_feedback:
                if (AppGlobals.loginBean!=null){
                    startActivity(new Intent(getActivity(), FeedBackActivity.class));
                }else {
                    showLoginPrompt();
                }
                break;
            case R.id.ll_edit_address:
                if (AppGlobals.loginBean!=null){
                    startActivity(new Intent(getActivity(), ShippingAddressActivity.class));
                }else {
                    showLoginPrompt();
                }
                break;
            case R.id.iv_message_minefrag:
                if (AppGlobals.loginBean!=null){
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                }else {
                    showLoginPrompt();
                }
                break;
        }
    }

    /**
     * Public no-argument constructor, which the Android framework requires to recreate the
     * fragment from saved state.
     */
    public MineFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: inflate, bind views, fetch counts, attach listeners. initView has to
        // come first because the other two dereference the view fields. loadOrderQuantity also
        // runs from onResume when logged in, so a first display can send the count request twice.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine,null);
        initView();
        loadOrderQuantity();
        bindClickListeners();
        return rootView;
    }

    /**
     * Refreshes the header each time the fragment resumes, so changes to the shared login state
     * appear when the user comes back to this tab.
     */
    @Override
    public void onResume() {
        super.onResume();
        // loadRoleInfo runs before the bean is restored below, so if AppGlobals.loginBean is still
        // null here, this resume sends no role request.
        loadRoleInfo();
        if (AppGlobals.loginBean==null){
            // Falls back to the login bean saved in preferences, which covers a fresh process
            // where the static field starts out null.
            AppGlobals.loginBean = PrefsUtils.getLoginBean(getContext());
        }
        if (AppGlobals.loginBean!=null){
            loginText.setText(AppGlobals.loginBean.getNickname());
            vipText.setText(AppGlobals.getMemberLevel());
            // Disables clicks on the nickname label for a logged-in user; bindClickListeners
            // already made it clickable in onCreateView, which runs before this.
            loginText.setClickable(false);
            //Glide加载图片
            if (AppGlobals.loginBean.getHead_img().equals("Public/uploads/head_img/default.png")){
                ivAvatar.setImageResource(R.mipmap.mine_default);
            }else{
                String imgUrl = AppGlobals.loginBean.getHead_img();
                Glide.with(getActivity()).load(imgUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.mine_default).transform(new AvatarTransformation())).into(ivAvatar);
            }
            // Both refreshes depend on the token and run only on the logged-in branch; their
            // results arrive later through callbacks.
            loadOrderQuantity();
            loadSafeInfo();
        }else {
            // Logged-out reset of avatar, labels and the first four count badges.
            ivAvatar.setImageResource(R.mipmap.mine_default);
            loginText.setText("未登录");
            vipText.setText("--");
            waitingPayNum.setVisibility(View.GONE);
            waitingSendNum.setVisibility(View.GONE);
            waitingReceiveNum.setVisibility(View.GONE);
            waitingEvaluateNum.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the user id to the role-check endpoint. On status 1 it stores the returned string list
     * as the bean's roles and recomputes the member-level text. Unparseable replies and errors are
     * only logged, which leaves the previous roles and text in place.
     */
    private void loadRoleInfo() {
        if (AppGlobals.token == null || AppGlobals.loginBean == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("user_id",AppGlobals.loginBean.getUser_id());
        HttpHelper.getInstance().postForm(ApiUrls.checkRole, params, MineFragment.class.getSimpleName(), new RequestListener() {
            @Override
            public void onSuccess(String report) {
                Logger.logTrace(report);
                BaseListBean<String> rolesBean = JsonUtils.fromJsonOrNull(report,BaseListStringBean.class);
                if (rolesBean==null){
                    return;
                }

                if (rolesBean.getStatus() == 1){
                    List<String> roles = rolesBean.getData();
                    // Reads AppGlobals.loginBean at reply time rather than a captured copy, so the
                    // roles go onto whichever bean is current when the response arrives.
                    AppGlobals.loginBean.setRole(roles);
                    vipText.setText(AppGlobals.getMemberLevel());
                }
            }

            @Override
            public void onError(String errMsg) {
                Logger.logTrace(errMsg);
            }
        });
    }

    /**
     * Registers this fragment as click listener on each view whose id onClick handles; ids and
     * registrations must be kept in step, since an unregistered view never reaches the switch.
     */
    private void bindClickListeners() {
        List<MyWallent.DataBean> list = new ArrayList<>();
        list.add(new MyWallent.DataBean("余额","0"));

        loginText.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        quanLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        payLayout.setOnClickListener(this);
        waitGetLayout.setOnClickListener(this);
        waitCommentLayout.setOnClickListener(this);
        refundLayout.setOnClickListener(this);
        toSendLayout.setOnClickListener(this);
        enjoyLayout.setOnClickListener(this);
        customerLayout.setOnClickListener(this);
        pointsLayout.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        editAddressLayout.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
    }
    /**
     * Requests the safe-info endpoint with the token as a query parameter and stores the reply's
     * "info" string in AppGlobals.account. A reply without "info" or with malformed JSON raises
     * JSONException, which is printed and leaves the old value; network errors are ignored.
     */
    private void loadSafeInfo(){
        OkHttpUtils.get()
                .url(ApiUrls.baseUrl + "api/safe?token=" + AppGlobals.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject objectData = new JSONObject(response);
                    String info = objectData.getString("info");
                    AppGlobals.account = info;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Common logged-out path for most click entries: a toast asking the user to log in first, then
     * LoginActivity with the same "tag" value 4 that the nickname label uses.
     */
    private void showLoginPrompt() {
        ToastUtils.getInstance().showToast(getActivity(),"请先登录！");
        startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("tag",4));
    }

    /**
     * With an empty or null token it hides the first four badges and sends nothing. Otherwise it
     * requests the counts, and on status 1 updates each badge by the same rule. Any other status
     * shows the server's info text as a toast, and parse failures or errors change nothing.
     */
    public void loadOrderQuantity() {
        if (TextUtils.isEmpty(AppGlobals.token)) {
            waitingPayNum.setVisibility(View.GONE);
            waitingSendNum.setVisibility(View.GONE);
            waitingReceiveNum.setVisibility(View.GONE);
            waitingEvaluateNum.setVisibility(View.GONE);
            return;
        }

        Map<String, String> params = new HashMap<>();
        HttpHelper.getInstance().get("api/goodsorder/orderquantity?token=" , params,  MineFragment.class.getSimpleName(), new RequestListener() {
            @Override
            public void onSuccess(String json) {
                Logger.logDebug("devuser", json);
                OrderQuantityResult orderQuantityResult = JsonUtils.fromJsonOrNull(json, OrderQuantityResult.class);
                if (orderQuantityResult == null) {
                    return;
                }
                if (orderQuantityResult.getStatus() == 1) {
                    OrderQuantityResult.OrderQuantityBean quantities = orderQuantityResult.getData();
                    // Each count follows one rule: zero hides its badge, and any other value shows
                    // it with a text and font size picked by range. For example, 7 shows "7" at
                    // size 11, 42 shows "42" at size 9, 150 shows "99+" at size 9, and 1500 or a
                    // negative value shows "..." with the size left as before.
                    if (quantities.getPaying() != 0){
                        waitingPayNum.setVisibility(View.VISIBLE);

                        int paying = quantities.getPaying();
                        waitingPayNum.setText(String.valueOf(paying));
                        if (paying != 0){
                            if (paying > 0 && paying < 10) {
                                waitingPayNum.setTextSize(11);
                            }else if (paying >= 10 && paying < 100){
                                waitingPayNum.setTextSize(9);
                            }else if (paying >= 100 && paying < 1000){
                                waitingPayNum.setTextSize(9);
                                // Values from 100 to 999 are capped at "99+", overwriting the
                                // exact number set above.
                                waitingPayNum.setText("99+");
                            }else {
                                waitingPayNum.setText("...");
                            }

                        }

                    }else {
                        waitingPayNum.setVisibility(View.GONE);
                    }

                    // Same zero-hides, range-sized rule as the pending-payment badge, applied to
                    // the to-send count.
                    if (quantities.getSending() != 0){
                        waitingSendNum.setVisibility(View.VISIBLE);
                        int sending = quantities.getSending();
                        waitingSendNum.setText(String.valueOf(sending));
                        if (sending != 0){
                            if (sending > 0 && sending < 10) {
                                waitingSendNum.setTextSize(11);
                            }else if (sending >= 10 && sending < 100){
                                waitingSendNum.setTextSize(9);
                            }else if (sending >= 100 && sending < 1000){
                                waitingSendNum.setTextSize(9);
                                waitingSendNum.setText("99+");
                            }else {
                                waitingSendNum.setText("...");
                            }

                        }
                    }else {
                        waitingSendNum.setVisibility(View.GONE);
                    }

                    // Same rule again for the to-receive count.
                    if (quantities.getReceiving() != 0){
                        waitingReceiveNum.setVisibility(View.VISIBLE);
                        int receiving = quantities.getReceiving();
                        waitingReceiveNum.setText(String.valueOf(receiving));
                        if (receiving != 0){
                            if (receiving > 0 && receiving < 10) {
                                waitingReceiveNum.setTextSize(11);
                            }else if (receiving >= 10 && receiving < 100){
                                waitingReceiveNum.setTextSize(9);
                            }else if (receiving >= 100 && receiving < 1000){
                                waitingReceiveNum.setTextSize(9);
                                waitingReceiveNum.setText("99+");
                            }else {
                                waitingReceiveNum.setText("...");
                            }
                        }
                    }else {
                        waitingReceiveNum.setVisibility(View.GONE);
                    }

                    // Same rule again for the to-review count.
                    if (quantities.getEvaluating() != 0){
                        waitingEvaluateNum.setVisibility(View.VISIBLE);

                        int evaluating = quantities.getEvaluating();
                        waitingEvaluateNum.setText(String.valueOf(evaluating));
                        if (evaluating != 0){
                            if (evaluating > 0 && evaluating < 10) {
                                waitingEvaluateNum.setTextSize(11);
                            }else if (evaluating >= 10 && evaluating < 100){
                                waitingEvaluateNum.setTextSize(9);
                            }else if (evaluating >= 100 && evaluating < 1000){
                                waitingEvaluateNum.setTextSize(9);
                                waitingEvaluateNum.setText("99+");
                            }else {
                                waitingEvaluateNum.setText("...");
                            }
                        }
                    }else {
                        waitingEvaluateNum.setVisibility(View.GONE);
                    }
                    // 退款的数量没有，隐藏
                    waitingRefundNum.setVisibility(View.GONE);
                } else {
                    // A non-1 status puts the server's info message in a toast and leaves every
                    // badge as it was.
                    ToastUtils.getInstance().showText(getActivity(), orderQuantityResult.getInfo());
                }
            }

            @Override
            public void onError(String errMsg) {
            }
        });
    }
}
