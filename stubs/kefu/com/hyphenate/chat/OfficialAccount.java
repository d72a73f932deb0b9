/*
 * Stand-in for the Easemob kefu SDK: the service account a conversation is held with.
 */
package com.hyphenate.chat;

public class OfficialAccount {

    private final String name;
    private final String img;

    OfficialAccount(String name, String img) {
        this.name = name;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
