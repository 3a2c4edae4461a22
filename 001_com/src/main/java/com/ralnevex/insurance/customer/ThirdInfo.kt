package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2

/**
 * Every field defaults to null, so it can be built with no arguments.
 */
data class ThirdInfo(

    @ua27aua132ua66aua0b2("type")
    var type: Int? = null,

    @ua27aua132ua66aua0b2("nick")
    var nick: String? = null,

    /**
     * 头像
     */
    @ua27aua132ua66aua0b2("head")
    var head: String? = null
)
