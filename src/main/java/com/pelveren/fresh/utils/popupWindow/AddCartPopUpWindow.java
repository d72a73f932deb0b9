/*
 * A bottom popup for adding one product to the shopping cart. The constructor inflates the layout,
 * shows it and dims the host Activity at once, binds the views, and fills price and stock from the
 * product; only then does it attach the quantity text watcher. The quantity changes through add
 * and reduce buttons, which step the double field num, or through typing, in which case limitInput
 * caps it at stock, trims it to one decimal and tidies leading zeros. Confirming posts product and
 * quantity as a form to the cart endpoint and reports the server status through the
 * DownloadCallback.
 */
package com.pelveren.fresh.utils.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.index.bean.InfoBean;
import com.pelveren.fresh.ui.mine.entity.FocusGoodsResult;
import com.pelveren.fresh.utils.BigDecimalUtils;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.callback.DownloadCallback;
import com.pelveren.fresh.utils.imageloader.GlideImageLoader2;

import java.util.HashMap;
import java.util.Map;

public class AddCartPopUpWindow extends PopupWindow implements View.OnClickListener {
    /**
     * 商品图片
     */
    private ImageView goodsImage;

    /**
     * 关闭按钮
     */
    private ImageView dismissButton;

    /**
     * 销售价
     */
    private TextView vipPriceText;

    /**
     * 市场价
     */
    private TextView salePriceText;

    /**
     * 库存
     */
    private TextView houseNumText;

    /**
     * 减少数量按钮
     */
    private TextView reduceButton;

    /**
     * 添加数量按钮
     */
    private TextView addButton;

    /**
     * 数量
     */
    private EditText numEdit;

    private Button confirmButton;
    private Button cancelButton;
    private FrameLayout bgLayout;
    private View contentView;
    private FocusGoodsResult.FocusGoodsBean goods;
    private Context context;
    /**
     * Quantity stepped by the add and reduce buttons; bindGoods sets it to 1, and each step writes
     * it back into numEdit.
     */
    private double num;
    public DownloadCallback callback;
    /**
     * Number of digits limitInput keeps after the decimal point; with 1, "2.35" becomes "2.3".
     */
    private int scale = 1;//小数点后限制位数

    /**
     * The context must be an Activity, because initWindow casts it in order to dim that Activity's
     * window. findViews must run before bindGoods, which writes into the views, and the text
     * watcher is added last so the initial "1.0" from bindGoods does not pass through limitInput.
     */
    public AddCartPopUpWindow(Context context, FocusGoodsResult.FocusGoodsBean goods, DownloadCallback callback) {
        super(context);
        this.context = context;
        this.goods = goods;
        this.callback = callback;

        contentView = LayoutInflater.from(context).inflate(R.layout.popu_shopfragment, null);
        setContentView(contentView);
        initWindow((Activity) context);
        findViews();
        bindGoods(context, goods);
        addTextWatcher();


    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every path that closes the popup, including both request callbacks, also asks HttpHelper
        // to cancel requests keyed by this class.
        HttpHelper.getInstance().cancel(AddCartPopUpWindow.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok_addpop:
                addToCart();
                break;
            case R.id.iv_dismiss:
                dismiss();
                break;
            case R.id.tv_add_addpop:
                // The stock check comes before stepping, so once num reaches housenum the button
                // only shows the out-of-stock toast.
                if (num >= goods.getHousenum()) {
                    ToastUtils.getInstance().showText(context, context.getString(R.string.toast_product_stockOut));
                    break;
                }
                // Steps are whole units at 1 and above and tenths below: 0.9 becomes 1.0, then 1.0
                // becomes 2.0.
                if (num >= 1) {
                    num = BigDecimalUtils.add(num, 1);
                    numEdit.setText(String.valueOf(num));
                } else {
                    num = BigDecimalUtils.add(num, 0.1);
                    numEdit.setText(String.valueOf(num));
                }
                break;
            case R.id.tv_reduce_addpop:
                // Above 1 the step is a whole unit, so 3.0 becomes 2.0; at exactly 1 the last
                // branch applies and gives 0.9. 0.1 is the floor and is rewritten unchanged, and 0
                // leaves the field alone.
                if (num > 1) {
                    num = BigDecimalUtils.subtract(num, 1);
                    numEdit.setText(String.valueOf(num));
                } else if (num == 0.1) {
                    num = 0.1;
                    numEdit.setText(String.valueOf(num));
                } else if (num == 0) {
                    break;
                } else {
                    num = BigDecimalUtils.subtract(num, 0.1);
                    numEdit.setText(String.valueOf(num));
                }
                break;
            case R.id.fl_pop_bg:
                // Tapping the popup background hides the soft keyboard opened for numEdit.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(numEdit.getWindowToken(), 0);
                break;
            default:
                break;
        }
    }

