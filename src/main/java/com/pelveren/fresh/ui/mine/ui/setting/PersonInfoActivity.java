/*
 * Shows the logged-in user's profile from AppGlobals.loginBean. Age, sex and avatar are changed on
 * this screen, while name and intro are changed on screens it opens. Age and sex go through
 * submitInfo as a type/val form to EditInfo, and loginBean is updated only when the reply status
 * is "1". A new avatar comes either from the TakePhoto gallery-with-crop flow, which ends in
 * takeSuccess, or from a camera intent followed by a crop intent, linked by request codes 161 and
 * 162 in onActivityResult. Both paths end in uploadHeadImage. onResume redraws everything from
 * loginBean, so edits made on other screens appear on return. Network requests are tagged with
 * this activity, so onDestroy can cancel them.
 */
package com.pelveren.fresh.ui.mine.ui.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.pelveren.fresh.R;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.mine.entity.LoginBeanResult;
import com.pelveren.fresh.utils.ImageUtils;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.imageloader.ImageLoaderProxy;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.json.JSONException;
import org.json.JSONObject;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Extending TakePhotoActivity supplies getTakePhoto and the takeSuccess, takeFail and takeCancel
 * callbacks used for the gallery path.
 */
public class PersonInfoActivity extends TakePhotoActivity implements View.OnClickListener {

    /**
     * 返回
     */
    private ImageView backButton;

    /**
     * 姓名
     */
    private TextView nameText;
    /**
     * 头像
     */
    private ImageView headImage;
    /**
     * 等级
     */
    private TextView gradeText;
    /**
     * 简介
     */
    private TextView introText;
    /**
     * 性别
     */
    private TextView sexText;
    /**
     * 年龄
     */
    private TextView ageText;

    /**
     * 头像布局
     */
    private RelativeLayout iconLayout;
    /**
     * 修改名字
     */
    private RelativeLayout nameLayout;
    /**
     * 修改年龄
     */
    private RelativeLayout ageLayout;
    /**
     * 修改性别
     */
    private RelativeLayout sexLayout;
    /**
     * 个人简介
     */
    private RelativeLayout introLayout;


    /**
     * 提交更改之后的数据
     */

    private Map<String, String> updateParams;
    /**
     * 相机弹窗
     */
    private PopupWindow photoPopup;

    /**
     * These three views are set again each time showPhotoPopup inflates the popup layout, and
     * their clicks are handled in onClick.
     */
    private TextView takePhotoText, pickPhotoText, cancelText;

    /**
     * This is the output width and height in pixels for the camera-path crop; the gallery path
     * sets its own 800 in initTakePhoto.
     */
    private int cropSize = 800;

