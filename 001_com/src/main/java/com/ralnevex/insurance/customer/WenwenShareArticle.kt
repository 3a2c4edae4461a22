/*
 * Parcelable wrapper holding a nullable list of ShareArticle items that Gson reads from "cards".
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WenwenShareArticle(
    @SerializedName("cards")
    val cards: List<ShareArticle>?
): Parcelable
