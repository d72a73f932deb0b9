/*
 * Lets the user write one review with a text field, three rating radio buttons and one image that
 * comes from the camera or the gallery and is cropped before display. Tapping the image opens a
 * bottom popup whose camera and gallery choices first check runtime permissions, requesting them
 * under codes 6 and 7 and resuming from onRequestPermissionsResult. Camera results (code 0) and
 * gallery results (code 1) both go to the system crop intent (code 2). That result is shown by
 * decoding photoPath, which takePhoto sets to the camera file and cropPhoto then replaces with the
 * crop target.
 */
package com.pelveren.fresh.ui.mine.ui.order.evaluate;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.mine.ui.setting.b.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import pub.devrel.easypermissions.EasyPermissions;

public class EvaluateActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These views are null until ButterKnife.bind in onCreate fills them through
     * EvaluateActivity_ViewBinding, which assigns fields only and attaches no listeners.
     */
    Toolbar evaluateToolbar;

    EditText etContentEvaluateac;

    RadioButton rbHighPraiseEvaluate;

    RadioButton rbMidPraiseEvaluate;

    RadioButton rbLowPraiseEvaluate;

    ImageView ivGetpicEvaluateac;

    Button commitBtn;

    /**
     * Built anew on each showPhotoPopup call; the popup's cancel, camera and gallery choices
     * dismiss whichever instance was shown last.
     */
    private PopupWindow popupWindow;

    private TextView takePhotoText;

    private TextView pickPhotoText;

    private TextView cancelText;

    /**
     * File Uri of the pending camera output; it is set only when a file was prepared, and the code
     * 0 result is cropped only when it is non-null.
     */
    public Uri photoUri;

    /**
     * Path of the image that the code 2 result decodes; while it is still empty, the code 2 branch
     * returns without decoding anything.
     */
    public String photoPath = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // Binding must come before initToolbar and setClickListeners, because both dereference the
        // bound view fields.
        ButterKnife.bind(this);
        initToolbar();
        setClickListeners();
    }


    /**
     * Listeners are attached here because the binding class sets fields only; all three clicks
     * land in onClick, where the toolbar click closes the screen.
     */
    private void setClickListeners() {
        commitBtn.setOnClickListener(this);
        ivGetpicEvaluateac.setOnClickListener(this);
        evaluateToolbar.setOnClickListener(this);
    }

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

    private void initToolbar() {
        evaluateToolbar.setTitle("");
        setSupportActionBar(evaluateToolbar);
    }

    private void submit() {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        //权限申请结果处理
        if (requestCode == 6) {
            // Code 6 comes from tv_photo, which requests camera and storage, so every result is
            // checked.
            if (grantResults.length > 0 && EasyPermissions.hasPermissions(this, permissions)) {
                takePhoto();
            } else {
                Toast.makeText(this, "请开启应用拍照权限", Toast.LENGTH_SHORT).show();
            }
        }
        // Code 7 comes from the gallery choice, which asks for storage only; when every requested
        // permission is held, the pick starts right away.
        if (requestCode == 7) {
            if (grantResults.length > 0 && EasyPermissions.hasPermissions(this, permissions)) {
                pickImageFromGallery();
            } else {
                Toast.makeText(this, "请开启应用拍照权限", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    //拍照的方法
    public void takePhoto() {

        // The camera is launched only when external storage reports MEDIA_MOUNTED; otherwise file
        // stays null and the method returns without feedback, and any exception is printed with
        // nothing started.
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //拍照

            String status = Environment.getExternalStorageState();

            String dirPath = Environment.getExternalStorageDirectory().
                    getPath() + "/tempImage/";//设置保存路径

            File file = null;
            if (Environment.MEDIA_MOUNTED.equals(status)) {//判断内存卡是否插入
                File path = new File(dirPath);

                if (!path.exists()) {//使用一箇File物件創建儲存資料夾
                    path.mkdirs();
                }
                // The name is the current millisecond count, so a count of 123456 gives
                // tempImage/123456.JPEG under the storage root.
                file = new File(dirPath + System.currentTimeMillis() + ".JPEG"); //用当前时间给取得的图片命名

            }
            if (file != null) {
                // photoPath and photoUri are stored before launch because the camera writes to the
                // EXTRA_OUTPUT Uri, and the code 0 branch of onActivityResult crops from photoUri
                // rather than from the returned intent.
                photoPath = file.getPath();
                photoUri = Uri.fromFile(file);
                //用Uri传递路径参数
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                //开启意图，同时传递一个int参数，用来标志页面跳转
                startActivityForResult(intent, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //图库取得图片的方法
    private void pickImageFromGallery() {

        // 打开图片
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(intent, 1);
    }

    //图片的裁剪
    private void cropPhoto(Uri uri) {
        // The timestamp names the crop output: yyyyMMddhhmmss gives a 14-digit string with the
        // hour on the 12-hour clock. An IOException, which only the StorageUtils calls here can
        // declare, is printed and no crop is started.
        try {
            System.out.println("startPhotoZoom");
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyyMMddhhmmss");
            Date curDate = new Date(System.currentTimeMillis());
            String str = formatter.format(curDate);

            if (!StorageUtils.fileExists("")) { // 判断文件是否存在
                StorageUtils.getDirectory("");
            }

            // The cropper writes to this file Uri, while photoPath below is built from
            // StorageUtils.formatDir with the same timestamp, and it is photoPath that the code 2
            // branch decodes.
            Uri imageUri = Uri.parse("file:///sdcard/formats/" + str + ".JPEG");
            // The crop intent asks for scaling and a 480 by 480 JPEG written to imageUri, with no
            // bitmap in the returned intent because return-data is false; its result arrives under
            // code 2.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            // 设置裁剪
            intent.putExtra("crop", "true");
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 480);
            intent.putExtra("outputY", 480);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("return-data", false);
            intent.putExtra("fileurl", StorageUtils.formatDir + str + ".JPEG"); // 保存路径
            photoPath = StorageUtils.formatDir + str + ".JPEG";
            startActivityForResult(intent, 2);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    //拍照成功和图片获取成功以后，裁剪方法的调用
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                System.out.println("TAKE_PICTURE");
                if (photoUri != null) {
                    // Any result other than RESULT_CANCELED crops the prepared camera file, since
                    // the image is expected at photoUri.
                    if (resultCode != RESULT_CANCELED) {
                        //拍照之后进入裁剪模式
                        cropPhoto(photoUri);
                    }
                }
                break;
            case 1:
                System.out.println("TAKE_PICTURE");
                if (data != null) {
                    Uri imageFileUri = data.getData();
                    if (imageFileUri != null) {
                        //图片获取成功进入裁剪模式
                        cropPhoto(imageFileUri);
                    }
                }
                break;
            case 2:
                /*裁剪完成后，获取图片并显示*/
                System.out.println("CUT_PHOTO_REQUEST_CODE");

                // The image path comes from photoPath as set in cropPhoto, not from the returned
                // intent; the intent only has to be non-null and the result RESULT_OK.
                if (resultCode == RESULT_OK && data != null) {
                    data.getStringExtra("fileurl");

                    String url = photoPath;

                    if (url == null || url.length() == 0) {
                        return;
                    }
                    //将裁剪好的图片呈现在界面上
                    Bitmap bitmap = BitmapFactory.decodeFile(url);
                    ivGetpicEvaluateac.setImageBitmap(bitmap);

                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Handles the bound views and the popup options: commit calls submit, the toolbar closes
        // the screen, the image opens the popup, and each popup option first dismisses it.
        switch (v.getId()){
            case R.id.commitBtn:
                submit();
                break;
            case R.id.evaluate_toolbar:
                finish();
                break;
            case R.id.iv_getpic_evaluateac:
                showPhotoPopup();
                break;
            case R.id.tv_cancal:
                popupWindow.dismiss();
                break;
            case R.id.tv_photo:
                popupWindow.dismiss();
                // Both camera and storage must already be granted. Otherwise both are
                // requested under code 6, and granting both then calls takePhoto directly.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
                    break;
                }
                break;
            case R.id.tv_photo1:
                // The gallery needs only storage permission; without it the request goes out under
                // code 7, whose grant in onRequestPermissionsResult then starts the pick.
                popupWindow.dismiss();
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    pickImageFromGallery();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
                    break;
                }
                break;

        }
    }
}
