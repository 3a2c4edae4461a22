/*
 * Screen contract for listing VoiceInfoEntity orders, refreshing, and reacting to item actions.
 */
package com.ralnevex.insurance.customer

import android.view.View

interface TouchOrdersView :ProgressView{
    fun showOrders(orders: List<VoiceInfoEntity>)
    fun refresh()
    fun onItemAction(voiceInfo: VoiceInfoEntity, position: Int, isCountDown: Boolean, view: View?)
}
