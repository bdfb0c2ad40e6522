package com.evlatix.lchj.activity.util;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of queryGoodsList. data is a String: the server sends the goods list as JSON text, which
 * the screen parses with JSONArray.
 */
public class GetHotShopListDataUtil {

    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
