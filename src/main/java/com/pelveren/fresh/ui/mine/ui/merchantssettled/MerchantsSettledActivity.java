/*
 * Drives a merchant application form. onCreate inflates the layout and ButterKnife fills the view
 * fields below; every wired click then goes to onViewClicked. A tap on the submit button runs
 * initView, which checks text entries and photo views in a fixed order. At the first problem it
 * shows a toast and returns false. submit is called only when initView returns true, and the back
 * view closes the screen.
 */
package com.pelveren.fresh.ui.mine.ui.merchantssettled;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.utils.PhoneUtils;

public class MerchantsSettledActivity extends BaseActivity {
    /**
     * Package-private so the binding class in this package can assign it. Like every view field
     * here, it is null until ButterKnife.bind runs and again after unbind.
     */
    EditText etFuzeNameMerchats;//负责人姓名
    EditText etFuzeCardidMerchats;//负责人身份证号
    EditText etFuzePhoneMerchats;//负责人手机号
    EditText etCompanyMerchats;//企业名称
    EditText etLocationMerchats;//所在地址
    EditText etFarenNameMerchats;//法人代表姓名
    EditText etFarenCardidMerchats;//法人代表身份证号
    EditText etFarenPhoneMerchats;//法人代表手机号
    EditText etMailMerchats;//联系邮箱
    TextView tvSampleHandIDCard;//委托人示例身份证
    ImageView ivHandIDCard;//委托人身份证照片
    ImageView ivCameraIDCard;//委托人摄像按钮
    TextView tvSampleFrontalIDCard;//身份证正面示例图
    ImageView ivFrontalIDCard;//身份证正面图片
    ImageView ivCameraFrontalIDCard;//身份证正面摄像按钮
    TextView tvSampleReverseIDCard;//身份证反面示例图
    ImageView ivReverseIDCard;//身份证反面图片
    ImageView ivCameraReverseIDCard;//身份证反面摄像按钮
    RadioButton rbHaveBusinessLicense;//有营业执照
    RadioButton rbNoBusinessLicense;//无营业执照
    TextView tvSampleHandBusinessLicense;//手持营业执照示例图
    ImageView ivHandBusinessLicense;//手持营业执照图片
    ImageView ivCameraBusinessLicense;//手持营业执照摄像图片
    TextView tvSampleFrontalBusinessLicense;//营业执照示例图
    ImageView ivFrontalBusinessLicense;//营业执照图片
    ImageView ivCameraFrontalBusinessLicense;//营业执照摄像图片
    RadioButton rbPersonalLicense;//个人营业执照
    RadioButton rbOtherLicense;//其他
    RadioButton rbChangqiMerchants;//长期
    RadioButton rbChooseMerchants;//选择
    EditText etBusinessLicenseId;//营业执照编号
    EditText etSpecialBusinessLicenseId;//特殊行业经营许可证
    EditText etBusinessMessage;//经营信息
    Button btnSubmitCheck;//提交审核

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding finds each view by id in
        // the activity's window; binding first would fail on the first required view.
        setContentView(R.layout.activity_merchantssettled);
        ButterKnife.bind(this);

    }

    /**
     * Never returns null: a null view yields "", so the empty checks in initView treat it as blank
     * instead of throwing.
     */
    private String getTextValue(TextView text){
        if (text == null)
            return "";

        return text.getText().toString();
    }

    /**
     * String.matches needs the whole string to match, so only two shapes pass: 17 digits then a
     * digit, X or x (18 chars), or exactly 15 digits. For example, 17 digits plus "x" passes,
     * while 16 digits or 18 digits with a space fail. Only length and character classes are
     * checked.
     */
    private boolean isIDCard(String value){
        return value.matches("\\d{17}[\\dXx]") || value.matches("\\d{15}");
    }

    /**
     * Stops at the first failing check, so each tap shows one toast for the earliest problem in
     * this order. Each ID and phone field is tested for empty before format, so a blank entry gets
     * its "null" message rather than the "error" one.
     */
    private boolean initView(){
        if (TextUtils.isEmpty(getTextValue(etFuzeNameMerchats))){
            showToast(getString(R.string.toast_manager_name_null));
            return false;
        }
        if(TextUtils.isEmpty(getTextValue(etFuzeCardidMerchats))){
            showToast(getString(R.string.toast_manager_IDCard_null));
            return false;
        }
        if(!isIDCard(getTextValue(etFuzeCardidMerchats))){
            showToast(getString(R.string.toast_manager_IDCard_error));
            return false;
        }
        if(TextUtils.isEmpty(getTextValue(etFuzePhoneMerchats))){
            showToast(getString(R.string.toast_manager_phoneNum_null));
            return false;
        }
        if(!PhoneUtils.isMobileNumber(getTextValue(etFuzePhoneMerchats))){
            showToast(getString(R.string.toast_manager_phoneNum_error));
            return false;
        }
        if(TextUtils.isEmpty(getTextValue(etLocationMerchats))){
            showToast(getString(R.string.toast_company_address_null));
            return false;
        }
        if(TextUtils.isEmpty(getTextValue(etFarenNameMerchats))){
            showToast(getString(R.string.toast_legalPerson_name_null));
            return false;
        }
        if(TextUtils.isEmpty(getTextValue(etFarenCardidMerchats))){
            showToast(getString(R.string.toast_legalPerson_IDCard_null));
            return false;
        }
        if(!isIDCard(getTextValue(etFarenCardidMerchats))){
            showToast(getString(R.string.toast_legalPerson_IDCard_error));
            return false;
        }
        if (TextUtils.isEmpty(getTextValue(etFarenPhoneMerchats))){
            showToast(getString(R.string.toast_legalPerson_phoneNum_null));
            return false;
        }
        if (!PhoneUtils.isMobileNumber(getTextValue(etFarenPhoneMerchats))){
            showToast(getString(R.string.toast_legalPerson_phoneNum_error));
            return false;
        }
        if (TextUtils.isEmpty(getTextValue(etMailMerchats))){
            showToast(getString(R.string.toast_company_email_null));
            return false;
        }
        if(TextUtils.isEmpty(getTextValue(etBusinessLicenseId))){
            showToast(getString(R.string.toast_businessLicense_number_null));
            return false;
        }
        // A photo slot counts as filled once any non-null tag is stored on its ImageView. These
        // checks come after all text checks, so text problems are reported first.
        if (ivHandIDCard.getTag()==null){
            showToast(getString(R.string.toast_image_hand_IDCard_null));
            return false;
        }
        if (ivFrontalIDCard.getTag()==null){
            showToast(getString(R.string.toast_image_frontal_IDCard_null));
            return false;
        }
        if (ivReverseIDCard.getTag()==null){
            showToast(getString(R.string.toast_image_back_IDCard_null));
            return false;
        }
        if(ivHandBusinessLicense.getTag()==null){
            showToast(getString(R.string.toast_image_hand_businessLicense_null));
            return false;
        }
        if (ivFrontalBusinessLicense.getTag()==null){
            showToast(getString(R.string.toast_image_frontal_businessLicense_null));
            return false;
        }
        return true;
    }


    /**
     * The binding class routes clicks on every listened view here, and they are told apart by view
     * id. Ids without a case, such as the sample, camera and radio views, fall to the default
     * branch.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_merchants:
                finish();
                break;
            case R.id.btn_submit_check:
                // submit is reached only when initView returned true, so the checked entries are
                // present and well formed by then.
                if (initView())
                    submit();
                break;
            default:
                break;
        }
    }

    private void submit(){


    }
}
