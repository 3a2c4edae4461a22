package com.ralnevex.insurance.customer

/**
 * The screen that enters an activation code: it shows what the code lookup returned and turns
 * the submit button on or off.
 */
interface ActivateView : LoadingView {

    fun setSelectAll(flag: Boolean)

    fun showWaterMarkers(queryEntity: QueryEntity)
}
