package com.evlatix.lchj.activity.util;

/**
 * One favourite item. price is a number, shown with + "".
 */
public class CollectData {

    private String shopName;
    private double price;
    private String shopImg;

    public String getShopName() {
        return shopName;
    }

    public double getPrice() {
        return price;
    }

    public String getShopImg() {
        return shopImg;
    }
}
