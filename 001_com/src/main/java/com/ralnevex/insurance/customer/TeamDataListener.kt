/*
 * Callback that receives the loaded supervise messages on a loading view.
 */
package com.ralnevex.insurance.customer

/**
 * 回调接口
 */
interface TeamDataListener : LoadingView {
    fun onLoaded(list: List<SuperviseMessage>?)
}
