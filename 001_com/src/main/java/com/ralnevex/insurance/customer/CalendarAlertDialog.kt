/*
 * Shows a title-less, transparent-backed alert with a message, a time and one OK control. A caller
 * sets the text and listeners through Builder, whose build copies them into a new dialog. The
 * layout is inflated and filled only in onCreate, when the dialog is first shown, so those values
 * must be set before then. Tapping OK dismisses the dialog and then forwards the click, and a
 * cancel is passed on to the caller's cancel listener.
 */
package com.ralnevex.insurance.customer

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView

import com.ralnevex.main.R

class CalendarAlertDialog private constructor(context: Context) : Dialog(context) {

    private var messageView: TextView? = null
    private var okView: TextView? = null
    private var timeView: TextView? = null

    var message: String? = null
    var time: String? = null
        private set

    var clickListener: View.OnClickListener? = null
    var cancelListener: DialogInterface.OnCancelListener? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature must be requested before setContentView, because Android rejects
        // window features once content has been added.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_calendaralert)
        setTransparentBackground()
        bindViews()
        // Touches outside the dialog do not cancel it, but the back key still can while the dialog
        // is cancelable, and that runs internalCancelListener.
        setCanceledOnTouchOutside(false)
    }

    fun bindViews() {
        messageView = findViewById(R.id.tv_calendar_alert_msg)
        okView = findViewById(R.id.tv_calendar_alert_ok)
        timeView = findViewById(R.id.tv_calendar_alert_time)

        // A null message leaves the layout's own text in place, whereas a null time is written
        // through and clears the field.
        message?.let { messageView?.text = it }
        timeView?.text = time

        okView?.setOnClickListener(internalClickListener)
        setOnCancelListener(internalCancelListener)
    }

    fun setTransparentBackground() {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Property initialisers run during construction, so this listener already exists when
     * bindViews attaches it in onCreate.
     */
    private val internalClickListener = View.OnClickListener { view ->
        dismiss()
        clickListener?.onClick(view)
    }

    private val internalCancelListener = DialogInterface.OnCancelListener { dialog ->
        cancelListener?.onCancel(dialog)
    }

    class Builder(private val context: Context?) {
        private var message: String? = null
        private var time: String? = null
        private var cancelable: Boolean = true
        private var clickListener: View.OnClickListener? = null
        private var cancelListener: DialogInterface.OnCancelListener? = null

        fun setMessage(message: String?) = apply { this.message = message }

        fun setTime(time: String?) = apply { this.time = time }

        fun setCancelListener(listener: DialogInterface.OnCancelListener?) = apply { this.cancelListener = listener }

        fun setClickListener(listener: View.OnClickListener?) = apply { this.clickListener = listener }

        fun build(): CalendarAlertDialog? {
            val ctx = context ?: return null
            return CalendarAlertDialog(ctx).apply {
                this.message = this@Builder.message
                this.time = this@Builder.time
                setCancelable(cancelable)
                this.clickListener = this@Builder.clickListener
                this.cancelListener = this@Builder.cancelListener
            }
        }
    }
}
