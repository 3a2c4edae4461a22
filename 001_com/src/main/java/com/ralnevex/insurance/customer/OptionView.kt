package com.ralnevex.insurance.customer

interface OptionView : LoadingView {
    /**
     * Options come from a whole HealthCardEntity, not a list.
     */
    fun setOptions(entity: HealthCardEntity)
    fun getSelectedIndex(): Int
    fun setHint(hint: String)
    fun setChecked(checked: Boolean)
}
