/*
 * Shows a touch-point warning dialog built from a TouchAgentWarning entity and an optional confirm
 * callback, both set by show() before the dialog is displayed. onViewCreated wires the close,
 * continue and phone clicks, loads the header image blurred with a default, and fills the message,
 * date and phone. It hides the date and phone rows when their values are empty. The button label
 * and whether confirm fires both depend on showButton. Each view creation also calls
 * LocalMessageHelper.scheduleTouchWarning.
 */
package com.ralnevex.insurance.customer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.R as BaseR
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.TouchAgentWarning as TouchAgentWarningEntity
import kotterknife.bindOptionalView

/**
 * 触点预警弹窗
 */
class TouchAgentWarningDialog : BaseDialogFragment<DialogViewModel>() {

    /**
     * Views are optional bindings and every use goes through ?., so a layout lacking an id just
     * skips that part.
     */
    private val mIvTitle: ImageView? by bindOptionalView(R.id.iv_title)
    private val mTvMessage: TextView? by bindOptionalView(R.id.tv_message)
    private val mLlPhone: LinearLayout? by bindOptionalView(R.id.ll_phone)
    private val mTvPhone: TextView? by bindOptionalView(R.id.tv_phone)
    private val mTvDate: TextView? by bindOptionalView(R.id.tv_date)
    private val mTvNext: TextView? by bindOptionalView(R.id.tv_next)
    private val mIvClose: ImageView? by bindOptionalView(R.id.iv_close)

    /**
     * Assigned only in show() and read throughout onViewCreated, so the dialog must be created
     * through show().
     */
    private var mWarningEntity: TouchAgentWarningEntity by argumentOrNothing()

    private var onConfirmListener: (() -> Unit)? = null


    override fun getLayoutId3(): Int {
        return R.layout.br_m_insurance_dialog_touch_agent_warning
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mIvClose?.setOnClickListener {
            // 防止重复点击
            if (ClickGuard.allowClick()) {
                dismiss()
            }
        }
        // The callback runs only when showButton is true; the dialog is dismissed in both cases,
        // behind the same ClickGuard check as close.
        mTvNext?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                if (mWarningEntity.showButton) {
                    onConfirmListener?.invoke()
                }
                dismiss()
            }
        }
        // Read once so the dial intent, the label and the row visibility all use the same number.
        val servicePhone = InsuranceApplication.insuranceClient.servicePhone
        mTvPhone?.setOnClickListener {
            val intent = Intent()
            intent.action = Intent.ACTION_DIAL
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            intent.data = Uri.parse("tel:$servicePhone")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }

        mIvTitle?.let {
            ImageBinder.loadBlur(
                it, mWarningEntity.headImg, BaseR.drawable.br_bg_transparent,
                R.mipmap.br_m_insurance_bg_touch_agent_warning_def
            )
        }

        mTvMessage?.text = mWarningEntity.content


        mTvDate?.visibility = if (mWarningEntity.date.isNullOrEmpty()) View.GONE else View.VISIBLE
        mTvDate?.text = mWarningEntity.date
        mTvPhone?.text = servicePhone
        // Hiding the whole row when the number is empty keeps the dial listener out of reach.
        mLlPhone?.visibility = if (servicePhone.isNullOrEmpty()) View.GONE else View.VISIBLE

        mTvNext?.setText(
            if (mWarningEntity.showButton) R.string.br_m_insurance_touch_visit_continue
            else R.string.br_m_insurance_i_know
        )

        // Runs on every view creation, including after the dialog is recreated.
        LocalMessageHelper.scheduleTouchWarning()
    }

    companion object {
        fun show(
            act: FragmentActivity, warningEntity: TouchAgentWarningEntity,
            onConfirm: (() -> Unit)?
        ): TouchAgentWarningDialog? {
            // Returns null without showing anything when the activity is already finishing.
            if (act.isFinishing) return null
            val dialog = TouchAgentWarningDialog()
            dialog.mWarningEntity = warningEntity
            dialog.onConfirmListener = onConfirm
            dialog.show(act.supportFragmentManager, "touch_agent_warning_dialog")
            return dialog
        }
    }
}