    private CropOptions cropOptions; //裁剪参数
    /**
     * takePhoto and tempUri are assigned by initTakePhoto, which onClick calls before every
     * dispatch, so they are set before the gallery option reads them.
     */
    private TakePhoto takePhoto;
    private Uri tempUri;
    /**
     * photoUri is the camera's output target. It is set in openCamera and read as the crop input
     * when result 161 arrives.
     */
    private Uri photoUri;
    /**
     * cropUri is the crop output. It is set when result 161 arrives and read when result 162
     * arrives.
     */
    private Uri cropUri;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        initViews();
        // With no logged-in user, or when the head image is the server's default path, the local
        // placeholder is shown instead of loading that path.
        LoginBeanResult.LoginBean bean = AppGlobals.loginBean;
        if (bean == null || "Public/uploads/head_img/default.png".equals(bean.getHead_img())) {
            headImage.setImageResource(R.mipmap.mine_default);
        } else {
            Glide.with(this).load(bean.getHead_img()).into(headImage);
        }
    }

    /**
     * Each call builds a new temp file name from the current milliseconds under /temp on external
     * storage, creating the folder if needed. It also rebuilds crop options with an 800 by 800
     * output.
     */
    private void initTakePhoto() {
        takePhoto = getTakePhoto();
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        tempUri = Uri.fromFile(file);
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(800);
        builder.setOutputY(800);
        builder.setWithOwnCrop(false);
        cropOptions = builder.create();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing in onResume picks up changes saved to loginBean by the name and intro
        // screens.
        showUserInfo();
    }


    private void showUserInfo() {
        LoginBeanResult.LoginBean bean = AppGlobals.loginBean;
        if (bean != null) {
            nameText.setText(bean.getNickname());
            ageText.setText(bean.getAge() + "岁");
            gradeText.setText(AppGlobals.getMemberLevel());
            // The sex codes are "1" male, "2" female and anything else secret, which matches the
            // codes showSexPicker sends ("0" for secret).
            if ("1".equals(bean.getSex())) {
                sexText.setText("男");
            } else if ("2".equals(bean.getSex())) {
                sexText.setText("女");
            } else {
                sexText.setText("保密");
            }
            introText.setText(bean.getPersonality());
            // The default-path check leaves the placeholder set in onCreate in place.
            if (!"Public/uploads/head_img/default.png".equals(bean.getHead_img()))
                Glide.with(this).load(bean.getHead_img()).into(headImage);
        }
    }


    /**
     * 初始化弹窗内控件
     */
    private void showPhotoPopup() {
        // A fresh popup and layout are built each time the avatar row is tapped.
        photoPopup = new PopupWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.pop_photo, null);
        takePhotoText = (TextView) view.findViewById(R.id.tv_photo);
        pickPhotoText = (TextView) view.findViewById(R.id.tv_photo1);
        cancelText = (TextView) view.findViewById(R.id.tv_cancal);
        // Tapping the view with this id also closes the popup.
        view.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoPopup.dismiss();
            }
        });
        // The option clicks go to this activity's onClick, where the tv_photo, tv_photo1 and
        // tv_cancal ids are handled.
        takePhotoText.setOnClickListener(this);
        pickPhotoText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        // 将布局控件添加到弹出窗体
        photoPopup.setContentView(view);
        // 设置弹出窗体的高
        photoPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的宽
        photoPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        photoPopup.setOutsideTouchable(true);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置SelectPicPopupWindow弹出窗体的背景
        photoPopup.setBackgroundDrawable(dw);
        //设置SelectPicPopupWindow弹出窗体可点击
        photoPopup.setTouchable(true);
        // 弹出窗体显示时的动画，从底部向上弹出
        photoPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The popup is shown at the bottom of the window, with no offset.
        photoPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 初始化控件
     */
    private void initViews() {


        nameText = (TextView) findViewById(R.id.name);
        gradeText = (TextView) findViewById(R.id.tv_grade);
        introText = (TextView) findViewById(R.id.tv_tro);
        sexText = (TextView) findViewById(R.id.tv_sex);
        ageText = (TextView) findViewById(R.id.tv_age);
        backButton = (ImageView) findViewById(R.id.iv_back); // 返回
        headImage = (ImageView) findViewById(R.id.iv_1);


        iconLayout = (RelativeLayout) findViewById(R.id.rl_icon);//头像
        nameLayout = (RelativeLayout) findViewById(R.id.rl_name);//姓名
        ageLayout = (RelativeLayout) findViewById(R.id.rl_age);//年龄
        sexLayout = (RelativeLayout) findViewById(R.id.rl_sex);//性别
        introLayout = (RelativeLayout) findViewById(R.id.rl_tro);//简介


        backButton.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        iconLayout.setOnClickListener(this);
        introLayout.setOnClickListener(this);
    }

    private void openCamera() {

        File file = new File(AppGlobals.appDirectory + "/photo" + System.currentTimeMillis() + ".png");
        photoUri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", file);
        }
        ImageUtils.openCamera(this, photoUri, 161);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so a cancelled camera or crop simply ends the
        // flow.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 161:
                // After the photo is taken, it is cropped to a 1:1 aspect at cropSize by cropSize
                // into a new file, and the crop result comes back with code 162.
                cropUri = Uri.fromFile(new File(AppGlobals.appDirectory + "/crop_photo" + System.currentTimeMillis() + ".png"));

                ImageUtils.cropImage(this, photoUri, cropUri, 1, 1, cropSize, cropSize, 162);
                break;

            case 162:
                // Both a file path and a decoded bitmap are needed. The bitmap is saved again to a
                // compress_photo file, and if that save fails, the crop file itself is uploaded.
                // The local preview is shown at once while the upload runs, and a failed upload
                // reloads the cached server image over it.
                String realPath = ImageUtils.getPathFromUri(PersonInfoActivity.this, cropUri);
                Bitmap bitmap = ImageUtils.getBitmapFromUri(cropUri, PersonInfoActivity.this);
                if (!TextUtils.isEmpty(realPath) && bitmap != null) {
                    File compressFile;
                    compressFile = new File(AppGlobals.appDirectory + "/compress_photo" + System.currentTimeMillis() + ".png");

                    if (ImageUtils.saveBitmap(bitmap, compressFile)) {
                        uploadHeadImage(compressFile.getAbsolutePath());
                        ImageLoaderProxy.getInstance().displayImage(this, headImage, compressFile.getAbsolutePath(), null);
                    } else {
                        uploadHeadImage(realPath);
                        ImageLoaderProxy.getInstance().displayImage(this, headImage, realPath, null);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The popup is closed before the activity goes away, and the tagged requests are cancelled
        // so their callbacks do not update a finished screen.
        if (photoPopup != null && photoPopup.isShowing()) {
            photoPopup.dismiss();
        }
        photoPopup = null;
        ToastUtils.getInstance().cancelIconToast();
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // initTakePhoto runs on every click, even back, so each click picks a new temp path and
        // rebuilds the crop options before the gallery option can use them.
        initTakePhoto();
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.rl_name://name  更改为页面实现
                startActivity(new Intent(PersonInfoActivity.this, ChangeNameActivity.class));
                break;
            case R.id.rl_age://age点击弹窗输入
                showDatePicker();
                break;
            case R.id.rl_sex://性别点击弹框选择
                showSexPicker();
                break;
            case R.id.rl_tro://个人简介跳转输入界面
                startActivity(new Intent(PersonInfoActivity.this, IntroduceActivity.class));
                break;
            case R.id.rl_icon://头像
                showPhotoPopup();
                break;

            // photoPopup is non-null in the three popup cases, because those views exist only
            // after showPhotoPopup has created it.
            case R.id.tv_photo://拍照
                photoPopup.dismiss();
                requestCameraPermission();
                break;
            case R.id.tv_photo1://从相册中选取
                photoPopup.dismiss();
                takePhoto.onPickFromGalleryWithCrop(tempUri, cropOptions);
                break;
            case R.id.tv_cancal://取消
                photoPopup.dismiss();
                break;


        }


    }

    /**
     * The camera opens only when both camera and storage-read permission are granted. Otherwise
     * both are requested with code 3, and a toast is shown first if the camera permission was
     * denied before.
     */
    private void requestCameraPermission() {
        int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int checkStorage = ContextCompat.checkSelfPermission(PersonInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (checkPermission == PackageManager.PERMISSION_GRANTED && checkStorage == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(PersonInfoActivity.this, Manifest.permission.CAMERA)) {
                ToastUtils.getInstance().showText(this, "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera opens only for code 3 when EasyPermissions confirms that every requested
        // permission is now granted; otherwise nothing happens.
        if (requestCode == 3 && grantResults.length > 0 && EasyPermissions.hasPermissions(this, permissions)) {
            openCamera();
        }
    }

    /**
     * 显示时间选择器
     */
    private void showDatePicker() {
        // Dates run from 1900-01-01 to the end of the current year, with today preselected, so the
        // computed age is never negative.
        final Calendar calendar = Calendar.getInstance();
        final DatePicker picker = new DatePicker(this, 0);
        picker.setRangeStart(1900, 1, 1);//起始日期
        picker.setRangeEnd(calendar.get(Calendar.YEAR), 12, 31);//结束日期
        picker.setTextColor(getResources().getColor(R.color.mainStyle));
        picker.setLineColor(getResources().getColor(R.color.mainStyle));
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));//默认时间
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The age is the current year minus the picked year, ignoring month and day. A
                // year 30 before the current one gives 30, and the current year gives 0.
                String years = (calendar.get(Calendar.YEAR) - Integer.valueOf(year)) + "";
                ageText.setText(years + "岁");
                updateParams = new HashMap<>();
                // Type "2" marks an age change; submitInfo treats every type except "3" as age
                // when updating loginBean.
                updateParams.put("type", "2");
                updateParams.put("val", years);
                submitInfo(updateParams);
                picker.dismiss();
            }
        });
        picker.show();

    }


    private void showSexPicker() {
        Point outSize = new Point();
        //获取渲染的屏幕
        getWindowManager().getDefaultDisplay().getSize(outSize);
        final OptionPicker picker = new OptionPicker(this, new String[]{"男", "女", "保密"});
        // The wheel starts on the first item, "男", whatever the user's current sex is.
        picker.setOffset(1);
        picker.setSelectedIndex(0);
        picker.setHeight(outSize.y / 3);
        picker.setTextColor(getResources().getColor(R.color.mainStyle));
        picker.setLineColor(getResources().getColor(R.color.mainStyle));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                sexText.setText(item);

                updateParams = new HashMap<>();
                updateParams.put("type", "3");
                // The labels map to the same codes showUserInfo reads back: 男 "1", 女 "2", 保密 "0".
                switch (item) {
                    case "男":
                        updateParams.put("val", "1");
                        break;
                    case "女":
                        updateParams.put("val", "2");
                        break;
                    case "保密":
                        updateParams.put("val", "0");
                        break;
                }

                picker.dismiss();
                submitInfo(updateParams);

            }
        });
        picker.show();
    }


    /**
     * 提交信息
     */
    private void submitInfo(Map<String, String> params) {
        // The form is posted with the token in the query string and tagged with this activity, so
        // onDestroy can cancel it.
        OkHttpUtils.post().tag(this).params(params).url(ApiUrls.baseUrl + "api/EditInfo?token=" + AppGlobals.token).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.getInstance().showToast(PersonInfoActivity.this, "网络请求失败，请检查网络");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String info = jsonObject.getString("info");
                    Logger.logDebug("debuguser", info);
                    //用户基本信息重置
                    if ("1".equals(status)) {
                        // Only on status "1" is the cached bean updated. Otherwise the text view
                        // keeps the picked value until the next onResume redraws it from
                        // loginBean.
                        if ("3".equals(params.get("type"))) AppGlobals.loginBean.setSex(params.get("val"));
                        else AppGlobals.loginBean.setAge(params.get("val"));
                        ToastUtils.getInstance().showToast(PersonInfoActivity.this, "修改成功");
                    } else {
                        ToastUtils.getInstance().showToast(PersonInfoActivity.this, "修改失败");
                    }

                } catch (JSONException e) {
                    ToastUtils.getInstance().showToast(PersonInfoActivity.this, "修改失败");
                }
            }
        });
    }


    /**
     * 上传头像
     */
    private void uploadHeadImage(String filePath) {
        // The image is sent as a multipart file under the "photo" field. On success, the server's
        // NewHandImg path is stored in loginBean and loaded.
        OkHttpUtils.post().tag(this).url(ApiUrls.baseUrl + "/api/EditHandImg?token=" + AppGlobals.token)
                .addFile("photo", filePath, new File(filePath)).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.getInstance().showToast(PersonInfoActivity.this, "头像修改失败");
                // On a network error or an unreadable reply, the cached head image is reloaded
                // over the local preview. A status of 0 only shows the toast.
                Glide.with(PersonInfoActivity.this).load(AppGlobals.loginBean.getHead_img()).into(headImage);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    if (status == 0) {
                        ToastUtils.getInstance().showToast(PersonInfoActivity.this, "头像修改失败");
                        return;
                    }
                    String info = jsonObject.getString("info");
                    String newHandImg = jsonObject.getString("NewHandImg");
                    ToastUtils.getInstance().showToast(PersonInfoActivity.this, info);
                    AppGlobals.loginBean.setHead_img(newHandImg);
                    Glide.with(PersonInfoActivity.this).load(AppGlobals.loginBean.getHead_img()).into(headImage);
                } catch (JSONException e) {
                    ToastUtils.getInstance().showToast(PersonInfoActivity.this, "头像修改失败");
                    Glide.with(PersonInfoActivity.this).load(AppGlobals.loginBean.getHead_img()).into(headImage);
                }
            }

        });

    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The picked image's original path is shown locally and uploaded, the same way as on the
        // camera path.
        TImage image = result.getImage();
        System.out.println("-------------" + image.getOriginalPath());
        Glide.with(PersonInfoActivity.this).load(image.getOriginalPath()).into(headImage);
        uploadHeadImage(image.getOriginalPath());

    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }
}
