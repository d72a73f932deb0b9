/*
 * Groups goods by shop, with the shop's name, id, status and GoodsListBean items; OrderDataBean
 * holds these groups in its attrstr and final_goods lists, and Gson fills them by field name.
 */
package com.pelveren.fresh.ui.mine.ui.order.fragment.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ShopAttrstrBean implements Serializable {
   private String name;
   private int shop_id;
   private String shop_status;
   private List<GoodsListBean> goods_list;
   /**
    * Transient, so the selection is never read from or written to JSON or Java serialization, and
    * it is false on every freshly read copy.
    */
   private transient boolean isSelected;

   public boolean isSelected() {
      return isSelected;
   }

   public void setSelected(boolean selected) {
      isSelected = selected;
   }

   public List<GoodsListBean> getGoods_list() {
      return goods_list;
   }

   public String getName() {
      return name;
   }

   public int getShop_id() {
      return shop_id;
   }

   public String getShop_status() {
      return shop_status;
   }

   public void setGoods_list(List<GoodsListBean> goods_list) {
      this.goods_list = goods_list;
   }

   public void setName(String name) {
      this.name = name;
   }

   public void setShop_id(int shop_id) {
      this.shop_id = shop_id;
   }

   public void setShop_status(String shop_status) {
      this.shop_status = shop_status;
   }

}
