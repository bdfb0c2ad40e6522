package com.evlatix.lchj.activity.util;

/**
 * One coupon read from the coupon text of getInfo. id and uid are primitive longs, so a missing
 * value reads as 0.
 */
public class GetCouponJsonData {

    private long id;
    private long uid;
    private String couponTitle;
    private String couponPrice;
    private String useMinPrice;
    private String createTime;
    private String endTime;

    public void setId(long id) {
        this.id = id;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setUseMinPrice(String useMinPrice) {
        this.useMinPrice = useMinPrice;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
