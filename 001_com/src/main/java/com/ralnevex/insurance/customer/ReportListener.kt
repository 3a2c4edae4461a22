/*
 * Loading view that also receives event, failure and notice callbacks.
 */
package com.ralnevex.insurance.customer

interface ReportListener:LoadingView {
    fun onEvent(cateGory:String?, action:String?, label:Int?)
    fun onFailure(reportEntity: CardInfo2?)
    fun onNotice(title:String)
}
