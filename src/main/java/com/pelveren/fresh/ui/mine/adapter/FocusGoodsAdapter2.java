/*
 * Binds followed-goods rows for a ListView from a list of FocusGoodsBean and has an edit mode that
 * swaps the add-to-cart button for a cancel-follow control. getView reuses or inflates a row and
 * fills in image, title, prices and description. It then sets each control's visibility from
 * editMode, stock (housenum) and shop_status. Outside edit mode, an add-to-cart tap opens an
 * AddCartPopUpWindow for a copy of the row and asks the fragment to reload; a cancel tap reports
 * position and goods id to OnFocusActionListener. setGoodsList and setEditMode store their value
 * and then notify, so every visible row rebinds.
 */
package com.pelveren.fresh.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelveren.fresh.R;
import com.pelveren.fresh.ui.mine.entity.FocusGoodsResult;
import com.pelveren.fresh.ui.mine.ui.focus.FocusGoodsFragment;
import com.pelveren.fresh.utils.GlideImageLoader;
import com.pelveren.fresh.utils.ToastUtils;
import com.pelveren.fresh.utils.callback.DownloadCallback;
import com.pelveren.fresh.utils.popupWindow.AddCartPopUpWindow;

import java.util.List;

public class FocusGoodsAdapter2 extends BaseAdapter {


    private Context context;
    private List<FocusGoodsResult.FocusGoodsBean> goodsList;
    /**
     * May be null; the add-to-cart handler checks it before calling tryLoadData.
     */
    private FocusGoodsFragment fragment;
    /**
     * Also assigned through setItemListener; while it is null, cancel-follow taps do nothing.
     */
    public OnFocusActionListener itemListener;
    /**
     * Starts false; it is read on every bind and again inside the add-to-cart click, so a toggle
     * affects rows that were already bound.
     */
    private boolean editMode;

    public FocusGoodsAdapter2(Context context, FocusGoodsFragment fragment, List<FocusGoodsResult.FocusGoodsBean> goodsList1) {
        this.goodsList = goodsList1;
        this.context = context;
        this.fragment = fragment;
    }



    /**
     * Handed as the callback to each AddCartPopUpWindow opened from a row.
     */
    private DownloadCallback popupListener;

