package com.ralnevex.insurance.customer

/**
 * State the practice-card page shares with its host: whether the page is in front ([isActive],
 * set on resume/pause) and whether its discussion panel is open ([isEnabled]). While both hold,
 * back closes the panel and the keyboard is not hidden on outside touches.
 */
object FeatureFlags {

    @JvmStatic
    var isActive: Boolean = false

    @JvmStatic
    var isEnabled: Boolean = false

    fun setDiscussShowing(showing: Boolean) {
        isEnabled = showing
    }
}
