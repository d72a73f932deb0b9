/*
 * Builds its whole layout in code in the private constructor, from the settings a
 * LoadingDialogBuilder has collected: a dark rounded vertical box holding an optional spinner and
 * an optional message, on a transparent window. Callers set options on the builder, call create(),
 * then show the dialog themselves. Nothing in the dialog changes its layout after construction.
 */
package com.pelveren.fresh.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small modal box with a spinner and a message, configured through LoadingDialogBuilder.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(LoadingDialogBuilder builder) {
        super(builder.context);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = builder.context.getResources().getDisplayMetrics().density;
        // 16 dp in pixels, e.g. 48 px at density 3.0. Half of it is also the gap above the
        // message.
        int padding = (int) (16 * density);

        LinearLayout box = new LinearLayout(builder.context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth((int) (100 * density));
        GradientDrawable background = new GradientDrawable();
        // An alpha of 0xCC is about 80% opaque black.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        if (builder.showProgress) {
            box.addView(new ProgressBar(builder.context));
        }
        // A null message adds no text view even when showMessage is true, so the box holds nothing
        // when the spinner is also off.
        if (builder.showMessage && builder.message != null) {
            TextView messageView = new TextView(builder.context);
            messageView.setText(builder.message);
            messageView.setTextColor(Color.WHITE);
            messageView.setTextSize(14);
            messageView.setGravity(Gravity.CENTER);
            // The top padding exists only to separate the text from a spinner above it.
            messageView.setPadding(0, builder.showProgress ? padding / 2 : 0, 0, 0);
            box.addView(messageView);
        }
        setContentView(box);

        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the rounded box visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (!builder.showBackground) {
                // Dialog windows dim by default; clearing this flag is what makes showBackground
                // false leave the screen undimmed.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        setCancelable(builder.cancelable);
        // Dialog's setCanceledOnTouchOutside(true) also makes the dialog cancelable. So
        // cancelOutside true overrides cancelable false, and back then cancels too unless
        // interceptBack is set.
        setCanceledOnTouchOutside(builder.cancelOutside);
        if (builder.interceptBack) {
            // Back is consumed, so only a touch outside (when allowed) or dismiss() closes it.
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true for both the down and the up event of back swallows it; every
                    // other key goes on to the dialog as usual.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
    }

    /**
     * Defaults: spinner and message shown, no dimmed background, not cancelable.
     */
    public static class LoadingDialogBuilder {
        private final Context context;
        private String message;
        private boolean showMessage = true;
        private boolean showProgress = true;
        /**
         * False by default, so the constructor clears the window's dim unless it is asked for.
         */
        private boolean showBackground;
        private boolean cancelable;
        private boolean cancelOutside;
        private boolean interceptBack;

        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }

        public LoadingDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LoadingDialogBuilder setShowMessage(boolean showMessage) {
            this.showMessage = showMessage;
            return this;
        }

        public LoadingDialogBuilder setShowProgress(boolean showProgress) {
            this.showProgress = showProgress;
            return this;
        }

        /**
         * Dims the screen behind the box.
         */
        public LoadingDialogBuilder setShowBackground(boolean showBackground) {
            this.showBackground = showBackground;
            return this;
        }

        public LoadingDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialogBuilder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public LoadingDialogBuilder setInterceptBack(boolean interceptBack) {
            this.interceptBack = interceptBack;
            return this;
        }

        public LoadingDialog create() {
            // Each call builds a new dialog from the current settings, so one builder can produce
            // several dialogs.
            return new LoadingDialog(this);
        }
    }
}
