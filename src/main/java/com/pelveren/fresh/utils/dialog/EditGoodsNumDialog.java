/*
 * Dialog fragment for editing a goods quantity up to a stock limit, with plus and minus buttons
 * and a text field; a confirmed nonzero value goes to OnNumberConfirmListener. onCreateView must
 * call initView, then readArguments, which needs those views, then addTextWatcher. Adding the
 * watcher last keeps the initial setText out of validateInput. currentNum is shared state: the
 * buttons step it and write it into the field, and the watcher parses typed text back into it,
 * clamping to maxNum and trimming decimals.
 */
package com.pelveren.fresh.utils.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.utils.BigDecimalUtils;
import com.pelveren.fresh.utils.ToastUtils;

public class EditGoodsNumDialog extends DialogFragment implements View.OnClickListener {
    private TextView titleView, decreaseView, addView, disagreeView, agreeView;
    private EditText numberInput;
    private OnNumberConfirmListener listener;
    private View rootView;
    /**
     * Number of digits kept after the decimal point by validateInput.
     */
    private int decimalDigits = 1;
    /**
     * maxNum is the stock limit; -1 in the arguments means unlimited and is replaced by
     * Integer.MAX_VALUE. currentNum mirrors the field.
     */
    private double maxNum, currentNum;
    private String unit;

