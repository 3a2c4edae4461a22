/*
 * Bundles five views of one guide layout into a single value; only copyView may be null.
 */
package com.ralnevex.insurance.customer

import android.view.View

data class CustomerReferralGuideWxConfig(
    val topView: View,
    val topCopyView: View,
    val wordsView: View,
    val copyView: View?,
    val centerView: View
) : BaseEntity4()
