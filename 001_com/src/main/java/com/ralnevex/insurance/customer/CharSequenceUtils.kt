/*
 * A static character equality check callable from Java via @JvmStatic. Exact matches return early;
 * case-insensitive checks compare uppercase forms, then lowercase-of-uppercase forms.
 */
package com.ralnevex.insurance.customer

//Char 工具类
open class CharSequenceUtils {
    companion object
    {
        @JvmStatic
        fun charsEqual(c1: Char, c2: Char, ignoreCase: Boolean): Boolean
        {
            if (c1 == c2)
            {
                return true
            }
            // Without ignoreCase, a mismatch after the exact check is final, e.g. 'a' vs 'A' gives
            // false.
            if (!ignoreCase)
            {
                return false
            }
            // 判断大小写时，先转成大写，再转成小写进行比较
            return Character.toUpperCase(c1) == Character.toUpperCase(c2) || Character.toLowerCase(
                Character.toUpperCase(c1)
            ) == Character
                .toLowerCase(Character.toUpperCase(c2))
        }
    }
}