    private void addTextWatcher() {
        numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // limitInput calls setText, which would re-enter this watcher. Detaching the
                // watcher first and re-adding it afterwards limits that to one pass, and the catch
                // stops a failure in limitInput from leaving the watcher detached.
                numEdit.removeTextChangedListener(this);
                try {
                    limitInput(editable.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                numEdit.addTextChangedListener(this);
            }
        });
    }

    private void findViews() {
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel_addpop);
        confirmButton = (Button) contentView.findViewById(R.id.btn_ok_addpop);
        goodsImage = (ImageView) contentView.findViewById(R.id.iv_addpop);
        dismissButton = (ImageView) contentView.findViewById(R.id.iv_dismiss);
        addButton = (TextView) contentView.findViewById(R.id.tv_add_addpop);
        reduceButton = (TextView) contentView.findViewById(R.id.tv_reduce_addpop);
        vipPriceText = (TextView) contentView.findViewById(R.id.tv_vip_price);
        salePriceText = (TextView) contentView.findViewById(R.id.tv_sale_price);
        houseNumText = (TextView) contentView.findViewById(R.id.tv_housenum_addpop);
        numEdit = (EditText) contentView.findViewById(R.id.tv_num_addpop);
        bgLayout = contentView.findViewById(R.id.fl_pop_bg);

        confirmButton.setOnClickListener(this);
        dismissButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        reduceButton.setOnClickListener(this);
        bgLayout.setOnClickListener(this);

        // Cancel closes the popup directly rather than going through onClick.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The popup is shown here, during construction, so callers need no separate show call;
     * showAtLocation anchors it to the bottom of the screen. While it is open the Activity window
     * sits at half alpha, and the dismiss listener restores full alpha.
     */
    private void initWindow(final Activity activity) {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // Combined with a non-null background, this lets a touch outside the popup close it.
        this.setOutsideTouchable(true);


        Drawable drawable = activity.getResources().getDrawable(R.drawable.circlecorner_while20);
        this.setBackgroundDrawable(drawable);
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        showAtLocation(contentView, Gravity.BOTTOM, 0, 0);//设置layout在PopupWindow中显示的位置
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.5f;
        activity.getWindow().setAttributes(params);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void bindGoods(Context context, FocusGoodsResult.FocusGoodsBean bean) {
        // The placeholder drawable is used both while the image loads and if it fails to load.
        GlideImageLoader2.loadWithMode(
                context,
                bean.getPicurl(),
                R.drawable.ic_placeholder,
                R.drawable.ic_placeholder,
                goodsImage, 0);

        vipPriceText.setText(formatPrice("" + bean.getSalesprice(), bean.getWeight()));
        salePriceText.setText(formatPrice("" + bean.getMarketprice(), bean.getWeight()));
        // Zero stock switches the popup to its sold-out state. setClickable(false) holds only
        // because findViews has already set the click listener; calling setOnClickListener
        // afterwards would make the button clickable again.
        if (bean.getHousenum() == 0d) {
            houseNumText.setText(context.getString(R.string.text_sold_out));
            houseNumText.setTextColor(context.getResources().getColor(R.color.red1));
            confirmButton.setClickable(false);
            confirmButton.setBackgroundResource(R.drawable.circlecorner_red5);
            confirmButton.setText(context.getString(R.string.text_sold_out));
        } else {
            confirmButton.setClickable(true);
            confirmButton.setBackgroundResource(R.drawable.circlecorner_green5);
            confirmButton.setText(context.getString(R.string.text_confirm));
            houseNumText.setTextColor(context.getResources().getColor(R.color.gray));
            houseNumText.setText("" + String.valueOf(bean.getHousenum()));
        }
        // Every bind resets the quantity to 1, which numEdit shows as "1.0".
        num = 1;
        numEdit.setText(String.valueOf(num));
    }

    private void addToCart() {
        // An empty field, a literal "0" or a text value of zero count as no quantity.
        if (TextUtils.isEmpty(numEdit.getText().toString()) || numEdit.getText().toString().equals("0") || parseQuantity(numEdit.getText().toString()) == 0) {
            ToastUtils.getInstance().showInfo(context, context.getString(R.string.toast_input_num));
            return;
        }
        // A trailing point is dropped before sending, so "3." becomes "3".
        if (numEdit.getText().toString().trim().endsWith(".")) {
            int index = numEdit.getText().toString().trim().indexOf(".");

            String num = numEdit.getText().toString().trim().substring(0, index);
            numEdit.setText(num);
        }


        // goods_num is the text in numEdit, not the num field, and goods_total is the unit sales
        // price.
        Map<String, String> params = new HashMap<String, String>();
        params.put("goods_id", goods.getId() + "");
        params.put("shop_id", "" + goods.getShop_id());
        params.put("goods_num", numEdit.getText().toString().trim());
        params.put("goods_total", goods.getSalesprice() + "");
        Logger.logTrace(JsonUtils.toJson(params));
        final String requestUrl = ApiUrls.baseUrl + ApiUrls.shopcartStore + AppGlobals.token;
        HttpHelper.getInstance().postForm(requestUrl, params, AddCartPopUpWindow.class.getSimpleName(), new RequestListener() {
            @Override
            public void onSuccess(String response) {
                // The popup closes before the response is parsed, so it is gone whether the server
                // accepts or refuses. Status 1 means success: onResult gets the product's list
                // position, its id and the server info. Any other status passes the server info to
                // onComplete.
                dismiss();
                InfoBean result = JsonUtils.fromJsonOrNull(response, InfoBean.class);
                if (1 == result.getStatus()) {
                    if (null != callback) {
                        callback.onResult(goods.getPosition(), goods.getId(), result.getInfo());
                    }

                    ToastUtils.getInstance().showToast(context, "购物车添加成功");
                } else {
                    if (null != callback) {
                        callback.onComplete(result.getInfo());
                    }
                }
            }

            @Override
            public void onError(String e) {
                dismiss();
                if (null != callback) {
                    callback.onComplete(null);
                }
            }
        });
    }

    /**
     * Rewrites numEdit as each rule matches, and every check sees the possibly updated edString.
     * Above stock, "9" with stock 5.0 becomes "5.0". More than scale decimals, "2.35" becomes
     * "2.3". A lone "." becomes "0.". A leading zero not followed by a point collapses to "0", so
     * "05" becomes "0". Unparsable text counts as 0 and skips the stock cap, and empty text is
     * left alone.
     */
    private void limitInput(String edString) {
        Double max = Double.valueOf(0);//最大值
        double defaultValue = 0;//显示的值

        Double inputValue;
        if (!TextUtils.isEmpty(edString)) {
            try {
                inputValue = Double.valueOf(edString);
            } catch (NumberFormatException e) {
                inputValue = Double.valueOf(0);
                e.printStackTrace();
            }
            if (inputValue > goods.getHousenum()) {
                max = goods.getHousenum();
                defaultValue = max;
                edString = defaultValue + "";
                numEdit.setText(edString);
                numEdit.setSelection(String.valueOf(max).length());
            }

            if (edString.contains(".")) {
                if (edString.length() - 1 - edString.indexOf(".") > scale) {
                    edString = edString.substring(0, edString.indexOf(".") + scale + 1);
                    numEdit.setText(edString);
                    numEdit.setSelection(edString.length());
                }
            }
            if (edString.trim().equals(".")) {
                edString = "0" + edString;
                numEdit.setText(edString);
                numEdit.setSelection(2);
            }
            if (edString.startsWith("0") && edString.trim().length() > 1) {
                if (!edString.substring(1, 2).equals(".")) {
                    numEdit.setText(edString.subSequence(0, 1));
                    numEdit.setSelection(1);
                }
            }

        }

    }

    /**
     * Lenient parse for addToCart: surrounding spaces are trimmed and unparsable text counts as 0,
     * so "abc" is treated like an empty quantity.
     */
    private double parseQuantity(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Joins the ￥ sign, the number and the unit text AppGlobals maps from the weight, so 12.5
     * gives "￥12.5" followed by that unit.
     */
    private String formatPrice(String num, String unit) {
        return (String.format("%s%s%s", "￥", num, AppGlobals.getUnit(unit)));
    }
}
