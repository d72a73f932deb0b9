package com.pelveren.fresh.customsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Placeholder view in the flash-sale grid item; the sold progress itself is shown by the item's
 * ProgressBar.
 */
public class SaleProgressView extends View {

    public SaleProgressView(Context context) {
        super(context);
    }

    public SaleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
