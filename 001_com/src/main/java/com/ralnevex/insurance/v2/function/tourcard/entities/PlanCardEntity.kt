package com.ralnevex.insurance.v2.function.tourcard.entities

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement
import com.ralnevex.insurance.customer.CardButton

/**
 * One card of a work plan (or of a supervision): its title, text to read out, buttons and items.
 * uuid is set when the card is paged, so the same card shown again gets a new page.
 */
data class PlanCardEntity(
    @SerializedName("cardId")
    val cardId: Long? = null,
    @SerializedName("cardName")
    val cardName: String? = null,
    @SerializedName("cardTitle")
    val cardTitle: String? = null,
    @SerializedName("tts")
    val tts: String? = null,
    @SerializedName("cardType")
    val cardType: Int? = null,
    @SerializedName("cardButtonList")
    val cardButtonList: List<CardButton>? = null,
    @SerializedName("cardItems")
    val cardItems: JsonElement? = null,
    @SerializedName("superviseType")
    val superviseType: Int? = null,
    @SerializedName("desc")
    var desc: String? = null,
    var uuid: String? = null
) {

    /** The loading state of a placeholder card. */
    enum class PlaceHolderStatus(val value: Int) {
        LOADING(0),
        SUCCESS(1),
        FAILED(2)
    }

    var placeholderStatus: Int = PlaceHolderStatus.LOADING.value

    companion object {
        /** A card with nothing in it, for a pager that has no card yet. */
        @JvmStatic
        fun empty(): PlanCardEntity = PlanCardEntity()
    }
}
