/*
 * Dialog with four menu rows bound by ShowMoreDialog_ViewBinding; a click on any row calls
 * onClick, which dismisses the dialog.
 */
package com.pelveren.fresh.utils.dialog;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;

public class ShowMoreDialog extends DialogFragment {
    LinearLayout llEdit;
    LinearLayout llDelete;
    LinearLayout llAddNewDevice;
    LinearLayout addHaveDevice;
    public void setMenuListener(MenuActionListener menuListener) {
    }

    public void onClick(View view) {
        dismiss();
    }

    public interface MenuActionListener{
    }
}
