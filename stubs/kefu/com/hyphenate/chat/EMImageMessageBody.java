/*
 * Stand-in for the Easemob kefu SDK: the body of an image message (the image's local path).
 */
package com.hyphenate.chat;

public class EMImageMessageBody extends EMMessageBody {

    private final String localUrl;

    public EMImageMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    @Override
    String value() {
        return localUrl;
    }
}
