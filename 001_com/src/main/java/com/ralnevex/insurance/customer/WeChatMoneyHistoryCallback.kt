package com.ralnevex.insurance.customer

/**
 * Loading view that is also handed a VisitResult by onRecordLoaded.
 */
interface WeChatMoneyHistoryCallback: LoadingView {
    fun onRecordLoaded(visitResult: VisitResult)
}
