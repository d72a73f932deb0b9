/*
 * Item shape for goods lists inside GoodsInfoListResult. It is a flat holder with getters and
 * setters and no logic, covering title, picture, description, district, prices, shop id and
 * status, weight, and a float stock value.
 */
package com.pelveren.fresh.ui.index.bean;

import android.support.annotation.Keep;

@Keep
public class GoodsListBean {
	private String autotrophy;
	private String city;
	private String description;
	private String district;
	/**
	 * A float here but a double in GoodsInfoBean. It reads 0.0 when absent.
	 */
	private float housenum;
	private int id;
	/**
	 * Both prices are strings and are not parsed here.
	 */
	private String marketprice;
	private String picurl;
	private String salesprice;
	private int shop_id;
	/**
	 * Kept as a string, so status checks compare text.
	 */
	private String shop_status;
	private String title;
	private String weight;

	public String getAutotrophy() {
		return autotrophy;
	}

	public String getCity() {
		return city;
	}

	public String getDescription() {
		return description;
	}

	public String getDistrict() {
		return district;
	}

	public float getHousenum() {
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

	public void setAutotrophy(String autotrophy) {
		this.autotrophy = autotrophy;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	/**
	 * Stores the value as given, with no range check.
	 */
	public void setHousenum(float housenum) {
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
}
