/*
 * Performs addition, subtraction, multiplication and division over any number of operands, folding
 * them left to right. Each operation has three layers of overloads. The double overload turns
 * values into strings with Double.toString, and the String overload supplies HALF_UP rounding at
 * scale 2. The String overload with a mode and scale parses and rounds every operand, then hands
 * the array to the BigDecimal overload, which does the arithmetic. On that string path each
 * operand is rounded before the fold, so results can differ from rounding only the exact final
 * value.
 */
package com.evrelio.android.sdk.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 使用 BigDecimal 工具类
 * Tips: BigDecimal为精密计算而生，必须使用BigDecimal(String val), 且BigDecimal必须调用setScale()方法设置小数点位数, RoundingMode
 */
public class DecimalUtils {

    /**
     * 浮点数求加法
     */
    public static BigDecimal add(double... addNumbers) {
        // Double.toString gives the shortest decimal that maps back to the same double, so 0.1
        // becomes "0.1" rather than the long binary expansion that new BigDecimal(0.1) would hold.
        List<String> list = new ArrayList<>();
        for (double addNumber : addNumbers) {
            list.add(Double.toString(addNumber));
        }

        String[] strings = list.toArray(new String [list.size()]);
        return add(strings);
    }

    /**
     * 字符串（浮点数）求加法
     *  若使用 add(double v1, double v2), 则容易出现 4.599999999999 这种精度
     */
    public static BigDecimal add(String... addNumbers) {
        // With the defaults, "1.005" and "2" are rounded to 1.01 and 2.00, so the sum is 3.01.
        return add(RoundingMode.HALF_UP, 2, addNumbers);
    }

    /**
     * 字符串（浮点数）求加法
     *
     * @param roundingMode 小数处理方式
     * @param scale        小数点后保留几位
     */
    public static BigDecimal add(RoundingMode roundingMode, int scale, String... addNumbers) {
        List<BigDecimal> list = new ArrayList<>();
        for (String addNumber : addNumbers) {
            // Text that is not a decimal number makes this constructor throw
            // NumberFormatException, which propagates to the caller.
            BigDecimal bigDecimal = new BigDecimal(addNumber);
            // Rounding here happens before summing: at scale 2, "0.004" + "0.004" becomes 0.00 +
            // 0.00 = 0.00, not the 0.01 that rounding the exact 0.008 would give.
            bigDecimal = bigDecimal.setScale(scale, roundingMode);

            list.add(bigDecimal);
        }

        BigDecimal[] bigDecimals = list.toArray(new BigDecimal [list.size()]);
        return add(roundingMode, scale, bigDecimals);
    }

    /**
     * 字符串（浮点数）求加法
     *
     * @param roundingMode 小数处理方式
     * @param scale        小数点后保留几位
     */
    public static BigDecimal add(RoundingMode roundingMode, int scale, BigDecimal... addNumbers) {
        // With no operands the loop is skipped and zero comes back at the requested scale, for
        // example 0.00 at scale 2.
        BigDecimal result = new BigDecimal(0);
        result.setScale(scale, roundingMode);

        if (addNumbers.length > 0) {
            // The first operand seeds the running value, so the result is a + b + c in argument
            // order.
            result = addNumbers[0];
            for (int i = 1; i < addNumbers.length; i++) {
                result = result.add(addNumbers[i]);
            }
        }

        // A BigDecimal sum takes the larger operand scale, so for pre-rounded operands this only
        // pads; for raw BigDecimal input it does the actual rounding.
        return result.setScale(scale, roundingMode);
    }

    /**
     * 浮点数求减法
     */
    public static BigDecimal subtract(double... subtractNumbers) {
        List<String> list = new ArrayList<>();
        for (double subtractNumber : subtractNumbers) {
            list.add(Double.toString(subtractNumber));
        }

        String[] strings = list.toArray(new String [list.size()]);
        return subtract(strings);
    }

    /**
     * 字符串（浮点数）求减法
     */
    public static BigDecimal subtract(String... subtractNumbers) {
        // Uses the same defaults as addition: HALF_UP to two decimal places.
        return subtract(RoundingMode.HALF_UP, 2, subtractNumbers);
    }

    /**
     * 字符串（浮点数）求减法
     *
     * @param roundingMode 小数处理方式
     * @param scale        小数点后保留几位
     */
    public static BigDecimal subtract(RoundingMode roundingMode, int scale, String... subtractNumbers) {
        List<BigDecimal> list = new ArrayList<>();
        for (String subtractNumber : subtractNumbers) {
            BigDecimal bigDecimal = new BigDecimal(subtractNumber);
            bigDecimal = bigDecimal.setScale(scale, roundingMode);

            list.add(bigDecimal);
        }

        BigDecimal[] bigDecimals = list.toArray(new BigDecimal [list.size()]);
        return subtract(roundingMode, scale, bigDecimals);
    }

