/*
 * Binds a list of orders to rows of item_order_lv and turns each row's buttons into either screen
 * launches or calls to an OrderActionListener. getView inflates or reuses a row through
 * ViewHolder. bindOrderStatus then fills the item count, the total and the status-specific button
 * labels and visibility, and bindActions attaches click handlers that read the same order status
 * to decide what to do. Both steps pick one shop group from the order: the first final_goods
 * group, otherwise the first attrstr group. The nested goods list shows that group's items.
 * Screens are started with distinct request codes, and listener callbacks are skipped until
 * setListener has been called.
 */
package com.pelveren.fresh.ui.mine.ui.order.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.customsview.NoScrollListView;
import com.pelveren.fresh.ui.index.ui.store.StoreHomeActivity;
import com.pelveren.fresh.ui.mine.ui.order.apply.ModifyOrderActivity;
import com.pelveren.fresh.ui.mine.ui.order.apply.RefundOrderActivity;
import com.pelveren.fresh.ui.mine.ui.order.evaluate.EvaluateActivity2;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.GoodsListBean;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.OrderDataBean;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.ShopAttrstrBean;
import com.pelveren.fresh.ui.shoppingcart.entity.ProductGoodsBean;
import com.pelveren.fresh.ui.shoppingcart.entity.ShopProductBean;
import com.pelveren.fresh.ui.shoppingcart.ui.OrderDetailActivity;
import com.pelveren.fresh.utils.BigDecimalUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 适配器类：用于显示订单列表项
public class OrderListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and to make every startActivity and startActivityForResult call, so
     * launched screens return their results to this activity.
     */
    private Activity activity;
    /**
     * Held by reference; getCount and getItem read the caller's list directly, so the caller's
     * changes show once notifyDataSetChanged runs.
     */
    private List<OrderDataBean> orders;
    /**
     * Null until setListener is called; every callback site checks for null before calling it.
     */
    private OrderActionListener listener;
    /**
     * Multi-select state keyed by row position as a String, e.g. "3" -> true. Entries stay after a
     * row scrolls away, and only hasCheckedItems reads them.
     */
    private Map<String, Boolean> checkedStates = new HashMap<>();
    /**
     * Passed to each GoodsListViewAdapter and checked in bindOrderStatus: for statuses 5, 6 and 14
     * the delete button is shown only when this is 0.
     */
    private int listType; // 订单列表类型

    // 构造函数，初始化活动、订单列表和订单类型
    public OrderListAdapter(Activity activity, List<OrderDataBean> orders, int listType) {
        this.activity = activity;
        this.orders = orders;
        this.listType = listType;
    }

    // 返回订单列表项数量
    @Override
    public int getCount() {
        return orders.size();
    }

    // 获取对应位置的订单项对象
    @Override
    public OrderDataBean getItem(int position) {
        return orders != null ? orders.get(position) : null;
    }

    // 获取对应位置的订单项ID
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when orders are added or removed.
        return position;
    }

    // 获取对应位置订单项的视图，创建或复用视图
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // 如果视图尚未创建，加载布局并初始化视图持有者
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_order_lv, parent, false);
            holder = new ViewHolder();
            initViews(holder, convertView);
            // Storing the holder on the row lets a reused view skip the findViewById lookups in
            // initViews.
            convertView.setTag(holder);
        } else {
            // 复用已有视图持有者
            holder = (ViewHolder) convertView.getTag();
        }
        // 绑定订单状态和操作按钮事件
        bindOrderStatus(activity, holder, getItem(position), listType);
        // Runs after bindOrderStatus on the same order. Every bind replaces the row's listeners,
        // so a recycled row acts on the order it now shows rather than its previous one.
        bindActions(holder, position, getItem(position));

        // 设置商品列表适配器
        GoodsListViewAdapter adapter;
        // Group choice matches bindOrderStatus: final_goods when non-empty, else the first attrstr
        // group, else an empty list. The vip flag passed is true only when getVip() returns 1.
        if (getItem(position).getFinal_goods() != null && getItem(position).getFinal_goods().size() != 0) {
            adapter = new GoodsListViewAdapter(activity, getItem(position).getFinal_goods().get(0).getGoods_list(), listType, getItem(position).getVip() == 1);
        } else if (getItem(position).getAttrstr().size() != 0) {
            adapter = new GoodsListViewAdapter(activity, getItem(position).getAttrstr().get(0).getGoods_list(), listType, getItem(position).getVip() == 1);
        } else {
            adapter = new GoodsListViewAdapter(activity, Collections.EMPTY_LIST, listType, getItem(position).getVip() == 1);
        }
        // A new goods adapter is built on every bind rather than updated in place.
        holder.goodsListView.setAdapter(adapter);
        // Any goods row click opens detail for the whole order with request code 500. It uses the
        // outer position, not position1, so every item leads to the same order.
        holder.goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // 跳转到订单详情页
                Intent intent = new Intent(activity, OrderDetailActivity.class).putExtra("data", getItem(position).getOrdernum());
                activity.startActivityForResult(intent, 500);
            }
        });

        return convertView;
    }

    // 初始化视图持有者中的视图组件
    private void initViews(ViewHolder holder, View convertView) {
        holder.storeNameView = (TextView) convertView.findViewById(R.id.store_name);
        holder.paymentCheckBox = (CheckBox) convertView.findViewById(R.id.payment);
        holder.goodsListView = (NoScrollListView) convertView.findViewById(R.id.goodsList);
        holder.orderNumsView = (TextView) convertView.findViewById(R.id.order_nums);
        holder.orderPricesView = (TextView) convertView.findViewById(R.id.order_prices);
        holder.freightPriceView = (TextView) convertView.findViewById(R.id.freight_price);
        holder.submitButton = (Button) convertView.findViewById(R.id.order_Submit);
        holder.cancelButton = (Button) convertView.findViewById(R.id.goods_cancel_btn);
        holder.payButton = (Button) convertView.findViewById(R.id.goods_pay_btn);
        holder.remindView = (TextView) convertView.findViewById(R.id.tv_order_remind);
        holder.selectMoreCheckBox = (CheckBox) convertView.findViewById(R.id.cb_select_more);
        holder.shopLayout = (RelativeLayout) convertView.findViewById(R.id.rl_shop);
        // Hidden once at creation; bindOrderStatus still sets its tag and checked state on each
        // bind.
        holder.paymentCheckBox.setVisibility(View.GONE); // 隐藏支付复选框
    }

    // 绑定订单状态和相关信息
    public void bindOrderStatus(Context context, ViewHolder holder, OrderDataBean data, int listType) {
        // Same group choice as getView: the first final_goods group when present, otherwise the
        // first attrstr group, else null.
        ShopAttrstrBean attrBean = null;
        if (data.getFinal_goods() != null && data.getFinal_goods().size() != 0) {
            attrBean = data.getFinal_goods().get(0);
        } else if (data.getAttrstr().size() != 0) {
            attrBean = data.getAttrstr().get(0);
        }

        // The count is the size of the chosen group's goods list, e.g. three items give "共3件商品  ";
        // with no group it reads 0.
        holder.orderNumsView.setText("共" + (attrBean == null ? 0 : attrBean.getGoods_list().size()) + "件商品  ");
        // With no group only the count is written; price, store name and buttons are not bound for
        // this row.
        if (attrBean == null) {
            return;
        }

        // Shown total is amount plus cost minus refund_amount, e.g. amount 20, cost 5, refund 3
        // gives 22.0. It displays as "￥22.0" because a double is concatenated.
        double amount = BigDecimalUtils.add(data.getAmount(), data.getCost());
        amount = BigDecimalUtils.subtract(amount, data.getRefund_amount());
        holder.orderPricesView.setText("￥" + amount);
        // Freight shows the cost value as given, e.g. "(含运费￥5)".
        holder.freightPriceView.setText("(含运费￥" + data.getCost() + ")");

        // The chosen group object itself is attached as the checkbox tag.
        holder.paymentCheckBox.setTag(attrBean);
        holder.storeNameView.setText(attrBean.getName());
        holder.paymentCheckBox.setChecked(attrBean.isSelected());

        // Submit button visibility depends only on the group's selected flag, not on the order
        // status.
        if (attrBean.isSelected()) {
            holder.submitButton.setVisibility(View.VISIBLE);
        } else {
            holder.submitButton.setVisibility(View.GONE);
        }

        List<GoodsListBean> goodsList =
                (attrBean.getGoods_list() == null) ?
                        Collections.EMPTY_LIST : attrBean.getGoods_list();

        // Reset to the main colour on every bind because statuses 5, 6 and 14 switch it to grey
        // and rows are recycled.
        holder.cancelButton.setTextColor(context.getResources().getColor(R.color.mainStyle));
        // The multi-select box is hidden for every status.
        holder.selectMoreCheckBox.setVisibility(View.GONE);

        // Each case sets the cancel button, the pay button label and visibility, and the remind
        // text. In most cases the cancel button stays hidden even though its label is set. Default
        // changes nothing.
        int status = data.getStatus();
        switch (status) {
            case 5:
                // Delete is offered only in list type 0; the same block is repeated for statuses
                // 14 and 6.
                if (listType == 0) {
                    holder.cancelButton.setVisibility(View.VISIBLE);
                    holder.cancelButton.setText(R.string.text_delete_orders);
                    holder.cancelButton.setTextColor(context.getResources().getColor(R.color.grey_color3));
                    holder.cancelButton.setBackgroundResource(R.drawable.circlecorner_whilte5_gray1);
                } else {
                    holder.cancelButton.setVisibility(View.GONE);
                }
                holder.payButton.setVisibility(View.GONE);
                holder.payButton.setText(context.getString(R.string.text_view_detail));
                holder.remindView.setText(R.string.text_state_business_close);
                break;

            case 8:
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.VISIBLE);
                holder.payButton.setText(context.getString(R.string.text_view_detail));
                holder.remindView.setText(R.string.text_state_business_close);
                break;

            case 1:
                holder.payButton.setVisibility(View.VISIBLE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.cancelButton.setText(R.string.text_cancel_order);
                holder.payButton.setText(R.string.text_pay);
                holder.remindView.setText(R.string.text_state_waiting_buyer_pay);
                break;

            case 4:
                holder.cancelButton.setVisibility(View.GONE);
                holder.cancelButton.setText(R.string.text_orders_again);
                holder.payButton.setText(R.string.text_orders_evaluation);
                holder.remindView.setText(R.string.text_state_business_success);
                holder.payButton.setVisibility(View.VISIBLE);
                break;

            case 7:
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.VISIBLE);
                holder.payButton.setText(context.getString(R.string.text_view_detail));
                holder.remindView.setText(R.string.text_state_business_refund);
                break;

            // Both buttons end up hidden for status 2; paymode 3 only changes the cancel label and
            // the remind text.
            case 2:
                holder.cancelButton.setVisibility(View.GONE);
                holder.cancelButton.setText(
                        data.getPaymode() == 3
                                ? R.string.text_cancel_order
                                : R.string.text_orders_apply_refund
                );
                holder.payButton.setText(R.string.text_expediting);
                holder.payButton.setVisibility(View.GONE);
                holder.remindView.setText(
                        data.getPaymode() == 3
                                ? R.string.text_state_waiting_seller_send
                                : R.string.text_state_pay_over
                );
                break;

            // Status 3 always hides cancel and shows the confirm-goods button; paymode only
            // changes the hidden cancel label.
            case 3:
                if (data.getPaymode() == 3) {
                    holder.cancelButton.setVisibility(View.GONE);
                    holder.cancelButton.setText(R.string.text_edit_order);
                } else {
                    holder.cancelButton.setVisibility(View.GONE);
                    holder.cancelButton.setText(R.string.text_return_goods);
                }
                holder.remindView.setText(R.string.text_state_seller_sent_out);
                holder.payButton.setText(R.string.text_confirm_the_goods);
                holder.payButton.setVisibility(View.VISIBLE);
                break;

            case 10:
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.VISIBLE);
                holder.payButton.setText(context.getString(R.string.text_view_detail));
                holder.remindView.setText(R.string.text_state_apply_refund_ing);
                break;

            case 11:
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.VISIBLE);
                holder.payButton.setText(context.getString(R.string.text_view_detail));
                holder.remindView.setText(R.string.text_state_apply_return_ing);
                break;

            case 12:
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.VISIBLE);
                holder.payButton.setText(context.getString(R.string.text_view_detail));
                holder.remindView.setText(R.string.text_state_return_end);
                break;

            case 14:
                if (listType == 0) {
                    holder.cancelButton.setVisibility(View.VISIBLE);
                    holder.cancelButton.setText(R.string.text_delete_orders);
                    holder.cancelButton.setTextColor(context.getResources().getColor(R.color.grey_color3));
                    holder.cancelButton.setBackgroundResource(R.drawable.circlecorner_whilte5_gray1);
                } else {
                    holder.cancelButton.setVisibility(View.GONE);
                }
                holder.payButton.setVisibility(View.GONE);
                holder.payButton.setText(context.getString(R.string.text_view_detail));
                holder.remindView.setText(R.string.text_state_order_close);
                break;

            case 6:
                if (listType == 0) {
                    holder.cancelButton.setVisibility(View.VISIBLE);
                    holder.cancelButton.setText(R.string.text_delete_orders);
                    holder.cancelButton.setTextColor(context.getResources().getColor(R.color.grey_color3));
                    holder.cancelButton.setBackgroundResource(R.drawable.circlecorner_whilte5_gray1);
                } else {
                    holder.cancelButton.setVisibility(View.GONE);
                }
                holder.payButton.setVisibility(View.GONE);
                holder.payButton.setText(context.getString(R.string.text_view_detail));
                holder.remindView.setText(R.string.text_state_business_success);
                break;

            case 13:
                holder.cancelButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.VISIBLE);
                holder.payButton.setText(context.getString(R.string.text_view_detail));
                holder.remindView.setText(R.string.text_state_apply_change_order);
                break;

            default:
                break;
        }
    }

    // 绑定订单操作按钮的点击事件
    public void bindActions(final ViewHolder holder, final int position, final OrderDataBean data) {
        // Status is read once at bind time, and all three handlers use this captured value.
        final int status = data.getStatus();
        // The store header opens the shop page, passing the shop id as a String extra.
        holder.shopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到商店页面
                activity.startActivity(new Intent(activity, StoreHomeActivity.class)
                        .putExtra("data", data.getShop_id() + ""));
            }
        });

        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fresh params per click. Cases either fill it and reach onOrderClick below, or
                // start a screen and return without any callback.
                Map<String, Object> params = new HashMap<>();
                switch (status) {
                    // e.g. goods 7 x2 and goods 9 x1 give attrstr "7:2,9:1" alongside the order
                    // id.
                    case 1:
                        putGoodsIds(params, data); // 商品ID数据放入参数
                        break;
                    // Paymode 3 is handled like status 1. Any other paymode opens the refund
                    // screen instead of calling back.
                    case 2:
                        if (data.getPaymode() != 3) {
                            startRefundApply(params, data); // 开始退款申请
                            return;
                        }
                        putGoodsIds(params, data); // 商品ID数据放入参数
                        break;
                    // Status 3 never reaches the listener: paymode 3 opens the edit screen, and
                    // any other paymode opens the goods-return screen.
                    case 3:
                        int mode = data.getPaymode();
                        if (mode == 3) {
                            startModifyOrder(params, data); // 跳转订单修改
                            return;
                        }
                        startGoodsReturn(params, data); // 开始商品退货
                        return;
                    case 5:
                    case 6:
                    case 14:
                        putId(params, data); // ID放入参数
                        break;
                    // Status 4 hands the listener a rebuilt cart list under "data" and a total
                    // under "sum".
                    case 4:
                        putSettlementData(params, data); // 结算数据放入参数
                        break;
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 7:
                    case 8:
                        putId(params, data); // ID放入参数
                        break;
                }
                // Statuses not listed above arrive here with empty params.
                if (listener != null) {
                    listener.onOrderClick(position, params, status); // 通知监听器按钮点击事件
                }
            }
        });

        // 设置付款按钮的点击事件监听器
        holder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the cancel handler, each case here calls onOrderOperate itself or starts
                // a screen; nothing runs after the switch.
                Map<String, Object> params = new HashMap<>();
                switch (status) {
                    // Status 2 sends an empty map.
                    case 2:
                        doNothing(params, data); // 无操作
                        if (listener != null) {
                            listener.onOrderOperate(position, params, status);
                        }
                        break;
                    // These statuses only open order detail, with no request code and no callback.
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 10: // 申请退款中
                    case 11: // 申请退货中
                    case 12: // 退货结束
                    case 13: // 申请改价中
                    case 14: // 订单关闭
                        activity.startActivity(new Intent(activity, OrderDetailActivity.class)
                                .putExtra("data", data.getOrdernum()));
                        return;
                    case 1:
                        putOrderAmount(params, data); // 订单金额放入参数
                        if (listener != null) {
                            listener.onOrderOperate(position, params, status);
                        }
                        break;
                    // For paymode 3 the flag sent is 1, not 3, so the listener receives the same
                    // ordernum and amount params as a status 1 pay click. Other paymodes send only
                    // ordernum with flag 3.
                    case 3:
                        if (data.getPaymode() == 3) {
                            putOrderAmount(params, data); // 订单金额放入参数
                            if (listener != null) {
                                listener.onOrderOperate(position, params, 1);
                            }
                            return;
                        }
                        putOrdernum(params, data); // 订单号放入参数
                        if (listener != null) {
                            listener.onOrderOperate(position, params, status);
                        }
                        break;
                    // Status 4 passes the whole order bean to the evaluation screen with request
                    // code 100.
                    case 4:
                        activity.startActivityForResult(new Intent(activity, EvaluateActivity2.class)
                                .putExtra("data", data), 100);
                        return;
                    // Unlisted statuses call back with empty params and the status as given.
                    default:
                        if (listener != null) {
                            listener.onOrderOperate(position, params, status);
                        }
                        break;
                }
            }
        });

        // 设置多选框的状态变化监听器
        holder.selectMoreCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The key is the row's position at bind time; because the listener is replaced on
                // each bind, the key follows what the recycled row now shows.
                checkedStates.put(String.valueOf(position), isChecked); // 保存多选框状态
                if (listener != null) {
                    // Reports whether any stored entry is true, not only this row's.
                    listener.onSelectionChanged(hasCheckedItems()); // 通知监听器选项状态变化
                }
            }
        });
    }

    // 检查是否有已选中的项
    private boolean hasCheckedItems() {
        // Scans every stored value; an empty map or one holding only false returns false.
        for (boolean checked : checkedStates.values()) {
            if (checked)
                return true;
        }
        return false;
    }

    /**
     * Leaves params empty; called only for status 2 on the pay button.
     */
    private void doNothing(Map<String, Object> params, OrderDataBean data) {
        return;
    }

    private void putId(Map<String, Object> params, OrderDataBean data) {
        // Used by the cancel button for the delete-style and detail statuses.
        params.put("id", data.getId());
    }

    // 开始商品退货
    private void startGoodsReturn(Map<String, Object> params, OrderDataBean data) {
        // Ids become Strings by concatenation with "".
        params.put("order_id", data.getOrderid() + "");
        params.put("ordernum", data.getOrdernum() + "");
        params.put("type", "goodsreturn");
        StringBuffer buffer = new StringBuffer();
        // Walks every attrstr group, not only the one shown in the row, writing "id:num," pairs.
        // For example, goods 7 x2 and 9 x1 give "7:2,9:1," before the last character is cut.
        for (ShopAttrstrBean bean : data.getAttrstr()) {
            for (GoodsListBean goodsListBean : bean.getGoods_list()) {
                buffer.append(goodsListBean.getGoods_id());
                buffer.append(":");
                buffer.append(goodsListBean.getGoods_num());
                buffer.append(",");
            }
        }
        params.put("return_goods", buffer.toString().substring(0, buffer.length() - 1));
        // The map goes as a Serializable extra with the bean and tag 1 under request code 400; the
        // refund path uses tag 0.
        activity.startActivityForResult(new Intent(activity, RefundOrderActivity.class)
                .putExtra("map", (Serializable) params)
                .putExtra("data", data)
                .putExtra("tag", 1), 400);
    }

    // 跳转订单修改
    private void startModifyOrder(Map<String, Object> params, OrderDataBean data) {
        // Only the bean goes to the edit screen, with request code 300; the params map is not
        // forwarded.
        activity.startActivityForResult(new Intent(activity, ModifyOrderActivity.class)
                .putExtra("data", data), 300);
    }

    // 开始退款申请
    private void startRefundApply(Map<String, Object> params, OrderDataBean data) {
        params.put("order_id", data.getOrderid() + "");
        params.put("ordernum", data.getOrdernum() + "");
        params.put("type", "refund");
        // Refund amount is amount plus cost with no refund_amount subtracted, unlike the shown
        // total; e.g. 20 and 5 give "25.0".
        params.put("refund_amount", String.valueOf(BigDecimalUtils.add(data.getAmount(), data.getCost())));
        // Request code 200 and tag 0 tell this launch apart from the goods-return one.
        activity.startActivityForResult(new Intent(activity, RefundOrderActivity.class)
                .putExtra("tag", 0)
                .putExtra("data", data)
                .putExtra("map", (Serializable) params), 200);
    }

    // 订单号放入参数
    private void putOrdernum(Map<String, Object> params, OrderDataBean data) {
        // ordernum is stored as returned, not converted to a String as the other helpers do.
        params.put("ordernum", data.getOrdernum());
    }

    // 订单金额放入参数
    private void putOrderAmount(Map<String, Object> params, OrderDataBean data) {
        params.put("ordernum", data.getOrdernum() + "");
        // amount is added only when cost is non-empty; otherwise only ordernum is sent. With cost
        // "5", amount "20" and refund 3 it is "22.0", the same as the row total.
        if (!TextUtils.isEmpty(data.getCost())) {
            double amount = BigDecimalUtils.add(Double.valueOf(data.getCost()), Double.valueOf(data.getAmount()));
            amount = BigDecimalUtils.subtract(amount, data.getRefund_amount());
            params.put("amount", amount + "");
        }
    }

    // 结算数据放入参数
    private void putSettlementData(Map<String, Object> params, OrderDataBean data) {
        // Rebuilds the order as cart entries, one ShopProductBean per attrstr group, each holding
        // copies of that group's goods.
        List<ShopProductBean> shopProductBeans = new ArrayList<>();
        for (ShopAttrstrBean bean : data.getAttrstr()) {
            ShopProductBean bean1 = new ShopProductBean(bean.getName(), bean.getShop_id(),
                    Double.valueOf(data.getCost()), false, new ArrayList<ProductGoodsBean>());
            // Pinkage is true for any non-zero cost and false for zero. Every group gets the
            // order's single cost as its post fee.
            if (!TextUtils.isEmpty(data.getCost())) {
                if (Double.valueOf(data.getCost()) == 0) {
                    bean1.setPinkage(false);
                } else {
                    bean1.setPinkage(true);
                }
            }
            bean1.setPostFee(Double.valueOf(data.getCost()));
            for (GoodsListBean bean2 : bean.getGoods_list()) {
                ProductGoodsBean goodsBean = new ProductGoodsBean();
                goodsBean.setGoods_id(bean2.getGoods_id());
                goodsBean.setTitle(bean2.getTitle());
                goodsBean.setMarketprice(bean2.getMarketprice());
                goodsBean.setSalesprice(bean2.getSalesprice());
                goodsBean.setSalesprice(bean2.getSalesprice());
                goodsBean.setPicurl(bean2.getPicurl());
                goodsBean.setShop_id(bean2.getShop_id());
                goodsBean.setGoods_num(bean2.getGoods_num());
                bean1.getGoods_list().add(goodsBean);
            }
            shopProductBeans.add(bean1);
        }
        params.put("data", shopProductBeans);
        // Only the first shop group decides the sum, so attrstr must not be empty. For example,
        // with cost 5 and amount 20, pinkage is true and sum is add(20, 5). With cost 0, sum is
        // 20.0.
        if (!shopProductBeans.get(0).isPinkage()) {
            params.put("sum", Double.valueOf(data.getAmount()));
        } else {
            params.put("sum", BigDecimalUtils.add(Double.valueOf(data.getAmount()), shopProductBeans.get(0).getPostFee()));
        }
    }

    // 放入商品ID数据
    private void putGoodsIds(Map<String, Object> params, OrderDataBean data) {
        // Same id:num format as startGoodsReturn over all attrstr groups, but the trailing comma
        // is cut at lastIndexOf instead of by length.
        params.put("id", data.getId());
        StringBuffer buff = new StringBuffer();
        for (ShopAttrstrBean attrstrBean : data.getAttrstr()) {
            for (GoodsListBean bean : attrstrBean.getGoods_list()) {
                buff.append(bean.getGoods_id());
                buff.append(":");
                buff.append(bean.getGoods_num());
                buff.append(",");
            }
        }
        params.put("attrstr", buff.substring(0, buff.lastIndexOf(",")));
    }

    // 设置订单操作监听器
    public void setListener(OrderActionListener listener) {
        // Replaces any previous listener; passing null turns the callbacks off.
        this.listener = listener;
    }

    // 订单操作监听器接口
    public interface OrderActionListener {
        /**
         * Cancel-button clicks arrive here and pay-button clicks at onOrderOperate. Each carries
         * the row position, the params built for that status and a flag equal to the status,
         * except status 3 with paymode 3 on the pay button, which sends 1.
         */
        void onOrderClick(int position, Map<String, Object> params, int flag); // 订单点击事件

        void onOrderOperate(int position, Map<String, Object> params, int flag); // 订单操作事件

        void onSelectionChanged(boolean isSelected); // 多选框状态改变事件
    }

    // 视图持有者类，用于缓存列表项中的视图组件
    static class ViewHolder {
        /**
         * Caches the row views found once in initViews; the outer adapter reads these private
         * fields directly.
         */
        private TextView storeNameView;
        private CheckBox paymentCheckBox;
        private NoScrollListView goodsListView;
        private TextView orderNumsView;
        private TextView orderPricesView;
        private TextView freightPriceView;
        private Button submitButton;
        private Button cancelButton;
        private Button payButton;
        private CheckBox selectMoreCheckBox;
        private TextView remindView;
        private RelativeLayout shopLayout;
    }
}
