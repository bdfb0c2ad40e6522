package com.evlatix.lchj.activity.util;

/**
 * Wraps a value so Gson writes it under the key data, e.g. {"data":"abc"}.
 */
public class ToJsonListtDataT<T> {

    private T data;

    public void setData(T data) {
        this.data = data;
    }
}
