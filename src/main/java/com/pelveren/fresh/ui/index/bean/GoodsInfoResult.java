/*
 * Detail response for one goods item, with BaseBean wrapping a GoodsInfoBean. That bean is a flat
 * holder of getters and setters with no logic or checks. It has the core fields GoodsListBean also
 * has, except district, plus pictures, attribute and category strings, ids, counters and
 * timestamps. Its comments use the entry type from GoodsCommentsResult.
 */
package com.pelveren.fresh.ui.index.bean;

import android.support.annotation.Keep;

import com.pelveren.fresh.base.BaseBean;

import java.util.List;

@Keep
public class GoodsInfoResult extends BaseBean<GoodsInfoResult.GoodsInfoBean> {
	@Keep
	public static class GoodsInfoBean {
		private String autotrophy;
		private String city;
		/**
		 * A double here, while GoodsListBean holds the same name as a float. Copying this value
		 * there drops precision beyond about seven significant digits.
		 */
		private double housenum;
		private int id;
		/**
		 * Prices are strings, shown as given. Any arithmetic needs parsing first.
		 */
		private String marketprice;
		private String picurl;
		private String salesprice;
		private int shop_id;
		/**
		 * Kept as a string. The adapters compare the same-named SearchBean field against "1" and
		 * "2".
		 */
		private String shop_status;
		private String title;
		private String weight;
		/**
		 * Same element type as GoodsCommentsResult's list, so one comment view can serve both.
		 */
		private List<GoodsCommentsResult.CommentsDataBean.CommentsBean> comments;
		/**
		 * Four ints declared together. Each reads 0 when never set, which cannot be told apart
		 * from a real zero.
		 */
		private int typeid, brandid, sales_total, comment_num; //分类id，品牌id
		/**
		 * Null until set, since object fields default to null.
		 */
		private List<String> picarr;
		private String attrstr;
		private String typepstr;
		private String brandpstr;
		private String keywords;
		private String description;
		private String content;
		private String author;
		private int brandpid;
		private int classid;
		/**
		 * Held as a string rather than a boolean, so callers compare text.
		 */
		private String collected;
		/**
		 * Timestamps stay as strings, and nothing here parses or orders them.
		 */
		private String created_at;
		private String delstate;
		private String deltime;
		private String flag;
		private String goodsid;
		/**
		 * The int counters hits, home_recommend, orderid, parentid, status and typepid all default
		 * to 0.
		 */
		private int hits;
		private int home_recommend;
		private String housewarn;
		private String integral;
		private int orderid;
		private int parentid;
		private String parentstr;
		private String payfreight;
		private String posttime;
		private String province;
		private int status;
		private String store_name;
		private int typepid;
		private String updated_at;
		/**
		 * Stock warning values housewarn and warnnum are strings, while housenum is a double.
		 */
		private String warnnum;

		public int getTypeid() {
			return typeid;
		}

		public void setTypeid(int typeid) {
			this.typeid = typeid;
		}

		public int getBrandid() {
			return brandid;
		}

		public void setBrandid(int brandid) {
			this.brandid = brandid;
		}

		public int getSales_total() {
			return sales_total;
		}

		public void setSales_total(int sales_total) {
			this.sales_total = sales_total;
		}

		public int getComment_num() {
			return comment_num;
		}

		public void setComment_num(int comment_num) {
			this.comment_num = comment_num;
		}

		/**
		 * Returns the stored list itself, so changes through it change the bean.
		 */
		public List<String> getPicarr() {
			return picarr;
		}

		public void setPicarr(List<String> picarr) {
			this.picarr = picarr;
		}

		public String getAttrstr() {
			return attrstr;
		}

		public void setAttrstr(String attrstr) {
			this.attrstr = attrstr;
		}

		public String getTypepstr() {
			return typepstr;
		}

		public void setTypepstr(String typepstr) {
			this.typepstr = typepstr;
		}

		public String getBrandpstr() {
			return brandpstr;
		}

		public void setBrandpstr(String brandpstr) {
			this.brandpstr = brandpstr;
		}

		public String getKeywords() {
			return keywords;
		}

