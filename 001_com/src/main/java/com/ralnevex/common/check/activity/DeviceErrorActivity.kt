/*
 * Shows a dialog that cannot be cancelled and explains a detected device problem. The integer
 * extra "kt" picks the text: emulator or hooking framework. Any other value finishes the activity
 * at once. onCreate makes the status bar transparent, then showErrorTips chooses the strings and
 * showDialog hands the button and dialog callbacks to DialogUtils. Both button handlers finish the
 * activity and post a DeviceErrorEvent on the app event bus, and back presses are ignored.
 */
package com.ralnevex.common.check.activity

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ralnevex.common.R
import com.ralnevex.insurance.customer.EventBus as AppEvents
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.toolkit.DeviceErrorEvent
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.StatusBarUtils as StatusBarHelper

class DeviceErrorActivity : AppCompatActivity() {

    companion object {
        private const val TIPS_EMULATOR = 1
        private const val TIPS_XPOSED_FRAMEWORK = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent, true)
        showErrorTips()
    }

    fun showErrorTips() {
        // If the extra is missing, the default of -1 falls to the else branch, so the activity
        // closes without a dialog.
        when (intent.getIntExtra("kt", -1)) {
            TIPS_EMULATOR -> showDialog(
                title = getString(R.string.br_hint),
                message = getString(R.string.br_emulator_tips)
            )
            TIPS_XPOSED_FRAMEWORK -> showDialog(
                title = getString(R.string.br_attention),
                message = getString(R.string.br_xpose_open_tips)
            )
            else -> finish()
        }
    }

    /**
     * 弹出提示对话框
     */
    fun showDialog(title: String, message: String) {
        val positive = getString(com.ralnevex.widget.R.string.br_lib_widget_close)
        val negtive = getString(R.string.br_contact_customer_service)
        // setCancelable(false) on the returned dialog stops the back key from dismissing it, so
        // only the buttons close it.
        DialogUtils.showConfirmDialog(this, title, message, "", positive, negtive,
            ::onCallServiceClick, ::onCloseClick, ::onDialogCancel, ::onDialogDismiss)
            .setCancelable(false)
    }

    /**
     * 关闭按钮点击
     */
    fun onCloseClick(view: View) {
        finish()
        // finish only schedules teardown, so the event is still posted from this instance.
        AppEvents.post(DeviceErrorEvent())
    }

    /**
     * “联系客服” 按钮点击
     */
  fun onCallServiceClick(view: View) {
        ContextCompatHelper.callPhone(this, "400 000 0000")
        finish()
        AppEvents.post(DeviceErrorEvent())
    }

    private fun onDialogDismiss(dialog: DialogInterface) {
    }

    private fun onDialogCancel(dialog: DialogInterface) {
    }

    /**
     * Left empty so the back key cannot close the activity.
     */
    override fun onBackPressed() {
    }
}
