/*
 * Opens URLs in OperateActivity with a skin query appended, but only while the app reports itself
 * active; otherwise it shows a not-logged-in toast. The three entry points differ in how they
 * launch: a new task that clears the top, a plain start, or a start for result.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.insurance.common.helper.VersionSwitchHelper

object WebNavigator {

    fun openUrl(
        context: Context,
        url: String
    ) {
        val app = BrBaseModuleApplication.app
        if (app.isAppActive) {
            val intent = OperateActivity.newIntent(
                context,
                url.appendQuery(getSkinQuery())
            )
            // NEW_TASK lets a non-Activity context start the screen; CLEAR_TOP closes any
            // activities above an existing OperateActivity in the task.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        } else {
            ToastUtils.showNotLoggedIn()
        }
    }

    fun openUrlIfLoggedIn(
        context: Context?,
        url: String?
    ) {
        val app = BrBaseModuleApplication.app
        if (app.isAppActive) {
            // A null url or context does nothing, and no toast is shown.
            if (url != null && context != null) {
                context.startActivity(
                    OperateActivity.newIntent(
                        context,
                        url.appendQuery(getSkinQuery())
                    )
                )
            }
        } else {
            ToastUtils.showNotLoggedIn()
        }
    }

    fun openUrlForResult(
        activity: Activity,
        url: String,
        requestCode: Int
    ) {
        val app = BrBaseModuleApplication.app
        if (app.isAppActive) {
            activity.startActivityForResult(
                OperateActivity.newIntent(
                    activity,
                    url.appendQuery(getSkinQuery())
                ),
                requestCode
            )
        } else {
            ToastUtils.showNotLoggedIn()
        }
    }

    fun getSkinQuery(): String {
        // insuranceVersion 1 gives "brsk=red"; any other value gives "brsk=blue".
        return "brsk=" + if (VersionSwitchHelper.insuranceVersion == 1) "red" else "blue"
    }

}
