package com.evlatix.lchj.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 价格计算
 */
public class GetPriceUtil {

    /**
     * Multiplies a unit price in yuan by a count and gives the total with two decimals, rounded
     * half up. For example, ("19.9", 1) gives "19.90" and ("2.5", 3) gives "7.50". A null or
     * non-numeric price counts as 0, so ("abc", 2) gives "0.00".
     *
     * @param price  单价（元）
     * @param number 数量
     * @return 总价文本
     */
    public static String getPrice(String price, int number) {
        BigDecimal unitPrice;
        try {
            unitPrice = new BigDecimal(price.trim());
        } catch (RuntimeException e) {
            unitPrice = BigDecimal.ZERO;
        }
        return unitPrice.multiply(BigDecimal.valueOf(number)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
