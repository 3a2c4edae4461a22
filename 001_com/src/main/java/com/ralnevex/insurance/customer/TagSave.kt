/*
 * Gson model holding only a nullable tag identifier for saving.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class TagSave(
    @SerializedName("tagId") val tagId :Long?,
)
