/*
 * View contract that displays a PanelInfo2 result and inherits loading display.
 */
package com.ralnevex.insurance.customer

interface ResultView : LoadingView {
    fun showResult(result: PanelInfo2)
}
