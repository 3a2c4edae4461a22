package com.ralnevex.insurance.customer

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * One card of a formatted answer (WenwenFormatEntity.cards): its type, which picks the entity the
 * data is read into, and the raw JSON of that data.
 */
class CardEntity(
    @SerializedName("type") val type: String?,
    @SerializedName("data") val data: JsonElement?
)
