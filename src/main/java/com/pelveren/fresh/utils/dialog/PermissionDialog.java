/*
 * Dialog that explains a missing permission and offers to open the app's system settings or to
 * cancel; a tap outside does not close it. The "hint" argument is formatted into a string resource
 * and shown. Cancel finishes the host activity only when the shown text equals the
 * toast_permission_hint string; otherwise it just dismisses. The settings button tries three
 * settings actions in turn, moving on when starting one throws.
 */
package com.pelveren.fresh.utils.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pelveren.fresh.R;

public class PermissionDialog extends DialogFragment implements View.OnClickListener {
    private TextView settingView,cancelView,hintView;
    private View rootView;
    private String hint;

    private void configureWindow() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
    }


    private void initView() {
        settingView = rootView.findViewById(R.id.tv_setting);
        hintView = rootView.findViewById(R.id.tv_permission_hint);
        cancelView = rootView.findViewById(R.id.tv_cancel);
        settingView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        if (getArguments() != null){
            hint  = getArguments().getString("hint");
            // When there are no arguments, the layout's own hint text stays unchanged.
            String hintText = String.format(getString(R.string.toast_permission_hint_2), hint);

            hintView.setText(hintText);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Compares against the text as shown, so only text equal to that resource closes
                // the activity.
                if (hintView.getText().toString().equals(getString(R.string.toast_permission_hint))) {
                    getActivity().finish();
                } else {
                    dismiss();
                }

                break;
            case R.id.tv_setting:
                try {
                    // Opens the app-details page for this package, with data "package:<name>".
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", getContext().getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // Tried when the first launch throws, for example when no activity handles
                        // that action.
                        Intent intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS").setData(Uri.fromParts("package", getContext().getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e2) {
                        // This last attempt has no guard, so if it throws too, the exception
                        // leaves onClick.
                        Intent intent = new Intent("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS").setData(Uri.fromParts("package", getContext().getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        e2.printStackTrace();
                    }
                }
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_permission,container);
        // configureWindow runs before initView; both rely on getDialog() already existing.
        configureWindow();
        initView();
        return rootView;
    }

    /**
     * Swallows any exception from show, such as one raised after the FragmentManager has saved its
     * state, so the caller keeps running.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
