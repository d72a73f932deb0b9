/*
 * Adds, subtracts and multiplies doubles by turning each into a BigDecimal, doing the exact
 * operation and converting back to double. Only that final conversion can round.
 */
package com.pelveren.fresh.utils;

import java.math.BigDecimal;

/**
 * Decimal arithmetic on prices and quantities without binary floating-point error, e.g.
 * add(0.1, 0.2) is 0.3.
 */
public class BigDecimalUtils {

    public static double add(double v1, double v2) {
        // valueOf goes through Double.toString, so 0.1 enters as exactly 0.1 and not as its binary
        // expansion.
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double add(String v1, String v2) {
        return new BigDecimal(v1).add(new BigDecimal(v2)).doubleValue();
    }

    public static double subtract(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double multiply(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }
}
