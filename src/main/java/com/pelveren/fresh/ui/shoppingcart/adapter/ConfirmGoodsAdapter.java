/*
 * Supplies a ListView with one row per shop on an order confirmation page. It picks a
 * single-product layout when a shop has exactly one product, and otherwise a layout with a
 * horizontal strip of product pictures. getView inflates or reuses a row, keeps its view holder in
 * the row's tag, and passes the ShopProductBean to bindSingleGoods or bindMultiGoods, which fill
 * in prices, freight and totals. Buyer messages typed into a row are written straight back into
 * that row's bean through a TextWatcher, and the list is kept by reference, so the caller's beans
 * carry the remarks.
 */
package com.pelveren.fresh.ui.shoppingcart.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelveren.fresh.R;
import com.pelveren.fresh.config.AppGlobals;
import com.pelveren.fresh.ui.shoppingcart.entity.ProductGoodsBean;
import com.pelveren.fresh.ui.shoppingcart.entity.ShopProductBean;
import com.pelveren.fresh.ui.shoppingcart.ui.ShopListActivity;
import com.pelveren.fresh.utils.BigDecimalUtils;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.imageloader.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.List;

/*******************************************************************
 * Description 确认订单
 *******************************************************************/
public class ConfirmGoodsAdapter extends BaseAdapter {
    /**
     * Used for inflating layouts, loading images, showing toasts and starting ShopListActivity.
     */
    private Context context;
    private List<ShopProductBean> shopProducts;

    private LayoutInflater inflater;
    /**
     * Picture URLs collected by bindMultiGoods for the row it is binding; cleared at the start of
     * each such bind.
     */
    List<String> picUrls = new ArrayList<>();
    /**
     * Image adapter built most recently by bindMultiGoods; replaced on every multi-goods bind.
     */
    private ProductImageAdapter<RecyclerView.ViewHolder> innerAdapter;

    public ConfirmGoodsAdapter(Context context, List<ShopProductBean> shopProducts) {
        this.context = context;
        this.shopProducts = shopProducts;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires getItemViewType to return values from 0 to getViewTypeCount() - 1. The
        // types used are 1 and 2, so 3 is the smallest count that keeps type 2 in range, even
        // though type 0 is never returned.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Exactly one product gives type 1. Any other size, including an empty goods list, gives
        // type 2, so an empty shop is drawn with the multi-goods layout, showing 共0件 and ￥0.00.
        if (shopProducts.get(position).getGoods_list().size() == 1) {
            //1条商品时，条目
            return 1;
        }else{
            //2条以上商品时，条目
            return 2;
        }
    }

    @Override
    public int getCount() {
        return shopProducts.size();
    }

    @Override
    public ShopProductBean getItem(int position) {
        return shopProducts.get(position);
    }

