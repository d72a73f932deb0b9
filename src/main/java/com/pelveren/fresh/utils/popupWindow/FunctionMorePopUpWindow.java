/*
 * A four-item menu popup whose views and clicks are bound by ButterKnife through
 * FunctionMorePopUpWindow_ViewBinding, which routes each click to onClick. onClick maps the tapped
 * item to one FunctionMenuListener method and closes the popup. dismiss drops the listener, so it
 * must be set again before the next showing.
 */
package com.pelveren.fresh.utils.popupWindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.pelveren.fresh.R;

public class FunctionMorePopUpWindow extends PopupWindow {
    /**
     * Package-private so that the generated binding in the same package can assign these fields.
     */
    LinearLayout llEdit;
    LinearLayout llDelete, llAddNewDevice, addHaveDevice;
    private FunctionMenuListener listener;
    private View contentView;

    public FunctionMorePopUpWindow(Context context) {
        super(context);
        contentView = View.inflate(context, R.layout.popup_function_more, null);
        // Binding fills the LinearLayout fields and attaches the click listeners that call
        // onClick.
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        initWindow();
    }

    private void initWindow() {
        setOutsideTouchable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        listener = null;
    }

    /**
     * Public because the generated binding calls it. ll_menu_one means delete and ll_menu_two
     * means edit, and every click, matched or not, ends in dismiss.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_menu_one:
                if (null != listener) {
                    listener.onDelete();
                }
                break;
            case R.id.ll_menu_two:
                if (null != listener) {
                    listener.onEdit();
                }
                break;
            case R.id.ll_add_new_device:
                if (null != listener) {
                    listener.onAddNewDevice();
                }
                break;
            case R.id.add_have_device:
                if (null != listener) {
                    listener.onAddHaveDevice();
                }
                break;
        }
        dismiss();
    }

    public void setListener(FunctionMenuListener listener) {
        this.listener = listener;
    }

    public interface FunctionMenuListener {
        void onDelete();

        void onEdit();

        void onAddNewDevice();

        void onAddHaveDevice();
    }

}
