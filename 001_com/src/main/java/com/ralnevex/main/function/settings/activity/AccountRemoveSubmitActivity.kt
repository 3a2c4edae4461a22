/*
 * Runs the last step of removing an account: the user asks for an auth code, types it in, and then
 * confirms in a dialog before the removal is sent. The get-code button disables itself and asks
 * the presenter for a code, and startCountDown runs a 60 s timer that enables the button again
 * when it finishes. The submit button checks the typed code before asking the presenter to verify
 * it. onRemoveClick opens a confirm dialog whose OK button does nothing for its first 5 s, and
 * onAccountRemoved clears the session and closes the screen.
 */
package com.ralnevex.main.function.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.shared.AccountRemovePresenter
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.EventDispatcher
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.LoadingCallback
import com.ralnevex.insurance.customer.SpHelper
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UserAwardDataConstants

import kotterknife.bindView

class AccountRemoveSubmitActivity :
    BaseActivity<AccountRemovePresenter>(),
    LoadingCallback {
    val mTvPhone: TextView? by bindView(R.id.tv_phone_number)
    val mTvGetCode: TextView? by bindView(R.id.tv_get_auth_code)
    val mTvDes: TextView? by bindView(R.id.tv_des)
    val mEtAuthCode: EditText? by bindView(R.id.et_auth_code)
    val mTvSubmit: TextView? by bindView(R.id.tv_submit)

    private var confirmDialog: AppDialog? = null
    private var authCodeTimer: AuthCodeTimer? = null
    /**
     * Stays false until enableConfirmRunnable runs; while it is false, the dialog's OK clicks are
     * ignored.
     */
    private var dialogReady = false

    /**
     * Read from the launch extras in initData; if this is null, the OK click dismisses the dialog
     * without submitting.
     */
    private var reasonTypeList: ArrayList<Int>? = null
    private var extendReason: String? = null

    // Lets the confirm button of the dialog take effect once the delay has passed.
    private val enableConfirmRunnable = Runnable {
        dialogReady = true
        confirmDialog?.setOkTextColor(com.ralnevex.common.R.color.br_color_323232)
    }

    companion object {
        fun launch(context: Context, reasonTypeList: ArrayList<Int>, extendReason: String) {
            // The screen opens only when isAppActive returns true for the application; otherwise
            // the user sees only the no-network toast.
            if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.getApplication())) {
                context.startActivity(
                    Intent(context, AccountRemoveSubmitActivity::class.java)
                        .putIntegerArrayListExtra("key_reason_type_list", reasonTypeList)
                        .putExtra("key_extend_reason", extendReason),
                )
            } else {
                ToastUtil.showNoNetwork()
            }
        }
    }

    override fun getLayoutId2(): Int = R.layout.activity_account_remove_submit

    override fun initData(savedInstanceState: Bundle?) {
        mTvPhone?.text = AccountSession.getCurrentUser().phone
        // Uses the stored preference text when it is present, and falls back to the hint_2 string
        // resource otherwise.
        mTvDes?.text = SpHelper.getDefault().getString("sp_account_remove_config_content", getString(R.string.account_remove_submit_hint_2))

        extendReason = intent.getStringExtra("key_extend_reason")
        reasonTypeList = intent.getIntegerArrayListExtra("key_reason_type_list")
    }

    override fun initView() {
        titleBarView.setTitle(R.string.account_remove_submit_title)
        mTvGetCode?.setOnClickListener {
            if (ClickGuard.canClick()) {
                // Disables the button before the request. Only a later setSubmitEnabled(true)
                // enables it again, as AuthCodeTimer.onFinish does.
                setSubmitEnabled(false)
                presenter?.requestCode()
            }
        }

        mTvSubmit?.setOnClickListener {
            if (ClickGuard.canClick()) {
                // An empty code shows hint_4, and a code shorter than 4 characters shows the code
                // error. For example, "123" is rejected, while "1234" goes to verifyCode.
                if (mEtAuthCode?.text.toString().isEmpty()) {
                    ToastUtil.show(R.string.account_remove_submit_hint_4)
                } else if (mEtAuthCode?.text.toString().length < 4) {
                    ToastUtil.showText(getString(R.string.bind_phone_codeerror))
                } else {
                    presenter?.verifyCode(mEtAuthCode?.text.toString())
                }

                // Tracked on every click that gets past ClickGuard, whether or not the code passed
                // the checks.
                EventTracker.trackCode(100432)
            }
        }
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        // Toggles only the get-code button; the submit button is never changed here.
        mTvGetCode?.isEnabled = enabled
    }

    fun showConfirmDialog() {
        // Dismisses any earlier dialog and clears readiness, so reopening the dialog starts the 5
        // s wait again.
        confirmDialog?.dismiss()
        dialogReady = false

        confirmDialog = AppDialog.Builder(this)
            .setCancelLayoutMode(AppDialog.DEFAULT_MESSAGE_STYLE)
            .setMessageGravity(Gravity.LEFT)
            .setTitle(getString(R.string.account_remove_submit_dialog_title))
            .setMessageText(getString(R.string.account_remove_submit_hint_3))
            .setCancelText(getString(com.ralnevex.common.R.string.br_cancel))
            .setOkText(getString(com.ralnevex.common.R.string.br_sure))
            .setOkTextColor(com.ralnevex.common.R.color.br_color_969696)
            .setCancelableFlag(false)
            .create()
        confirmDialog?.setCanceledOnTouchOutside(false)
        confirmDialog?.setCancelClickListener { confirmDialog?.dismiss() }
        // Removes the pending runnable so that a dismissed dialog is not marked ready or
        // recoloured later.
        confirmDialog?.setDismissListener {
            MainApplication.mainHandler.removeCallbacks(enableConfirmRunnable)
        }

        confirmDialog?.setOkClickListener {
            if (ClickGuard.canClick() && dialogReady) {
                if (reasonTypeList != null) {
                    // Sends the code that is still in the input field, together with the reasons
                    // passed at launch.
                    presenter?.submit(mEtAuthCode?.text.toString(), reasonTypeList!!, extendReason)
                }
                confirmDialog?.dismiss()

                EventTracker.trackCode(100433)
            }
        }

        confirmDialog?.show()

        // Enables the OK button after 5 * 1000 = 5000 ms by running enableConfirmRunnable on the
        // main handler.
        MainApplication.mainHandler.postDelayed(enableConfirmRunnable, 5 * 1000L)
    }

    override fun createPresenter(): AccountRemovePresenter = AccountRemovePresenter(this)

    override fun onBackPressed() {
        super.onBackPressed()
        // Stops the countdown so the timer no longer updates the views once the screen is left.
        authCodeTimer?.cancel()
        authCodeTimer = null
    }

    override fun onDestroy() {
        authCodeTimer?.cancel()
        authCodeTimer = null
        super.onDestroy()
    }

    override fun onRemoveClick() {
        showConfirmDialog()
    }

    override fun startCountDown() {
        // Cancels any running timer first, so a repeated request never leaves two countdowns
        // writing to the same button.
        authCodeTimer?.cancel()
        // Runs for 60000 ms and ticks every 1000 ms, which gives about 60 updates.
        authCodeTimer = AuthCodeTimer(60 * 1000L, 1000)
        authCodeTimer?.start()
    }

    override fun onAccountRemoved() {
        ToastUtil.show(R.string.account_remove_submit_hint_5)
        // Marks the status as 2 on the current user before the session is cleared.
        AccountSession.getCurrentUser().accountStatus = 2
        AccountSession.clearUser()
        MainApplication.updateUserToken(null)
        EventDispatcher.post(UserAwardDataConstants())
        finish()
    }

    /**
     * An inner class, so it can reach the activity's views, getString and setSubmitEnabled.
     */
    inner class AuthCodeTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            mTvGetCode?.text = getString(R.string.account_remove_submit_get_auth_code)
            mTvGetCode?.setTextColor(ContextCompat.getColor(MainApplication.getApplication(), android.R.color.white))
            mTvGetCode?.setBackgroundResource(R.drawable.br_bg_00b6ff_round)

            setSubmitEnabled(true)
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division drops the fraction, so 59400 ms left is shown as 59 seconds.
            val msg = String.format(getString(R.string.br_m_signin_downcount_format), millisUntilFinished / 1000)
            mTvGetCode?.text = msg
            mTvGetCode?.setTextColor(ContextCompat.getColor(MainApplication.getApplication(), com.ralnevex.common.R.color.br_color_969696))
            mTvGetCode?.setBackgroundResource(com.ralnevex.common.R.drawable.br_bg_transparent)
        }
    }
}
