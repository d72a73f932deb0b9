/*
 * Immutable value for one attachment. The Builder collects name, type and url in any order, and
 * build copies them into a new instance; any field never set stays null.
 */
package com.pelveren.easemob.javabean;

/**
 * One file attached to a leave message: name, type (e.g. "image") and url. Built with Builder.
 */
public class AttachmentBean {

    private final String name;
    private final String type;
    private final String url;

    private AttachmentBean(Builder builder) {
        name = builder.name;
        type = builder.type;
        url = builder.url;
    }

    public static class Builder {
        private String name;
        private String type;
        private String url;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Each call makes a separate instance, so one Builder can be reused, and later setter
         * calls leave beans built earlier unchanged.
         */
        public AttachmentBean build() {
            return new AttachmentBean(this);
        }
    }
}
