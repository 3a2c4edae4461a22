/*
 * Drives an SMS-verified change of the user's bound phone number through a presenter. initView
 * picks one of two modes: if no number arrived in the Intent, the user types one into a field that
 * spaces it 3-4-4; otherwise the passed number is shown fixed. Tapping get-code validates the
 * number and calls checkPhoneAvailable. showProgress swaps to the code-entry panel and starts a
 * 60-second countdown. Confirm calls verifyBindCode, and showMessage stores the new number and
 * shows the completion panel. phoneNumber, inputPhoneMode and countDownTimer are shared by all
 * these steps, and the timer is cancelled on completion, back and destroy.
 */
package com.ralnevex.main.function.settings.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Selection
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.EventDispatcher
import com.ralnevex.insurance.customer.EventBusHolder
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.EmptyPermissionStub
import com.ralnevex.insurance.customer.GreetingView
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.PhoneBindPresenter3
import com.ralnevex.insurance.customer.PhoneFormatter
import com.ralnevex.insurance.customer.PhoneNumber
import com.ralnevex.insurance.customer.SimpleTextWatcher
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.bugly.crashreport.CrashReport
import kotterknife.bindView

class ReplacePhoneActivity : BaseActivity<PhoneBindPresenter3>(), View.OnClickListener, GreetingView {

    /**
     * Holds the number passed in the Intent in fixed mode. In input mode it is overwritten with
     * the typed text, spaces removed, on every get-code and confirm tap.
     */
    private var phoneNumber: String? = null
    /**
     * Non-null from showProgress until completion, back press or destroy clear it.
     */
    private var countDownTimer: GetCodeTimer? = null
    private val tvReplaceTitle by bindView<TextView>(R.id.tv_replace_title)
    private val tvReplaceTitle1 by bindView<TextView>(R.id.tv_replace_title_1)
    private val etPhoneNum by bindView<EditText>(R.id.et_phone_num)
    private val viewEtPhoneXian by bindView<View>(R.id.view_et_phone_xian)
    private val tvBindPhoneGetCode by bindView<TextView>(R.id.tv_bind_phone_get_code)
    private val rlBindPhoneGetCode by bindView<RelativeLayout>(R.id.rl_bind_phone_get_code)
    private val etBindPhoneCode by bindView<EditText>(R.id.et_bind_phone_code)
    private val tvBindPhoneCodePre by bindView<TextView>(R.id.tv_bind_phone_code_pre)
    private val rlBindPhoneCode by bindView<RelativeLayout>(R.id.rl_bind_phone_code)
    private val tvBindPhoneConfirm by bindView<TextView>(R.id.tv_bind_phone_confirm)
    private val rlBindPhoneComplete by bindView<RelativeLayout>(R.id.rl_bind_phone_complete)
    private val tvNewPhoneNum by bindView<TextView>(R.id.tv_new_phone_num)
    private val tvBindPhoneComplete by bindView<TextView>(R.id.tv_bind_phone_complete)
    private val rlBindPhoneOk by bindView<RelativeLayout>(R.id.rl_bind_phone_ok)
    private val viewSpace by bindView<View>(R.id.v_space)
    private val rlCustomerServicePhone by bindView<RelativeLayout>(R.id.rl_customer_service_phone)
    private val tvCustomerServicePhone by bindView<TextView>(R.id.tv_customer_service_phone)

    /**
     * Sent unchanged with both the first code request and every re-fetch.
     */
    private val bindType = "3"
    override fun initData(savedInstanceState: Bundle?) {}

    companion object {
        /**
         * A null or empty phone makes initView open in input mode.
         */
        fun start(context: Context, phone: String? = null) {
            context.startActivity(Intent(context, ReplacePhoneActivity::class.java).putExtra("phone_number", phone))
        }
    }

