/*
 * Formats a count for display: below 10,000 as plain digits, up to 100 million as one-decimal 万,
 * and above that as one-decimal 亿. Exactly 10,000 and 100,000,000 match none of the ranges and
 * reach the final plain-digit return.
 */
package com.ralnevex.insurance.customer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * 负责数字显示的格式
 */
public class NumberFormatter {

    /**
     * 格式化数量
     */
	public static String formatCount(long longValue) {
        // Negative values also take this branch and print in full.
        if (longValue < 10000) {
            // 若数值少于1万，显示完整的整数
            return String.valueOf(longValue);
        } else if (longValue > 10000 && longValue < 100000000) {
            // 若数值大于1万小于1亿，显示x.x万
            final BigDecimal scale = new BigDecimal(String.format(Locale.CHINA, "%.1f", longValue / 10000f)).setScale(1, RoundingMode.HALF_UP);
            // Rounding can reach 10000.0; for example, 99,999,999 becomes "10000.0", so it is
            // shown as 1.0亿 instead.
            if (scale.longValue() >= 10000) {
                return "1.0亿";
            } else {
                return scale + "万";
            }
        } else if (longValue > 100000000) {
            // 若数值大于1亿，显示x.x亿
            return new BigDecimal(String.format(Locale.CHINA, "%.1f", longValue / 100000000f)).setScale(1, RoundingMode.HALF_UP) + "亿";
        }
	    return String.valueOf(longValue);
    }

}
