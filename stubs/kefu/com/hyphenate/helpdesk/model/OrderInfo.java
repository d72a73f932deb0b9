/*
 * Stand-in for the Easemob kefu SDK: an order card carried by a message.
 */
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

public class OrderInfo extends Content {

    OrderInfo(JSONObject init) {
        super("msgtype", "order", init);
    }

    public OrderInfo title(String value) {
        set("title", value);
        return this;
    }

    public OrderInfo orderTitle(String value) {
        set("order_title", value);
        return this;
    }

    public OrderInfo price(String value) {
        set("price", value);
        return this;
    }

    public OrderInfo desc(String value) {
        set("desc", value);
        return this;
    }

    public OrderInfo imageUrl(String value) {
        set("img_url", value);
        return this;
    }

    public OrderInfo itemUrl(String value) {
        set("item_url", value);
        return this;
    }
}
