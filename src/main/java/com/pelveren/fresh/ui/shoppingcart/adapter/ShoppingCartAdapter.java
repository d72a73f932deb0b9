/*
 * Backs an expandable cart list in which each group is a shop (ShopProductBean) and each child one
 * of its goods (ProductGoodsBean), both read straight from shopList by position. Row binding fills
 * views from the beans and attaches listeners that change the beans' chosen flags, quantities and
 * edit mode in place. recalculateTotal then sums the chosen lines and reports through the
 * CartChangeListener. The beans hold all the state and views are redrawn from them by
 * notifyDataSetChanged, so any change must be written to the bean first. The listener is optional,
 * and each callback checks it for null.
 */
package com.pelveren.fresh.ui.shoppingcart.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.index.ui.details.GoodsDetailActivity;
import com.pelveren.fresh.ui.shoppingcart.entity.ProductGoodsBean;
import com.pelveren.fresh.ui.shoppingcart.entity.ShopProductBean;
import com.pelveren.fresh.utils.BigDecimalUtils;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.imageloader.ImageLoaderProxy;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class ShoppingCartAdapter extends BaseExpandableListAdapter {
    /**
     * Package-private so GoodsNumClickListener can cast it to FragmentActivity to show the dialog.
     */
    Context context;
    /**
     * Held by reference, not copied; updateData swaps it, and every position lookup goes through
     * it.
     */
    private List<ShopProductBean> shopList;
    /**
     * Package-private for NumberInputCallback; it stays null until setCartListener is called.
     */
    CartChangeListener cartListener;
    /**
     * onTotalChanged carries the rounded chosen price, the number of chosen lines and the summed
     * shipping value. onGroupEditChanged carries the group and its new edit state.
     * onSelectAllChanged carries whether every shop is chosen.
     */
    public interface CartChangeListener {
        void onTotalChanged(double totalPrice, int selectedCount, double totalShipping);
        void onGroupEditChanged(int groupPosition, boolean isInEditMode);
        void onSelectAllChanged(boolean allSelected);
    }

    public ShoppingCartAdapter(Context context, List<ShopProductBean> shopList) {
        this.context = context;
        this.shopList = shopList;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are bare positions (getGroupId returns the group index and getChildId the child
        // index), so they do not stay stable across data changes.
        return false;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_shopcart_product2, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Tags the quantity field with the two positions joined as text, e.g. group 0, child 3
        // gives "03".
        holder.tvGoodsNum.setTag("" + groupPosition + childPosition);
        bindChild(groupPosition, childPosition, holder, isLastChild);
        // Listeners are set again on every bind because a recycled row may now show a different
        // item, and the anonymous listeners capture these positions.
        bindChildListeners(groupPosition, childPosition, holder);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if the group's goods list is null; an empty list gives a shop header with no
        // rows.
        return shopList.get(groupPosition).getGoods_list().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return shopList.size();
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_shopcart_group, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        bindGroupHeader(groupPosition, holder);
        bindGroupListeners(groupPosition, holder);
        return convertView;
    }

    /**
     * Renders the shop header from the group bean and may clear the group's chosen flag as a side
     * effect. It reads child 0, so the group must have at least one child.
     */
    private void bindGroupHeader(final int groupPosition, GroupViewHolder holder) {
        final ShopProductBean group = getGroup(groupPosition);
        holder.tvSourceName.setText(group.getShop_name());
        holder.determineChekbox.setChecked(group.isChoosed());
        holder.btnStoreEdtor.setText(group.isEdtor() ? context.getString(R.string.text_done) : context.getString(R.string.text_edit));
        holder.split_line_color.setVisibility(groupPosition==0?View.GONE:View.VISIBLE);

        // hide the group checkbox for a closed shop unless the group is being edited
        ProductGoodsBean child = getChild(groupPosition, 0);
        // Only the first child's shop_status decides for the whole group: "2" hides the checkbox,
        // and any other value, including null or empty, shows it.
        holder.determineChekbox.setVisibility((TextUtils.isEmpty(child.getShop_status()) || !child.getShop_status().equals("2")) ? View.VISIBLE : View.INVISIBLE);

        // A closed shop's checkbox still shows while the group is in edit mode, e.g. status "2"
        // with isEdtor true gives VISIBLE.
        if (holder.determineChekbox.getVisibility() != View.VISIBLE){
            holder.determineChekbox.setVisibility(group.isEdtor() ? View.VISIBLE : View.INVISIBLE);
        }

        // A group whose checkbox stays hidden is unchosen in the bean, so a closed shop that is
        // not being edited cannot stay chosen.
        if (holder.determineChekbox.getVisibility() == View.INVISIBLE){
            group.setChoosed(false);
        }
    }
    @Override
    public ProductGoodsBean getChild(int groupPosition, int childPosition) {
        // Throws IndexOutOfBoundsException for positions outside shopList or the goods list;
        // listeners pass the positions captured at bind time.
        return shopList.get(groupPosition).getGoods_list().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public ShopProductBean getGroup(int groupPosition) {
        return shopList.get(groupPosition);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Replaces the list reference and redraws. Totals are not recalculated here, so call
     * recalculateTotal if they must follow the new data.
     */
    public void updateData(List<ShopProductBean> list) {
        this.shopList = list;
        notifyDataSetChanged();
    }


    /**
     * Fields are filled by ButterKnife.bind through
     * ShoppingCartAdapter$GroupViewHolder_ViewBinding and stay package-private so that class can
     * set them.
     */
    static class GroupViewHolder {
        CheckBox determineChekbox;
        TextView tvFavorableShopcart;
        TextView tvShuShopcart;
        TextView tvSourceName;
        Button btnStoreEdtor;
        View split_line_color;
         GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Filled the same way through ShoppingCartAdapter$ChildViewHolder_ViewBinding; holders are
     * kept in the row's tag for reuse.
     */
    static class ChildViewHolder {

        CheckBox checkBox;
        ImageView ivAdapterListPic;
        TextView tvIntro;
        TextView tvColorSize;
        TextView tv_sale_price;
        TextView tv_vip_price;
        TextView tvBuyNum;
        RelativeLayout rlNoEdtor;
        TextView tvReduce;
        TextView tvGoodsNum;
        TextView tvAdd;
        LinearLayout llChangeNum;
        TextView tvColorsize;
        TextView tvGoodsDelete;
        TextView tv_shop_closed;
        TextView tv_unit_price;
        LinearLayout llEdtor;
        ViewStub stub;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Fills a product row from its bean, reading price, quantity, unit, picture, chosen flag, shop
     * status and the group's edit mode. The ViewStub is hidden on rows that are not the group's
     * last child.
     */
    private void bindChild(final int groupPosition, final int childPosition, ChildViewHolder holder, boolean isLastChild) {
        ProductGoodsBean child = getChild(groupPosition, childPosition);
        if (isLastChild) {
            ProductGoodsBean clz = getChild(groupPosition, childPosition);
            if (clz == null) {
                holder.stub.setVisibility(View.GONE);
            }

        } else {
            holder.stub.setVisibility(View.GONE);
        }
        holder.tvIntro.setText(child.getTitle()+"");
        // Both market price and sales price are shown with a ¥ sign; recalculateTotal charges the
        // sales price to VIP users and the market price to others.
        holder.tv_sale_price.setText("￥"+child.getMarketprice());
        holder.tv_vip_price.setText("￥"+child.getSalesprice());
        holder.tvGoodsNum.setText(child.getGoods_num()+"");
        holder.tv_unit_price.setText(AppGlobals.formatUnit(child.getWeight(), false));
        ImageLoaderProxy.getInstance().displayImage(context, holder.ivAdapterListPic, child.getPicurl() , null);
        // Joins quantity and unit, e.g. goods_num 2.0 gives "x2.0" followed by the formatted unit.
        holder.tvBuyNum.setText("x"+child.getGoods_num() + AppGlobals.formatUnit(child.getWeight(), false));
        holder.checkBox.setChecked(child.isChoosed());
        // A shop_status of "2" shows the closed label and hides the item checkbox; any other
        // status, including empty, does the reverse.
        holder.tv_shop_closed.setVisibility((TextUtils.isEmpty(child.getShop_status()) || !child.getShop_status().equals("2")) ? View.GONE : View.VISIBLE);
        holder.checkBox.setVisibility((TextUtils.isEmpty(child.getShop_status()) || !child.getShop_status().equals("2")) ? View.VISIBLE : View.INVISIBLE);
        // Edit mode is a group-level flag, so every row of the group swaps its plain layout for
        // the edit controls at the same time.
        holder.llEdtor.setVisibility(getGroup(groupPosition).isEdtor() ? View.VISIBLE : View.GONE);
        holder.rlNoEdtor.setVisibility(getGroup(groupPosition).isEdtor() ? View.GONE : View.VISIBLE);
    }

    private void bindGroupListeners(final int groupPosition, final GroupViewHolder holder) {
        final ShopProductBean shop = getGroup(groupPosition);
        // Ticking a shop copies its state to all its goods, updates the select-all state,
        // recalculates the totals and redraws.
        holder.determineChekbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shop.setChoosed(((CheckBox) v).isChecked());
                applyGroupChoice(shop);
                recalculateTotal();
                notifyDataSetChanged();
            }
        });
        holder.btnStoreEdtor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles edit mode and sets the button text at once. notifyDataSetChanged then
                // redraws the headers and swaps each row's edit controls.
                shop.setEdtor(!shop.isEdtor());

                if (shop.isEdtor()) {
                    holder.btnStoreEdtor.setText(
                            shop.isEdtor() ? context.getString(R.string.text_done)
                                    : context.getString(R.string.text_edit));
                } else {
                    holder.btnStoreEdtor.setText(
                            shop.isEdtor() ? context.getString(R.string.text_done)
                                    : context.getString(R.string.text_edit));
                }

                if (cartListener != null) {
                    cartListener.onGroupEditChanged(groupPosition, shop.isEdtor());
                }
                notifyDataSetChanged();
            }
        });

        holder.tvFavorableShopcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.getInstance().showToast(context, context.getString(R.string.toast_developing));
            }
        });
    }

    private void bindChildListeners(final int groupPosition, final int childPosition, final ChildViewHolder holder) {
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goods of a closed shop cannot be chosen: a toast is shown and the bean is left
                // unchanged.
                if (!TextUtils.isEmpty(getChild(groupPosition, childPosition).getShop_status()) && getChild(groupPosition, childPosition).getShop_status().equals("2")){
                    ToastUtils.getInstance().showTextRes(context, R.string.toast_shop_closed);
                    return;
                }

                // The bean takes the checkbox state after the click, and the group and select-all
                // flags are then derived from the goods.
                getChild(groupPosition, childPosition).setChoosed(holder.checkBox.isChecked());
                updateGroupChoice(groupPosition);
                recalculateTotal();
                notifyDataSetChanged();
            }
        });

        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double number = getChild(groupPosition, childPosition).getGoods_num();
                // Steps by 1 from 1 upward and by 0.1 below it, through BigDecimalUtils, e.g. 0.5
                // gives 0.6 and 1.0 gives 2.0.
                if (number >= 1) {
                    number = BigDecimalUtils.add(number, 1);
                } else {
                    number = BigDecimalUtils.add(number, 0.1);
                }
                // Capped at getHousenum. The bean and the field both take the cap.
                if (number > getChild(groupPosition, childPosition).getHousenum()) {
                    // With housenum 5 and quantity 5.0, adding gives 6.0, which is cut back to 5.0
                    // with a toast.
                    number = getChild(groupPosition, childPosition).getHousenum();
                    getChild(groupPosition, childPosition).setGoods_num(number);
                    ToastUtils.getInstance().showText(context, context.getString(R.string.toast_houseNum_out));
                } else {
                    getChild(groupPosition, childPosition).setGoods_num(number);
                }

                // The row text is updated directly, without notifyDataSetChanged, so only this row
                // and the totals change.
                holder.tvGoodsNum.setText(String.valueOf(number));
                holder.tvBuyNum.setText("X " + number);
                recalculateTotal();
            }
        });

        holder.ivAdapterListPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the goods detail screen with the item's goods_id under the extra key
                // "goodsId".
                context.startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("goodsId", getChild(groupPosition, childPosition).getGoods_id()));
            }
        });
        holder.tvReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double number = getChild(groupPosition, childPosition).getGoods_num();
                // Steps down by 1 above 1 and by 0.1 otherwise. For example, 2.5 gives 1.5 and 1.0
                // gives 0.9, while 0.05 goes to -0.05 and is then raised to 0.1.
                if (number > 1) {
                    number = BigDecimalUtils.subtract(number, 1);
                } else if (number == 0.1) {
                    number = 0.1;
                } else {
                    number = BigDecimalUtils.subtract(number, 0.1);
                }

                // Any result at or below zero is lifted to 0.1, the smallest quantity this button
                // leaves.
                if (number <= 0){
                    number = 0.1;
                }
                getChild(groupPosition, childPosition).setGoods_num(number);
                holder.tvGoodsNum.setText(String.valueOf(number));
                holder.tvBuyNum.setText("X " + number);
                recalculateTotal();
            }
        });

        // Tapping the quantity opens the entry dialog instead of stepping; that path writes the
        // bean but does not itself call recalculateTotal.
        holder.tvGoodsNum.setOnClickListener(new GoodsNumClickListener(this,groupPosition,childPosition,holder));
    }

    /**
     * Copies the shop's chosen flag to each of its goods, then reports select-all as true only
     * when every shop in shopList is chosen. Unchoosing a shop also reports false before that
     * scan.
     */
    private void applyGroupChoice(ShopProductBean shop) {
        for (ProductGoodsBean clz : shop.getGoods_list()) {
            clz.setChoosed(shop.isChoosed());
        }
        if (cartListener != null && !shop.isChoosed()) {
            cartListener.onSelectAllChanged(false);
        }
        // Stops at the first unchosen shop and reports false.
        for (ShopProductBean shopProductBean : shopList) {
            if (!shopProductBean.isChoosed()){
                if (cartListener != null) {
                    cartListener.onSelectAllChanged(false);
                }
                return;
            }
        }

        if (cartListener != null) {
            cartListener.onSelectAllChanged(true);
        }
    }

    /**
     * Derives a group's chosen flag from its goods. It is set true for each chosen item met and
     * false at the first unchosen one, where the method reports select-all false and stops. An
     * empty goods list leaves the group flag as it was. Otherwise the same whole-cart scan as in
     * applyGroupChoice decides select-all.
     */
    private void updateGroupChoice(int groupPosition) {
        for (ProductGoodsBean clz : getGroup(groupPosition).getGoods_list()) {
            if (!clz.isChoosed()) {
                getGroup(groupPosition).setChoosed(false);
                if (cartListener != null) {
                    cartListener.onSelectAllChanged(false);
                }
                return;
            } else {
                getGroup(groupPosition).setChoosed(true);
            }
        }

        for (ShopProductBean shopProductBean : shopList) {
            if (!shopProductBean.isChoosed()){
                if (cartListener != null) {
                    cartListener.onSelectAllChanged(false);
                }
                return;
            }
        }

        if (cartListener != null) {
            cartListener.onSelectAllChanged(true);
        }
    }
    /**
     * Sums the chosen lines across all shops, both per shop and overall. It lets
     * updateFreeShipping set each shop's free-shipping flag from that shop's own subtotal, then
     * reports the rounded total, the chosen line count and the summed shipping to the listener.
     */
    public void recalculateTotal() {
        double price = 0;
        int count = 0;
        double shippingPrice = 0;
        for (ShopProductBean shop : shopList) {
            double shopPrice = 0;
            for (ProductGoodsBean clz : shop.getGoods_list()) {
                // The break leaves the rest of this shop's goods unscanned, so chosen goods after
                // a closed one add nothing to the count or price.
                if (!TextUtils.isEmpty(clz.getShop_status()) && clz.getShop_status().equals("2")){
                    // shop is closed
                    break;
                }
                if (clz.isChoosed()) {
                    count++;
                    // VIP users pay the sales price and others the market price, times quantity,
                    // e.g. sales price 3.5 and quantity 2 give 7.0.
                    double linePrice = BigDecimalUtils.multiply(AppGlobals.isVip() ? clz.getSalesprice() : clz.getMarketprice(), clz.getGoods_num());
                    shopPrice = BigDecimalUtils.add(linePrice, shopPrice);
                    price = BigDecimalUtils.add(linePrice, price);
                }
            }
            float min_package_money = updateFreeShipping(shop, shopPrice);
            shippingPrice += min_package_money;
            shop.setPinkage(shop.isPinkage());
        }

        // The US symbols keep '.' as the separator so Double.valueOf can parse the text back, e.g.
        // 12.3456 becomes "12.35" and then 12.35.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        double total = Double.valueOf(df.format(price));

        if (cartListener != null) {
            cartListener.onTotalChanged(total, count, shippingPrice);
        }
    }

    /**
     * Sets the shop's free-shipping flag from its chosen subtotal: roles containing "11" qualify
     * at 188 or more, and all other roles at 500 or more. The role test is a substring check, and
     * "11" is tested first. With no login or role, a toast is shown and the flag is left
     * unchanged.
     */
    private float updateFreeShipping(ShopProductBean shop, double price) {
        float min_package_money = 0;
        if (AppGlobals.loginBean != null && AppGlobals.loginBean.getRole() != null) {
            if (AppGlobals.loginBean.getRole().contains("11")) {
                if (price >= 188) {
                    shop.setPinkage(true);
                } else {
                    shop.setPinkage(false);
                }
            } else if (AppGlobals.loginBean.getRole().contains("10")) {
                if (price >= 500) {
                    shop.setPinkage(true);
                } else {
                    shop.setPinkage(false);
                }
            } else {
                if (price >= 500) {
                    shop.setPinkage(true);
                } else {
                    shop.setPinkage(false);
                }
            }

        } else {
            ToastUtils.getInstance().showText(context, context.getString(R.string.toast_token_overdue));
        }
        return min_package_money;
    }
    /**
     * Passing null stops the callbacks, since every call site checks for null.
     */
    public void setCartListener(CartChangeListener listener) {
        this.cartListener = listener;
    }
}
