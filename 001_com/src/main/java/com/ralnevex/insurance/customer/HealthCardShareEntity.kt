package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2

/**
 * Every field has a default, so a no-argument instance has empty strings and shareId 0.
 */
data class HealthCardShareEntity(
    @ua27aua132ua66aua0b2("link")
    val link: String = "",
    @ua27aua132ua66aua0b2("image")
    val image: String = "",
    @ua27aua132ua66aua0b2("title")
    val title: String = "",
    @ua27aua132ua66aua0b2("shareId")
    val shareId: Long = 0L
)
