/*
 * Binds each address to a row showing name, phone and the joined address text. A checkbox is
 * ticked from selectedPosition, which ShippingAddressActivity sets before refreshing.
 */
package com.pelveren.fresh.ui.mine.ui.setting.a;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.adapter.BaseRecyclerAdapter;
import com.pelveren.fresh.adapter.RecyclerItemHolder;
import com.pelveren.fresh.ui.mine.ui.setting.bean.AddressBean;

import java.util.List;

/**
 * 地址列表页adapter
 */
public class AddressAdapter extends BaseRecyclerAdapter<AddressBean.DataBean.ListBean> {

    /**
     * Starts at 0, so the first row is ticked until the activity sets a position; -1 ticks no row.
     */
    private int selectedPosition = 0;

    public AddressAdapter(List<AddressBean.DataBean.ListBean> list, Context context) {
        super(list);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void bindItem(RecyclerItemHolder holder, AddressBean.DataBean.ListBean item, int position) {
        TextView tvAddress = (TextView) holder.findView(R.id.tv_logistics_curAddr);
        TextView tvName = (TextView) holder.findView(R.id.tv_name);
        TextView tvPhone = (TextView) holder.findView(R.id.tv_phone);
        CheckBox cb = (CheckBox) holder.findView(R.id.cb);
        tvName.setText(item.getName());
        tvPhone.setText(item.getPhone());
        // Province, city, area and street address are joined with no separator.
        tvAddress.setText(item.getProvince()+item.getCity()+item.getArea()+item.getAddress());
        if ("1".equals(item.getIsDefault())) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
        //checkbox是否显示为勾选
        if (selectedPosition == position) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_shipingaddress;
    }
}
