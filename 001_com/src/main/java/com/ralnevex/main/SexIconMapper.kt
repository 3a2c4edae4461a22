package com.ralnevex.main

import com.ralnevex.common.R as CommonR

/**
 * The small sex icon shown beside a person's name: male or female, and a transparent drawable for
 * any other value (null included), so nothing shows.
 */
object SexIconMapper {

    fun getSexIconRes(sex: String?): Int = when (sex) {
        "M" -> CommonR.mipmap.br_ic_male
        "F" -> CommonR.mipmap.br_ic_female
        else -> R.drawable.br_bg_transparent
    }
}
