/*
 * Holder for one hot-list goods item, filled through setters; every field, prices and ids
 * included, is kept as text, and nothing here parses or checks them.
 */
package com.evlatix.lchj.activity.util;

/**
 * One goods item of the hot list. pddId picks the goods' schema URL when it is tapped.
 */
public class HotShopListData {

    private String shopId;
    private String shopName;
    private String shopImg;
    private String shopPrice;
    /**
     * A second price beside shopPrice; because both are text, they can only be compared after
     * parsing.
     */
    private String originalPrice;
    /**
     * Kept as text and null until setPddId is called.
     */
    private String pddId;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopImg() {
        return shopImg;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPddId() {
        return pddId;
    }

    public void setPddId(String pddId) {
        this.pddId = pddId;
    }
}
