package com.shared

import android.app.Activity
import android.content.Context
import android.view.View
import com.ralnevex.insurance.customer.MessageDialog

/** Asks the user to confirm; [positiveClick] runs when they do. */
object ConfirmDialogHelper {
    @JvmStatic
    fun showConfirmDialog(context: Context, title: String?, msg: CharSequence?, positiveClick: (View?) -> Unit) {
        MessageDialog.Builder(context)
            .setTitle(title)
            .setMessageText(msg)
            .setOkClickListener { positiveClick(it) }
            .create()
            .show()
    }
}

object DialogHelper {

    /** Explains a missing permission; the OK button opens this app's settings page. */
    @JvmStatic
    fun showSettingDialog(activity: Activity, title: String?, msg: CharSequence?, cancelText: String?, okText: String?) {
        MessageDialog.Builder(activity)
            .setTitle(title)
            .setMessageText(msg)
            .setCancelText(cancelText)
            .setOkText(okText)
            .setOkClickListener { AppSettingsHelper.openAppSettings(activity) }
            .create()
            .show()
    }

    /** A message with OK and Cancel; [onConfirm] gets the OK click. */
    @JvmStatic
    fun showDialog(context: Context, title: String? = null, message: CharSequence?, onConfirm: View.OnClickListener?) {
        MessageDialog.Builder(context)
            .setTitle(title)
            .setMessageText(message)
            .setOkClickListener(onConfirm)
            .create()
            .show()
    }
}