		public void setKeywords(String keywords) {
			this.keywords = keywords;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getAutotrophy() {
			return autotrophy;
		}

		public String getCity() {
			return city;
		}

		/**
		 * The only double getter here. It returns 0.0 when never set.
		 */
		public double getHousenum() {
			return housenum;
		}

		public int getId() {
			return id;
		}

		public String getMarketprice() {
			return marketprice;
		}

		public String getPicurl() {
			return picurl;
		}

		public String getSalesprice() {
			return salesprice;
		}

		public int getShop_id() {
			return shop_id;
		}

		public String getShop_status() {
			return shop_status;
		}

		public String getTitle() {
			return title;
		}

		public String getWeight() {
			return weight;
		}

		/**
		 * Returns the shared list, which is null if never set.
		 */
		public List<GoodsCommentsResult.CommentsDataBean.CommentsBean> getComments() {
			return comments;
		}

		/**
		 * Setters from here on store what they are given with no checks or copying.
		 */
		public void setAutotrophy(String autotrophy) {
			this.autotrophy = autotrophy;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setHousenum(double housenum) {
			this.housenum = housenum;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setMarketprice(String marketprice) {
			this.marketprice = marketprice;
		}

		public void setPicurl(String picurl) {
			this.picurl = picurl;
		}

		public void setSalesprice(String salesprice) {
			this.salesprice = salesprice;
		}

		public void setShop_id(int shop_id) {
			this.shop_id = shop_id;
		}

		public void setShop_status(String shop_status) {
			this.shop_status = shop_status;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setWeight(String weight) {
			this.weight = weight;
		}

		/**
		 * Keeps the caller's list by reference.
		 */
		public void setComments(List<GoodsCommentsResult.CommentsDataBean.CommentsBean> comments) {
			this.comments = comments;
		}

		public String getAuthor() {
			return author;
		}

		public void setAuthor(String author) {
			this.author = author;
		}

		public int getBrandpid() {
			return brandpid;
		}

		public void setBrandpid(int brandpid) {
			this.brandpid = brandpid;
		}

		public int getClassid() {
			return classid;
		}

		public void setClassid(int classid) {
			this.classid = classid;
		}

		public String getCollected() {
			return collected;
		}

		public void setCollected(String collected) {
			this.collected = collected;
		}

		public String getCreated_at() {
			return created_at;
		}

		public void setCreated_at(String created_at) {
			this.created_at = created_at;
		}

		public String getDelstate() {
			return delstate;
		}

		public void setDelstate(String delstate) {
			this.delstate = delstate;
		}

		public String getDeltime() {
			return deltime;
		}

		public void setDeltime(String deltime) {
			this.deltime = deltime;
		}

		public String getFlag() {
			return flag;
		}

		public void setFlag(String flag) {
			this.flag = flag;
		}

		public String getGoodsid() {
			return goodsid;
		}

		public void setGoodsid(String goodsid) {
			this.goodsid = goodsid;
		}

		public int getHits() {
			return hits;
		}

		public void setHits(int hits) {
			this.hits = hits;
		}

		public int getHome_recommend() {
			return home_recommend;
		}

		public void setHome_recommend(int home_recommend) {
			this.home_recommend = home_recommend;
		}

		public String getHousewarn() {
			return housewarn;
		}

		public void setHousewarn(String housewarn) {
			this.housewarn = housewarn;
		}

		public String getIntegral() {
			return integral;
		}

		public void setIntegral(String integral) {
			this.integral = integral;
		}

		public int getOrderid() {
			return orderid;
		}

		public void setOrderid(int orderid) {
			this.orderid = orderid;
		}

		public int getParentid() {
			return parentid;
		}

		public void setParentid(int parentid) {
			this.parentid = parentid;
		}

		public String getParentstr() {
			return parentstr;
		}

		public void setParentstr(String parentstr) {
			this.parentstr = parentstr;
		}

		public String getPayfreight() {
			return payfreight;
		}

		public void setPayfreight(String payfreight) {
			this.payfreight = payfreight;
		}

		public String getPosttime() {
			return posttime;
		}

		public void setPosttime(String posttime) {
			this.posttime = posttime;
		}

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getStore_name() {
			return store_name;
		}

		public void setStore_name(String store_name) {
			this.store_name = store_name;
		}

		public int getTypepid() {
			return typepid;
		}

		public void setTypepid(int typepid) {
			this.typepid = typepid;
		}

		public String getUpdated_at() {
			return updated_at;
		}

		public void setUpdated_at(String updated_at) {
			this.updated_at = updated_at;
		}

		public String getWarnnum() {
			return warnnum;
		}

		public void setWarnnum(String warnnum) {
			this.warnnum = warnnum;
		}
	}
}
