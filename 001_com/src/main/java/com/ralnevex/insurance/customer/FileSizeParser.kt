/*
 * Turns a size string with an M, MB, KB, K or B suffix into a byte count, and returns 0.0 for
 * anything it can't read.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import java.util.Locale

object FileSizeParser {
    /***
     * 解析格式化过的文件体积（例如：35MB）为Double字节大小
     *
     * @param size 格式化后的文件体积字符串
     * @return 对应的字节体积
     */
    fun parseSize(size: String?): Double {
        if (size.isNullOrEmpty()) {
            return 0.0
        }

        var size = size
        size = size.uppercase(Locale.getDefault())
        size = size.replace(",", "")

        // Units are tried in this order and the first match wins, and the unit must come after at
        // least one character. Example: "35MB" matches M at index 2, giving 35 * 1024 * 1024 =
        // 36700160.0.
        var index = size.indexOf("M")
        if (index > 0) {
            return parseDouble(size.substring(0, index).trim { it <= ' ' }) * 1024 * 1024
        }

        index = size.indexOf("MB")
        if (index > 0) {
            return parseDouble(size.substring(0, index).trim { it <= ' ' }) * 1024 * 1024
        }

        index = size.indexOf("KB")
        if (index > 0) {
            return parseDouble(size.substring(0, index).trim { it <= ' ' }) * 1024
        }

        index = size.indexOf("K")
        if (index > 0) {
            return parseDouble(size.substring(0, index).trim { it <= ' ' }) * 1024
        }

        index = size.indexOf("B")
        if (index > 0) {
            return parseDouble(size.substring(0, index).trim { it <= ' ' })
        }

        // A bare number with no unit letter, such as "1024", also gives 0.0.
        return 0.0
    }

    private fun parseDouble(value: String): Double {
        // Text that isn't a number, such as "abc", is caught here and read as 0.0.
        try {
            return java.lang.Double.valueOf(value)
        } catch (e: Exception) {
            return 0.0
        }
    }
}
