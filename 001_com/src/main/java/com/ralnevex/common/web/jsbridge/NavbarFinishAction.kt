/*
 * When invoked, it finishes the bridge's activity, or does nothing if there is none. A non-null
 * activity must be an OperateActivity, because the nullable cast throws for any other type.
 */
package com.ralnevex.common.web.jsbridge

import com.ralnevex.common.web.activity.OperateActivity

class NavbarFinishAction(private val bridge: OperateJsBridge) : Function0<Unit> {

    override fun invoke() {
        finishActivity()
    }

    fun finishActivity() {
        val activity = bridge.getActivity() as OperateActivity? ?: return
        activity.finish()
    }
}
