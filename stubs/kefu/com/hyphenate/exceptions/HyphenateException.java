/*
 * Stand-in for the Easemob kefu SDK: thrown when a message attribute is missing or has another type.
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String message) {
        super(message);
    }
}
