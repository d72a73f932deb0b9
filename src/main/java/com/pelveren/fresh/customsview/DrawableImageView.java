package com.pelveren.fresh.customsview;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

/**
 * ImageView showing one drawable centred at its own size; used as the empty and error views.
 */
public class DrawableImageView extends ImageView {

    public DrawableImageView(Context context, @DrawableRes int resId) {
        super(context);
        setScaleType(ScaleType.CENTER);
        setImageResource(resId);
    }
}
