/*
 * Gson maps the documentPremiumInfo key to a nullable field, which stays null when the key is
 * absent.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class PremiumDetailResultEntity(
    @SerializedName("documentPremiumInfo")
    val documentPremiumInfo: DocumentPremiumInfoEntity? = null
)
