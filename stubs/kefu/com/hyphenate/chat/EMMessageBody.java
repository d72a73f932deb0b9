/*
 * Stand-in for the Easemob kefu SDK: base of a message's body.
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {

    /** The body's one stored value (text, file path or action). */
    abstract String value();
}
