package com.ralnevex.insurance.customer

interface HomeView2 : LoadingView {

    /** The touch result fetched (replyAgentTouch). */
    fun onReplySuccess(entity: TouchResultEntity)

    /** The agent-reply poll found the touch record closed (status 1). */
    fun overtimeExitTouch()

    /** The agent-reply poll failed five times. */
    fun queryAgentReplyError()

    /** The agent replied to go on (reply status 0). */
    fun continueTouch()

    /** The touch result could not be fetched. */
    fun finishPage()

    fun onError()

    /** The agent declined (reply status 1: warning) or can't take the touch (2). */
    fun showTouchErrorTip(isWarning: Boolean)
}