    /**
     * 字符串（浮点数）求减法
     *
     * @param roundingMode 小数处理方式
     * @param scale        小数点后保留几位
     */
    public static BigDecimal subtract(RoundingMode roundingMode, int scale, BigDecimal... subtractNumbers) {
        BigDecimal result = new BigDecimal(0);
        result.setScale(scale, roundingMode);

        if (subtractNumbers.length > 0) {
            // The first operand is the minuend and each later one is taken from it: "10", "3",
            // "2.5" gives 10.00 - 3.00 - 2.50 = 4.50.
            result = subtractNumbers[0];
            for (int i = 1; i < subtractNumbers.length; i++) {
                result = result.subtract(subtractNumbers[i]);
            }
        }

        return result.setScale(scale, roundingMode);
    }

    /**
     * 浮点数求乘法
     */
    public static BigDecimal multiply(double... multiplyNumbers) {
        List<String> list = new ArrayList<>();
        for (double multiplyNumber : multiplyNumbers) {
            list.add(Double.toString(multiplyNumber));
        }

        String[] strings = list.toArray(new String [list.size()]);
        return multiply(strings);
    }

    /**
     * 字符串（浮点数）求乘法
     */
    public static BigDecimal multiply(String... multiplyNumbers) {
        return multiply(RoundingMode.HALF_UP, 2, multiplyNumbers);
    }

    /**
     * 字符串（浮点数）求乘法
     */
    public static BigDecimal multiply(RoundingMode roundingMode, int scale, String... multiplyNumbers) {
        List<BigDecimal> list = new ArrayList<>();
        for (String multiplyNumber : multiplyNumbers) {
            BigDecimal bigDecimal = new BigDecimal(multiplyNumber);
            // Rounding factors first changes products: at scale 2, "1.005" × "2" becomes 1.01 ×
            // 2.00 = 2.02, while the exact 2.010 would round to 2.01.
            bigDecimal = bigDecimal.setScale(scale, roundingMode);

            list.add(bigDecimal);
        }

        BigDecimal[] bigDecimals = list.toArray(new BigDecimal [list.size()]);
        return multiply(roundingMode, scale, bigDecimals);
    }

    /**
     * 字符串（浮点数）求乘法
     *
     * @param roundingMode 小数处理方式
     * @param scale        小数点后保留几位
     */
    public static BigDecimal multiply(RoundingMode roundingMode, int scale, BigDecimal... multiplyNumbers) {
        BigDecimal result = new BigDecimal(0);
        result.setScale(scale, roundingMode);

        if (multiplyNumbers.length > 0) {
            result = multiplyNumbers[0];
            for (int i = 1; i < multiplyNumbers.length; i++) {
                result = result.multiply(multiplyNumbers[i]);
            }
        }

        // A product's scale is the sum of the factor scales, so two scale-2 factors give scale 4;
        // this call brings it back to the requested scale.
        return result.setScale(scale, roundingMode);
    }

    /**
     * 浮点数求除法
     */
    public static BigDecimal divide(double... divideNumbers) {
        List<String> list = new ArrayList<>();
        for (double divideNumber : divideNumbers) {
            list.add(Double.toString(divideNumber));
        }

        String[] strings = list.toArray(new String [list.size()]);
        return divide(strings);
    }

    /**
     * 字符串（浮点数）求除法
     */
    public static BigDecimal divide(String... divideNumbers) {
        return divide(RoundingMode.HALF_UP, 2, divideNumbers);
    }

    /**
     * 字符串（浮点数）求除法
     */
    public static BigDecimal divide(RoundingMode roundingMode, int scale, String... divideNumbers) {
        List<BigDecimal> list = new ArrayList<>();
        for (String divideNumber : divideNumbers) {
            BigDecimal bigDecimal = new BigDecimal(divideNumber);
            bigDecimal = bigDecimal.setScale(scale, roundingMode);

            list.add(bigDecimal);
        }

        BigDecimal[] bigDecimals = list.toArray(new BigDecimal [list.size()]);
        return divide(roundingMode, scale, bigDecimals);
    }

    /**
     * 字符串（浮点数）求除法
     */
    public static BigDecimal divide(RoundingMode roundingMode, int scale, BigDecimal... divideNumbers) {
        BigDecimal result = new BigDecimal(0);
        result.setScale(scale, roundingMode);

        if (divideNumbers.length > 0) {
            // The first operand is the dividend, and each quotient is rounded at once: "10", "3",
            // "3" gives 3.33 and then 1.11.
            result = divideNumbers[0];
            for (int i = 1; i < divideNumbers.length; i++) {
                // Passing a scale and mode lets non-terminating quotients such as 1/3 complete
                // instead of throwing; a zero divisor still throws ArithmeticException.
                result = result.divide(divideNumbers[i], scale, roundingMode);
            }
        }

        // No final setScale runs here, so one operand is returned at its incoming scale and no
        // operands give an unscaled zero.
        return result;
    }

}
