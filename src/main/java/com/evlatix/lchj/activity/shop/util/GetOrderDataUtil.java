package com.evlatix.lchj.activity.shop.util;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of orderListRange: one page of the user's orders and the total page count.
 */
public class GetOrderDataUtil {

    @SerializedName("data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * Total number of pages at the requested page size; 0 when there are no orders.
         */
        @SerializedName("pages")
        private int pages;
        @SerializedName("records")
        private List<RecordsDTO> records;

        public int getPages() {
            return pages;
        }

        public List<RecordsDTO> getRecords() {
            return records;
        }
    }

    public static class RecordsDTO {

        @SerializedName("orderSn")
        private String orderSn;
        /**
         * 1 waiting for delivery, 2 delivered, 4 after-sales.
         */
        @SerializedName("orderStatus")
        private int orderStatus;
        @SerializedName("orderPayTime")
        private String orderPayTime;
        @SerializedName("goodsName")
        private String goodsName;
        @SerializedName("goodsThumbnailUrl")
        private String goodsThumbnailUrl;
        /**
         * Unit price in cents as text, e.g. "1990" for 19.90.
         */
        @SerializedName("goodsPrice")
        private String goodsPrice;
        @SerializedName("goodsQuantity")
        private int goodsQuantity;
        /**
         * Amount paid for the order in yuan as text, e.g. "39.80".
         */
        @SerializedName("goodsTotalPrice")
        private String goodsTotalPrice;

        public String getOrderSn() {
            return orderSn;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getOrderPayTime() {
            return orderPayTime;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsThumbnailUrl() {
            return goodsThumbnailUrl;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public int getGoodsQuantity() {
            return goodsQuantity;
        }

        public String getGoodsTotalPrice() {
            return goodsTotalPrice;
        }
    }
}