    override fun initView() {
        titleBarView.setTitle(R.string.bind_phone_huan)
        phoneNumber = intent.getStringExtra("phone_number")
        // Input mode shows the editable field and its underline; fixed mode hides them and shows
        // the number in the second title line instead.
        if (phoneNumber.isNullOrEmpty()) {
            tvReplaceTitle.text = resources.getString(R.string.bind_phone_huan_2)
            tvReplaceTitle1.visibility = View.GONE
            viewSpace.visibility = View.GONE
            etPhoneNum.visibility = View.VISIBLE
            viewEtPhoneXian.visibility = View.VISIBLE
            inputPhoneMode = true
        } else {
            tvReplaceTitle.text = resources.getString(R.string.bind_phone_huan_3)
            tvReplaceTitle1.visibility = View.VISIBLE
            viewSpace.visibility = View.VISIBLE
            etPhoneNum.visibility = View.GONE
            viewEtPhoneXian.visibility = View.GONE
            tvReplaceTitle1.text = phoneNumber
            inputPhoneMode = false
        }
        // The customer-service row is shown in both modes, and tapping its text dials the
        // configured number.
        val servicePhone = ConfigHelper.servicePhone
        rlCustomerServicePhone.visibility = View.VISIBLE
        tvCustomerServicePhone.text =
                resources.getString(com.ralnevex.common.R.string.br_contact_customer_service) + "：" + servicePhone

        tvBindPhoneCodePre.setOnClickListener(this)
        tvBindPhoneConfirm.setOnClickListener(this)
        tvBindPhoneComplete.setOnClickListener(this)
        tvBindPhoneGetCode.setOnClickListener(this)
        tvCustomerServicePhone.setOnClickListener(this)
        KeyboardUtils.showKeyboard(etPhoneNum, 500)
        setupPhoneFormatter()
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_replace_phone
    }

    override fun createPresenter(): PhoneBindPresenter3 {
        return PhoneBindPresenter3(this)
    }

    override fun onClick(v: View?) {
        if (v == tvBindPhoneGetCode) {// 点击获取验证码
            if (inputPhoneMode) {
                // Strips the spaces the formatter inserted, so the displayed 138 0013 8000 becomes
                // 13800138000 before validation.
                phoneNumber = etPhoneNum.text.toString().replace(" ".toRegex(), "")
            }
            // isValidPhone shows its own toast on failure, so an invalid number simply does
            // nothing further here.
            if (isValidPhone(phoneNumber)) {
                EventTracker.trackCode(100048)
                phoneNumber?.let {
                    presenter?.checkPhoneAvailable(it, bindType)
                }
            }
        } else if (v == tvBindPhoneConfirm) {// 点击确定
            if (inputPhoneMode) {
                phoneNumber = etPhoneNum.text.toString().replace(" ".toRegex(), "")
            }
            val code = etBindPhoneCode.text.toString().trim()

            // Only a minimum length of 4 is checked after trimming; longer codes are passed on
            // unchanged.
            if (code.length < 4)
                ToastUtil.showText(getString(R.string.bind_phone_codeerror))
            else
                phoneNumber?.let {
                    presenter?.verifyBindCode(it, code)
                    EventTracker.trackCode(100051)
                }
        } else if (v == tvBindPhoneCodePre) {// 点击重新获取
            // The label equals the re-fetch text only after GetCodeTimer.onFinish has set it, so
            // taps during the countdown, while the label shows seconds, are ignored.
            if (tvBindPhoneCodePre.text == getString(R.string.re_fetch)) {
                EventTracker.trackCode(100050)
                phoneNumber?.let {
                    presenter?.checkPhoneAvailable(it, bindType)
                }
            }
        } else if (v == tvBindPhoneComplete) {// 完成
            // Stops the countdown before finishing, so no tick updates views after the screen
            // closes.
            countDownTimer?.cancel()
            countDownTimer = null
            EventBusHolder.get().post(EmptyPermissionStub())
            EventTracker.trackCode(100052)
            this@ReplacePhoneActivity.finish()
        } else if (v == tvCustomerServicePhone) {
            ContextCompatHelper.dialNumber(this, ConfigHelper.servicePhone)
        }
    }

    /**
     * Hides phone entry and the get-code button, shows the code field and the completion button,
     * and repeats the number in the title line.
     */
    override fun showProgress() {
        etPhoneNum.visibility = View.GONE
        KeyboardUtils.hideKeyboard(this)
        viewEtPhoneXian.visibility = View.GONE
        viewSpace.visibility = View.GONE
        rlBindPhoneCode.visibility = View.VISIBLE
        rlBindPhoneGetCode.visibility = View.GONE
        rlBindPhoneComplete.visibility = View.VISIBLE
        tvReplaceTitle1.visibility = View.VISIBLE
        rlCustomerServicePhone.visibility = View.VISIBLE
        tvReplaceTitle.text = getString(R.string.bind_input_num)
        tvReplaceTitle1.text = phoneNumber
        KeyboardUtils.showKeyboard(etBindPhoneCode, 500)
        // Starts a new 60 s timer that ticks every 1 s. The re-fetch branch only reaches here
        // after the previous timer has finished.
        countDownTimer = GetCodeTimer(60000, 1000)
        countDownTimer!!.start()
    }

