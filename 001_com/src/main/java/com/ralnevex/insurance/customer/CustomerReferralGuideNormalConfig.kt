/*
 * Groups the five views of a referral guide layout; only playView may be null. It adds value-style
 * toString, equals and hashCode that delegate to each View's own equals and hashCode.
 */
package com.ralnevex.insurance.customer

import android.view.View

class CustomerReferralGuideNormalConfig(
        val topView: View,
        val wordsView: View,
        val playView: View?,
        val phoneVisitView: View,
        val centerView: View
): BaseEntity4() {
    override fun toString(): String {
        return "CustomerReferralGuideNormalConfig(topView=$topView, wordsView=$wordsView, playView=$playView, phoneVisitView=$phoneVisitView, centerView=$centerView)"
    }

    /**
     * Two configs are equal only when all five views compare equal, and a null playView matches
     * only another null playView.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomerReferralGuideNormalConfig) return false

        if (topView != other.topView) return false
        if (wordsView != other.wordsView) return false
        if (playView != other.playView) return false
        if (phoneVisitView != other.phoneVisitView) return false
        if (centerView != other.centerView) return false

        return true
    }

    /**
     * Uses the 31-multiplier fold over the five views, with 0 standing in for a null playView, so
     * it agrees with equals.
     */
    override fun hashCode(): Int {
        var result = topView.hashCode()
        result = 31 * result + wordsView.hashCode()
        result = 31 * result + (playView?.hashCode() ?: 0)
        result = 31 * result + phoneVisitView.hashCode()
        result = 31 * result + centerView.hashCode()
        return result
    }
}
