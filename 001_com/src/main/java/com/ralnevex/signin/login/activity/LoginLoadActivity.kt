package com.ralnevex.signin.login.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.JaneStepStore
import com.ralnevex.insurance.customer.LoginPresenter
import com.ralnevex.insurance.customer.LoginView
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.signin.R
import com.ralnevex.signin.SigninApplication
import kotterknife.bindView

/**
 * 登录页: the phone number and the SMS code. LoginPresenter sends the code and logs in; the
 * login flow (LoginManager) takes over from there.
 */
class LoginLoadActivity : BaseActivity<LoginPresenter>(), LoginView {

    companion object launcher {
        const val KEY_DISABLE_UPGRADE = "disable_upgrade"
        const val KEY_VISITOR_LOGIN = "visitor_login"

        fun start(context: Context, disableUpgrade: Boolean, visitorLogin: Boolean) {
            val intent = Intent(context, LoginLoadActivity::class.java)
                .putExtra(KEY_DISABLE_UPGRADE, disableUpgrade)
                .putExtra(KEY_VISITOR_LOGIN, visitorLogin)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private val mEtPhone: EditText? by bindView(R.id.et_login_phone_number)
    private val mEtAuthCode: EditText? by bindView(R.id.et_login_auth_code)
    private val mTvLogin: TextView? by bindView(R.id.tv_login)
    private val mTvAuthCode: TextView? by bindView(R.id.tv_login_auth_code)
    private val mRlWechatLogin: View? by bindView(R.id.rl_wechat_login)
    private val mRlQqLogin: View? by bindView(R.id.rl_qq_login)
    private var countDownTimer: CountDownTimer? = null

    override fun getLayoutId2(): Int = R.layout.br_m_signin_activity_login_load

    override fun createPresenter(): LoginPresenter = LoginPresenter(this)

    override fun initView() {
        mTvAuthCode?.setOnClickListener {
            if (ClickGuard.allowClick() && presenter?.validatePhone(mEtPhone) == true) {
                presenter?.sendAuthCode(phone())
            }
        }
        mTvLogin?.setOnClickListener {
            if (!ClickGuard.allowClick() || presenter?.validatePhone(mEtPhone) != true) return@setOnClickListener
            val code = mEtAuthCode?.text.toString().trim()
            when {
                TextUtils.isEmpty(code) -> ToastUtil.showToast(R.string.br_m_signin_input_authcode)
                code.length < 4 -> ToastUtil.showToast(R.string.br_m_signin_input_correct_code)
                else -> presenter?.login(phone(), code)
            }
        }
        // WeChat and QQ sign-in: OtherLoginActivity's login_type 1 and 2.
        mRlWechatLogin?.setOnClickListener { if (ClickGuard.allowClick()) OtherLoginActivity.start(this, 1) }
        mRlQqLogin?.setOnClickListener { if (ClickGuard.allowClick()) OtherLoginActivity.start(this, 2) }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    private fun phone() = mEtPhone?.text.toString().replace(" ", "")

    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }

    /** The code was sent: the code button counts down 60 s before it can be used again. */
    override fun showContent() {
        countDownTimer?.cancel()
        mTvAuthCode?.isEnabled = false
        countDownTimer = object : CountDownTimer(60 * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                mTvAuthCode?.text = getString(R.string.br_m_signin_downcount_format, (millisUntilFinished / 1000).toString())
            }

            override fun onFinish() {
                mTvAuthCode?.isEnabled = true
                mTvAuthCode?.setText(R.string.br_m_signin_get_authcode)
            }
        }.start()
        mEtAuthCode?.requestFocus()
    }

    /**
     * A picture check was asked for instead of the code. Nothing in the tree holds one (the reply
     * names no picture, no request fetches or answers it), so the code button is only reset; the
     * presenter then counts down as for a sent code (showContent).
     */
    override fun showCaptcha() {
        countDownTimer?.cancel()
        mTvAuthCode?.isEnabled = true
        mTvAuthCode?.setText(R.string.br_m_signin_get_authcode)
    }

    override fun setLoadingVisible(b: Boolean) {
        mTvLogin?.isEnabled = b
    }

    override fun setEmptyVisible(b: Boolean) {
        mTvAuthCode?.isEnabled = b || countDownTimer == null
    }

    override fun showToast(message: String?) {
        if (!message.isNullOrEmpty()) ToastUtil.showToast(message)
    }

    /** Sign-in failed (LoginManager has shown why): the agent stays here to try again. */
    override fun showMessage(message: String) {
    }

    /** Signed in (LoginManager.login2's popup code): 1 opens AI activation, 2 and 3 the home screen. */
    override fun showError(code: Int, message: String) {
        when (code) {
            1 -> {
                SigninApplication.sSigninClient?.openAiInsuranceAct(this, "AI_activate")
                finish()
            }
            2, 3 -> {
                JaneStepStore.saveJaneStep(7)
                SigninApplication.sSigninClient?.startMain(this)
                finish()
            }
        }
    }

    override fun hideLoading() {
        dismissLoading()
    }

    override fun onBack() {
        finish()
    }
}
