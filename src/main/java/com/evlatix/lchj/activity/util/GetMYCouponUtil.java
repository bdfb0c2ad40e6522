package com.evlatix.lchj.activity.util;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of couponList. data is a String holding the coupons as JSON array text.
 */
public class GetMYCouponUtil {

    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }
}
