/*
 * Stand-in for the Easemob kefu SDK: the agent who wrote a received message.
 */
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

public class AgentInfo {

    private final JSONObject json;

    AgentInfo(JSONObject json) {
        this.json = json;
    }

    public String getNickname() {
        return json.optString("userNickname", null);
    }

    public String getAvatar() {
        return json.optString("avatar", null);
    }
}
