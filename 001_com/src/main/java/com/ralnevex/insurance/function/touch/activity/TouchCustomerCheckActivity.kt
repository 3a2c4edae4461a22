/*
 * Collects a phone number and a four-character verification code, then asks the presenter to send
 * the code and to bind the phone. The caller starts the screen with a CsTouchOrderEntity extra,
 * which initData reads. The code button validates the phone and requests a code with the entity's
 * touchId. The presenter answers through showStatus, which stores the verify type and starts a 60
 * second countdown on the code button. Next validates both fields and calls bindPhone with that
 * stored type, while showError reopens TouchCustomerActivity and closes this screen.
 */
package com.ralnevex.insurance.function.touch.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Selection
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CsTouchOrderEntity
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.ExpertRadioView
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.PhoneBindPresenter2
import com.ralnevex.insurance.customer.SimpleTextWatcher
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.ValidatorUtils
import com.ralnevex.insurance.R as AppR
import kotterknife.bindView

/**
 * description：查激活用户，绑定手机号
 */
class TouchCustomerCheckActivity : BaseActivity<PhoneBindPresenter2>(), View.OnClickListener, ExpertRadioView {
    companion object {

        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application, start this
         * screen.
         */
        fun start(context: Context, entity: CsTouchOrderEntity) {
            Intent(context, TouchCustomerCheckActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                it.putExtra("key_touch_data", entity)
                context.startActivity(it)
            }
        }


    }

    private val mTvNext by bindView<TextView>(AppR.id.tv_next)
    private val mIvClose by bindView<ImageView>(AppR.id.iv_close)
    private val mEtPhone by bindView<EditText>(AppR.id.et_phone)
    private val mEtPhoneCode by bindView<EditText>(AppR.id.et_phone_code)
    private val mTvCode by bindView<TextView>(AppR.id.tv_code)
    /**
     * Only one timer is kept: showStatus cancels the old one before replacing it, and close, back
     * and destroy all cancel it.
     */
    private var countDownTimer: CodeCountDownTimer? = null
    private var touchData: CsTouchOrderEntity? = null
    private var phone: String? = null

    /**
     * Stays 0 until showStatus runs, then holds the presenter's nextStep, which is passed back
     * unchanged to bindPhone.
     */
    private var verifyType: Int = 0
    private var isLoading = false

