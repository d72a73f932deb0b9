/*
 * Stand-in for the Easemob kefu SDK: a chat message (type, direction, sender, receiver, time, body
 * and JSON attributes). It is Parcelable so a screen can hand it to another in an Intent.
 */
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.helpdesk.model.Content;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Message implements Parcelable {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    private String msgId;
    private Type type;
    private Direct direct;
    private String from;
    private String to;
    private long msgTime;
    private EMMessageBody body;
    private JSONObject attributes = new JSONObject();
    private boolean unread;

    private Message() {
    }

    private static Message createSendMessage(Type type, EMMessageBody body, String to) {
        Message message = new Message();
        message.msgId = UUID.randomUUID().toString();
        message.type = type;
        message.direct = Direct.SEND;
        message.from = ChatClient.getInstance().currentUserName();
        message.to = to;
        message.msgTime = System.currentTimeMillis();
        message.body = body;
        return message;
    }

    public static Message createTxtSendMessage(String content, String to) {
        return createSendMessage(Type.TXT, new EMTextMessageBody(content), to);
    }

    /** The image is kept as its path; the stand-in uploads nothing, so the original flag has no effect. */
    public static Message createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        return createSendMessage(Type.IMAGE, new EMImageMessageBody(filePath), to);
    }

    /** Adds a content (order or goods card, visitor or queue info) to the attributes. */
    public void addContent(Content content) {
        try {
            content.writeTo(attributes);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody body() {
        return body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String from() {
        return from;
    }

    public String to() {
        return to;
    }

    public Direct direct() {
        return direct;
    }

    public String messageId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object value = attributes.opt(key);
        if (!(value instanceof String)) {
            throw new HyphenateException("no string attribute " + key);
        }
        return (String) value;
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.opt(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public JSONObject getJSONObjectAttribute(String key) throws HyphenateException {
        JSONObject value = attributes.optJSONObject(key);
        if (value == null) {
            throw new HyphenateException("no JSON object attribute " + key);
        }
        return value;
    }

    /** The conversation this message belongs to: the other party. */
    String conversationId() {
        return direct == Direct.SEND ? to : from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", msgId);
        json.put("type", type.name());
        json.put("direct", direct.name());
        json.put("from", from);
        json.put("to", to);
        json.put("time", msgTime);
        json.put("unread", unread);
        json.put("body", body == null ? null : body.value());
        json.put("attributes", attributes);
        return json;
    }

    static Message fromJson(JSONObject json) throws JSONException {
        Message message = new Message();
        message.msgId = json.getString("id");
        message.type = Type.valueOf(json.getString("type"));
        message.direct = Direct.valueOf(json.getString("direct"));
        message.from = json.optString("from", null);
        message.to = json.optString("to", null);
        message.msgTime = json.getLong("time");
        message.unread = json.optBoolean("unread");
        String value = json.optString("body", null);
        if (message.type == Type.TXT) {
            message.body = new EMTextMessageBody(value);
        } else if (message.type == Type.IMAGE) {
            message.body = new EMImageMessageBody(value);
        }
        JSONObject attributes = json.optJSONObject("attributes");
        message.attributes = attributes != null ? attributes : new JSONObject();
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(toJson().toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            try {
                return fromJson(new JSONObject(source.readString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
