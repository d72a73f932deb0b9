/*
 * Customer service screen: tapping the feedback row opens FeedBackActivity, and the back icon
 * closes the screen. Tapping the service row dials the number in R.string.text_tel if CALL_PHONE
 * is held, and asks for the permission first if it is not. A long press on the phone text copies
 * that same number to the clipboard. onCreate inflates the layout, lets ButterKnife fill the view
 * fields, then wires the listeners, so setListeners must run after binding or the fields are still
 * null.
 */
package com.pelveren.fresh.ui.mine.ui.customerservice;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelveren.fresh.R;
import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.utils.Logger;

import java.util.List;

public class CustomerServiceActivity extends BaseActivity {


    /**
     * These fields are filled by CustomerServiceActivity_ViewBinding during ButterKnife.bind, and
     * are null before that and after unbind.
     */
    ImageView ivBackCustomer;
    ImageView ivMoreCustomer;
    TextView tvPhoneCustomer;
    RelativeLayout rl_fankui_customer;
    RelativeLayout rl_service_customer;

    /**
     * 打电话
     *
     * @param phone 电话
     */
    private void callPhone(String phone) {
        try {
            // ACTION_DIAL opens the dialer with the number prefilled through a tel: URI, and the
            // user still confirms the call there.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException ex) {
            ex.printStackTrace(); // 用于应对出现的异常
        }
    }



    public void setListeners() {
        rl_fankui_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CustomerServiceActivity.this, FeedBackActivity.class));
            }
        });
        ivBackCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_service_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasPermissions(new String[]{Manifest.permission.CALL_PHONE})) {

                    callPhone(getString(R.string.text_tel));
                }else {
                    // rationale_ask is a format string, and the call-permission text fills its
                    // placeholder to build the message shown with the request.
                    String rationale = String.format(getString(R.string.rationale_ask), getString(R.string.toast_permission_call));

                    requestPermissions(rationale, new String[]{Manifest.permission.CALL_PHONE});
                }
            }
        });

        tvPhoneCustomer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String phone = getString(R.string.text_tel);
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", phone);
                clipboardManager.setPrimaryClip(clipData);
                showToast(getString(R.string.text_copy_success));
                // Returning true consumes the long press, and any existing primary clip has
                // already been replaced with the number.
                return true;
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customerservice);
        // This must come before setListeners, which dereferences the bound view fields.
        ButterKnife.bind(this);
        setListeners();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only logs, so the user is asked again only by tapping the service row again.
        super.onPermissionsDenied(requestCode, perms);
        Logger.logDebug("devlog", "onPermissionsDenied");
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // The only permission request this screen makes is CALL_PHONE from the service row, so a
        // grant finishes that tap by dialling.
        callPhone(getString(R.string.text_tel));
        Logger.logDebug("devlog", "onPermissionsGranted");
    }

}
