/*
 * Stand-in for the Easemob kefu SDK: makes message contents, empty or from a JSON object.
 */
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

public class ContentFactory {

    public static VisitorInfo createVisitorInfo(JSONObject init) {
        return new VisitorInfo(init);
    }

    public static OrderInfo createOrderInfo(JSONObject init) {
        return new OrderInfo(init);
    }

    public static VisitorTrack createVisitorTrack(JSONObject init) {
        return new VisitorTrack(init);
    }

    public static QueueIdentityInfo createQueueIdentityInfo(JSONObject init) {
        return new QueueIdentityInfo(init);
    }
}
