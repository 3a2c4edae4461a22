package com.ralnevex.main.function.main.fragment

import android.content.Context
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.insurance.customer.SpUtils
import com.ralnevex.main.R

/**
 * First-use tips of the scan screens: a tip is shown once (its key remembers it); what follows
 * runs when it is closed, or at once when it was shown before.
 */
enum class ScanTip(private val key: String, private val textRes: Int) {
    AI_ACTIVITY_TIP("sp_scan_tip_ai_activity", R.string.ai_activity_scan_tip);

    fun showIfNeed(context: Context, next: () -> Unit) {
        if (SpUtils.getBoolean(key)) {
            next()
            return
        }
        SpUtils.putBoolean(true, key)
        val dialog = MessageDialog.Builder(context)
            .setMessage(context.getString(textRes))
            .setOkText(context.getString(com.ralnevex.common.R.string.br_sure))
            .create()
        dialog.setDismissListener { next() }
        dialog.show()
    }
}
