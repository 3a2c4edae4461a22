/*
 * Stateless numeric helpers for decimal formatting with half-up rounding, rounding to a Double
 * with half-even rounding, null-or-zero checks and float clamping. Both format methods and
 * roundDouble build their BigDecimal from the number's toString text. Rounding therefore works on
 * the printed decimal value, not the binary one.
 */
package com.ralnevex.insurance.customer

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

object NumberUtils {

    /**
     * 格式化Double类型
     *
     * @param double       原始值
     * @param length       需要保留的小数点后的长度
     */
    fun formatDouble(double: Double, length: Int): String {
        // With length 2 the pattern is "0.##": 1.005 becomes "1.01" under HALF_UP, and 1.50
        // becomes "1.5" because # drops trailing zeros.
        val s = "0." + "#".repeat(length)
        val decimalFormat = DecimalFormat(s)
        decimalFormat.roundingMode = RoundingMode.HALF_UP
        return decimalFormat.format(BigDecimal(double.toString()))
    }

    /**
     * 格式化Float类型
     *
     * @param float       原始值
     * @param length       需要保留的小数点后的长度
     */
    fun formatFloat(float: Float, length: Int): String {
        val s = "0." + "#".repeat(length)
        val decimalFormat = DecimalFormat(s)
        decimalFormat.roundingMode = RoundingMode.HALF_UP
        return decimalFormat.format(BigDecimal(float.toString()))
    }

    fun isNotNullOrZero(value: Double?): Boolean = !isNullOrZero(value)

    fun isNullOrZero(value: Double?): Boolean {
        // Only an exact zero counts, so a value like 1e-12 returns false.
        return value == null || value == 0.0
    }

    /**
     * 小数保留位数，取bit位小数的左右两边最接近的bit位小数
     *
     * @param value     原始值
     * @param bit       需要保留的小数点后的长度
     */
    fun roundDouble(value: Double, bit: Int): Double = BigDecimal(value.toString()).setScale(bit, BigDecimal.ROUND_HALF_EVEN).toDouble()

    /**
     * 将一个值限制位于某个区间
     *
     * @param value 原始值
     * @param min   区间最小值
     * @param max   区间最大值
     */
    fun clamp(value: Float, min: Float, max: Float): Float {
        // clamp(5f, 0f, 3f) returns 3f and clamp(-1f, 0f, 3f) returns 0f.
        var result = value
        if (result < min) {
            result = min

        } else if (result > max) {
            result = max
        }

        return result
    }
}