    /**
     * Inner class so the callbacks can reach the activity's views and getString.
     */
    inner class GetCodeTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            // Setting this exact string is what unlocks the re-fetch branch in onClick.
            tvBindPhoneCodePre.text = getString(R.string.re_fetch)
            tvBindPhoneCodePre.setTextColor(ContextCompat.getColor(MainApplication.getApplication(), com.ralnevex.common.R.color.br_color_00b6ff))
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division drops the remainder: 59400 ms left gives 59 seconds, and the label
            // turns grey while counting.
            tvBindPhoneCodePre.text = String.format(getString(R.string.br_m_signin_downcount_format), millisUntilFinished / 1000)
            tvBindPhoneCodePre.setTextColor(ContextCompat.getColor(MainApplication.getApplication(), com.ralnevex.common.R.color.br_color_969696))
        }
    }

    override fun showMessage(phone: String) {
        if (phone.isEmpty()) {
            // Reports an empty result as a caught exception; the steps below still run with that
            // value.
            CrashReport.postCatchedException(java.lang.IllegalArgumentException("手机号错误排查，换绑手机号为空。"))
        }
        // Updates the session user, registers the phone as the analytics login id, then persists
        // the user, in that order.
        AccountSession.currentUser.phone = phone
        SensorsDataAPI.sharedInstance().login(phone)
        AccountSession.saveUser()
        tvNewPhoneNum.text = phone

        KeyboardUtils.hideKeyboard(this@ReplacePhoneActivity)
        // Hides every input panel and leaves only the success panel showing the new number.
        tvReplaceTitle.visibility = View.GONE
        tvReplaceTitle1.visibility = View.GONE
        viewSpace.visibility = View.GONE
        etPhoneNum.visibility = View.GONE
        viewEtPhoneXian.visibility = View.GONE
        rlBindPhoneCode.visibility = View.GONE
        rlBindPhoneComplete.visibility = View.GONE
        rlCustomerServicePhone.visibility = View.GONE
        rlBindPhoneOk.visibility = View.VISIBLE

        // Broadcasts the new number to other listeners after it has been saved.
        EventDispatcher.post(PhoneNumber(phone))

    }

    override fun onDestroy() {
        // Cancels before super.onDestroy so pending ticks cannot write to views of a destroyed
        // screen.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    /**
     * Defaults to input mode; initView sets it according to whether a number was passed.
     */
    private var inputPhoneMode = true


    /**
     * Null or empty input and a malformed number each get their own toast; spaces are removed
     * before the PhoneFormatter check.
     */
    private fun isValidPhone(phoneNumber: String?): Boolean {
        if (phoneNumber.isNullOrEmpty()) {
            ToastUtil.showToast(getString(R.string.input_phone_num))
            return false
        }

        if (!PhoneFormatter.isPhone(phoneNumber.replace(" ".toRegex(), ""))) {
            ToastUtil.showToast(getString(R.string.input_ok_phone_num))
            return false
        }
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Cancels the timer after the back navigation has been handled.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Previous text length, used to tell typing (growing) from deleting (shrinking) so spaces are
     * only inserted while typing.
     */
    private var lastTextLength = 0

    private fun setupPhoneFormatter() {
        this.etPhoneNum.addTextChangedListener(object : SimpleTextWatcher() {
            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)

                // 输入时按 3-4-4 格式插入空格
                if (lastTextLength < s.length
                        && (s.length == 4 || s.length == 9)) {
                    // When typing makes the text 4 or 9 characters long, a space goes before the
                    // last character: 1380 becomes 138 0, and 138 00138 becomes 138 0013 8.
                    // Deleting back through those lengths inserts nothing.
                    etPhoneNum.setText("${s.toString().substring(0, s.length - 1)} ${s.toString().substring(s.length - 1)}")
                    // setText resets the cursor, so it is moved back to the end so that typing
                    // continues after the inserted space.
                    etPhoneNum.text.apply { Selection.setSelection(this, this.length) }
                }

                // Recorded on every change so the next call can compare lengths.
                lastTextLength = s.length
            }

            override fun afterTextChanged(editable: Editable) {}
        })
    }

}
