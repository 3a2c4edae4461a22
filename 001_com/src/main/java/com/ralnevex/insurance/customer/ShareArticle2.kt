package com.ralnevex.insurance.customer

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
