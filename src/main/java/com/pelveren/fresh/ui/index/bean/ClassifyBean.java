package com.pelveren.fresh.ui.index.bean;

/**
 * One entry of a category grid: icon resource and label.
 */
public class ClassifyBean {
    private final int res;
    private final String name;

    public ClassifyBean(int res, String name) {
        this.res = res;
        this.name = name;
    }

    public int getRes() {
        return res;
    }

    public String getName() {
        return name;
    }
}
