/*
 * Stores one cart line: its id, name, image and price as text, plus an int count. A total comes
 * from combining the two, for example GetPriceUtil.getPrice("19.9", 2) gives "39.80".
 */
package com.evlatix.lchj.activity.util;

/**
 * One cart item. shop_number is the count; shop_price is the price text.
 */
public class ShoppingCartInfo {

    private String shop_id;
    private String shop_name;
    private String shop_img;
    private String shop_price;
    /**
     * An int that is 0 until set; no lower or upper bound is enforced here.
     */
    private int shop_number;

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_img() {
        return shop_img;
    }

    public void setShop_img(String shop_img) {
        this.shop_img = shop_img;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public int getShop_number() {
        return shop_number;
    }

    public void setShop_number(int shop_number) {
        this.shop_number = shop_number;
    }
}
