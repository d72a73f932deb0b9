/*
 * Collects a VIP application: the applicant's name, phone and optional email, plus four photos
 * that are each uploaded as soon as they are picked. Tapping one of the four image slots records
 * the slot in selectedImageType and opens a bottom popup offering camera or album. After the
 * permission check, the chosen source returns through onActivityResult, where the image is
 * re-saved as a PNG in the temp directory and passed to uploadImage, which stores the returned URL
 * in the matching field. submitApply validates the form and those four URLs before posting them.
 * On each resume, when logged in, the user's roles are fetched, and a user holding role "11" sees
 * a notice before the screen closes two seconds later.
 */
package com.pelveren.fresh.ui.index.ui.vip;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelveren.fresh.CommonBaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.base.BaseBean;
import com.pelveren.fresh.base.BaseListBean;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.index.bean.UploadPicBean;
import com.pelveren.fresh.ui.shoppingcart.entity.BaseListStringBean;
import com.pelveren.fresh.utils.ImageUtils;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.PhoneUtils;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.imageloader.ImageLoaderProxy;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * <p>
 * VIP申请
 * </p>
 */

public class VipApplyActivity extends CommonBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Static, so one value is shared by every instance of this activity; openCamera sets it to the
     * capture target, and the album branch of onActivityResult overwrites it with the parsed
     * picked path.
     */
    private static Uri imageUri;
    /**
     * Server URLs filled in by uploadImage; each stays null until its upload succeeds, and
     * submitApply refuses to post while any of the four is empty.
     */
    String businessLicenseUrl, idCardHandUrl;
    String idCardFrontUrl, idCardBackUrl;
    private ImageView idCardFrontView, idCardBackView, idCardHandView, businessLicenseView;
    private EditText nameEditText, phoneEditText, emailEditText;
    private Button commitButton;
    private TextView protocolText;
    /**
     * Slot the next picked image belongs to: 1 ID front, 2 ID back, 3 hand-held ID, 4 business
     * license. onClick sets it before the popup opens, and onActivityResult reads it when the
     * image comes back.
     */
    private int selectedImageType;

    /**
     * Rebuilt on every showPicturePopup call and null-checked everywhere else, since no slot may
     * have been tapped yet.
     */
    private PopupWindow pickerPopup;
    private TextView takePhotoText, albumText, cancelText;

    /**
     * Stays null if openCamera never ran in this instance, and the camera branch of
     * onActivityResult then shows a storage-permission message instead of uploading.
     */
    private File photoFile; // 构建拍照文件

    /**
     * Posted with a 2000 ms delay after the role check or a successful submit; onDestroy removes
     * it so it cannot run after the activity is gone.
     */
    Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /**
     * Asks the server for the user's roles and is skipped entirely when no token or login is held.
     * Because onResume calls it, the check repeats each time the screen returns to the foreground.
     */
    private void initLayout() {
        if (AppGlobals.token != null && AppGlobals.loginBean != null) {
            Map<String, String> params = new HashMap<>();
            params.put("user_id", AppGlobals.loginBean.getUser_id());
            HttpHelper.getInstance().postForm(ApiUrls.checkRole, params,
                    VipApplyActivity.class.getSimpleName(), new RequestListener() {
                        @Override
                        public void onError(String result) {
                            Logger.logTrace(result);
                            ToastUtils.getInstance().dismissLoading();
                        }

                        @Override
                        public void onSuccess(String result) {
                            dismissLoading();
                            Logger.logTrace(result);
                            BaseListBean<String> roleBean = JsonUtils.fromJsonOrNull(result,
                                    BaseListStringBean.class);
                            // A status of 0 counts as failure and changes nothing; any other
                            // status replaces the roles on AppGlobals.loginBean with the returned
                            // list.
                            if (roleBean != null && roleBean.getStatus() != 0) {
                                List<String> roleList = roleBean.getData();
                                AppGlobals.loginBean.setRole(roleList);
                                // finish is posted 2000 ms later instead of being called now,
                                // which leaves the notice on screen first.
                                if (roleList.contains("11")) {//已经是vip
                                    ToastUtils.getInstance().showVipToast(getBaseContext());
                                    handler.postDelayed(finishRunnable, 2000);
                                }
                            }
                        }
                    });
        }
    }

    //上传图片弹框
    private void showPicturePopup() {
        // A fresh PopupWindow and view are built on each call. The three option views send their
        // clicks back to this activity's onClick, and the R.id.view area dismisses the popup
        // directly.
        pickerPopup = new PopupWindow();
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_photo, null);
        takePhotoText = (TextView) popView.findViewById(R.id.tv_photo);
        albumText = (TextView) popView.findViewById(R.id.tv_photo1);
        cancelText = (TextView) popView.findViewById(R.id.tv_cancal);
        View view = popView.findViewById(R.id.view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerPopup.dismiss();
            }
        });
        takePhotoText.setOnClickListener(this);
        albumText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        pickerPopup.setContentView(popView);
        pickerPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pickerPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pickerPopup.setOutsideTouchable(true);
        // A transparent ColorDrawable(0) background is set together with setOutsideTouchable so
        // that touching outside the popup dismisses it.
        pickerPopup.setBackgroundDrawable(new ColorDrawable(0));
        pickerPopup.setTouchable(true);
        pickerPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
        pickerPopup.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
    }

    //打开相机
    private void openCamera() {
        // 构建拍照文件
        photoFile = new File(AppGlobals.tempDirectory + "/photo" + System.currentTimeMillis() + ".png");
        // Each capture gets a new name, photo<millis>.png, under AppGlobals.tempDirectory. The
        // file is created empty up front, and a creation failure is only printed.
        if (!photoFile.exists()) {
            try {
                photoFile.getParentFile().mkdirs();
                photoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 构建需要拍照文件的Uri
        imageUri = Uri.fromFile(photoFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0以上用此方法
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
        }
        // Request code 1000 is the one onActivityResult matches for the camera branch.
        ImageUtils.openCamera(this, imageUri, 1000);
    }



    @Override
    protected void initData() {
        // Only the four image slots, the submit button and the protocol link are wired here; the
        // popup's option views receive this listener in showPicturePopup.
        idCardFrontView.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        businessLicenseView.setOnClickListener(this);
        idCardHandView.setOnClickListener(this);
        idCardBackView.setOnClickListener(this);
        protocolText.setOnClickListener(this);
    }


    @Override
    protected void initParams() {
        titleLayout.setTitle(getString(R.string.text_vip_apply));
        nameEditText = (EditText) findViewById(R.id.et_name);
        phoneEditText = (EditText) findViewById(R.id.et_phone_num);
        emailEditText = (EditText) findViewById(R.id.et_email);
        idCardFrontView = (ImageView) findViewById(R.id.iv_id_card_front);
        idCardBackView = (ImageView) findViewById(R.id.iv_id_card_back);
        idCardHandView = (ImageView) findViewById(R.id.iv_id_card_hand);
        businessLicenseView = (ImageView) findViewById(R.id.iv_business_license);
        commitButton = (Button) findViewById(R.id.btn_commit);
        protocolText = (TextView) findViewById(R.id.tv_protocol);
        // Base-class setup call, made here before any callback in this class posts finishRunnable
        // to handler.
        initHandler();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The popup is closed for every result, including a cancel, because the user left it to
        // use the camera or album.
        if (pickerPopup != null) {
            pickerPopup.dismiss();
        }

        // A cancelled or failed pick stops here and leaves the slot's current URL untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //相册
            case 160:
                // 选图的时候会跳转到android系统相册选好图片返回到程序中，这里是获取图片的路径
                // 获取图片的 Uri
                imageUri = Uri.parse(ImageUtils.getPathFromUri(this, data.getData()));
                // The picked content Uri was resolved to a file path and parsed back into
                // imageUri, and is resolved again here. An empty path or an undecodable bitmap
                // skips the upload without any message.
                String path = ImageUtils.getPathFromUri(this, imageUri);
                Bitmap bitmap = ImageUtils.getBitmapFromUri(imageUri, this);
                if (!TextUtils.isEmpty(path) && bitmap != null) {
                    // The bitmap is re-encoded by ImageUtils.saveBitmap into a new
                    // compress_photo<millis>.png in the temp directory, and that copy, not the
                    // album original, is what uploadImage sends and then displays.
                    File file = new File(AppGlobals.tempDirectory + "/compress_photo" + System.currentTimeMillis() + ".png");
                    if (!file.exists()) {
                        try {
                            file.getParentFile().mkdirs();
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (ImageUtils.saveBitmap(bitmap, file)) {
                        Logger.logTrace("canRead: " + file.canRead() + " length" + file.length());
                        uploadImage(file, selectedImageType);
                    }
                }
                break;
            //相机
            case 1000:
                // photoFile is the file openCamera gave the camera; it is decoded and re-saved to
                // a compress_photo file exactly as an album pick is.
                if (photoFile != null) {
                    String pathFromFile = photoFile.getAbsolutePath();
                    Bitmap bitmap2 = BitmapFactory.decodeFile(pathFromFile);
                    if (!TextUtils.isEmpty(pathFromFile) && bitmap2 != null) {
                        File file2 = new File(AppGlobals.tempDirectory + "/compress_photo" + System.currentTimeMillis() + ".png");
                        if (!file2.exists()) {
                            try {
                                file2.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (ImageUtils.saveBitmap(bitmap2, file2)) {
                            Logger.logTrace("canRead: " + file2.canRead() + " length" + file2.length());
                            uploadImage(file2, selectedImageType);
                        }
                    }
                } else {
                    ToastUtils.getInstance().showText(getApplicationContext(), "请打开\"鲜果铺\"应用存储权限");
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //上传身份证正面照
            case R.id.iv_id_card_front:
                selectedImageType = 1;
                showPicturePopup();
                break;
            //上传身份证反面照
            case R.id.iv_id_card_back:
                selectedImageType = 2;
                showPicturePopup();
                break;
            //上传手持身份证照片
            case R.id.iv_id_card_hand:
                selectedImageType = 3;
                showPicturePopup();
                break;
            //上传营业执照
            case R.id.iv_business_license:
                selectedImageType = 4;
                showPicturePopup();
                break;
            //提交申请
            case R.id.btn_commit:
                // Passes the current text and the four upload URLs; a slot not yet uploaded is
                // still null here and is caught by submitApply's checks.
                submitApply(nameEditText.getText().toString(), phoneEditText.getText().toString(), emailEditText.getText().toString(),
                        idCardFrontUrl, idCardBackUrl, idCardHandUrl, businessLicenseUrl);
                break;

            // tv_cancal, tv_photo and tv_photo1 live in the popup layout and only receive clicks
            // after showPicturePopup has attached this listener.
            case R.id.tv_cancal:
                if (pickerPopup != null) {
                    pickerPopup.dismiss();
                }
                break;
            case R.id.tv_photo:
                // When a permission is missing, queryCameraPermission starts the request and
                // returns false, and the camera is then opened from onPermissionsGranted with
                // request code 1000.
                if (queryCameraPermission()) {
                    openCamera();
                }
                break;
            case R.id.tv_photo1:
                // The same two-step path applies here: without storage permission, the album is
                // opened from onPermissionsGranted with code 160, which is also the code
                // onActivityResult matches for album results.
                if (queryExStoragePermission()) {
                    ImageUtils.openAlbum(this, 160);
                }
                break;
            case R.id.tv_protocol:
                // show=1 makes VipProtocolActivity hide its agree/disagree bar, so the protocol
                // opened from this screen is read-only; "data" is the URL it loads.
                startActivity(new Intent(this, VipProtocolActivity.class)
                        .putExtra("data", ApiUrls.privacyPolicy)
                        .putExtra("show", 1)
                        .putExtra("title", getString(R.string.text_goods_protocol)));
                break;
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_apply;
    }

    @Override
    public void onDestroy() {
        // Dismissing a showing popup and removing a pending finishRunnable keep either one from
        // outliving the activity.
        if (pickerPopup != null && pickerPopup.isShowing()) {
            pickerPopup.dismiss();
        }
        handler.removeCallbacks(finishRunnable);
        super.onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Request codes match those given to EasyPermissions.requestPermissions in the two query
        // methods. 1000 checks CAMERA again before opening the camera, and 160 opens the album
        // directly.
        if (requestCode == 1000) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                openCamera();
            }
        } else if (requestCode == 160) {
            ImageUtils.openAlbum(this, 160);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding the system result is what makes EasyPermissions call onPermissionsGranted and
        // onPermissionsDenied; without it, a newly granted permission would never open the camera
        // or album.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the role check each time the activity becomes visible, so a user who gained role
        // "11" while away is shown the notice and the activity closes.
        initLayout();
    }


    //检查摄像头，存储权限
    @AfterPermissionGranted(1000)
    public boolean queryCameraPermission() {
        // Returns true when the camera may be opened now. Below API 23 there are no runtime
        // permissions, so it returns true at once; otherwise all three permissions must be held,
        // or a request with code 1000 is started and false returned.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Android sdk 版本的判断。版本在6.0以下不需要权限检查。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // 检查权限集合是否已经申请过
        if (EasyPermissions.hasPermissions(this, perms)) {
            return true;
        }
        EasyPermissions.requestPermissions(this, getString(R.string.permission_hint_default),
                1000, perms);
        return false;
    }

    //检查存储权限
    @AfterPermissionGranted(160)
    public boolean queryExStoragePermission() {
        // Same pattern as queryCameraPermission with the two storage permissions and request code
        // 160.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Android sdk 版本的判断。版本在6.0以下不需要权限检查。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // 检查权限集合是否已经申请过
        if (EasyPermissions.hasPermissions(this, perms)) {
            return true;
        }
        EasyPermissions.requestPermissions(this, getString(R.string.permission_hint_default), 160,
                perms);
        return false;
    }

    //上传图片
    private void uploadImage(final File file, final int imageType) {
        // The loading dialog is dismissed in both callbacks; an error response is only logged and
        // the user sees no message.
        showLoading(this, "上传图片中...");
        HttpHelper.getInstance().uploadPhoto(this, file, new RequestListener() {
            @Override
            public void onError(String result) {
                dismissLoading();
                Logger.logTrace(result);
            }

            @Override
            public void onSuccess(String result) {
                dismissLoading();
                Logger.logTrace(result);
                UploadPicBean uploadPicBean = JsonUtils.fromJsonOrNull(result, UploadPicBean.class);
                // Only status 1 counts as success. The returned data string becomes the slot's
                // URL, and the local file is shown in the matching ImageView. imageType was fixed
                // when uploadImage was called, so tapping another slot during the upload doesn't
                // redirect the result.
                if (uploadPicBean != null && uploadPicBean.getStatus() == 1) {
                    // An imageType outside 1–4 stores nothing and shows nothing.
                    switch (imageType) {
                        //身份证正面照
                        case 1:
                            idCardFrontUrl = uploadPicBean.getData();
                            ImageLoaderProxy.getInstance().displayImage(VipApplyActivity.this, idCardFrontView, file, null);
                            break;
                        case 2:
                            idCardBackUrl = uploadPicBean.getData();
                            ImageLoaderProxy.getInstance().displayImage(VipApplyActivity.this, idCardBackView, file, null);
                            break;
                        case 3:
                            idCardHandUrl = uploadPicBean.getData();
                            ImageLoaderProxy.getInstance().displayImage(VipApplyActivity.this, idCardHandView, file, null);
                            break;
                        case 4:
                            businessLicenseUrl = uploadPicBean.getData();
                            ImageLoaderProxy.getInstance().displayImage(VipApplyActivity.this, businessLicenseView, file, null);
                            break;
                    }
                } else {
                    ToastUtils.getInstance().showText(VipApplyActivity.this, "上传图片失败");
                }
            }
        });

    }

    //提交
    private void submitApply(String name, String telephone, String email, String idCardFront, String idCardBack,
                             String idCardHand, String businessLicense) {
        // Checks run in this order and stop at the first failure with a single message: name,
        // phone present and passing PhoneUtils.isMobileNumber, email only when non-empty, then the
        // four upload URLs.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.getInstance().showInfo(VipApplyActivity.this, "请输入申请人名字");
            return;
        }
        if (TextUtils.isEmpty(telephone)) {
            ToastUtils.getInstance().showInfo(VipApplyActivity.this, "请输入联系电话");
            return;
        } else if (!PhoneUtils.isMobileNumber(telephone)) {
            ToastUtils.getInstance().showInfo(VipApplyActivity.this, "请输入正确的联系电话");
            return;
        }
        // 邮箱选填，填写时才校验格式
        if (!TextUtils.isEmpty(email) && !PhoneUtils.isEmail(email)) {
            ToastUtils.getInstance().showInfo(VipApplyActivity.this, "请输入正确的邮箱");
            return;
        }
        if (TextUtils.isEmpty(idCardFront)) {
            ToastUtils.getInstance().showInfo(VipApplyActivity.this, "请上传身份证正面照");
            return;
        }
        if (TextUtils.isEmpty(idCardBack)) {
            ToastUtils.getInstance().showInfo(VipApplyActivity.this, "请上传身份证反面照");
            return;
        }
        if (TextUtils.isEmpty(idCardHand)) {
            ToastUtils.getInstance().showInfo(VipApplyActivity.this, "请上传手持身份证照片");
            return;
        }
        if (TextUtils.isEmpty(businessLicense)) {
            ToastUtils.getInstance().showInfo(VipApplyActivity.this, "请上传营业执照");
            return;
        }
        //开始提交
        Map<String, String> params = new HashMap<>();
        params.put("type", "vipapply");
        params.put("user_id", AppGlobals.loginBean.getUser_id());
        params.put("name", name);
        // A blank email is left out of the form entirely rather than sent as an empty value.
        if (!TextUtils.isEmpty(email)){
            params.put("email", email);
        }
        params.put("telephone", telephone);
        params.put("id_card_front", idCardFront);
        params.put("id_card_back", idCardBack);
        params.put("id_card_hand", idCardHand);
        params.put("business_license", businessLicense);
        HttpHelper.getInstance().postForm("api/applyservice/store?token=", params,
                VipApplyActivity.class.getSimpleName(), new RequestListener() {
                    @Override
                    public void onError(String result) {
                        // Both callbacks close the picker popup if it is still showing; beyond
                        // that, an error is only logged.
                        if (pickerPopup != null && pickerPopup.isShowing()) {
                            pickerPopup.dismiss();
                        }
                        Logger.logTrace(result);
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (pickerPopup != null && pickerPopup.isShowing()) {
                            pickerPopup.dismiss();
                        }
                        Logger.logTrace(result);
                        BaseBean baseBean = JsonUtils.fromJsonOrNull(result, BaseBean.class);
                        // On status 1 the server's info text is shown and the activity closes 2000
                        // ms later through finishRunnable; any other outcome shows nothing.
                        if (baseBean != null && baseBean.getStatus() == 1) {
                            ToastUtils.getInstance().showText(VipApplyActivity.this, baseBean.getInfo());
                            handler.postDelayed(finishRunnable, 2000);
                        }
                    }
                });
    }
}
