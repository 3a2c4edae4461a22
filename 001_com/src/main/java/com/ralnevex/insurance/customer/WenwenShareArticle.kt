package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * cards is nullable, so readers must handle a missing list.
 */
@Parcelize
data class WenwenShareArticle(
    @ua27aua132ua66aua0b2("cards")
    val cards: List<ShareArticle>?
): Parcelable
