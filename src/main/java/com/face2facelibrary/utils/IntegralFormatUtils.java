package com.face2facelibrary.utils;

import java.math.BigDecimal;

/** Points as shown: up to 9999 as is, above that in 万 with one decimal (12345 -> "1.2万"). */
public final class IntegralFormatUtils {
    private IntegralFormatUtils() {
    }

    public static String getIntegral(long points) {
        return getIntegral((double) points);
    }

    public static String getIntegral(double points) {
        if (Math.abs(points) < 10000) {
            return new BigDecimal(String.valueOf(points)).setScale(1, java.math.RoundingMode.DOWN).stripTrailingZeros().toPlainString();
        }
        return new BigDecimal(String.valueOf(points / 10000)).setScale(1, java.math.RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "万";
    }
}
