/*
 * Stand-in for the Easemob kefu SDK: base of the extra contents a message carries (visitor, order,
 * goods track, queue). A content is a JSON object kept in the message's attributes under
 * attributes[parent][name].
 */
package com.hyphenate.helpdesk.model;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Content {

    private final String parent;
    private final String name;
    final JSONObject json;

    Content(String parent, String name, JSONObject init) {
        this.parent = parent;
        this.name = name;
        this.json = init != null ? init : new JSONObject();
    }

    void set(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Puts this content into a message's attribute object. */
    public void writeTo(JSONObject attributes) throws JSONException {
        JSONObject holder = attributes.optJSONObject(parent);
        if (holder == null) {
            holder = new JSONObject();
            attributes.put(parent, holder);
        }
        holder.put(name, json);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
