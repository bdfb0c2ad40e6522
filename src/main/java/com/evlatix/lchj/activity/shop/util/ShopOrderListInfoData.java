/*
 * Plain holder for one order row, with getter and setter pairs and no logic; every value except
 * the goods list is kept as text.
 */
package com.evlatix.lchj.activity.shop.util;

import java.util.List;

/**
 * One order row. order_state holds the numeric status as text, e.g. "1".
 */
public class ShopOrderListInfoData {

    private String order_id;
    private String order_state;
    private String order_time;
    /**
     * Kept as text, so any arithmetic on it needs parsing first.
     */
    private String order_shop_number;
    private String order_price;
    /**
     * Goods lines of the order, one ShopListInfoData each; null until setShopData is called.
     */
    private List<ShopListInfoData> shopData;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getOrder_shop_number() {
        return order_shop_number;
    }

    public void setOrder_shop_number(String order_shop_number) {
        this.order_shop_number = order_shop_number;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public List<ShopListInfoData> getShopData() {
        return shopData;
    }

    public void setShopData(List<ShopListInfoData> shopData) {
        this.shopData = shopData;
    }
}
