package com.evlatix.lchj.activity.shop.util;

/**
 * Carries the selected order tab, 0 to 3, with event 189.
 */
public class OrderSelectNumberData {

    private int number;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
