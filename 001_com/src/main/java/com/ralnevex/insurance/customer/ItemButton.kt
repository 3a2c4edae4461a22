/*
 * Button data parsed from JSON, where action and extra sit in the body so data-class equals, copy
 * and toString ignore them.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ItemButton(
        @SerializedName("type")
        val type: Int? = null,

        @SerializedName("value")
        val value: String? = null,

        @SerializedName("actData")
        val actData: String? = null) {
    var action: SmsSendInfo? = null
    var extra: ShareInfo3? = null
}
