/*
 * Click handler for the card header. If the user's authStatus is 1 and the app is active, it
 * records tracking code 100108 and opens the card web page, but only when the context is an
 * Activity. An inactive app shows the not-active toast instead. Any other authStatus shows the
 * no-activate toast.
 */
package com.ralnevex.main.function.main.widget

import android.app.Activity
import android.content.Context
import android.view.View
import com.ralnevex.common.R
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.insurance.customer.AccountSession
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.isAppActive

internal class JaneCardHeaderClickHandler(
    private val context: Context
) : Function1<View?, Unit> {
    override fun invoke(view: View?) {
        this.handleClick(view)
    }

    private fun handleClick(view: View?) {
        val ctx = this.context
        val authStatus = AccountSession.getCurrentUser().authStatus
        if (authStatus == 1) {
            if (!isAppActive(ctx)) {
                ToastUtil.showNotActiveToast()
                return
            }
            if (ctx is Activity) {
                EventTracker.trackCode(100108)
                OperateActivity.Companion.openWebPage(ctx, "卡片页面")
                return
            }
            // A non-Activity context cannot open the page, so the click is silently ignored.
            return
        }
        ToastUtil.showToast(R.string.br_app_no_activate_toast_tip)
    }
}
