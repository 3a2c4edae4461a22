package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2

/**
 * isLast is mutable, unannotated and defaults to false; the other fields are read-only.
 */
data class FeatureConfigEntity(
    @ua27aua132ua66aua0b2("type") val type: Int?,
    @ua27aua132ua66aua0b2("custTypes") val custTypes: ArrayList<Int>?,
    @ua27aua132ua66aua0b2("name") val name: String?,
    @ua27aua132ua66aua0b2("count") val count: Int?,
    @ua27aua132ua66aua0b2("image") val image: String?,
    var isLast: Boolean = false
) {

    companion object {
        val NUMBERS = intArrayOf(1,2,3,4,5,6,7,8,9)
    }

}
