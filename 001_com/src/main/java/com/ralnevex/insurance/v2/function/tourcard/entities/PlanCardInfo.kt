/*
 * Holds one plan card, filled either from JSON through the Gson field names or from a
 * PlanCardEntity through fromEntity. fromEntity copies the card fields but leaves planId,
 * planItemId, bizData and uniqueId null. placeholderStatus and cacheKey are declared in the class
 * body, so equals and hashCode ignore them.
 */
package com.ralnevex.insurance.v2.function.tourcard.entities

import com.google.gson.JsonElement
import com.ralnevex.insurance.customer.CardButton
import com.google.gson.annotations.SerializedName

/**
 * Every constructor property is nullable with a null default, so a card can be built from any
 * subset of fields.
 */
data class PlanCardInfo(
    @SerializedName("planId")
    val planId: Long? = null,
    @SerializedName("planItemId")
    val planItemId: Long? = null,
    @SerializedName("cardId")
    val cardId: Long? = null,
    @SerializedName("cardName")
    val cardName: String? = null,
    @SerializedName("cardTitle")
    val cardTitle: String? = null,
    @SerializedName("tts")
    val tts: String? = null,
    @SerializedName("cardType")
    var cardType: Int? = null,
    @SerializedName("cardButtonList")
    var cardButtonList: List<CardButton>? = null,
    @SerializedName("cardItems")
    val cardItems: JsonElement? = null,
    @SerializedName("superviseType")
    val superviseType: Int? = null,
    @SerializedName("desc")
    val desc: String? = null,

    @SerializedName("bizData")
    val bizData: String? = null,
    @SerializedName("uniqueId")
    val uniqueId: String? = null
) {

    companion object {
        /**
         * Only nine card fields are copied, so a card built here never equals one carrying planId,
         * planItemId, bizData or uniqueId.
         */
        fun fromEntity(planCardEntity: PlanCardEntity): PlanCardInfo {
            return PlanCardInfo(
                cardId = planCardEntity.cardId,
                cardName = planCardEntity.cardName,
                cardTitle = planCardEntity.cardTitle,
                tts = planCardEntity.tts,
                cardType = planCardEntity.cardType,
                cardButtonList = planCardEntity.cardButtonList,
                cardItems = planCardEntity.cardItems,
                superviseType = planCardEntity.superviseType,
                desc = planCardEntity.desc
            ).apply {
                // Set in apply because placeholderStatus is a body property, not a constructor
                // parameter.
                placeholderStatus = planCardEntity.placeholderStatus
            }
        }
    }

    /**
     * Starts as LOADING until fromEntity or a caller overwrites it.
     */
    var placeholderStatus: Int = PlanCardEntity.PlaceHolderStatus.LOADING.value

    var cacheKey: String? = null

    /**
     * Compares the thirteen constructor properties, so two cards that differ only in
     * placeholderStatus or cacheKey count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanCardInfo) return false

        if (planId != other.planId) return false
        if (planItemId != other.planItemId) return false
        if (cardId != other.cardId) return false
        if (cardName != other.cardName) return false
        if (cardTitle != other.cardTitle) return false
        if (tts != other.tts) return false
        if (cardType != other.cardType) return false
        if (cardButtonList != other.cardButtonList) return false
        if (cardItems != other.cardItems) return false
        if (superviseType != other.superviseType) return false
        if (desc != other.desc) return false
        if (bizData != other.bizData) return false
        if (uniqueId != other.uniqueId) return false

        return true
    }

    // Hashes on the read-only constructor fields that equals() compares
    override fun hashCode(): Int {
        // cardType and cardButtonList are left out here. Cards differing only in those fields get
        // the same hash but are still unequal.
        return arrayOf<Any?>(planId, planItemId, cardId, cardName, cardTitle, tts, cardItems, superviseType, desc, bizData, uniqueId).contentHashCode()
    }
}
