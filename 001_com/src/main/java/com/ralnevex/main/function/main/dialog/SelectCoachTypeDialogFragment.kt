/*
 * Shows a dialog offering three coach touch types and hands the chosen one back to the caller. The
 * companion show() creates the fragment, stores the two callbacks on it and shows it.
 * onViewCreated then wires each option button: a click that passes ClickGuard reports the type's
 * intVal and typeName through onTouchTypeSelected, then dismisses the dialog. The close button
 * dismisses without reporting anything. onReady is hooked to onDismissCallback rather than to any
 * one button, so it is not tied to a single close path.
 */
package com.ralnevex.main.function.main.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ralnevex.insurance.customer.BaseDialogFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.main.R
import com.ralnevex.router.entity.TouchType
import kotterknife.bindView

class SelectCoachTypeDialogFragment : BaseDialogFragment<DialogViewModel>() {
    /**
     * Receives the chosen type as (intVal, typeName). While it is null, the option buttons still
     * dismiss the dialog but report nothing.
     */
    private var onTouchTypeSelected: ((Int, String) -> Unit)? = null
    private var onReady: (() -> Unit)? = null
    private val mClose by bindView<TextView>(R.id.close)
    private val mTalk by bindView<TextView>(R.id.talk)
    private val mAccompany by bindView<TextView>(R.id.accompany)
    private val mActivity by bindView<TextView>(R.id.activity)
    override fun getLayoutId3(): Int
        = R.layout.dialog_select_coach_touch_type

    override fun isCustomKeyHandling(): Boolean = true
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onDismissCallback = {
            onReady?.invoke()
        }
        dialog?.window?.setWindowAnimations(com.ralnevex.common.R.style.br_bounce_dialog_style)
        mTalk.setOnClickListener {
            // ClickGuard.allowClick() gates each option, so a rejected click neither reports a
            // type nor dismisses the dialog.
            if (ClickGuard.allowClick()) {
                val type = TouchType.COACH_TALK
                onTouchTypeSelected?.invoke(type.intVal, type.typeName)
                // The selection callback has already run by the time dismiss() is called, so the
                // caller gets the choice before the dialog starts closing.
                dismiss()
            }
        }
        mAccompany.setOnClickListener {
            if (ClickGuard.allowClick()) {
                val type = TouchType.COACH_ACCOMPANY
                onTouchTypeSelected?.invoke(type.intVal, type.typeName)
                dismiss()
            }
        }
        mActivity.setOnClickListener {
            if (ClickGuard.allowClick()) {
                val type = TouchType.COACH_ACTIVITY
                onTouchTypeSelected?.invoke(type.intVal, type.typeName)
                dismiss()
            }
        }
        mClose.setOnClickListener {
            // Closing here skips onTouchTypeSelected, and unlike the options it is not gated by
            // ClickGuard.
            dismiss()
        }
    }

    companion object {
        fun show(
            act: FragmentActivity,
            onReady: (() -> Unit)?,
            onTouchTypeSelected: ((Int, String) -> Unit)?
        ) {
            SelectCoachTypeDialogFragment().apply {
                this.onReady = onReady
                this.onTouchTypeSelected = onTouchTypeSelected
            }.show(
                act.supportFragmentManager,
                "SelectSignInActivitiesDialogFragment"
            )
        }
    }
}
