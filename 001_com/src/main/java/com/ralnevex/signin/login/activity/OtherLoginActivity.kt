/*
 * Runs a WeChat or QQ login chosen by the login_type extra, then routes the presenter's outcome to
 * the next screen. WeChat's authorization code arrives as a CodeHolder event and goes to the
 * presenter to fetch an access token. QQ results come back through onActivityResult and are
 * forwarded to the Tencent SDK. The presenter answers through showError with a status,
 * showMessage, or onProgress, and each of these either opens a follow-up screen or just finishes.
 * A CloseEvent posted on the bus finishes the activity.
 */
package com.ralnevex.signin.login.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.signin.R
import com.ralnevex.signin.SigninApplication
import com.shared.CloseEvent
import com.ralnevex.insurance.customer.CodeHolder
import org.greenrobot.eventbus.Subscribe
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.LoginPresenter2
import com.ralnevex.insurance.customer.JaneStepStore
import com.ralnevex.insurance.customer.TaskProgressListener
import com.ralnevex.insurance.customer.WeChatLoginHelper
import com.tencent.tauth.Tencent
import org.greenrobot.eventbus.ThreadMode

class OtherLoginActivity : BaseActivity<LoginPresenter2>(), TaskProgressListener {

    companion object {
        fun start(context: Context, loginType: Int) {
            context.startActivity(
                Intent(context, OtherLoginActivity::class.java)
                    .putExtra("login_type", loginType)
            )
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Extra 1 starts WeChat login and 2 starts QQ login; any other value, including a missing
        // extra (read as 0), starts nothing and leaves the activity open.
        when (intent.getIntExtra("login_type", 0)) {
            1 -> startAutoLogin()
            2 -> startThirdPartyLogin()
        }
    }

    fun startAutoLogin() {
        // Without WeChat available the screen closes at once, but the login type is still reported
        // below.
        if (WeChatLoginHelper.checkWeChatAvailable()) {
            WeChatLoginHelper.sendLoginRequest()
        } else {
            finish()
        }
        // Reported as "0" for WeChat and "1" for QQ, whether or not the request was actually sent.
        reportLoginType("0")
    }

    /**
     * 其他登录方式，如QQ
     */
    fun startThirdPartyLogin() {
        presenter?.loginWithQq(this)
        reportLoginType("1")
    }

    override fun initView() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginCallbackEvent(loginCallbackEvent: CodeHolder) {
        // Hands the code from the WeChat callback to the presenter, which exchanges it for an
        // access token.
        presenter?.fetchWeChatAccessToken(loginCallbackEvent.code)
    }

    override fun showMessage(type: String) {
        finish()
    }

    override fun showError(loginStatus: Int, loginType: String) {
        // Status 1 opens the AI activation page; 2 and 3 both save step 7 and open the main
        // screen; any other status leaves this screen open.
        when (loginStatus) {
            1 -> {
                startAiActivate()
            }
            2 -> {
                finishWithLoginResult()
            }
            3 -> {
                finishWithLoginResult()
            }
            else -> {
            }
        }
    }

    fun reportLoginType(type: String) {
        EventTracker.trackEventMap(
            100001, mapOf(
                "type" to type
            )
        )
    }

    override fun onProgress(progress: Int) {
        // The progress value is passed to PhoneBindActivity as its parameter, and this screen then
        // closes.
        startActivity(PhoneBindActivity.createIntent(this, progress))
        finish()
    }

    override fun getStatusBarColor(): Int = android.R.color.transparent
    override fun isStatusBarDarkText(): Boolean = false

    override fun getLayoutId2(): Int = R.layout.br_m_signin_activity_other_login

    override fun isSwipeBackEnabled(): Boolean = true

    override fun createPresenter(): LoginPresenter2 {
        return LoginPresenter2(this)
    }

    fun startAiActivate() {
        SigninApplication.sSigninClient?.openAiInsuranceAct(this, "AI_activate")
        finish()
    }

    fun finishWithLoginResult() {
        // The step is saved and the activity finishes even when sSigninClient is null and no main
        // screen opens.
        JaneStepStore.saveJaneStep(7)
        SigninApplication.sSigninClient?.startMain(this)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only these two request codes are forwarded to the Tencent SDK; all others reach only the
        // superclass.
        if (requestCode == 10102 || requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseEvent(closeEvent: CloseEvent) {
        finish()
    }
}
