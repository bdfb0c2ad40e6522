package com.evlatix.lchj.activity.shop.util;

/**
 * Body of orderListRange, written as {"params":{"pageNo":1,"pageSize":15}}.
 */
public class SetOrderVaueData {

    private GetPageData params;

    public void setParams(GetPageData params) {
        this.params = params;
    }
}
