package com.pelveren.fresh.ui.index.ui.choosecity.db;

/**
 * A city of the chooser: its name and pinyin. The first pinyin letter sorts and groups the list;
 * the header rows use the digits "0" to "3" instead.
 */
public class City {
    private final String name;
    private final String pinyin;

    public City(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
