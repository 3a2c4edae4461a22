/*
 * Gson holder for the supervise message list read from the JSON key "msgs". The list is null when
 * that key is absent.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class GsAskSuperviseMessagesResponseEntity(
    @SerializedName("msgs")
    val messages: List<SuperviseMessage>?
) {
    override fun toString(): String {
        return "GsAskSuperviseMessagesResponseEntity(msgs=$messages)"
    }
}
