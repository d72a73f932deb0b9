/*
 * Edits one saved shipping address, received as the serializable intent extra "bean". onCreate
 * binds the views, then copies the address into the form. Tapping the region text opens a picker
 * whose choice goes into the province, city and county fields. The save view posts every field to
 * address/edit with the global token and closes the screen on a non-"0" status. The checkbox keeps
 * defaultFlag in step, and it is sent as is_default.
 */
package com.pelveren.fresh.ui.mine.ui.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.mine.ui.setting.b.AddressLoadTask;
import com.pelveren.fresh.ui.mine.ui.setting.bean.AddressBean;
import com.pelveren.fresh.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑收货地址
 */

public class EditShippingAddress extends BaseActivity implements
        View.OnClickListener, TextWatcher, CompoundButton.OnCheckedChangeListener {

    //保存按钮
    private TextView moveFocusView;
    //返回键
    private ImageView backButton;
    //选择地区布局
    private TextView regionText;
    //收件人
    private EditText nameEdit;
    //电话
    private EditText phoneEdit;
    //详细地址
    private EditText addressEdit;
    //邮编
    private EditText postcodeEdit;
    //是否为默认地址盒子
    private CheckBox defaultCheckBox;

    //传递过来的地址对象
    private AddressBean.DataBean.ListBean address;

    //新选择的县
    private String countyName = "";
    //新选择的市
    private String cityName = "";
    //新选择的省,为空时沿用原来的地址
    private String provinceName = "";

    //是否为默认地址   0否  1是
    private int defaultFlag = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_shipping_address);
        // This may be null; fillForm then leaves the form empty.
        address = (AddressBean.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        // initViews has to run before fillForm. The checkbox listener must already be registered
        // so that setChecked in fillForm updates defaultFlag.
        initViews();
        fillForm();
    }

    /**
     * 保存地址
     */
    private void submitAddress() {
        // The loading indicator appears before validation, so the failed-validation branch
        // dismisses it before returning.
        ToastUtils.getInstance().showLoading(this, null);
        // Name, phone, region and detailed address are required; the postcode is not checked and
        // is sent even when empty. The region is tested untrimmed, and after fillForm or a pick it
        // always holds text.
        if (TextUtils.isEmpty(getTrimmedText(nameEdit)) ||
                TextUtils.isEmpty(getTrimmedText(phoneEdit)) ||
                TextUtils.isEmpty(regionText.getText().toString()) ||
                TextUtils.isEmpty(getTrimmedText(addressEdit))) {
            ToastUtils.getInstance().dismissLoading();
            ToastUtils.getInstance().showToast(this, "请检查填写信息");
            return;
        } else {
            Map<String, String> params = new HashMap<>();
            //收件人id
            params.put("id", address.getId());
            //收件人
            params.put("name", getTrimmedText(nameEdit));
            //电话
            params.put("phone", getTrimmedText(phoneEdit));

            // An empty provinceName means no pick has been made, so the original province, city
            // and area are resent. After picking a province and city with no county, the new names
            // are sent with an empty area.
            if (TextUtils.isEmpty(provinceName)) {
                params.put("province", address.getProvince());
                params.put("city", address.getCity());
                params.put("area", address.getArea());
            } else {
                params.put("province", provinceName);
                params.put("city", cityName);
                params.put("area", countyName);
            }
            //详细地址
            params.put("address", getTrimmedText(addressEdit));
            //邮编
            params.put("postcode", getTrimmedText(postcodeEdit));
            //是否为默认地址
            params.put("is_default", defaultFlag + "");

            OkHttpUtils.post().tag(this).params(params)
                    .url(ApiUrls.baseUrl + "api/address/edit?token=" + AppGlobals.token).build().execute(new StringCallback() {
                @Override
                public void onResponse(String response) {
                    // The indicator is dismissed before parsing, so it also closes when the reply
                    // is not valid JSON.
                    ToastUtils.getInstance().dismissLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        String info = jsonObject.getString("info");
                        // Status is read as a string. "0" shows info and keeps the form open for
                        // correction; any other value shows info and closes. A missing status or
                        // info throws and shows "保存失败".
                        if ("0".equals(status)) {
                            ToastUtils.getInstance().showToast(EditShippingAddress.this, info);
                        } else {
                            ToastUtils.getInstance().showToast(EditShippingAddress.this, info);
                            finish();
                        }
                    } catch (JSONException e) {
                        ToastUtils.getInstance().showToast(EditShippingAddress.this, "保存失败");
                    }
                }

                @Override
                public void onError(Request request, Exception e) {
                    // On a network error only the indicator is dismissed; no message appears and
                    // the form stays filled.
                    ToastUtils.getInstance().dismissLoading();
                }
            });

        }
    }

    /**
     * 数据填充到表单
     */
    private void fillForm() {
        // The region label joins province, city and area with single spaces, and only an isDefault
        // of "1" ticks the box.
        if (address != null) {
            nameEdit.setText(address.getName());
            phoneEdit.setText(address.getPhone());
            regionText.setText(address.getProvince() + " " + address.getCity() + " " + address.getArea());
            addressEdit.setText(address.getAddress());
            postcodeEdit.setText(address.getZipcode());
            if ("1".equals(address.getIsDefault())) {
                // This fires onCheckedChanged and sets defaultFlag to 1. Unchecking an already
                // unchecked box fires nothing, which leaves the flag at its initial 0, the
                // matching value.
                defaultCheckBox.setChecked(true);
            } else {
                defaultCheckBox.setChecked(false);
            }
        }
    }

    /**
     * The picker opens with both the province and county levels visible. It is seeded with the
     * original address's province, city and area, and the pick comes back through the callback.
     */
    private void showAddressPicker() {
        final AddressLoadTask task = new AddressLoadTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressLoadTask.AddressLoadListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // With no county picked, countyName is cleared to "". That value is what
                // submitAddress sends as "area".
                if (county == null) {
                    provinceName = province.getAreaName();
                    cityName = city.getAreaName();
                    countyName = "";
                    // Names are separated by two spaces here, unlike fillForm. The county branch
                    // also leaves trailing spaces, which is harmless because only emptiness is
                    // tested.
                    regionText.setText(provinceName + "  " + cityName);
                } else {
                    provinceName = province.getAreaName();
                    cityName = city.getAreaName();
                    countyName = county.getAreaName();
                    regionText.setText(provinceName + "  " + cityName + "  " + countyName + "  ");
                }
            }

            @Override
            public void onEmpty() {
                // When the region data can't be loaded, only a toast appears and the earlier
                // selection is kept.
                ToastUtils.getInstance().showToast(EditShippingAddress.this, "数据初始化失败");
            }
        });
        task.execute(address.getProvince(), address.getCity(), address.getArea());
    }

    /**
     * The activity itself handles clicks for the save view, region text and back button, checkbox
     * changes, and postcode text changes.
     */
    private void initViews() {
        moveFocusView = (TextView) findView(R.id.tv_move_focus);
        backButton = (ImageView) findView(R.id.iv_back);
        regionText = (TextView) findView(R.id.tv_pick);
        nameEdit = (EditText) findView(R.id.et_name);
        phoneEdit = (EditText) findView(R.id.et_phone);
        addressEdit = (EditText) findView(R.id.et_address);
        postcodeEdit = (EditText) findView(R.id.et_postcode);
        defaultCheckBox = (CheckBox) findView(R.id.cb_default);
        moveFocusView.setOnClickListener(this);
        regionText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        defaultCheckBox.setOnCheckedChangeListener(this);
        postcodeEdit.addTextChangedListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            defaultFlag = 1;
        } else {
            defaultFlag = 0;
        }
    }

    @Override
    public void onClick(View view) {
        // Any other view id falls through and does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_move_focus:
                submitAddress();
                break;
            case R.id.tv_pick:
                showAddressPicker();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (charSequence.toString().length() >= 6) {

        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }


    /**
     * Trims surrounding whitespace so that blank-only input fails the emptiness checks in
     * submitAddress.
     */
    public String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }
}
