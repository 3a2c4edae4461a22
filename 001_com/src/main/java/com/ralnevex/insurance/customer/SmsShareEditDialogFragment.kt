/*
 * Shows a bottom-anchored dialog that previews an SMS text, with an optional warning and bottom
 * tip, and hands the final text to a caller's callback. Callers go through showDialog, which packs
 * the strings into arguments and keeps the callbacks in fields. The create and view lifecycle
 * methods then build a styled, full-width window and bind the views. Send passes the shown text,
 * or the original content if the field was cleared, to submitCallback and then dismisses; every
 * dismissal runs dismissCallback, and lifecycle overrides also report to the Sensors Data
 * analytics helpers.
 */
package com.ralnevex.insurance.customer

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ralnevex.socialize.share.R
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class SmsShareEditDialogFragment : DialogFragment(), View.OnTouchListener {

    /**
     * Adds its window while it cannot take focus and then makes it focusable again, so the window
     * takes no input focus as it appears but still gets key events later.
     */
    internal class NonFocusableDialog(context: Context, themeResId: Int) :
        Dialog(context, themeResId) {
        override fun show() {
            val window = window!!
            // Keep the window non-focusable while it is being shown
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            super.show()
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }

    private var submitCallback: ((String) -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null

    override fun show(manager: FragmentManager, tag: String?) {
        // Skip when this fragment already shows its dialog
        try {
            // Reads DialogFragment's private shown flag by reflection; if the field cannot be
            // read, the exception is swallowed and only the state check below still applies.
            val field = DialogFragment::class.java.getDeclaredField("mShownByMe")
            field.isAccessible = true
            val shown = field.getBoolean(this)
            if (shown) {
                return
            }
        } catch (e: Exception) {
        }
        // Committing the show transaction after the host has saved its state would throw, so the
        // call is skipped silently instead.
        if (manager.isStateSaved) return
        super.show(manager, tag)
    }

    /**
     * Always false, so onActivityCreated always installs the back-key listener.
     */
    internal fun isKeyListenerDisabled(): Boolean {
        return false
    }

    internal fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            dialog?.setOwnerActivity(it)
        }
        // Not cancelable, so back presses and outside touches do not cancel it through the dialog
        // itself; the key listener below is what closes it on back or escape.
        dialog?.setCancelable(false)
        dialog?.let {
            val window = it.window
            if (window != null) {
                val decorView = window.decorView
                // Zero decor padding and a width equal to the screen width let the content span
                // the full width at the bottom gravity set in onCreateView.
                decorView.setPadding(0, 0, 0, 0)
                decorView.setOnTouchListener(this)
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                window.setLayout(
                    ScreenUtils.getScreenWidth(activity), WindowManager.LayoutParams.MATCH_PARENT
                )
            }
        }
        if (!isKeyListenerDisabled()) {
            dialog?.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                    // Only key-up dismisses, and key-down returns false, so one press closes the
                    // dialog once.
                    if (event.action == KeyEvent.ACTION_UP) {
                        dismiss()
                        return@setOnKeyListener true
                    }
                }
                false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.br_lib_share_DialogFragment)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A theme of 0 keeps the theme set in onCreate, so only the title is removed; activity!!
        // throws if the fragment is detached.
        setStyle(STYLE_NO_TITLE, 0)
        val dialog = NonFocusableDialog(activity!!, theme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.attributes?.gravity = getGravity()
        return LayoutInflater.from(context)
            .inflate(R.layout.br_lib_share_sms_tip, container, false)
    }

    private var dismissOnTouchOutside = false

    /**
     * Runs dismissCallback before the base handling on every close path: cancel, send, the back
     * key and touch.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissCallback?.invoke()
        super.onDismiss(dialog)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        // With no arguments there is nothing to show, so the dialog closes at once but still
        // reports the view creation to analytics.
        if (arguments == null) {
            dismiss()
            FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
            return
        }
        val content = arguments.getString("content", "")
        val warning = arguments.getString("warning")
        val tip = arguments.getString("tip")
        val tv_cancel = view.findViewById<View>(R.id.tv_cancel)
        val send = view.findViewById<View>(R.id.send)
        val divider = view.findViewById<View>(R.id.top_divider)
        val warningTextView = view.findViewById<TextView>(R.id.warning)
        val smsContentTextView = view.findViewById<TextView>(R.id.smsContent)
        val bottomTip = view.findViewById<TextView>(R.id.bottomTip)
        tv_cancel.setOnClickListener { view ->
                onCancelClick(view)
        }
        // A missing or empty warning hides both the warning text and the divider above it.
        if (warning == null || warning.isEmpty()) {
            warningTextView.visibility = View.GONE
            divider.visibility = View.GONE
        } else {
            warningTextView.text = warning
        }
        smsContentTextView.text = content
        // Content is also kept as the hint so that onSendClick can fall back to it.
        smsContentTextView.hint = content
        if (tip == null || tip.isEmpty()) {
            bottomTip.visibility = View.GONE
        } else {
            bottomTip.text = tip
        }
        send.setOnClickListener { view ->
                onSendClick(smsContentTextView, view)
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    private fun onCancelClick(v: View) {
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onSendClick(smsContentTextView: TextView, view: View) {
        // If the user clears the field, the hint supplies the original content: with content "Hi"
        // and an emptied field, "Hi" is sent.
        var text: CharSequence = smsContentTextView.text
        if (text.isEmpty()) {
            text = smsContentTextView.hint
        }
        // Runs before dismiss, so the submit callback fires ahead of dismissCallback.
        submitCallback?.invoke(text.toString())
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Consumes the touch and closes only when dismissOnTouchOutside is true and the dialog is
        // showing; otherwise the event passes on.
        if (dismissOnTouchOutside && dialog != null && dialog!!.isShowing) {
            dismiss()
            return true
        }
        return false
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    companion object {
        private const val TAG = "SmsShareEditDialogFragment"
        internal fun showDialog(
            fragmentManager: FragmentManager,
            content: String,
            warning: String?,
            tip: String?,
            submitCallback: ((String) -> Unit)?,
            dismissCallback: (() -> Unit)?
        ) {
            val dialogFragment = SmsShareEditDialogFragment()
            dialogFragment.arguments = bundleOf(
                "content" to content,
                "warning" to warning,
                "tip" to tip
            )
            // Callbacks live in fields, not arguments, so an instance the system recreates has
            // none, and its buttons only close the dialog.
            dialogFragment.submitCallback = submitCallback
            dialogFragment.dismissCallback = dismissCallback
            dialogFragment.show(fragmentManager, TAG)
        }
    }
}
