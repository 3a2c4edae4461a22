package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * One practice card as the card lists, the search and the card detail return it: its content, its
 * like/discuss/share/browse counters, for a card opened from a message the tip it came with, and
 * searchId, the cursor of a search result page.
 */
data class CardData(
    @SerializedName("contentInfo")
    val contentInfo: ContentInfo? = null,
    @SerializedName("interactData")
    val interactData: InteractData? = null,
    @SerializedName("tipData")
    var tipData: TipData? = null,
    @SerializedName("searchId")
    val searchId: Long? = null,
)