    /**
     * The position doubles as the id, so ids follow list order rather than the shops themselves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // ListView hands back a convertView only of the same view type, which is why the tag can
        // be cast to the holder that matches itemViewType.
        ViewHolderChild_Type1 viewHolderChild_Type1 = null;
        ViewHolderChild_Type2 viewHolderChild_Type2 = null;
        final int itemViewType = getItemViewType(position);
        if (convertView == null) {
            //创建空视图
            if (itemViewType == 1) {
                convertView = inflater.inflate(R.layout.item_shopinglist, parent, false);
                viewHolderChild_Type1 = new ViewHolderChild_Type1(convertView);
                // Keeping the holder in the tag lets a recycled row skip the ButterKnife view
                // lookups.
                convertView.setTag(viewHolderChild_Type1);
            }else if(itemViewType == 2){
                convertView = inflater.inflate(R.layout.item_shopinglist_recycle, parent, false);
                viewHolderChild_Type2 = new ViewHolderChild_Type2(convertView);
                convertView.setTag(viewHolderChild_Type2);
            }
        } else {
            //获取viewholder
            if (itemViewType == 1) {
                viewHolderChild_Type1 = (ViewHolderChild_Type1) convertView.getTag();
            }else if(itemViewType == 2){
                viewHolderChild_Type2 = (ViewHolderChild_Type2) convertView.getTag();
            }
        }
        //更新显示
        if (itemViewType == 1) {
            bindSingleGoods(getItem(position),viewHolderChild_Type1);
        }else{
            // Every type other than 1 goes here, which matches getItemViewType, since it returns
            // only 1 or 2.
            bindMultiGoods(getItem(position),viewHolderChild_Type2);
        }

        return convertView;
    }

    /**
     * 绑定单个商品数据
     */
    private void bindSingleGoods(final ShopProductBean shopProduct,ViewHolderChild_Type1 viewHolderChild_Type1) {
        // Reads index 0 and relies on getItemViewType sending only one-product shops to this
        // method.
        final ProductGoodsBean goods = shopProduct.getGoods_list().get(0);
        //图片
        if (!TextUtils.isEmpty(goods.getPicurl())) {
            // No load starts when the URL is empty, and ivProductImg is not reset in that case.
            ImageLoaderProxy.getInstance().displayImage(context, viewHolderChild_Type1.ivProductImg, shopProduct.getGoods_list().get
                    (0).getPicurl(), null);
        }
        //商户名称
        viewHolderChild_Type1.tvShopNameGroup.setText(shopProduct.getShop_name());
        //商品名称
        viewHolderChild_Type1.tvProductName.setText(goods.getTitle());
        //商品分类
        viewHolderChild_Type1.tvProductClassify.setText("");
        //VIP价格
        viewHolderChild_Type1.tv_vip_price.setText("￥"+goods.getSalesprice());
        //市场价
        viewHolderChild_Type1.tv_sale_price.setText("￥"+goods.getMarketprice());
        //商品数量
        viewHolderChild_Type1.tvProductNum.setText(String.format("%s%s", "X", goods.getGoods_num()));
        //商家优惠
        viewHolderChild_Type1.tvShopPreferential.setText("");
        //买家留言
        if (viewHolderChild_Type1.buyerMessageWatcher != null) {
            // The old watcher must come off before setText. Otherwise loading this shop's remark
            // would fire it and write that text into the shop this recycled holder showed before.
            viewHolderChild_Type1.etBuyerMessage.removeTextChangedListener(viewHolderChild_Type1.buyerMessageWatcher);
        }
        viewHolderChild_Type1.etBuyerMessage.setText(shopProduct.getBuyremark());
        //配送方式
        viewHolderChild_Type1.tvDeliveryFee.setText("平台配送");
        //运费
        if(!shopProduct.isPinkage()){
            // Without free shipping, postFee is shown with two decimals, e.g. 6 becomes ￥6.00;
            // with isPinkage true the row shows a fixed ￥0.0.
            viewHolderChild_Type1.tvFreight.setText(String.format("%s%s", "￥",String.format("%.2f",(shopProduct.getPostFee()))));
        }else{
            viewHolderChild_Type1.tvFreight.setText("￥"+"0.0");
        }
        // VIP users are priced at the sales price, others at the market price. The row total is
        // the multiply result of that price and goods_num, e.g. a product of 37.5 shows as
        // ￥37.50.
        double defaultPrice = AppGlobals.isVip()?goods.getSalesprice():goods.getMarketprice();
        double totalprice = BigDecimalUtils.multiply(defaultPrice,goods.getGoods_num());
        //合计总价
        viewHolderChild_Type1.tvTotalPrice.setText("￥"+String.format("%.2f",(totalprice)));

        //满减
        viewHolderChild_Type1.rlShopPreferential.setOnClickListener(new View.OnClickListener() {
            // Click listeners are set again on every bind, replacing those from the previous shop
            // shown in this holder, because a View keeps a single click listener.
            @Override
            public void onClick(View v) {
                ToastUtils.getInstance().showToast(context,"该商家暂无优惠");
            }
        });
        //配送方式
        viewHolderChild_Type1.rlDeliveryWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        /**
         * 留言地址自动存储
         */
        viewHolderChild_Type1.buyerMessageWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change stores the whole text in the bean captured for this bind, so the
                // remark is restored by the setText above when the row is bound again.
                shopProduct.setBuyremark(s.toString());
            }
        };
        // Attached only after setText, so loading the stored remark does not trigger a write-back.
        viewHolderChild_Type1.etBuyerMessage.addTextChangedListener(viewHolderChild_Type1.buyerMessageWatcher);

    }
    /**
     * 绑定多个商品数据
     */
    private void bindMultiGoods(final ShopProductBean shopProduct,ViewHolderChild_Type2 viewHolderChild_Type2) {
        // Each bind gives the row's RecyclerView a new horizontal LayoutManager, so the product
        // pictures scroll sideways.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        picUrls.clear();
        viewHolderChild_Type2.recycleview.setLayoutManager(manager);
        double defaultPrice = 0.0;
        double totalprice = 0.0;
        // Adds price times quantity for each product, choosing the price by VIP status as in the
        // single-goods row; e.g. 10.0×2 plus 3.5×1 gives 23.5, shown as ￥23.50. The 共…件 label
        // further down counts entries in goods_list, not summed goods_num, so two products of
        // quantity 3 read 共2件.
        for (ProductGoodsBean goods:shopProduct.getGoods_list()) {
            picUrls.add(goods.getPicurl());
            defaultPrice = AppGlobals.isVip()?goods.getSalesprice():goods.getMarketprice();
            totalprice = BigDecimalUtils.add(BigDecimalUtils.multiply(defaultPrice,goods.getGoods_num()), totalprice);
        }
        // Rebuilt on each bind from picUrls, with the pictures in goods_list order.
        innerAdapter = new ProductImageAdapter<>(picUrls, context);

        viewHolderChild_Type2.recycleview.setAdapter(innerAdapter);
        //查看更多商品
        viewHolderChild_Type2.llRecycleViewGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopListActivity.class);
                // The whole bean travels as the shoplist extra, so putExtra accepts it only as a
                // Serializable or Parcelable.
                intent.putExtra("shoplist", shopProduct);
                context.startActivity(intent);
            }
        });
        //商户名称
        viewHolderChild_Type2.tvShopNameGroup.setText(shopProduct.getShop_name());
        //共件
        viewHolderChild_Type2.tvTotalNum.setText("共"+shopProduct.getGoods_list().size()+"件");
        //商户名称
        viewHolderChild_Type2.tvShopNameGroup.setText(shopProduct.getShop_name());
        //商家优惠
        viewHolderChild_Type2.tvShopPreferential.setText("");
        //买家留言
        if (viewHolderChild_Type2.buyerMessageWatcher != null) {
            // Detached before setText for the same recycled-holder reason as in bindSingleGoods.
            viewHolderChild_Type2.etBuyerMessage.removeTextChangedListener(viewHolderChild_Type2.buyerMessageWatcher);
        }
        viewHolderChild_Type2.etBuyerMessage.setText(shopProduct.getBuyremark());
        //配送方式
        viewHolderChild_Type2.tvDeliveryFee.setText("平台配送");
        //运费
        if(!shopProduct.isPinkage()){
            viewHolderChild_Type2.tvFreight.setText(String.format("%s%s", "￥",String.format("%.2f",(shopProduct.getPostFee()))));
        }else{
            // With free shipping this layout shows ￥0, without decimals.
            viewHolderChild_Type2.tvFreight.setText("￥"+"0");
        }
        //合计总价
        viewHolderChild_Type2.tvTotalPrice.setText("￥"+String.format("%.2f",(totalprice)));
        /**
         *商家优惠
         */
        viewHolderChild_Type2.rlShopPreferential.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.getInstance().showToast(context,"该商家暂无优惠");
            }
        });
        /**
         * 配送方式
         */
        viewHolderChild_Type2.rlDeliveryWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        /**
         * 留言地址自动存储
         */
        viewHolderChild_Type2.buyerMessageWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                shopProduct.setBuyremark(s.toString());
            }
        };
        // Added after setText so the stored remark is not written back while the row is loading.
        viewHolderChild_Type2.etBuyerMessage.addTextChangedListener(viewHolderChild_Type2.buyerMessageWatcher);
    }


    /**
     * 单个商品
     */
    static class ViewHolderChild_Type1 {
        /**
         * Fields are filled through ButterKnife.bind, except buyerMessageWatcher, which the
         * adapter manages itself.
         */
        TextView tvShopNameGroup;
        ImageView ivProductImg;
        TextView tvProductName;
        TextView tvProductClassify;
        TextView tv_vip_price;

        TextView tv_sale_price;
        TextView tvProductNum;
        TextView tvShopPreferential;
        RelativeLayout rlShopPreferential;
        TextView tvDeliveryFee;
        RelativeLayout rlDeliveryWay;
        EditText etBuyerMessage;
        TextView tvTotalPrice;
        TextView tvFreight;
        /**
         * The watcher currently attached to etBuyerMessage, remembered so the next bind can detach
         * it; null until the first bind.
         */
        TextWatcher buyerMessageWatcher;

        /**
         * ButterKnife.bind runs the matching ViewBinding class, which fills the fields from view
         * and throws if a required view is missing.
         */
        ViewHolderChild_Type1(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * 两个以上商品同一商家的复用对象
     */
    static class ViewHolderChild_Type2 {
        /**
         * Bound through ButterKnife.bind like the single-product holder, with the picture list and
         * product count in place of one product's details.
         */
        TextView tvShopNameGroup;
        RecyclerView recycleview;
        TextView tvTotalNum;
        LinearLayout llRecycleViewGoods;
        TextView tvShopPreferential;
        RelativeLayout rlShopPreferential;
        TextView tvDeliveryFee;
        RelativeLayout rlDeliveryWay;
        EditText etBuyerMessage;
        TextView tvTotalPrice;
        TextView tvFreight;
        /**
         * The watcher currently attached to etBuyerMessage; bindMultiGoods removes it before
         * reusing this holder.
         */
        TextWatcher buyerMessageWatcher;

        /**
         * The layout must contain every view the ViewBinding class requires, or construction
         * throws.
         */
        ViewHolderChild_Type2(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
