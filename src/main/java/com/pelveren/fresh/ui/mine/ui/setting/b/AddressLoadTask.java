/*
 * Reads the province, city and county tree from the "citys.json" asset on a background thread
 * while a progress dialog shows. It then opens an AddressPicker preset to the names passed to
 * execute. The pick goes to the AddressLoadListener, and onEmpty is called instead when nothing
 * was loaded. setCallback and the hide flags must be set before execute, since onPostExecute reads
 * them.
 */
package com.pelveren.fresh.ui.mine.ui.setting.b;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.pelveren.fresh.R;
import com.pelveren.fresh.utils.JsonUtils;

import java.util.ArrayList;

public class AddressLoadTask extends AsyncTask<String, Void, ArrayList<Province>> {

    /**
     * Receives both the picker's pick event and onEmpty, so it must be set before the task
     * finishes.
     */
    private AddressLoadListener callback;
    private ProgressDialog progressDialog;
    /**
     * These stay empty unless execute is given names, and they are passed to the picker as the
     * initial selection.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";
    private boolean hideProvince = false;
    private boolean hideCounty = false;
    private Activity activity;

    public AddressLoadTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    /**
     * 释放Activity内存引用
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        // After cancellation AsyncTask skips onPostExecute, so the activity is no longer needed.
        activity = null;
    }

    @Override
    protected void onPreExecute() {
        // The final argument makes the dialog cancelable by the user, which dismisses it but does
        // not cancel this task.
        progressDialog = ProgressDialog.show(activity, null, "正在初始化数据...", true, true);
    }

    public void setCallback(AddressLoadListener callback) {
        this.callback = callback;
    }

    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        if (params != null) {
            // One to three arguments fill province, city and county in that order. execute("A",
            // "B") sets province and city and leaves county empty; any other count leaves all
            // three empty.
            switch (params.length) {
                case 1:
                    selectedProvince = params[0];
                    break;
                case 2:
                    selectedProvince = params[0];
                    selectedCity = params[1];
                    break;
                case 3:
                    selectedProvince = params[0];
                    selectedCity = params[1];
                    selectedCounty = params[2];
                    break;
            }
        }
        ArrayList<Province> list = new ArrayList<Province>();
        try {
            // A missing asset or unparsable JSON is printed and an empty list returned, which
            // leads to callback.onEmpty.
            list.addAll(JsonUtils.fromJsonList(ConvertUtils.toString(activity.getAssets().open("citys.json")), Province.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void onPostExecute(final ArrayList<Province> data) {
        progressDialog.dismiss();
        if (data.size() > 0) {
            AddressPicker picker = new AddressPicker(activity, data);
            picker.setAnimationStyle(R.style.mypopwindow_anim_style);
            picker.setTextColor(activity.getResources().getColor(R.color.mainStyle));
            picker.setDividerColor(activity.getResources().getColor(R.color.mainStyle));
            picker.setTextSize(18);
            picker.setCancelTextSize(16);
            picker.setSubmitTextSize(16);
            picker.setHideProvince(hideProvince);
            picker.setHideCounty(hideCounty);
            // The column count follows hideCounty: two equal halves without the county column,
            // otherwise three thirds.
            if (hideCounty) {
                picker.setColumnWeight(1 / 2.0f, 1 / 2.0f);//将屏幕分为两份
            } else {
                picker.setColumnWeight(1 / 3.0f, 1 / 3.0f, 1 / 3.0f);//将屏幕分为三份
            }
            picker.setSelectedItem(selectedProvince, selectedCity, selectedCounty);
            picker.setOnAddressPickListener(callback);
            picker.show();
        } else {
            callback.onEmpty();
        }
    }

    /**
     * Adds onEmpty to the picker's listener so one object handles both a successful pick and a
     * failed load.
     */
    public interface AddressLoadListener extends AddressPicker.OnAddressPickListener {
        void onEmpty();
    }
}