    @Override
    public int getCount() {
        // goodsList must be non-null here and in getItem, because the size is read directly.
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids shift whenever setGoodsList changes order or
        // length.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // ViewHolder pattern: a row is inflated and searched once, its holder is stored in the
        // tag, and recycled rows fetch it back instead of calling findViewById again.
        ViewHolder viewHolder = null;
        if (convertView==null) {
            convertView= LayoutInflater.from(context).inflate(R.layout.item_list_show,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }

        // Final so the cancel-follow listener below can capture this row's bean.
        final FocusGoodsResult.FocusGoodsBean bean=goodsList.get(position);


        String directWebImagePath=bean.getPicurl();
        // The image is requested on every bind, so a recycled row shows this bean's picture and
        // not the previous one.
        GlideImageLoader.getInstance().displayImage(context,directWebImagePath,viewHolder.productImage);

        viewHolder.nameView.setText(bean.getTitle());
        viewHolder.salePriceView.setText("￥" + bean.getMarketprice());
        viewHolder.vipPriceView.setText("￥" + bean.getSalesprice());
        viewHolder.descriptionView.setText(bean.getDescription());

        viewHolder.cancelFocusView.setVisibility(editMode ? View.VISIBLE : View.GONE);//编辑模式时显示取消关注的控件
        // housenum is a double and only an exact 0 counts as sold out; 0.0 shows the label, and
        // 3.0 or 0.5 hide it.
        viewHolder.soldOutView.setVisibility(bean.getHousenum()==0 ? View.VISIBLE : View.GONE);//当库存为0时--》已售罄
        // INVISIBLE keeps the button's space so the row layout does not shift; editMode false with
        // housenum 5 gives VISIBLE, while edit mode or zero stock gives INVISIBLE.
        viewHolder.addToCartView.setVisibility(!editMode&&bean.getHousenum()!=0 ? View.VISIBLE : View.INVISIBLE);//编辑模式时：隐藏加入购物车
        // Any non-empty status other than "1" shows the closed mark, so both "0" and "2" show it;
        // null or an empty string hides it.
        viewHolder.shopClosedView.setVisibility(!TextUtils.isEmpty(bean.getShop_status())&&!bean.getShop_status().equals("1") ? View.VISIBLE : View.GONE);//商铺已关闭的显示

        // The label changes to the shop-closed text only for status "2"; "0" keeps the add-to-cart
        // text.
        viewHolder.addToCartView.setText( !TextUtils.isEmpty(goodsList.get(position).getShop_status())&&goodsList.get(position).getShop_status().equals("2")?context.getString(R.string.text_shop_closed_already):context.getString(R.string.text_add_shopping_cart));//当店铺已经关闭


        // The listener is set again on every bind, so a recycled button always refers to the
        // current position.
        viewHolder.addToCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (editMode) {
                    //编辑模式时不响应点击
                } else {

                    // Same "2" test as the label: a closed shop gets a toast instead of the popup.
                    if (!TextUtils.isEmpty(goodsList.get(position).getShop_status()) && goodsList.get(position).getShop_status().equals("2")) {
                        ToastUtils.getInstance().showText(context, context.getString(R.string.toast_shop_closed));
                    } else {
                        // Builds a new bean from the row's fields plus its list index through the
                        // Builder, so the popup works on a copy and not the list element.
                        FocusGoodsResult.FocusGoodsBean build = new FocusGoodsResult.FocusGoodsBean.Builder()
                                .setPosition(position)
                                .setMarketprice(goodsList.get(position).getMarketprice())
                                .setSalesprice(goodsList.get(position).getSalesprice())
                                .setPicurl(goodsList.get(position).getPicurl())
                                .setId(goodsList.get(position).getId())
                                .setShop_id(goodsList.get(position).getShop_id())
                                .setTitle(goodsList.get(position).getTitle())
                                .setWeight(goodsList.get(position).getWeight())
                                .setHousenum(goodsList.get(position).getHousenum())
                                .creator();

                        //弹出加入购物车窗口
                        new AddCartPopUpWindow(context, build, popupListener);
                        // Runs right after the popup is constructed; it is skipped when no
                        // fragment was given.
                        if (fragment != null) {
                            fragment.tryLoadData();
                        }

                    }
                }

            }
        });



        // Only reachable in edit mode, because the control is GONE otherwise; it passes the row
        // index and the goods id.
        viewHolder.cancelFocusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener!=null){
                    itemListener.onAction(position,bean.getId());
                }
            }
        });


        return convertView;
    }




    /**
     * Caches one row's child views; the constructor looks them up once per inflated row.
     */
    static  class ViewHolder {
        private ImageView productImage;
        private RelativeLayout mRelativeLayout;
        private TextView addToCartView;
        private TextView cancelFocusView;
        private TextView nameView;
        private TextView descriptionView;
        private TextView salePriceView;
        private TextView vipPriceView;
        private TextView shopClosedView;
        private TextView soldOutView;
        public ViewHolder(View convertView) {

            productImage = convertView.findViewById(R.id.iv_product);
            mRelativeLayout = convertView.findViewById(R.id.rl_layout);
            addToCartView =  convertView.findViewById(R.id.tv_add_shopCat);
            nameView =  convertView.findViewById(R.id.tv_name);
            descriptionView =  convertView.findViewById(R.id.tv_description);
            salePriceView =  convertView.findViewById(R.id.tv_sale_price);
            vipPriceView =  convertView.findViewById(R.id.tv_vip_price);
            shopClosedView =  convertView.findViewById(R.id.tv_shop_closed);
            cancelFocusView =  convertView.findViewById(R.id.tv_cancel_focus);
            soldOutView =  convertView.findViewById(R.id.tv_sold_out);

        }


    }

    /**
     * Keeps the caller's list object itself, not a copy, and notifies so getCount and getView read
     * the new data.
     */
    public void setGoodsList(List<FocusGoodsResult.FocusGoodsBean> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();


    }

    /**
     * Notifying rebinds visible rows, which re-evaluates the visibility rules above for the new
     * mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setItemListener(OnFocusActionListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Receives the row index and goods id when the cancel-follow control is tapped.
     */
    public interface OnFocusActionListener {
        void onAction(int postion, int goodId);
    }
}
