/*
 * Maps gender labels to single-letter codes.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils

object GenderConverter {

    /**
     * Turns "男" or "1" into M and "女" or "2" into F; any other input, such as "M", is returned
     * unchanged.
     */
    fun toGenderCode(sex: String): String {
        return when {
            TextUtils.equals(sex, "男") -> "M"
            TextUtils.equals(sex, "女") -> "F"
            TextUtils.equals(sex, "1") -> "M"
            TextUtils.equals(sex, "2") -> "F"
            else -> sex
        }
    }
}
