/*
 * Shows short feedback: icon toasts, plain text toasts and a loading dialog, all held by one
 * lazily created shared instance. Every show method except showVipToast first runs
 * cancelIconToast, which cancels both toasts and closes the loading dialog, so at most one of the
 * three is up at once. PayManager relies on this when a failure toast also closes its loading
 * dialog.
 */
package com.pelveren.fresh.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelveren.fresh.R;
import com.pelveren.fresh.utils.dialog.LoadingDialog;

public class ToastUtils {
    /**
     * volatile makes the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile ToastUtils instance;
    private Toast iconToast;
    private LoadingDialog loadingDialog;

    public static ToastUtils getInstance() {
        if (instance == null) {
            synchronized (ToastUtils.class) {
                if (instance == null) {
                    instance = new ToastUtils();
                }
            }
        }
        return instance;
    }

    public void showError(Context ctx, String msg) {
        // cancelIconToast nulls iconToast, so a fresh Toast is created on each call; type 0
        // selects the error icon.
        cancelIconToast();
        if (iconToast == null) {
            iconToast = new Toast(ctx);
        }
        buildIconToast(ctx, 0, msg);
        iconToast.show();
    }

    public void showInfo(Context ctx, String msg) {
        cancelIconToast();
        if (iconToast == null) {
            iconToast = new Toast(ctx);
        }
        // Type 3 selects the info icon.
        buildIconToast(ctx, 3, msg);
        iconToast.show();
    }

    public void showLoading(Context ctx, String ms) {
        // Closing any earlier dialog first keeps loadingDialog pointing at the only open one; a
        // null or empty message falls back to R.string.text_loading.
        cancelIconToast();
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(ctx);
        builder.setShowMessage(true);
        // Back or an outside touch can dismiss the dialog; dismissLoading still copes with that
        // because it checks isShowing.
        builder.setCancelable(true);
        builder.setMessage(TextUtils.isEmpty(ms) ? ctx.getString(R.string.text_loading) : ms);
        builder.setCancelOutside(true);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    public void showToast(Context ctx, String text) {
        showText(ctx, text);
    }

    public void showErrorRes(Context ctx, @StringRes int msgId) {
        showError(ctx, ctx.getString(msgId));
    }

    public void showTextRes(Context ctx, @StringRes int msgId) {
        showText(ctx, ctx.getString(msgId));
    }

    public void showVipToast(Context context) {
        View view = View.inflate(context, R.layout.dialog_toast_vip, null);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(0);
        toast.show();
    }

    /**
     * 取消带图标的toast
     */
    public void cancelIconToast() {
        // Besides the icon toast, this also cancels the plain toast and closes the loading dialog.
        if (iconToast != null) {
            iconToast.cancel();
            iconToast = null;
        }
        cancelPlainToast();
        dismissLoading();
    }

    /**
     * 展示纯文字Toast
     */
    public void showText(Context ctx, String msg) {
        showPlainToast(ctx, msg, 0);
    }

    /**
     * 取消纯文字Toast
     */
    public void cancelPlainToast() {
        if (plainToast != null) {
            plainToast.cancel();
            plainToast = null;
        }
    }

    /**
     * 创建一个带图标的toast
     *
     * @param ctx  context
     * @param type 样式
     * @param msg  消息内容
     * @return Toast
     */
    private Toast buildIconToast(Context ctx, int type, String msg) {
        View view = View.inflate(ctx, R.layout.layout_toast_show, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_toast_show);
        TextView textView = (TextView) view.findViewById(R.id.tv_toast_show);

        iconToast.setView(view);
        iconToast.setGravity(Gravity.CENTER, 0, 0);
        // Duration 0 equals Toast.LENGTH_SHORT.
        iconToast.setDuration(0);

        textView.setText(msg);

        // Types are 0 error, 1 success, 2 loading and 3 info; any other value falls back to the
        // error icon.
        switch (type) {
            case 1: // 成功
                imageView.setImageResource(R.drawable.ic_toast_success);
                break;
            case 0: // 错误
                imageView.setImageResource(R.drawable.ic_toast_error);
                break;
            case 2: // 加载中
                imageView.setImageResource(R.mipmap.dialog_loading_img);
                break;

            case 3: // 提示
                imageView.setImageResource(R.drawable.ic_toast_info);
                break;

            default:
                imageView.setImageResource(R.drawable.ic_toast_error);
                break;
        }

        return iconToast;
    }


    /**
     * Held so the next message can cancel this one; cancelPlainToast clears it.
     */
    private Toast plainToast;

    /**
     * 展示纯文字Toast
     *
     * @param ctx
     * @param msg
     */
    public void showPlainToast(Context ctx, String msg, int dur) {
        cancelIconToast();
        // Other feedback is already cancelled even when ctx or msg is null and nothing new is
        // shown.
        if (ctx == null || msg == null) {
            return;
        }

        if (plainToast == null) {
            plainToast = Toast.makeText(ctx, msg, dur);
            plainToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            plainToast.setText(msg);
        }

        plainToast.show();
    }

    /**
     * 消除dialog
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The reference is dropped even if the user had already dismissed the dialog.
        loadingDialog = null;
    }
}
