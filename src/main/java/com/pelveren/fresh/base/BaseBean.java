/*
 * Generic holder for a response whose data is a single object of type T. It has plain getters and
 * setters only and never checks status itself. @Keep asks code shrinking to keep the class.
 */
package com.pelveren.fresh.base;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Common response envelope {status, info, data}. status 1 means success.
 */
@Keep
public class BaseBean<T> implements Serializable {

    private int status;
    private String info;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
