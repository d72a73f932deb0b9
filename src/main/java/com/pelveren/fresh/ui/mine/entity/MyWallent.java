package com.pelveren.fresh.ui.mine.entity;

/**
 * Wallet entries shown on the mine page.
 */
public class MyWallent {

    /**
     * One wallet line: a label and its amount as text.
     */
    public static class DataBean {
        private String name;
        private String value;

        public DataBean(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
