/*
 * Stand-in for the Easemob kefu SDK: the service queue a visitor's messages ask for.
 */
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

public class QueueIdentityInfo extends Content {

    QueueIdentityInfo(JSONObject init) {
        super("weichat", "queue", init);
    }

    public QueueIdentityInfo queueName(String value) {
        set("queueName", value);
        return this;
    }
}
