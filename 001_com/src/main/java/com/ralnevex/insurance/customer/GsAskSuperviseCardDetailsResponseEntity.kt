/*
 * Gson response body holding the card list read from the JSON key cardEntities; the list may be
 * null.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.v2.function.tourcard.entities.TourCardEntity
import com.google.gson.annotations.SerializedName

data class GsAskSuperviseCardDetailsResponseEntity(

    @SerializedName("cardEntities")
    val cardEntities: List<TourCardEntity>? = null
)
