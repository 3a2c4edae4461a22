package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2

/**
 * Every field is nullable with a null default, so absent keys leave it null.
 */
data class StarMeetingTipEntity(
    @ua27aua132ua66aua0b2("title")
    val title: String? = null,

    @ua27aua132ua66aua0b2("content")
    val content: String? = null,

    @ua27aua132ua66aua0b2("type")
    val type: Int? = null,

    @ua27aua132ua66aua0b2("url")
    val url: String? = null,

    @ua27aua132ua66aua0b2("buttonType")
    val buttonType: Int? = null,

    @ua27aua132ua66aua0b2("buttonTitle")
    val buttonTitle: String? = null
)
