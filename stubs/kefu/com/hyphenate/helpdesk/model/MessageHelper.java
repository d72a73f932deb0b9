/*
 * Stand-in for the Easemob kefu SDK: reads the helpdesk contents of a message from its attributes
 * ("weichat" for agent, event and visitor data, "msgtype" for cards). Each getter gives null when the
 * message carries no such content.
 */
package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.Message;

import org.json.JSONObject;

public class MessageHelper {

    private static JSONObject get(Message message, String parent, String name) {
        try {
            return message.getJSONObjectAttribute(parent).optJSONObject(name);
        } catch (Exception e) {
            return null;
        }
    }

    public static AgentInfo getAgentInfo(Message message) {
        JSONObject agent = get(message, "weichat", "agent");
        return agent == null ? null : new AgentInfo(agent);
    }

    /** A notification message carries an event (weichat.event), such as a ticket change. */
    public static boolean isNotificationMessage(Message message) {
        return get(message, "weichat", "event") != null;
    }

    public static JSONObject getEvalRequest(Message message) {
        return get(message, "msgtype", "evaluation");
    }

    public static OrderInfo getOrderInfo(Message message) {
        JSONObject order = get(message, "msgtype", "order");
        return order == null ? null : new OrderInfo(order);
    }

    public static VisitorTrack getVisitorTrack(Message message) {
        JSONObject track = get(message, "msgtype", "track");
        return track == null ? null : new VisitorTrack(track);
    }

    public static JSONObject getRobotMenu(Message message) {
        return get(message, "msgtype", "robotMenu");
    }

    public static JSONObject getToCustomServiceInfo(Message message) {
        return get(message, "msgtype", "toCustomService");
    }

    public static boolean isArticlesMessage(Message message) {
        return get(message, "msgtype", "articles") != null;
    }
}
