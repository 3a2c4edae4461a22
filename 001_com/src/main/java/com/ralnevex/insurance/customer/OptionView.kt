package com.ralnevex.insurance.customer

interface OptionView : LoadingView {
    /**
     * Options come from a whole HealthCardEntity, not a list.
     */
    fun setOptions(entity: HealthCardEntity)
    fun getSelectedIndex(): Int
    fun setHint(hint: String)
    fun setChecked(checked: Boolean)

    /** The card's error page: no network, a failed request or a page that did not load in time. */
    fun showError() = showNetError()

    /** Takes away a loading or error page and shows the card again. */
    fun showContent() = dismissNetError()
}
