/*
 * A small two-item menu popup: each tap calls onMenuOne or onMenuTwo on the AreaMenuListener and
 * then closes the popup. Because dismiss clears the listener, setListener has to be called again
 * every time the popup is shown.
 */
package com.pelveren.fresh.utils.popupWindow;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelveren.fresh.R;

public class AreaMorePopUpWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private AreaMenuListener listener;
    private View contentView;

    public AreaMorePopUpWindow(Context context) {
        super(context);
        this.context = context;
        contentView = View.inflate(context, com.pelveren.fresh.R.layout.popup_area_more, null);
        setContentView(contentView);
        bindListeners();
        initWindow();
    }

    private void initWindow() {
        setOutsideTouchable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // The transparent background, together with outside touch, lets a tap outside the popup
        // close it.
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent));
    }

    private void bindListeners() {
        contentView.findViewById(R.id.ll_menu_two).setOnClickListener(this);
        contentView.findViewById(R.id.ll_menu_one).setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dropping the listener here means a popup shown again without setListener still closes on
        // a tap but notifies no one.
        listener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_menu_two:
                if (null != listener) {
                    listener.onMenuTwo();
                }
                break;
            case R.id.ll_menu_one:
                if (null != listener) {
                    listener.onMenuOne();
                }
                break;
        }
        // Runs for every click, so the popup closes after the listener returns, and also when no
        // listener is set.
        dismiss();
    }

    public void setListener(AreaMenuListener listener) {
        this.listener = listener;
    }

    public interface AreaMenuListener {
        void onMenuTwo();

        void onMenuOne();
    }

}
