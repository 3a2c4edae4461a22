/*
 * Gson model of a favorite entry, where infoId is private so outside code can read only type and
 * status.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class FavoriteInfo(
        @SerializedName("infoId")
        private val infoId: Int = 0,

        @SerializedName("type")
        val type: String? = null,

        @SerializedName("favoriteStatus")
        val status: Int = 0
)
