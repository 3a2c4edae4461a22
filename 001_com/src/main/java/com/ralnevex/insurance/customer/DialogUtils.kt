/*
 * Builds MessageDialog-based AppDialogs with one call: a two-button confirm dialog, a
 * single-action dialog whose ok button opens this app's settings page, and a one-button notice.
 * Each helper configures the builder, creates the dialog, sets outside-touch and back-key
 * cancelling, then shows it. A dialog is shown only when the context is an Activity that is not
 * finishing. The confirm and notice helpers return the dialog even when it was not shown.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.ralnevex.common.R
import com.shared.AppSettingsHelper

object DialogUtils {

    fun showConfirmDialog(
        context: Context,
        title: String? = null,
        message: CharSequence? = null,
        tip: CharSequence? = null,
        btnCancel: String = context.getString(R.string.br_cancel),
        btnConfirm: String = context.getString(R.string.br_sure),
        okClickListener: View.OnClickListener? = null,
        cancelClickListener: View.OnClickListener? = null,
        onCancelListener: DialogInterface.OnCancelListener? = null,
        onDismissListener: DialogInterface.OnDismissListener? = null,
        cancelable: Boolean = true,
        cancelableFlag: Boolean = true
    ): AppDialog {
        // Each optional listener is wrapped in a lambda that forwards with ?., so the builder
        // always receives a listener, and a null argument becomes a no-op.
        val dialog: AppDialog = MessageDialog.Builder(context)
            .setCancelLayoutMode(AppDialog.DEFAULT_MESSAGE_STYLE)
            .setTitleVisibility(if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE)
            .setTitle(title)
            .setMessageText(message)
            .setTipText(tip)
            .setCancelText(btnCancel)
            .setCancelableFlag(cancelableFlag)
            .setOkText(btnConfirm)
            .setDismissListener(DialogInterface.OnDismissListener { di -> onDismissListener?.onDismiss(di) })
            .setCancelListener(DialogInterface.OnCancelListener { di -> onCancelListener?.onCancel(di) })
            .setCancelClickListener(View.OnClickListener { view -> cancelClickListener?.onClick(view) })
            .setOkClickListener(View.OnClickListener { view -> okClickListener?.onClick(view) })
            .create()
        // An outside touch never closes this dialog. Only the back key can close it, depending on
        // cancelable.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(cancelable)
        // For an Application context or a finishing Activity, show is skipped and the caller gets
        // back a dialog that never appeared.
        if (context is Activity && !context.isFinishing) {
            dialog.show()
        }
        return dialog
    }

    /**
     * Unlike the other helpers, this one throws IllegalArgumentException for a non-Activity
     * context instead of silently skipping.
     */
    fun showSingleButtonDialog(context: Context, title: String?, message: String?, cancelText: String?, okText: String?) {
        if (context !is Activity) {
            throw IllegalArgumentException("请使用activityContext")
        }
        if (!context.isFinishing) {
            // setSingleLineTitle(false) lets a long title wrap across lines.
            val dialog = MessageDialog.Builder(context)
                    .setCancelLayoutMode(AppDialog.DEFAULT_MESSAGE_STYLE)
                    .setTitle(title)
                    .setSingleLineTitle(false)
                    .setMessageText(message)
                    .setCancelText(cancelText)
                    .setOkText(okText)
                    // The ok button leads to this app's settings page (to grant a permission).
                    .setOkClickListener { AppSettingsHelper.openAppSettings(context) }
                    .create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    /**
     * 显示确认对话框
     *
     * @param message 提示信息
     * @param iconRes 图标文件资源
     * @param certainStr 确认按钮文字
     * @param dismissListener dismiss事件监听器
     * @param outsideCancel 点击界面外是否关闭对话框
     * @param backCancel 点击返回键是否关闭对话框
     * @param gravity 提示信息的对齐方式
     * @return 对话框实例
     */
    fun showCertainDialog(
        context: Context,
        iconRes: Int = -1,
        title: String? = null,
        message: CharSequence?,
        certainStr: String,
        dismissListener: DialogInterface.OnDismissListener? = null,
        outsideCancel: Boolean = true,
        backCancel: Boolean = true,
        gravity: Int = Gravity.CENTER
    ): AppDialog {
        // This dialog uses DEFAULT_CANCEL_LAYOUT_MODE and sets no cancel text. iconRes -1 is
        // passed to the builder unchanged.
        val dialog = MessageDialog.Builder(context)
            .setCancelLayoutMode(AppDialog.DEFAULT_CANCEL_LAYOUT_MODE)
            .setTitleVisibility(if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE)
            .setTitleIconRes(iconRes)
            .setTitle(title)
            .setMessageText(message)
            .setDismissListener(DialogInterface.OnDismissListener { di -> dismissListener?.onDismiss(di) })
            .setMessageGravity(gravity)
            .setOkText(certainStr)
            .create()
        // Outside-touch and back-key closing are controlled separately, both defaulting to true.
        dialog.setCanceledOnTouchOutside(outsideCancel)
        dialog.setCancelable(backCancel)
        if (context is Activity && !context.isFinishing) {
            dialog.show()
        }
        return dialog
    }

}
