/*
 * Builder collects every setting, and create() passes the builder itself to the dialog, applying
 * only the cancelable flag and the dismiss listener at once. onCreate reads the remaining builder
 * fields into the views when the dialog is first shown, so a builder change made after create()
 * and before that first show still reaches the views. Each setter returns the builder for
 * chaining.
 */
package com.ralnevex.insurance.customer

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.main.R

/**
 * Dialog with a title, a close mark, a message and ok/cancel buttons (the app upgrade prompt).
 * The buttons only call their listeners; the close mark dismisses the dialog first. Colours are
 * colour resource ids, 0 keeps the layout's colour.
 */
class ConfirmDialog(context: Context, private val builder: Builder) :
    Dialog(context, com.ralnevex.widget.R.style.br_lib_widget_DialogFragment) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature has to be requested before setContentView; requesting it afterwards
        // throws.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_confirm)
        val titleView = findViewById<TextView>(R.id.tv_confirm_title)
        val closeView = findViewById<View>(R.id.tv_confirm_close)
        val messageView = findViewById<TextView>(R.id.tv_confirm_message)
        val okButton = findViewById<Button>(R.id.bt_confirm_ok)
        val cancelButton = findViewById<Button>(R.id.bt_confirm_cancel)
        titleView.text = builder.title
        messageView.text = builder.message
        // With no call to setMessageGravity this is Gravity.CENTER.
        messageView.gravity = builder.messageGravity
        // A null text keeps the label the layout gives the button.
        builder.okText?.let { okButton.text = it }
        builder.cancelText?.let { cancelButton.text = it }
        applyColor(titleView, builder.titleColor)
        applyColor(messageView, builder.messageTextColor)
        applyColor(okButton, builder.okTextColor)
        applyColor(cancelButton, builder.cancelTextColor)
        // Without a cancel button there is no way out but the ok button, so the close mark goes too.
        val cancelVisibility = if (builder.cancelVisible) View.VISIBLE else View.GONE
        cancelButton.visibility = cancelVisibility
        closeView.visibility = cancelVisibility
        // Neither ok nor cancel dismisses the dialog, so a listener that wants it closed must call
        // dismiss itself; with no listener set, the tap does nothing.
        okButton.setOnClickListener { builder.okClickListener?.onClick(it) }
        cancelButton.setOnClickListener { builder.cancelClickListener?.onClick(it) }
        closeView.setOnClickListener {
            dismiss()
            builder.closeClickListener?.onClick(it)
        }
    }

    /**
     * The int is a colour resource id resolved through ContextCompat.getColor, so a packed ARGB
     * value must not be passed here; 0 leaves the view's colour untouched.
     */
    private fun applyColor(view: TextView, color: Int) {
        if (color != 0) {
            view.setTextColor(ContextCompat.getColor(context, color))
        }
    }

    class Builder(private val context: Context) {
        var title: String? = null
        var message: String? = null
        var messageGravity: Int = android.view.Gravity.CENTER
        var okText: String? = null
        var cancelText: String? = null
        var okTextColor: Int = 0
        var cancelTextColor: Int = 0
        var messageTextColor: Int = 0
        var titleColor: Int = 0
        var cancelVisible: Boolean = true
        /**
         * Applied by create() through Dialog.setCancelable, which governs the back key; the close
         * mark works either way.
         */
        var cancelable: Boolean = true
        var okClickListener: View.OnClickListener? = null
        var cancelClickListener: View.OnClickListener? = null
        var closeClickListener: View.OnClickListener? = null
        var dismissListener: DialogInterface.OnDismissListener? = null

        /** The one layout is MessageDialog's default message style, the only style callers pass. */
        fun setStyle(style: Int) = this

        fun setTitle(title: String) = apply { this.title = title }

        fun setMessage(message: String) = apply { this.message = message }

        fun setMessageGravity(gravity: Int) = apply { messageGravity = gravity }

        fun setOkText(text: String) = apply { okText = text }

        fun setCancelText(text: String) = apply { cancelText = text }

        fun setOkTextColor(color: Int) = apply { okTextColor = color }

        fun setCancelTextColor(color: Int) = apply { cancelTextColor = color }

        fun setMessageTextColor(color: Int) = apply { messageTextColor = color }

        fun setTitleColor(color: Int) = apply { titleColor = color }

        fun setCancelVisible(visible: Boolean) = apply { cancelVisible = visible }

        fun setCancelable(flag: Boolean) = apply { cancelable = flag }

        fun setOkClickListener(listener: View.OnClickListener) = apply { okClickListener = listener }

        fun setCancelClickListener(listener: View.OnClickListener) = apply { cancelClickListener = listener }

        fun setCloseClickListener(listener: View.OnClickListener) = apply { closeClickListener = listener }

        fun setDismissListener(listener: DialogInterface.OnDismissListener) = apply { dismissListener = listener }

        /**
         * The dialog keeps this builder by reference rather than a copy of its values.
         */
        fun create(): ConfirmDialog {
            val dialog = ConfirmDialog(context, this)
            dialog.setCancelable(cancelable)
            // A null listener clears any dismiss listener on the dialog.
            dialog.setOnDismissListener(dismissListener)
            return dialog
        }
    }
}
