/*
 * Keeps a process-wide optional enabled flag and count, and turns an Int into display text: plain
 * digits below 10000, otherwise divided by 10^4 (万) or by 10^8 (亿).
 */
package com.ralnevex.insurance.customer

/**
 *  数字格式化
 */
object CountFormatter2 {

    @JvmField
    var enabled: Boolean? = null
    @JvmField
    var count: Int? = null;

    val isEnabled: Boolean
        get() = enabled == true

    /**
     * Defaults to the count stored at call time. A null argument yields null, and negative numbers
     * print as plain digits.
     */
    fun format(integer: Int? = count): String? {
        if (integer == null) return null

        return if (integer < 10000) {
            "" + integer
        } else if (integer < 100000000) {
            // For 123456, the value 12.3456 is passed to NumberUtils.formatFloat with 1.
            NumberUtils.formatFloat(integer / 10000f, 1) + " 万"
        } else {
            NumberUtils.formatFloat(integer / 100000000f, 1) + " 亿"
        }
    }

    fun getCount(): Int? {
        return count
    }

    fun setEnabled(z: Boolean) {
        enabled = z
    }

    // 为 null 时保留原值
    fun updateCount(integer: Int?) {
        if (integer != null) {
            count = integer
        }
    }

    fun clearCount() {
        count = null
    }
}
