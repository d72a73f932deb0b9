/*
 * Stand-in for the Easemob kefu SDK: a goods card (the goods the visitor is looking at) carried by a
 * message.
 */
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

public class VisitorTrack extends Content {

    VisitorTrack(JSONObject init) {
        super("msgtype", "track", init);
    }

    public VisitorTrack title(String value) {
        set("title", value);
        return this;
    }

    public VisitorTrack price(String value) {
        set("price", value);
        return this;
    }

    public VisitorTrack desc(String value) {
        set("desc", value);
        return this;
    }

    public VisitorTrack imageUrl(String value) {
        set("img_url", value);
        return this;
    }

    public VisitorTrack itemUrl(String value) {
        set("item_url", value);
        return this;
    }
}
