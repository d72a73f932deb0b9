/*
 * Dialog fragment that shows a title and a message taken from its arguments, with two buttons.
 * Disagree dismisses the dialog; agree passes the message text to the OnConfirmListener given to
 * setListener and leaves the dialog open. The text travels only through the arguments bundle that
 * newInstance fills, and initView reads it during onCreateView. The listener is a plain field, so
 * it must be set again after the fragment is recreated.
 */
package com.pelveren.fresh.utils.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pelveren.fresh.R;

public class ConfirmDialog extends DialogFragment implements TextView.OnEditorActionListener, View.OnClickListener {
    private String title;
    private String content;
    private TextView titleView, messageView, disagreeView, agreeView;

    private OnConfirmListener listener;
    private View rootView;

    /**
     * Use this factory rather than the constructor so that the text lives in the arguments.
     */
    public static ConfirmDialog newInstance(String title, String content, boolean leftCancel) {
        ConfirmDialog fragment = new ConfirmDialog();
        Bundle arg = new Bundle();
        arg.putString("title", title);
        arg.putString("content", content);
        arg.putBoolean("leftCancel", leftCancel);
        fragment.setArguments(arg);
        return fragment;
    }

    private void initView() {
        titleView = rootView.findViewById(R.id.tvTitle);
        messageView = rootView.findViewById(R.id.tvMessage);
        disagreeView = rootView.findViewById(R.id.tvDisagree);
        agreeView = rootView.findViewById(R.id.tvAgree);
        agreeView.setOnClickListener(this);
        disagreeView.setOnClickListener(this);
        // Window setup runs from onCreateView, by which point getDialog() returns the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A tap outside the dialog cancels it.
        getDialog().setCanceledOnTouchOutside(true);
        Bundle bundle = getArguments();
        title = bundle.getString("title");
        content = bundle.getString("content");
        bundle.getBoolean("leftCancel");
        // An empty or missing title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        messageView.setText(content);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDisagree:
                dismiss();
                break;
            case R.id.tvAgree:
                if (listener != null) {
                    // Sends back the message text, that is, content; dismissing is left to the
                    // listener.
                    listener.onConfirm(messageView.getText().toString());
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dialog_show, container);
        initView();
        return rootView;
    }

    /**
     * Handles only the done action; it casts the host activity to OnEditorConfirmListener, so a
     * host that doesn't implement it throws ClassCastException. Other actions return false so that
     * default handling applies.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (EditorInfo.IME_ACTION_DONE == i) {
            OnEditorConfirmListener callback = (OnEditorConfirmListener) getActivity();
            callback.onEditorConfirm(messageView.getText().toString());
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * Not saved with the fragment, so after recreation agree does nothing until this is called
     * again.
     */
    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm(String content);
    }

    public interface OnEditorConfirmListener {
        void onEditorConfirm(String content);
    }
}
