/*
 * Dialog shown after a certification error, built from a job number and a phone number passed to
 * show(). It offers four actions: close, log out to sign in with another phone, open the
 * change-bind page, or appeal. The appeal tap asks the presenter to load the appeal state. The
 * presenter answers through showEmpty, which opens a new appeal, or showAppeal, which opens the
 * existing record. Every action is gated by ClickGuard.allowClick().
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.certification.activity.AppealActivity
import com.ralnevex.insurance.function.certification.activity.AppealResultActivity
import com.ralnevex.insurance.function.certification.entity.AppealRecordEntity

import kotterknife.bindOptionalView

class CertificationErrDialog : BaseDialogFragment<CertificationErrPresenter>(), CertificationErrView {
    /**
     * show() assigns both values before the dialog is displayed, and onViewCreated reads mPhone
     * right away for the title. Create the dialog only through show().
     */
    private var mJobNum: String by argumentOrNothing()
    private var mPhone: String by argumentOrNothing()

    /**
     * Optional bindings are null when the layout lacks the id, so each listener below is attached
     * with a safe call.
     */
    private val mLlCgPhoneLogin: LinearLayout? by bindOptionalView(R.id.ll_change_phone_login)

    private val mLlCgPhoneBind: LinearLayout? by bindOptionalView(R.id.ll_change_phone_bind)

    private val mLlAppeal: LinearLayout? by bindOptionalView(R.id.ll_appeal)

    private val mClose: TextView? by bindOptionalView(R.id.close)


    private val mTvAuthTitle: TextView? by bindOptionalView(R.id.tv_auth_title)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mClose?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                dismiss()
            }
        }

        mLlCgPhoneLogin?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // Posts the login-state event and clears local data before logging out. If there
                // is no activity, the handler returns after clearing, without logging out or
                // dismissing.
                EventBus.post(LoginStateEvent())
                InsuranceApplication.insuranceClient.clearLocalData()
                InsuranceApplication.insuranceClient.logout(activity ?: return@setOnClickListener, false)
                dismiss()
            }
        }

        mLlCgPhoneBind?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // The change-bind page (as AuthenticateActivity opens it); with no context nothing
                // opens and the dialog stays up.
                InsuranceApplication.insuranceClient.showChangeBindPage(context ?: return@setOnClickListener, mPhone)
                dismiss()
            }
        }

        mLlAppeal?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // The dialog stays open here; it closes only when the presenter calls back
                // showEmpty or showAppeal.
                presenter?.loadAppeal()
            }
        }

        // The title shows the phone passed to show(), masked in the middle by ValidatorUtils.
        mTvAuthTitle?.text = getString(R.string.br_m_insurance_certification_err_title, ValidatorUtils.maskMiddle(mPhone))
    }

    override fun showEmpty() {
        // Opens the appeal form with the stored job number and phone. With no context, it returns
        // before dismissing.
        AppealActivity.start4(context ?: return, mJobNum, mPhone)
        dismiss()
    }

    override fun showAppeal(appealRecord: AppealRecordEntity) {
        // Opens the result page for the given record, then closes the dialog.
        AppealResultActivity.startActivity(context ?: return, appealRecord)
        dismiss()
    }

    override fun createPresenter(): CertificationErrPresenter {
        return CertificationErrPresenter(this)
    }

    override fun getLayoutId3(): Int {
        return R.layout.br_m_insurance_dialog_certification_err
    }

    override fun isCustomKeyHandling(): Boolean
        = true

    companion object {
        fun show(manager: FragmentManager, jobNum: String, phone: String) {
            val dialog = CertificationErrDialog().also {
                it.mJobNum = jobNum
                it.mPhone = phone
            }

            // The fragment is added under this tag in the given manager.
            dialog.show(manager, "certification_err_dialog")
        }
    }
}
