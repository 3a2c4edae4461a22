/*
 * Top-level helpers that open a URL either in the app's WebActivity or in whatever app handles
 * ACTION_VIEW.
 */
package com.ralnevex.insurance.customer

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ralnevex.common.R
import com.ralnevex.common.web.activity.WebActivity

fun openWebPage(context: Context, title: String?, url: String, tables: String? = null, isLingang: Boolean = true) {

    // The three fixed booleans are passed by position between tables and isLingang, so their order
    // must match createIntent.
    val intent = WebActivity.createIntent(context, title, url, tables, false, true,true, isLingang)

    context.startActivity(intent)
}

fun openUrl(context: Context, url: String) {
    val intent = Intent()
    val uri1 = Uri.parse(url)
    // NEW_TASK lets a context that is not an Activity start the viewer.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.action = Intent.ACTION_VIEW
    intent.data = uri1
    try {
        context.startActivity(intent)
    } catch (error: ActivityNotFoundException) {
        ToastUtil.show(R.string.br_can_not_open)
        error.printStackTrace()
    }
}
