/*
 * Pins DecimalUtils to BigDecimal results with two decimal places. assertEquals uses
 * BigDecimal.equals, which also compares scale, so 0.2 would not match 0.20.
 */
package com.evrelio.android.sdk.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.math.BigDecimal;

public class DecimalUtilsTest {

    @Test
    public void payAmountsAreExactDecimalsWithTwoPlaces() {
        // In doubles, 0.3 - 0.1 is 0.19999999999999998, yet the result must be exactly 0.20.
        assertEquals(new BigDecimal("0.20"), DecimalUtils.subtract(0.3, 0.1));
        assertEquals(new BigDecimal("5.50"), DecimalUtils.subtract(10, 3, 1.5));
        assertEquals(new BigDecimal("19.99"), DecimalUtils.divide(1999D, 100D));
        assertEquals("divisions keep two decimals, rounding half up", new BigDecimal("0.67"), DecimalUtils.divide(2D, 3D));
        assertEquals(new BigDecimal("0.30"), DecimalUtils.add(0.1, 0.2));
        assertEquals("sums are rounded half up to two decimals", new BigDecimal("3.01"), DecimalUtils.add("1.005", "2"));
        // 1.25 × 1.25 = 1.5625, which rounds half up to 1.56 because the third decimal is 2.
        assertEquals("products are rounded half up to two decimals", new BigDecimal("1.56"), DecimalUtils.multiply(1.25, 1.25));
    }
}
