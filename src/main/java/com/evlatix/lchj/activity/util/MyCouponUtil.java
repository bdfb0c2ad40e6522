/*
 * Carries one coupon row as plain strings that are set and read through accessors. Nothing here
 * parses prices or dates or checks the state, so any formatting or comparison happens in the code
 * that reads the row.
 */
package com.evlatix.lchj.activity.util;

/**
 * One row of the coupon list. state is "0" unused, "1" used, anything else expired.
 */
public class MyCouponUtil {

    private String couponTitle;
    /**
     * The price and the minimum spend stay text, so they can be shown as received; convert them
     * before doing any arithmetic.
     */
    private String couponPrice;
    private String useMinPrice;
    private String create_time;
    private String endTime;
    private String couponTime;
    private String use_time;
    /**
     * Only the exact strings "0" and "1" are named by the codes above, so a null or padded value
     * such as " 0" falls in the expired case.
     */
    private String state;

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getUseMinPrice() {
        return useMinPrice;
    }

    public void setUseMinPrice(String useMinPrice) {
        this.useMinPrice = useMinPrice;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setCouponTime(String couponTime) {
        this.couponTime = couponTime;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
