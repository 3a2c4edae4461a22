/*
 * Holds Gson-mapped type, nick and head values, all mutable and null unless set.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ThirdInfo(

    @SerializedName("type")
    var type: Int? = null,

    @SerializedName("nick")
    var nick: String? = null,

    /**
     * 头像
     */
    @SerializedName("head")
    var head: String? = null
)
