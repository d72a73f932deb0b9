/*
 * Stand-in for the Easemob kefu SDK: the body of a command (pass-through) message.
 */
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {

    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    @Override
    String value() {
        return action;
    }
}
