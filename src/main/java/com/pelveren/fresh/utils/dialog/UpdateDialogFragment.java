/*
 * Shows an app-update dialog whose body text comes from the DataBean passed through newInstance,
 * and lets the user either close it or start UpdateService to download. While the view exists, a
 * local broadcast receiver listens for progress broadcasts and passes their integer percentage to
 * updateProgress, which fills the progress bar and label. The receiver is registered in
 * onCreateView and unregistered in onDestroy, so the two calls stay paired over one fragment
 * lifetime.
 */
package com.pelveren.fresh.utils.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.utils.appUpdate.UpdateService;
import com.pelveren.fresh.utils.service.bean.UpdateApkResult;

public class UpdateDialogFragment extends DialogFragment implements View.OnClickListener {
    private View contentView;
    private TextView tvContent, tvAfter, tvNow, tvProgress;
    private ProgressBar progressBar;
    private LocalBroadcastManager broadcastManager;
    private UpdateApkResult.DataBean data;

    /**
     * Receives progress broadcasts on the local bus; a broadcast without a "progress" extra is
     * read as 0.
     */
    BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int progress = intent.getIntExtra("progress", 0);
            updateProgress(progress);
        }
    };

    /**
     * The bean goes into the arguments Bundle rather than a field so it can be restored when the
     * system re-creates the fragment; initView reads it back under the same "data" key.
     */
    public static UpdateDialogFragment newInstance(UpdateApkResult.DataBean data) {

        Bundle args = new Bundle();
        args.putParcelable("data", data);
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void bindListeners() {
        tvAfter.setOnClickListener(this);
        tvNow.setOnClickListener(this);
    }

    private void registerProgressReceiver() {
        IntentFilter filter = new IntentFilter("com.pelveren.freshshop.ACTION_APP_UPDATE_PROGRESS");
        broadcastManager.registerReceiver(progressReceiver, filter);
    }

    private void unregisterProgressReceiver() {
        broadcastManager.unregisterReceiver(progressReceiver);
    }
    /**
     * Called from onCreateView, so the fragment must be shown as a dialog, because only then is
     * getDialog() non-null. Window settings are applied here because DialogFragment attaches the
     * content view to the dialog after onCreateView, and requestWindowFeature must come before
     * that.
     */
    private void initView() {

        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        tvContent = contentView.findViewById(R.id.tv_content);
        tvAfter = contentView.findViewById(R.id.tv_after);
        tvNow = contentView.findViewById(R.id.tv_now);
        progressBar = contentView.findViewById(R.id.progressBar);
        tvProgress = contentView.findViewById(R.id.tv_progress);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps don't cancel the dialog; tv_after is the on-screen way to close it.
        getDialog().setCanceledOnTouchOutside(false);

        if (getArguments() != null) {
            data = getArguments().getParcelable("data");
            if (data != null) {
                tvContent.setText(data.getDescription());
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.tv_after:
                dismiss();
                break;
            case R.id.tv_now:
                // The progress views become visible before the service starts so that early
                // broadcasts have somewhere to show; with a null bean the views appear but no
                // download begins.
                progressBar.setVisibility(View.VISIBLE);
                tvProgress.setVisibility(View.VISIBLE);
                if (data != null) {
                    // The version code is sent as a string extra, so 12 becomes "12".
                    getContext().startService(new Intent(getContext(), UpdateService.class)
                            .putExtra("version", "" + data.getVersionCode())
                            .putExtra("updateUrl", data.getMd5())
                    );
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.dialog_update_apk, container, false);
        initView();
        // Registration happens after initView, so a progress broadcast never reaches
        // updateProgress before progressBar and tvProgress are assigned.
        setupBroadcast();
        bindListeners();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterProgressReceiver();
    }

    private void setupBroadcast() {
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        registerProgressReceiver();
    }

    /**
     * Public and null-guarded so a caller can push progress before the view is built; in that case
     * the call does nothing. For 42 the bar moves to 42 and the label reads "42%".
     */
    public void updateProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            tvProgress.setText(progress + "%");
        }
    }
}
