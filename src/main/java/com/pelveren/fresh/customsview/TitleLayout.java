/*
 * Builds a horizontal title bar in code: two square 48dp image slots around a title that takes all
 * remaining width through layout weight 1. The right slot starts INVISIBLE rather than GONE, so it
 * still reserves its space and keeps the title centred between two equal slots. The single
 * listener field is read at click time, so it can be set or replaced at any point after
 * construction.
 */
package com.pelveren.fresh.customsview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar: a left image (back by default in CommonBaseActivity), a centred title and a right
 * image that stays hidden until one is set. Clicks on the images go to OnTitleClickListener.
 */
public class TitleLayout extends LinearLayout {

    private final ImageView leftImage;
    private final TextView titleText;
    private final ImageView rightImage;
    private OnTitleClickListener listener;

    /**
     * Delegates with null attributes, so both constructors build the same children.
     */
    public TitleLayout(Context context) {
        this(context, null);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 48dp and 12dp scaled to pixels; at density 2.0 the slots are 96 px square with 24 px
        // padding on each side, which leaves a 48 px image area.
        float density = getResources().getDisplayMetrics().density;
        int side = (int) (48 * density);
        int padding = (int) (12 * density);
        setMinimumHeight(side);

        leftImage = new ImageView(context);
        leftImage.setPadding(padding, padding, padding, padding);
        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click does nothing.
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        addView(leftImage, new LayoutParams(side, side));

        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.WHITE);
        // The single-argument setTextSize is in sp, so the title follows the user's font scale.
        titleText.setTextSize(18);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rightImage = new ImageView(context);
        rightImage.setPadding(padding, padding, padding, padding);
        rightImage.setVisibility(INVISIBLE);
        rightImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
        addView(rightImage, new LayoutParams(side, side));
    }

    public void setLinearLeftImage(@DrawableRes int resId) {
        leftImage.setImageResource(resId);
    }

    /**
     * In this class, this is the only call that makes the right slot visible, and nothing hides it
     * again.
     */
    public void setLinearRightImage(@DrawableRes int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitle(@StringRes int resId) {
        titleText.setText(resId);
    }

    /**
     * One listener serves both images; a later call replaces the earlier one.
     */
    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    public interface OnTitleClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
