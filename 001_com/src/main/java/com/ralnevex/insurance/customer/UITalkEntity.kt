/*
 * A talk command that carries a title, passes talkId to TalkCommand and reports item type 2001.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class UITalkEntity(
    @SerializedName("talkId") private val talkId: Long?,
    @SerializedName("title") val title: String?
) : TalkCommand(talkId) {
    override fun getItemType() = 2001
}
