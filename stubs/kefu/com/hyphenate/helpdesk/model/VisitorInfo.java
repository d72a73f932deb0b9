/*
 * Stand-in for the Easemob kefu SDK: the visitor's profile, sent along with the visitor's messages.
 */
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

public class VisitorInfo extends Content {

    VisitorInfo(JSONObject init) {
        super("weichat", "visitor", init);
    }

    public VisitorInfo nickName(String value) {
        set("userNickname", value);
        return this;
    }

    public VisitorInfo name(String value) {
        set("trueName", value);
        return this;
    }

    public VisitorInfo qq(String value) {
        set("qq", value);
        return this;
    }

    public VisitorInfo phone(String value) {
        set("phone", value);
        return this;
    }

    public VisitorInfo email(String value) {
        set("email", value);
        return this;
    }

    public VisitorInfo companyName(String value) {
        set("companyName", value);
        return this;
    }

    public VisitorInfo description(String value) {
        set("description", value);
        return this;
    }
}