    private void addTextWatcher() {
        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including the setText calls made by the buttons and by
                // validateInput itself, which re-enter this watcher.
                String temp = editable.toString();
                validateInput(temp);
            }
        });
    }

    private void initView() {
        titleView = rootView.findViewById(R.id.tvTitle);
        decreaseView = rootView.findViewById(R.id.tv_decrease);
        numberInput = rootView.findViewById(R.id.tv_goods_num);
        addView = rootView.findViewById(R.id.tv_add);
        disagreeView = rootView.findViewById(R.id.tvDisagree);
        agreeView = rootView.findViewById(R.id.tvAgree);
        decreaseView.setOnClickListener(this);
        addView.setOnClickListener(this);
        disagreeView.setOnClickListener(this);
        agreeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                // Values of 1 or more step by 1 and smaller values by 0.1; for example, 0.5
                // becomes 0.6 and 2.0 becomes 3.0.
                if (currentNum >= 1) {
                    currentNum = BigDecimalUtils.add(currentNum, 1);
                    // Reaching or passing the limit clamps to maxNum and shows a toast; for
                    // example, maxNum 5 with 4.5 gives 5.5, which is clamped to 5.
                    if (currentNum >= maxNum) {
                        currentNum = maxNum;
                        ToastUtils.getInstance().showInfo(getContext(),getString(R.string.toast_houseNum_out));
                    }
                    numberInput.setText(String.valueOf(currentNum));
                } else {
                    currentNum = BigDecimalUtils.add(currentNum, 0.1);
                    if (currentNum >= maxNum) {
                        currentNum = maxNum;
                        ToastUtils.getInstance().showInfo(getContext(),getString(R.string.toast_houseNum_out));
                    }
                    numberInput.setText(String.valueOf(currentNum));
                }
                break;
            case R.id.tv_decrease:
                // Values above 1 step down by 1, so 3.0 becomes 2.0 and 1.5 becomes 0.5.
                if (currentNum > 1) {
                    currentNum = BigDecimalUtils.subtract(currentNum, 1);
                    numberInput.setText(String.valueOf(currentNum));
                } else {
                    // At 1 or below, a 0.1 step is taken only when the unit is empty or "kg"; any
                    // other unit stops here.
                    if (!TextUtils.isEmpty(unit) && !unit.equals("kg")) {
                        return;
                    }
                    // 0 and 0.1 are the floor: 0.3 goes to 0.2, then 0.1, then stops.
                    if (currentNum == 0 || currentNum == 0.1) {
                        return;
                    }
                    currentNum = BigDecimalUtils.subtract(currentNum, 0.1);
                    numberInput.setText(String.valueOf(currentNum));
                }
                break;
            case R.id.tvDisagree:
                dismiss();
                break;
            case R.id.tvAgree:
                // Empty or unparsable text counts as 0, which is not reported, but the dialog
                // still closes.
                double value = 0;
                try {
                    if (!TextUtils.isEmpty(numberInput.getText().toString())) {
                        value = Double.valueOf(numberInput.getText().toString());
                    }
                } catch (NumberFormatException e) {
                    value = 0;
                }
                if (value != 0 && listener != null) {
                    listener.onNumberConfirm(value);
                }
                dismiss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_edit_goods_num, container);
        initView();
        readArguments();
        addTextWatcher();
        return rootView;
    }

    public static EditGoodsNumDialog newInstance(double houseNum, double current, String weight, boolean leftCancel) {
        EditGoodsNumDialog fragment = new EditGoodsNumDialog();
        Bundle arg = new Bundle();
        arg.putDouble("houseNum", houseNum);
        arg.putDouble("current", current);
        arg.putString("weight", weight);
        arg.putBoolean("leftCancel", leftCancel);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Parses the text, clamps it to maxNum, cuts extra decimals, turns a lone "." into "0.", and
     * reduces a leading zero that isn't followed by "." to "0". Each setText re-enters through the
     * watcher; for example, "2.35" becomes "2.3". Unparsable text leaves editNum at 0.
     */
    private void validateInput(String temp) {
        if (!TextUtils.isEmpty(temp.toString())) {
            double editNum = 0;
            try {
                editNum = Double.valueOf(temp);
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
            }
            // With maxNum 10, typing "12" puts "10.0" in the field, because maxNum is a double.
            if (editNum > maxNum) {
                numberInput.setText(maxNum + "");
                numberInput.setSelection(String.valueOf(maxNum).length());
                editNum = maxNum;
            }
            //验证小数位精度
            int posDot = temp.indexOf(".");
            if (temp.contains(".") && temp.length() - 1 - temp.indexOf(".") > decimalDigits) {
                temp = temp.substring(0, temp.indexOf(".") + decimalDigits + 1);
                numberInput.setText(temp);
                numberInput.setSelection(temp.length());
            }
            //如果起始位是.号,补0
            if (temp.trim().equals(".")) {
                // The cursor is placed after "0.".
                temp = "0" + temp;
                numberInput.setText(temp);
                numberInput.setSelection(2);
            }

            // "05" becomes "0". The nested watcher call from setText has already set currentNum to
            // 0, so this pass returns early.
            if (temp.startsWith("0") && temp.trim().length() > 1) {
                if (!temp.substring(1, 2).equals(".")) {
                    numberInput.setText(temp.subSequence(0, 1));
                    numberInput.setSelection(1);
                    return;
                }
            }
            this.currentNum = editNum;
        } else {
            // An empty field counts as 0.
            this.currentNum = 0;
        }
    }

    /**
     * Needs titleView and numberInput from initView.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        maxNum = bundle.getDouble("houseNum");
        if (maxNum == -1) {
            maxNum = Integer.MAX_VALUE;
        }//只传有限库存（-1代表无限库存，特殊处理）
        currentNum = bundle.getDouble("current");
        unit = bundle.getString("weight");
        String unitName = AppGlobals.formatUnit(unit, false);
        titleView.setText("编辑商品数量(单位：" + unitName + ")");
        // A double prints with a decimal, so 2 shows as "2.0".
        numberInput.setText(currentNum + "");
        // Decimal input is allowed for any non-empty unit other than "斤"; an empty unit or "斤"
        // allows whole numbers only.
        if (!TextUtils.isEmpty(unit) && !unit.equals("斤")) {
            numberInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    public void setListener(OnNumberConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnNumberConfirmListener {
        void onNumberConfirm(double number);
    }
}
