/*
 * Carries an item's name, image address and price as plain strings, each with its own getter and
 * setter and no checks, so the price stays text until someone converts it.
 */
package com.evlatix.lchj.activity.util;

/**
 * One goods item of the category screen.
 */
public class ShopDataUtil {

    private String shopName;
    private String shopImg;
    private String shopPrice;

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
}
