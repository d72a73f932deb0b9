/*
 * Collects a merchant application form with up to six photos and files it as a leave-message
 * ticket through the chat SDK's ChatClient. Photos come from a bottom popup, either through the
 * camera (launchCamera, then a crop step in onActivityResult) or through the TakePhoto album
 * picker (takeSuccess); both routes append local paths to imagePaths, which the horizontal
 * RecyclerView adapter shows. On commit, onViewClicked validates the fields and uploadPhotos posts
 * every image, storing the values the server returns in uploadedImages. submitMerchantInfo then
 * builds the ticket with those values as attachments. It needs a chat login first, so it may
 * detour through ensureChatLogin and registerChatUser, which call back into it once login
 * succeeds.
 */
package com.pelveren.fresh.ui.mine.ui.merchantssettled;

import app.chat.demo.util.ChatEventDispatcher;
import app.chat.demo.util.AppSettings;
import app.chat.demo.DemoConstants;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.callback.ValueCallBack;
import com.hyphenate.helpdesk.domain.NewTicketBody;
import com.pelveren.easemob.javabean.AttachmentBean;
import com.pelveren.easemob.javabean.LeaveMessageBody;
import com.pelveren.fresh.CommonBaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.adapter.BaseRecyclerAdapter;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.mine.ui.order.adapter.ProductImageAdapter;
import com.pelveren.fresh.ui.mine.ui.order.evaluate.TakePhotoHelper;
import com.pelveren.fresh.utils.ImageUtils;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.PhoneUtils;
import com.pelveren.fresh.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.json.JSONArray;
import org.json.JSONObject;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 商家入驻信息填写
 */
