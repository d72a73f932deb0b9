/*
 * The same envelope as BaseBean, but with a List of T as data. The list stays null until set, so
 * callers must handle null as well as an empty list. Serialization works only when T is
 * serializable as well.
 */
package com.pelveren.fresh.base;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Common response envelope whose data is a list: {status, info, data: [...]}.
 */
@Keep
public class BaseListBean<T> implements Serializable {

    private int status;
    private String info;
    private List<T> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
