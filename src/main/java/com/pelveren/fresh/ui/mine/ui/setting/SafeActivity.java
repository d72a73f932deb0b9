/*
 * Shows the account security screen by binding its rows and then sending two independent POST
 * requests. The first fetches the risk level, phone, email and username. The second fetches the
 * address list, and its default entry fills the address row. Both requests put the global token in
 * the query string and are tagged with this activity. Rows for username, email and address open
 * child screens with request codes 1000, 1001 and 1002, and onActivityResult writes each returned
 * value straight into the matching text view without reloading from the server.
 */
package com.pelveren.fresh.ui.mine.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.mine.ui.setting.bean.AddressBean;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIcon;
    private RelativeLayout bindPhoneLayout;
    private RelativeLayout bindSocialLayout;
    private RelativeLayout emailLayout;
    private RelativeLayout changePasswordLayout;
    private RelativeLayout usernameLayout;
    private RelativeLayout shipAddressLayout;
    private TextView safeLevelText;
    private TextView usernameText;
    private TextView emailText;
    private TextView phoneText;
    private TextView addressText;

    /**
     * Holds the latest address list from the server; it stays null until a response with a
     * non-null list has been parsed.
     */
    private List<AddressBean.DataBean.ListBean> list;

    // Loads the address list and shows the default address
    private void initView() {
        Map<String, String> params = new HashMap<>();
        params.put("count", "0");

        // Runs alongside loadSafeInfo and shows no loading indicator of its own, yet its onError
        // dismisses the shared indicator that loadSafeInfo opened.
        OkHttpUtils.post()
                .params(params)
                .tag(this)
                .url(ApiUrls.baseUrl + "api/address/get?token=" + AppGlobals.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("----------" + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            String info = jsonObject.getString("info");
                            // A status other than "1" only shows the server message; parsing
                            // carries on, so a list present in the same body is still displayed.
                            if (!status.equals("1")) {
                                ToastUtils.getInstance().showToast(SafeActivity.this, info);
                            }
                            // fromJsonOrNull turns a body that does not fit AddressBean into null,
                            // and the method then returns with the address text left as it was.
                            AddressBean addressBean = JsonUtils.fromJsonOrNull(response, AddressBean.class);
                            if (addressBean == null || addressBean.getData() == null
                                    || addressBean.getData().getList() == null) {
                                return;
                            }
                            list = addressBean.getData().getList();
                            // Every entry whose isDefault is "1" writes the row, so if several are
                            // marked the last one wins, and if none is marked the text is
                            // unchanged. Example: province "Zhejiang", city "Hangzhou", district
                            // "Xihu" and address "No. 5" give "ZhejiangHangzhouXihu No. 5".
                            for (AddressBean.DataBean.ListBean listBean : list) {
                                if (!TextUtils.isEmpty(listBean.getIsDefault()) && listBean.getIsDefault().equals("1")) {
                                    addressText.setText(listBean.getProvince() + listBean.getCity() + listBean.getDistrict()
                                            + " " + listBean.getAddress());
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.getInstance().dismissLoading();
                    }
                });
    }

    /**
     * Fetches the security summary behind a loading indicator. Both callbacks dismiss it first, so
     * it closes on success, on a server failure and on a network error alike.
     */
    private void loadSafeInfo() {
        ToastUtils.getInstance().showLoading(this, null);
        Map<String, String> params = new HashMap<>();
        params.put("t", "1");
        String getSafeInfoUrl = ApiUrls.baseUrl + "api/safe?token=" + AppGlobals.token;
        OkHttpUtils.post()
                .params(params)
                .tag(this)
                .url(getSafeInfoUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        ToastUtils.getInstance().dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            String info = jsonObject.getString("info");
                            // Only status "0" counts as failure here, while the address request
                            // treats anything but "1" as one; every other status goes on to read
                            // data.
                            if ("0".equals(status)) {
                                ToastUtils.getInstance().showToast(SafeActivity.this, info);
                                return;
                            }
                            JSONObject data = jsonObject.getJSONObject("data");
                            // The risk level from data.safe follows a fixed label, and the two
                            // parts get different colors through Html.fromHtml font tags.
                            String safeLevelStr = "<font color='#757575'>风险等级 </font>" +
                                    "<font color='#EC712E'>" + data.getString("safe") + "</font>";
                            safeLevelText.setText(Html.fromHtml(safeLevelStr));

                            String mobile = data.getString("mobile");
                            String email = data.getString("email");
                            String userName = data.getString("userName");
                            // Empty fields leave the view's current text in place rather than
                            // blanking it. If any of the three keys is missing, getString throws
                            // before any row is set, although the risk level has already been
                            // updated.
                            if (!TextUtils.isEmpty(mobile)) {
                                phoneText.setText(mobile);
                            }
                            if (!TextUtils.isEmpty(email)) {
                                emailText.setText(email);
                            }
                            if (!TextUtils.isEmpty(userName)) {
                                usernameText.setText(userName);
                            }
                        } catch (JSONException e) {
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.getInstance().dismissLoading();
                    }
                });
    }

    /**
     * Must run before either request is sent, because the callbacks write into these views; every
     * row uses this activity as its click listener.
     */
    private void initViews() {
        backIcon = (ImageView) findView(R.id.iv_back);
        bindPhoneLayout = (RelativeLayout) findView(R.id.rl_bindphone);
        bindSocialLayout = (RelativeLayout) findView(R.id.rl_bindsocial);
        emailLayout = (RelativeLayout) findView(R.id.rl_email);
        changePasswordLayout = (RelativeLayout) findView(R.id.rl_changepassword);
        usernameLayout = (RelativeLayout) findView(R.id.rl_setting_username);
        shipAddressLayout = (RelativeLayout) findView(R.id.rl_shipaddress);
        safeLevelText = (TextView) findView(R.id.tv_safe);
        emailText = (TextView) findView(R.id.tv_emails);
        phoneText = (TextView) findView(R.id.tv_phone);
        usernameText = (TextView) findView(R.id.tv_username);
        addressText = (TextView) findView(R.id.tv_logistics_curAddr);

        backIcon.setOnClickListener(this);
        bindPhoneLayout.setOnClickListener(this);
        bindSocialLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        changePasswordLayout.setOnClickListener(this);
        usernameLayout.setOnClickListener(this);
        shipAddressLayout.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch requires RESULT_OK, so a cancelled child screen leaves its row unchanged.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            String username = data.getStringExtra("username");
            usernameText.setText(username);
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            String email = data.getStringExtra("email");
            emailText.setText(email);
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            AddressBean.DataBean.ListBean addr = (AddressBean.DataBean.ListBean) data.getSerializableExtra("addr");
            // A missing addr extra clears the address row.
            if (addr == null) {
                addressText.setText("");
                return;
            }
            // Unlike the default address from the server, this text has no space before the street
            // address; the example above would show "ZhejiangHangzhouXihuNo. 5".
            addressText.setText(addr.getProvince() + addr.getCity() + addr.getDistrict() + addr.getAddress());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_bindphone:
                startActivity(new Intent(SafeActivity.this, BindPhoneActivity.class));
                break;
            case R.id.rl_bindsocial:
                startActivity(new Intent(SafeActivity.this, BindSocialActivity.class));
                break;
            case R.id.rl_email:
                startActivityForResult(new Intent(SafeActivity.this, BindEmailActivity.class), 1001);
                break;
            case R.id.rl_changepassword:
                startActivity(new Intent(SafeActivity.this, ChangePasswordActivity.class));
                break;
            case R.id.rl_setting_username:
                // A username can be chosen only while the row reads 未设置. Any other text, including
                // a name just returned from SetUsernameActivity, shows a toast and stops the row
                // from responding to further taps for the life of this activity.
                if ("未设置".equals(usernameText.getText().toString().trim())) {
                    startActivityForResult(new Intent(SafeActivity.this, SetUsernameActivity.class), 1000);
                } else {
                    ToastUtils.getInstance().showToast(this, "用户名只能设置一次");
                    usernameLayout.setClickable(false);
                }
                break;
            case R.id.rl_shipaddress:
                startActivityForResult(new Intent(SafeActivity.this, ShippingAddressActivity.class), 1002);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        initViews();
        // The two requests run concurrently and write different views, so their responses may
        // arrive in either order.
        loadSafeInfo();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
