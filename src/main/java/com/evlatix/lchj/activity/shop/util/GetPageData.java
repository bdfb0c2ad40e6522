package com.evlatix.lchj.activity.shop.util;

/**
 * Paging of an order request: pageNo starts at 1.
 */
public class GetPageData {

    private int pageNo;
    private int pageSize;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