public class MerchantInfoActivity extends CommonBaseActivity implements TakePhoto.TakeResultListener, InvokeListener, View.OnClickListener {
    EditText etName;
    EditText etPhoneNum;
    EditText etQQ;
    EditText etWeChat;
    EditText etEmail;
    EditText etCompanyName;
    EditText etAddress;
    EditText etLeaveMessage;
    Button btnCommit;
    /**
     * The add-image icon, hidden whenever exactly six images are listed and shown again after any
     * change that leaves fewer.
     */
    ImageView ivGetpicEvaluateac;
    RecyclerView recyclerView;
    /**
     * Where the camera writes its capture; set by launchCamera and read as the crop source when
     * request 161 returns.
     */
    private Uri cameraUri;
    private ProductImageAdapter imageAdapter;
    /**
     * Local paths of the picked images. Capped at 6 by hiding the add button and by the album
     * pick limit.
     */
    private List<String> imagePaths;
    /**
     * The values the server returned for the last successful upload, in server order.
     */
    private List<String> uploadedImages = new ArrayList<>();
    /**
     * Drives the album picker; created in initParams around the same TakePhoto instance that
     * onActivityResult forwards to.
     */
    private TakePhotoHelper pickHelper;
    /**
     * Output file of the crop step, set when the capture result (161) arrives and read back when
     * the crop result (162) arrives.
     */
    private Uri cropUri;
    /**
     * Passed as both crop width and height; with the 1:1 aspect the crop comes out 800 by 800.
     */
    private int cropSize = 800;
    /**
     * Created lazily in getTakePhotoManager and then reused for every picker call and forwarded
     * result.
     */
    private TakePhoto takePhoto;
    /**
     * Held only when invoke reports WAIT, so onRequestPermissionsResult can hand the paused
     * TakePhoto call back to PermissionManager.
     */
    private InvokeParam invokeParam;
    /**
     * Rebuilt on each showPhotoPopup; onClick dismisses whichever popup was built last.
     */
    private PopupWindow popupWindow;
    private TextView photoTextView, albumTextView, cancelTextView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchan_input_info;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        // imageAdapter must already exist when this runs; it is created in initParams.
        imageAdapter.addOnItemClickListener(R.id.iv_delete,
                new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, RecyclerView.ViewHolder holder) {
                        // After a removal the count is below six, so the add icon is shown again;
                        // notifyDataSetChanged rebinds all rows because positions after the
                        // removed one shift.
                        imagePaths.remove(position);
                        ivGetpicEvaluateac.setVisibility(View.VISIBLE);
                        imageAdapter.notifyDataSetChanged();
                    }
                });
    }


    @Override
    protected void initParams() {
        // Builds the image list and adapter that initListeners relies on; imagePaths is created
        // only if it is still null.
        titleLayout.setTitle(getString(R.string.text_shops_recruitment));
        initHandler();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        imageAdapter = new ProductImageAdapter(imagePaths, this);
        recyclerView.setAdapter(imageAdapter);
        //禁用嵌套滑动
        recyclerView.setNestedScrollingEnabled(false);
        // Album picks go through pickHelper using the shared TakePhoto instance from
        // getTakePhotoManager.
        pickHelper = new TakePhotoHelper(getTakePhotoManager(), true);
        initHandler();
    }

    public TakePhoto getTakePhotoManager() {
        // The TakePhoto object is built once, wrapped by TakePhotoInvocationHandler with this
        // activity as its InvokeListener, so picker calls pass through invoke for permission
        // checks.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * 注册环信客服
     */
    public void registerChatUser() {
        // Registers the logged-in account with the chat service using the shared visitor password.
        // On success it goes back to ensureChatLogin on the UI thread, which logs in and then
        // submits. On error it only shows a failure toast.
        final String username = AppGlobals.loginBean.getAccount();
        Logger.logDebug("zhangsan", username);
        final String password = DemoConstants.visitorPassword;
        ChatClient.getInstance().register(username, password, new Callback() {

            @Override
            public void onSuccess() {
                Log.d("Chat", "demo register success");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ensureChatLogin();
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("申请失败");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * 确认保证环信已经登录成功
     */
    private boolean ensureChatLogin() {
        // Returns true only when already logged in. Otherwise it starts an asynchronous login and
        // returns false at once, so false means pending, not failed. A successful login calls
        // submitMerchantInfo; a failed login falls back to registerChatUser, which calls back here
        // after registering.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            return true;
        } else {
            String username = AppGlobals.loginBean.getAccount();
            String password = DemoConstants.visitorPassword;//默认游客密码

            ChatClient.getInstance().login(username, password, new Callback() {
                @Override
                public void onSuccess() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitMerchantInfo();
                        }
                    });
                }

                @Override
                public void onError(int code, String error) {
                    registerChatUser();
                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
            return false;
        }
    }


    /**
     * 跳转并打开相机
     */
    private void launchCamera() {
        // The timestamp gives each capture its own file in the temp directory, and mkdirs makes
        // sure that directory exists before the camera app writes to it.
        final File fileUri = new File(AppGlobals.tempDirectory
                + "/photo"
                + System.currentTimeMillis()
                + ".png");
        fileUri.getParentFile().mkdirs();
        cameraUri = Uri.fromFile(fileUri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(
                    MerchantInfoActivity.this,
                    this.getPackageName() + ".provider",
                    fileUri);
        }
        // 161 is the request code that onActivityResult treats as a finished capture.
        ImageUtils.openCamera(MerchantInfoActivity.this, cameraUri,
                161);
    }

    private void checkCameraPermission() {
        // The camera opens only when both CAMERA and READ_EXTERNAL_STORAGE are granted. Otherwise
        // both are requested under code 3, and onRequestPermissionsResult opens the camera once
        // they are held.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                        3);
            }
        } else {
            // The rationale check is true after an earlier denial, so the user is told so before
            // being asked again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ToastUtils.getInstance().showText(this, "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                    3);
        }
    }

    /**
     * 显示PopupWindow
     */
    private void showPhotoPopup() {
        // A new popup is built on each call. Its three text options route to this activity's
        // onClick, and tapping the area with id view dismisses it.
        popupWindow = new PopupWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.pop_photo, null);

        photoTextView = view.findViewById(R.id.tv_photo);
        albumTextView = view.findViewById(R.id.tv_photo1);
        cancelTextView = view.findViewById(R.id.tv_cancal);

        View viewGroup = view.findViewById(R.id.view);
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        photoTextView.setOnClickListener(this);
        albumTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
        popupWindow.setContentView(view);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped for every request code, including those the
        // default branch would pass to TakePhoto.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 161://打开相机回调
                // The capture at cameraUri is cropped to a square 800 by 800 file at cropUri, and
                // request 162 brings that result back below.
                cropUri = Uri.fromFile(new File(AppGlobals.tempDirectory
                        + "/crop_photo"
                        + System.currentTimeMillis()
                        + ".png"));
                ImageUtils
                        .cropImage(MerchantInfoActivity.this,
                                cameraUri,
                                cropUri,
                                1,
                                1,
                                cropSize,
                                cropSize,
                                162);
                break;
            //裁剪回调
            case 162:
                // The cropped bitmap is re-saved to a new compress_photo file. If saving fails,
                // the crop path itself is added; if the path or bitmap cannot be read, nothing is
                // added.
                String path = ImageUtils.getPathFromUri(this, cropUri);
                Bitmap bitmap = ImageUtils.getBitmapFromUri(cropUri, this);
                if (!TextUtils.isEmpty(path) && bitmap != null) {
                    final File destFile = new File(AppGlobals.tempDirectory
                            + "/compress_photo"
                            + System.currentTimeMillis()
                            + ".png");
                    if (ImageUtils.saveBitmap(bitmap, destFile)) {
                        imagePaths.add(destFile.getAbsolutePath());
                    } else {
                        imagePaths.add(path);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reaching six hides the add icon, which is what keeps the camera
                            // route within six images.
                            if (imagePaths.size() == 6) {
                                ivGetpicEvaluateac.setVisibility(View.GONE);
                            } else {
                                ivGetpicEvaluateac.setVisibility(View.VISIBLE);
                            }
                            imageAdapter.setItems(imagePaths);
                        }
                    });
                }
                break;
            default:
                // Every other request code goes to the TakePhoto picker, which reports back
                // through takeSuccess or takeFail.
                getTakePhotoManager().onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * 分别对控件进行点击操作
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_photo:
                popupWindow.dismiss();
                checkCameraPermission();
                break;
            case R.id.tv_photo1:
                popupWindow.dismiss();
                try {
                    // The pick limit is the room left under six; for example, with 4 images
                    // already listed only 2 more can be chosen. Exceptions from the picker are
                    // only logged.
                    pickHelper.takePhoto(1, false, getTakePhotoManager(), 6 - imagePaths.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_cancal:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results first go to TakePhoto's PermissionManager, so a picker call paused in invoke can
        // resume with the saved invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
        // Code 3 is the camera request from checkCameraPermission; the camera opens only if every
        // requested permission is now held.
        if (requestCode == 3 && grantResults.length > 0 && EasyPermissions.hasPermissions(this, permissions)) {
            launchCamera();
        }
    }

    /**
     * The view binding attaches this to the add-image icon and the commit button.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_getpic_evaluateac:
                showPhotoPopup();
                break;
            case R.id.btn_commit:
                // Checks run in order and stop at the first failure: name present, phone present,
                // phone format, address, then at least one image. QQ, WeChat, email, company and
                // message are not checked.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ToastUtils.getInstance().showErrorRes(this, R.string.toast_empty_name);
                    return;
                }
                if (TextUtils.isEmpty(etPhoneNum.getText().toString())) {
                    ToastUtils.getInstance().showErrorRes(this, R.string.toast_empty_phone);
                    return;
                }
                if (!PhoneUtils.isMobileNumber(etPhoneNum.getText().toString())) {
                    ToastUtils.getInstance().showErrorRes(this, R.string.toast_input_phone_num);
                    return;
                }
                if (TextUtils.isEmpty(etAddress.getText().toString())) {
                    ToastUtils.getInstance().showErrorRes(this, R.string.toast_empty_address);
                    return;
                }
                if (imagePaths.size() == 0) {
                    showToast(getString(R.string.text_check_attention));
                    return;
                }


                // The form is submitted only from the upload's success callback, not here.
                uploadPhotos();
                break;
        }
    }

    /**
     * 提交信息
     */
    private void submitMerchantInfo() {
        // Without a chat login the submission is put off: ensureChatLogin logs in and calls this
        // method again on success.
        if (!ChatClient.getInstance().isLoggedInBefore()) {
            ensureChatLogin();
            return;
        }

        // The loading indicator is dismissed in both callbacks of createLeaveMsg.
        ToastUtils.getInstance().showLoading(this, null);

        LeaveMessageBody leaveMessageBody = new LeaveMessageBody();
        //留言主题
        leaveMessageBody.setSubject("商家入驻申请");
        //留言内容
        leaveMessageBody.setContent(etLeaveMessage.getText().toString());
        //留言人信息
        NewTicketBody.CreatorBean ticketCreator = new NewTicketBody.CreatorBean();
        //提交人的姓名
        ticketCreator.setName(etName.getText().toString());
        //提交人的电话号码
        ticketCreator.setPhone(etPhoneNum.getText().toString());
        ticketCreator.setAvatar(AppGlobals.loginBean == null ? "" : AppGlobals.loginBean.getHead_img());
        //公司名称
        ticketCreator.setCompany(etCompanyName.getText().toString());
        // The address is sent as the creator description; the QQ and WeChat fields are not read
        // into the ticket.
        ticketCreator.setDescription(etAddress.getText().toString());
        ticketCreator.setEmail(etEmail.getText().toString());

        leaveMessageBody.setCreator(ticketCreator);

        // The tenant ID is read before reset() is called; imId is read after it.
        String entId = AppSettings.getInstance().getTenantId();
        AppSettings.getInstance().reset();
        String imId = AppSettings.getInstance().getImNumber();
        List<AttachmentBean> attachments = new ArrayList<>();
        // Attachments are numbered from 1: three images give image1, image2 and image3. By this
        // point uploadedImages holds the values returned by the upload.
        int i = 0;
        for (String imagePath : uploadedImages) {
            i++;
            AttachmentBean.Builder builder = new AttachmentBean.Builder();
            builder.setName("image" + i);
            builder.setType("image");
            builder.setUrl(imagePath);
            AttachmentBean attachmentBean = builder.build();
            attachments.add(attachmentBean);
        }
        leaveMessageBody.setAttachments(attachments);

        String submitJson = JsonUtils.toJson(leaveMessageBody);

        // The ticket goes out as JSON with the IM number and tenant ID read above; both callbacks
        // switch to the UI thread before touching views.
        ChatClient.getInstance().leaveMsgManager().createLeaveMsg(submitJson, imId, entId,
                new ValueCallBack<String>() {
                    @Override
                    public void onSuccess(String value) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.getInstance().dismissLoading();
                                ChatEventDispatcher.getInstance().dispatch("NewTicketEvent", null);
                                ToastUtils.getInstance().showText(MerchantInfoActivity.this, "入驻申请提交成功");
                                // On success the screen closes two seconds later through the
                                // message handled in onHandleMessage, or at once if there is no
                                // handler.
                                if (handler != null) {
                                    handler.sendEmptyMessageDelayed(0, 2 * 1000);
                                } else {
                                    finish();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.getInstance().dismissLoading();
                                showToast("申请失败");
                            }
                        });
                    }
                });
    }


    /**
     * Called by TakePhoto after an album pick. The new paths are appended to those already listed,
     * and the add icon is hidden at six.
     */
    @Override
    public void takeSuccess(TResult result) {
        // For each image, the compressed path is used when non-empty, otherwise the original path.
        for (TImage image : result.getImages()) {
            if (!TextUtils.isEmpty(image.getCompressPath())) {
                imagePaths.add(image.getCompressPath());
            } else {
                imagePaths.add(image.getOriginalPath());
            }
        }
        // runOnUiThread keeps the view updates on the main thread, whichever thread the callback
        // arrives on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (imagePaths.size() == 6) {
                    ivGetpicEvaluateac.setVisibility(View.GONE);
                } else {
                    ivGetpicEvaluateac.setVisibility(View.VISIBLE);
                }
                imageAdapter.setItems(imagePaths);
            }
        });
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A null result adds nothing; otherwise any images the result carries are added the same
        // way as in takeSuccess.
        if (result == null) {
            return;
        }
        for (TImage image : result.getImages()) {
            if (!TextUtils.isEmpty(image.getCompressPath())) {
                imagePaths.add(image.getCompressPath());
            } else {
                imagePaths.add(image.getOriginalPath());
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (imagePaths.size() == 6) {
                    ivGetpicEvaluateac.setVisibility(View.GONE);
                } else {
                    ivGetpicEvaluateac.setVisibility(View.VISIBLE);
                }
                imageAdapter.setItems(imagePaths);
            }
        });
    }

    /**
     * A cancelled pick leaves the list and the add icon unchanged.
     */
    @Override
    public void takeCancel() {

    }



    /**
     * 图片上传
     */
    private void uploadPhotos() {
        // All images go in one request under the field name "photo[]". Transport errors are
        // logged and shown, and the form is not submitted.
        HttpHelper.getInstance().uploadImages("photo[]", imagePaths, new RequestListener() {
            @Override
            public void onError(String error) {
                Logger.logDebug("zhangsan", error);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("申请失败");
                    }
                });
            }

            @Override
            public void onSuccess(String result) {
                Logger.logDebug("zhangsan", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only status 1 counts as success. The returned data array is then kept in
                    // uploadedImages, in server order.
                    if (jsonObject.getInt("status") == 1) {//成功
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Cleared first, so a repeated commit replaces the values from an earlier
                        // upload instead of adding to them.
                        uploadedImages.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            uploadedImages.add(jsonArray.getString(i));
                        }
                    } else {
                        // Any other status shows the server's info text and stops before
                        // submitting.
                        ToastUtils.getInstance().showText(MerchantInfoActivity.this.getApplicationContext(), jsonObject.getString("info"));
                        return;
                    }
                    submitMerchantInfo();
                } catch (Exception e) {
                    // Malformed JSON or a missing key ends here: the error is only logged, no
                    // toast is shown and nothing is submitted.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // TakePhoto calls this before each operation. When permissions are still pending (WAIT),
        // the call is saved so that onRequestPermissionsResult can resume it.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // The delayed message sent after a successful submission arrives here and closes the
        // screen; any other message on this handler closes it too.
        super.onHandleMessage(msg);
        finish();
    }
}
