/*
 * Collects a new shipping address (name, phone, a province/city/district picked from a list, a
 * street address, an optional postcode and a default flag), checks it, and posts it as a form to
 * the address-add API with the stored token. The area picker writes the three area names and shows
 * them in areaText, and the check box keeps isDefault at 1 or 0. Clicking the submit view runs
 * initView, which stops with a toast at the first check that fails and otherwise sends the
 * request. On a reply, any status other than "0" shows the server's info text and closes the
 * screen, while "0" only shows the text so the user can correct the input and submit again.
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
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.mine.ui.setting.b.AddressLoadTask;
import com.pelveren.fresh.utils.PhoneUtils;
import com.pelveren.fresh.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, text-change and check-change listener, so each handler below
 * first tells its events apart by view id.
 */
public class NewShippingAddress extends BaseActivity implements View.OnClickListener, TextWatcher, CompoundButton.OnCheckedChangeListener {

    /**
     * 姓名，手机号，点击编辑，邮政编码
     */
    private EditText nameEdit, phoneEdit, addressEdit, postcodeEdit;

    /**
     * 选择城市
     */
    private TextView areaText;

    /**
     * 所在区域
     */
    private String districtName = "";

    /**
     * 所在城市
     */
    private String cityName = "";

    /**
     * 所在地区
     */
    private String provinceName = "";

    /**
     * 设为默认收货地址:1是默认,0不是默认
     */
    private int isDefault = 0;
    /**
     * 提交新地址
     */
    private TextView nameInput;

    /**
     * 返回
     */
    private ImageView backButton;
    /**
     * 选择默认地址
     */
    private CheckBox defaultCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shipping_address);
        initViews();// 初始化控件

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Despite its name, this view is the submit trigger; onClick sends its clicks to initView.
        nameInput = (TextView) findView(R.id.tv_move_focus);//提交新地址
        backButton = (ImageView) findView(R.id.iv_back);// 返回
        areaText = (TextView) findView(R.id.tv_pick);//选择城市
        nameEdit = (EditText) findView(R.id.et_name);//姓名
        phoneEdit = (EditText) findView(R.id.et_phone);//电话
        addressEdit = (EditText) findView(R.id.et_address);//地址
        postcodeEdit = (EditText) findView(R.id.et_postcode);//邮政编码
        defaultCheck = (CheckBox) findView(R.id.cb_default);//设置默认地点

        nameInput.setOnClickListener(this);
        areaText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        defaultCheck.setOnCheckedChangeListener(this);

        postcodeEdit.addTextChangedListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The check box state is mirrored into isDefault, which is sent as "1" or "0" in the
        // is_default field.
        if (isChecked) {
            isDefault = 1;
        } else {
            isDefault = 0;
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks from views with other ids fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_pick://选择城市
                showAreaPicker();
                break;
            case R.id.tv_move_focus://提交新地址
                initView();
                break;
        }
    }

    /**
     * 验证输入的信息是否正确
     */
    private void initView() {
        // The checks run in a fixed order (name, phone, area, detail address, postcode), so only
        // the first failing field's message is shown.
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            ToastUtils.getInstance().showToast(this, getString(R.string.toast_input_name));
            return;
        }

        // The length rule works on trimmed text, so a name of only spaces passes the empty check
        // above but fails here with the same toast. For example, "  Li  " trims to "Li" (length 2)
        // and passes, while a six-character name fails.
        if (getTrimmedText(nameEdit).length() < 2 || getTrimmedText(nameEdit).length() > 5) {
            ToastUtils.getInstance().showToast(this, getString(R.string.toast_input_name));
            return;
        }


        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            ToastUtils.getInstance().showToast(this, getString(R.string.toast_empty_phone));
            return;
        }
        // The phone format is checked on the untrimmed text, but the value is trimmed when it is
        // sent.
        if (!PhoneUtils.isMobileNumber(phoneEdit.getText().toString())) {
            ToastUtils.getInstance().showToast(this, getString(R.string.toast_input_phone_num));
            return;
        }

        // Whether an area was chosen is judged by the text onAddressPicked wrote into areaText,
        // not by the stored area names.
        if (TextUtils.isEmpty(areaText.getText().toString())) {
            ToastUtils.getInstance().showToast(this, getString(R.string.toast_input_area));
            return;
        }

        if (TextUtils.isEmpty(getTrimmedText(addressEdit))) {
            ToastUtils.getInstance().showToast(this, getString(R.string.toast_input_detail_addr));
            return;
        }

        // The postcode is optional: it is only checked when it is non-empty, and an empty postcode
        // is sent as an empty string.
        if (!TextUtils.isEmpty(postcodeEdit.getText().toString()) && !PhoneUtils.checkPostcode(postcodeEdit.getText().toString())) {
            ToastUtils.getInstance().showToast(this, getString(R.string.toast_input_right_postcode));
            return;
        }


        //如果验证成功  执行网络请求
        HashMap<String, String> params = new HashMap<>();
        // Values are sent trimmed; the name and address checks above also test the trimmed text.
        params.put("name", getTrimmedText(nameEdit));
        params.put("phone", getTrimmedText(phoneEdit));
        params.put("province", provinceName);
        params.put("city", cityName);
        params.put("area", districtName);
        params.put("address", getTrimmedText(addressEdit));
        params.put("postcode", getTrimmedText(postcodeEdit));
        // Concatenating with "" turns the flag into the string "0" or "1".
        params.put("is_default", isDefault + "");

        // The token goes in the query string, and the other fields go in the form body. The simple
        // class name is passed to HttpHelper as the request tag.
        HttpHelper.getInstance().postForm(ApiUrls.baseUrl + "api/address/add?token=" + AppGlobals.token,
                params, NewShippingAddress.class.getSimpleName(), new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String status = jsonObject.getString("status");
                            String info = jsonObject.getString("info");
                            // Only status "0" keeps the screen open. Any other status is treated
                            // as success. A reply that is not valid JSON is only logged, with no
                            // toast.
                            if ("0".equals(status)) {
                                ToastUtils.getInstance().showToast(NewShippingAddress.this, info);
                            } else {
                                ToastUtils.getInstance().showToast(NewShippingAddress.this, info);
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String error) {

                    }
                });
    }


    /**
     * 选择地址
     */
    private void showAreaPicker() {

        // A new load task is made each time the picker opens, and both the province and county
        // levels are shown.
        AddressLoadTask addressLoadTask = new AddressLoadTask(this);
        addressLoadTask.setHideProvince(false);
        addressLoadTask.setHideCounty(false);
        addressLoadTask.setCallback(new AddressLoadTask.AddressLoadListener() {
            @Override
            public void onEmpty() {
                ToastUtils.getInstance().showToast(NewShippingAddress.this, "数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Without a county, the area is shown as two levels; with one, three names are
                // shown, each followed by two spaces.
                if (county == null) {
                    provinceName = province.getAreaName();
                    cityName = city.getAreaName();
                    districtName = "";
                    areaText.setText(provinceName + "  " + cityName);
                } else {
                    provinceName = province.getAreaName();
                    cityName = city.getAreaName();
                    districtName = county.getAreaName();
                    areaText.setText(provinceName + "  " + cityName + "  " + districtName + "  ");
                }
            }
        });
        // Three fixed area names are passed as the task's execute arguments.
        addressLoadTask.execute("海南","三亚","河东");

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().length() >= 6) {
        }
    }

    /**
     * 获取输入框的文本内容
     */
    public String getTrimmedText(EditText text) {
        // Leading and trailing whitespace is removed; the same trimmed value serves both the
        // checks and the request fields.
        return text.getText().toString().trim();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