    override fun onClick(v: View?) {
        // Every branch below is gated, so rapid repeat taps are dropped before any validation or
        // presenter call.
        if (!ClickGuard.allowClick()) {
            return
        }
        when (v) {
            mTvCode -> {
                // Strips the spaces the text watcher inserts, so "123 4567 8901" becomes
                // "12345678901" before validation.
                phone = "${mEtPhone?.text}".replace(" ".toRegex(), "")
                if (validatePhone(phone)) {
                    phone?.let { p ->
                        val sendStandardData = touchData?.customerQueryData?.touchId
                        presenter?.sendVerifyCode(p, sendStandardData)
                    }
                }
            }
            mTvNext -> {
                phone = "${mEtPhone?.text}".replace(" ".toRegex(), "")
                if (!validatePhone(phone)) {
                    return
                }
                val code = "${mEtPhoneCode?.text ?: null}".trim()
                // Only the length is checked here, so any four characters after trimming reach
                // bindPhone.
                if (code.length != 4) {
                    ToastUtils.showMessage(getString(AppR.string.br_m_insurance_bind_phone_codeerror))
                    return
                }
                phone?.let {
                    presenter?.bindPhone(it, code, verifyType)
                }
            }
            mIvClose -> {
                countDownTimer?.cancel()
                countDownTimer = null
                finish()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The timer is cancelled after super has started finishing; onDestroy cancels again, which
        // is harmless once the field is null.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    override fun showError(message: String?) {
        KeyboardUtils.hideKeyboard(this)
        // The message is ignored; without touch data the screen only closes. The application
        // context is used for the next screen.
        touchData?.let {
            TouchCustomerActivity.start(InsuranceApplication.application, false, it)
        }
        finish()
    }

    override fun showNoData() {
        DialogUtils.showCertainDialog(this, message = getString(AppR.string.br_m_insurance_phone_call_code_tip), certainStr = getString(AppR.string.br_m_insurance_i_know))
    }

    override fun showStatus(nextStep: Int) {
        verifyType = nextStep
        KeyboardUtils.showKeyboard(mEtPhoneCode, 500)
        // Cancelling first stops an earlier countdown from also writing to the code button after a
        // repeat request.
        countDownTimer?.cancel()
        countDownTimer = CodeCountDownTimer(60 * 1000, 1000)
        countDownTimer?.start()
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarDarkText(): Boolean {
        return isLoading
    }

    /**
     * Compared with the new length to tell typing from deleting, so deleting back past a space
     * never inserts one.
     */
    private var lastTextLength = 0

    // Inserts spaces into the phone number as it is typed (3-4-4 grouping)
    private fun addPhoneTextWatcher() {
        mEtPhone?.addTextChangedListener(object : SimpleTextWatcher() {
            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // At 4 or 9 characters while growing, a space goes before the last character:
                // "1234" becomes "123 4", and "123 45678" becomes "123 4567 8". The resulting
                // lengths 5 and 10 do not match, so the nested change from setText does not insert
                // again.
                if (lastTextLength < s.length && (s.length == 4 || s.length == 9)) {
                    mEtPhone?.also {
                        val lastStr = s.substring(s.length - 1)
                        val firstStr = s.substring(0, s.length - 1)
                        it.setText("$firstStr $lastStr")
                    }
                    val edit = mEtPhone?.text
                    // setText moves the caret, so it is put back at the end so typing can
                    // continue.
                    Selection.setSelection(edit, edit?.length ?: 0)
                }
                lastTextLength = s.length
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })
    }

    /**
     * Inner so that it can update this activity's code button on each tick and on finish.
     */
    inner class CodeCountDownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            mTvCode?.text = getString(AppR.string.br_m_insurance_re_fetch)
            mTvCode?.setTextColor(ContextCompat.getColor(InsuranceApplication.application,
                    R.color.br_color_f53b1e))
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division gives whole seconds, so 59500 ms left shows 59.
            val s = String.format(getString(AppR.string.br_m_insurance_downcount_format), millisUntilFinished / 1000)
            mTvCode?.text = s
            mTvCode?.setTextColor(ContextCompat.getColor(InsuranceApplication.application,
                    R.color.br_color_969696))
        }
    }

    /**
     * Returns false after showing a toast, for an empty value or one that fails the phone check
     * after its spaces are removed.
     */
    private fun validatePhone(phone: String?): Boolean {
        if (phone == null || phone.isEmpty()) {
            ToastUtils.showToast(getString(AppR.string.br_m_insurance_please_input_phone_num))
            return false
        }
        if (!ValidatorUtils.isPhone(phone.replace(" ".toRegex(), ""))) {
            ToastUtils.showToast(getString(AppR.string.br_m_insurance_input_ok_phone_num))
            return false
        }
        return true
    }

    override fun initView() {
        mTvNext?.setOnClickListener(this)
        mIvClose?.setOnClickListener(this)
        mTvCode?.setOnClickListener(this)
        // The phone field gets focus and the keyboard after a 500 delay, and the spacing watcher
        // is attached after that.
        KeyboardUtils.showKeyboard(mEtPhone, 500)
        addPhoneTextWatcher()
    }

    override fun createPresenter(): PhoneBindPresenter2 {
        return PhoneBindPresenter2(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Stays null when the extra is missing, which leaves touchId null and makes showError just
        // finish.
        touchData = intent.getParcelableExtra("key_touch_data")
    }

    override fun getLayoutId2(): Int {
        return AppR.layout.br_m_insurance_activity_touch_customer_check
    }
}
