/*
 * Lists the user's shipping addresses from the server and lets the user mark one as default, edit,
 * delete or add one. When started with a nonzero "type" extra, it also lets the user pick a row
 * and return it under "addr". onCreate runs initViews and then bindListeners, because the
 * listeners attach to the adapter that initViews creates. Every onResume calls initView to post
 * the list request. parseAddresses refills addressList, which the adapter shares, and picks
 * selectedAddress. setDefaultAddress and deleteAddress post to the server and then either change
 * the rows locally or reload through initView.
 */
package com.pelveren.fresh.ui.mine.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.pelveren.fresh.BaseActivity;
import com.pelveren.fresh.R;
import com.pelveren.fresh.adapter.BaseRecyclerAdapter;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.api.http.HttpHelper;
import com.pelveren.fresh.api.http.RequestListener;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.mine.ui.setting.a.AddressAdapter;
import com.pelveren.fresh.ui.mine.ui.setting.bean.AddressBean;
import com.pelveren.fresh.utils.JsonUtils;
import com.pelveren.fresh.utils.Logger;
import com.pelveren.fresh.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址
 */
public class ShippingAddressActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private Button newAddressButton;
    /**
     * The adapter is built with this same list instance, and parseAddresses clears and refills it
     * in place rather than replacing it.
     */
    private List<AddressBean.DataBean.ListBean> addressList;
    private AddressAdapter adapter;
    /**
     * Read from the launching intent's "type" extra, defaulting to 0; any nonzero value makes a
     * row tap return that address and finish.
     */
    private int type = 0;
    /**
     * The address sent back as "addr" on leaving. It is set to the default row by parseAddresses,
     * by tapping the checkbox of a row that is already default, and by a successful
     * setDefaultAddress.
     */
    private AddressBean.DataBean.ListBean selectedAddress;

    /**
     * Called from every onResume, so the list reloads after returning from the new or edit
     * screens. The loading indicator shown here is dismissed in onError, or in parseAddresses.
     */
    private void initView() {
        Map<String, String> params = new HashMap<>();
        params.put("count", "0");
        ToastUtils.getInstance().showLoading(this, null);

        //根据列表是否为空切换页面状态
        HttpHelper.getInstance().postForm(ApiUrls.baseUrl + "api/address/get?token=" + AppGlobals.token, params, ShippingAddressActivity.class.getSimpleName(), new RequestListener() {
            @Override
            public void onError(String error) {
                ToastUtils.getInstance().dismissLoading();
                // On failure the list keeps whatever the previous load left in it, and its
                // emptiness picks the state code passed to updateEmptyState.
                updateEmptyState(addressList.size() == 0 ? 0 : 7);
            }

            @Override
            public void onSuccess(String response) {
                Logger.logDebug("devtest 地址：", response);
                parseAddresses(response);
                // Checked after parseAddresses, which returns early on a "0" status or a null
                // list, so the count can still be the previous load's.
                updateEmptyState(addressList.size() == 0 ? 8 : 7);
            }
        });
    }

    private void bindListeners() {
        findView(R.id.iv_back_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow sets a result only when an address is selected. Hardware back,
                // in onKeyDown, always sets RESULT_OK.
                if (selectedAddress != null) {
                    Intent intent = new Intent();
                    intent.putExtra("addr", selectedAddress);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });

        // 设为默认地址
        adapter.addOnItemClickListener(R.id.cb, new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, RecyclerView.ViewHolder holder) {
                // A row that is already default only moves the local highlight and selection, with
                // no request. Any other row goes to setDefaultAddress, and in that branch the
                // ternary always yields "1".
                String isdefault = addressList.get(position).getIsDefault();
                if (isdefault.equals("1")) {
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                    selectedAddress = addressList.get(position);
                } else {
                    setDefaultAddress(position, isdefault.equals("1") ? "0" : "1");
                }
            }
        });

        //编辑地址
        adapter.addOnItemClickListener(R.id.tv_edit, new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, RecyclerView.ViewHolder holder) {
                // The edited bean travels as the "bean" extra; the list reloads through onResume
                // on return.
                AddressBean.DataBean.ListBean bean = addressList.get(position);
                Intent intent = new Intent(ShippingAddressActivity.this, EditShippingAddress.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        });

        //删除地址
        adapter.addOnItemClickListener(R.id.tv_del, new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, final int position, RecyclerView.ViewHolder holder) {
                // The position is captured when the delete is tapped, and deleteAddress reads the
                // row's id only after the user confirms.
                AlertDialog.Builder builder = new AlertDialog.Builder(ShippingAddressActivity.this);
                builder.setMessage("确认删除?")
                        .setTitle("提示")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteAddress(position);
                            }
                        })
                        .show();
            }
        });

        adapter.addOnItemClickListener(R.id.ll_item, new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, RecyclerView.ViewHolder holder) {
                // With type 0 a row tap does nothing, so only picking mode returns an address from
                // here.
                if (type != 0) {
                    selectedAddress = addressList.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("addr", selectedAddress);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void initViews() {
        recyclerView = (RecyclerView) findView(R.id.recycleview);
        addressList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        newAddressButton = (Button) findView(R.id.btn_newaddress);
        type = getIntent().getIntExtra("type", 0);
        newAddressButton.setOnClickListener(this);
        // Only built when absent; the adapter wraps the addressList created just above.
        if (adapter == null) {
            adapter = new AddressAdapter(addressList, this);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        showEmptyView(recyclerView, R.mipmap.ic_default_addr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_newaddress:
                // The new address shows up after the onResume reload when this screen returns.
                startActivity(new Intent(this, NewShippingAddress.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address);

        // Must precede bindListeners, which needs the adapter; the first load is left to onResume.
        initViews();
        bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always sets RESULT_OK, with an "addr" extra only when selectedAddress is non-null,
        // so the caller gets an empty intent when nothing is selected.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (selectedAddress != null) {
                Intent intent = new Intent();
                intent.putExtra("addr", selectedAddress);
                setResult(RESULT_OK, intent);
            } else {
                setResult(RESULT_OK, new Intent());
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    private void deleteAddress(final int position) {
        Map<String, String> params = new HashMap<>();
        // The server deletes by the row's id. A successful response reloads the whole list instead
        // of removing the row locally, and a network error also reloads it after a toast.
        params.put("id", addressList.get(position).getId());
        // The request is tagged with this activity so it can be grouped with the activity's other
        // requests.
        OkHttpUtils.post().tag(this)
                .params(params)
                .url(ApiUrls.baseUrl + "api/address/del?token=" + AppGlobals.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.getInstance().showToast(ShippingAddressActivity.this, "删除失败");
                        initView();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            String info = jsonObject.getString("info");
                            if ("0".equals(status)) {
                                ToastUtils.getInstance().showToast(ShippingAddressActivity.this, info);
                            } else {
                                initView();
                            }
                        } catch (JSONException e) {
                        }
                    }
                });
    }

    private void parseAddresses(String result) {
        // Dismissed first, so the loading indicator from initView clears on every success path,
        // including the early return.
        ToastUtils.getInstance().dismissLoading();
        try {
            JSONObject jo = new JSONObject(result);
            String status = jo.getString("status");
            String info = jo.getString("info");
            if ("0".equals(status)) {
                ToastUtils.getInstance().showToast(ShippingAddressActivity.this, info);
            } else {
                AddressBean bean = JsonUtils.fromJson(result, AddressBean.class);
                // A null list keeps the previous rows; an empty list clears them.
                if (bean.getData().getList() == null) return;
                addressList.clear();
                addressList.addAll(bean.getData().getList());
                int selectPosition = -1;
                selectedAddress = null;
                //for循环来确定默认选择哪个地址，没有默认地址时为最后一条
                for (int i = 0; i < addressList.size(); ++i) {
                    AddressBean.DataBean.ListBean address = addressList.get(i);
                    selectPosition = i;
                    if (address.getIsDefault().equals("1")) {
                        selectedAddress = address;
                        break;
                    }
                }

                //如果只有一条默认设为默认地址
                if ((addressList.size() == 1) && (selectedAddress == null)) {
                    selectedAddress = addressList.get(0);
                    setDefaultAddress(0, "1");
                }
                if (addressList.size() == 0) {
                    selectedAddress = null;
                }
                // With no rows this is -1, which matches no row in the adapter.
                adapter.setSelectedPosition(selectPosition);
                adapter.setItems(addressList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEmptyViewRetry() {
        super.onEmptyViewRetry();
        // Retrying from the empty view repeats the full list request.
        initView();
    }

    /**
     * The local isDefault flag and the selection change only after the server answers with a
     * status other than "0". Other rows then have their local isDefault set to "0".
     */
    private void setDefaultAddress(final int position, final String isdefault) {
        ToastUtils.getInstance().showLoading(this, null);
        Map<String, String> params = new HashMap<>();
        params.put("id", addressList.get(position).getId());
        params.put("is_default", isdefault);
        OkHttpUtils.post().tag(this)
                .params(params)
                .url(ApiUrls.baseUrl + "api/address/is?token=" + AppGlobals.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network error only the loading indicator is dismissed, and no row
                        // or selection changes.
                        ToastUtils.getInstance().dismissLoading();
                    }

                    @Override
                    public void onResponse(String response) {
                        ToastUtils.getInstance().dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            String info = jsonObject.getString("info");
                            if ("0".equals(status)) {
                                ToastUtils.getInstance().showToast(ShippingAddressActivity.this, info);
                            } else {
                                // Clearing every flag first leaves at most one local row marked
                                // "1".
                                for (AddressBean.DataBean.ListBean address : addressList) {
                                    address.setIsDefault("0");
                                }
                                addressList.get(position).setIsDefault(isdefault);
                                adapter.setSelectedPosition(position);
                                selectedAddress = addressList.get(position);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                        }
                    }
                });
    }
}
