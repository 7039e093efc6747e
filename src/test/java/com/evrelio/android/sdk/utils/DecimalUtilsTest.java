package com.evrelio.android.sdk.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.math.BigDecimal;

public class DecimalUtilsTest {

    @Test
    public void payAmountsAreExactDecimals() {
        assertEquals(new BigDecimal("0.2"), DecimalUtils.subtract(0.3, 0.1));
        assertEquals(new BigDecimal("5.5"), DecimalUtils.subtract(10, 3, 1.5));
        assertEquals(new BigDecimal("19.99"), DecimalUtils.divide(1999D, 100D));
        assertEquals("divisions keep two decimals, rounding half up", new BigDecimal("0.67"), DecimalUtils.divide(2D, 3D));
        assertEquals(new BigDecimal("0.3"), DecimalUtils.add(0.1, 0.2));
    }
}
