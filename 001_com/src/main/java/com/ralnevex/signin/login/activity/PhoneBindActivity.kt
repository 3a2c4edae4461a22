/*
 * Binds a phone number to the account identified by the threeUid extra, which createIntent puts in
 * and initView reads. Tapping the code button validates the phone through the presenter and asks
 * it to check the number and send a code. The presenter then calls onPhoneChecked, which starts a
 * 60-second AuthCodeTimer that disables and relabels the button. Tapping login checks the code's
 * length and calls bindPhone, gated by the canSubmit flag. Presenter results come back through
 * showError (which routes to another screen), showMessage, setBindEnabled and two dialogs, while a
 * JavaScript-enabled web view loads a banner page until it reports data.
 */
package com.ralnevex.signin.login.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R.color
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.jsbridge.BaseJsBridge
import com.ralnevex.insurance.customer.AppDialog
import com.ralnevex.insurance.customer.MessageDialog
import com.core.BindCancelEvent
import com.ralnevex.insurance.customer.CallbackWebViewClient
import com.ralnevex.insurance.customer.ClickGuard
import com.core.DialUtils
import com.ralnevex.insurance.customer.EventDispatcher
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.InterviewWebView
import com.ralnevex.insurance.customer.JaneStepStore
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PhoneBindPresenter
import com.ralnevex.insurance.customer.PhoneBindView
import com.ralnevex.insurance.customer.DeviceIdHelper
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.signin.R
import com.ralnevex.signin.SigninApplication
import com.ralnevex.signin.login.helper.FormatPhoneTextWatcherImpl
import com.ralnevex.widget.webview.ScrollX5WebView
import com.google.gson.Gson
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.tencent.smtt.sdk.WebView
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.HashMap
import java.util.TimeZone
import kotterknife.bindView

/**
 * @Class : 绑定手机
 */
class PhoneBindActivity : BaseActivity<PhoneBindPresenter>(), PhoneBindView, View.OnClickListener {

    /**
     * Layout handed to the base class through getLayoutId2.
     */
    private val layoutResId = R.layout.br_m_signin_activity_phone_band

    /**
     * Holds at most one timer; onPhoneChecked calls stopCountDown before creating a new one, so
     * two timers never update the button together.
     */
    private var countDownTimer: AuthCodeTimer? = null

    /**
     * Views are bound lazily by kotterknife and typed nullable, which is why every use below is
     * null-checked or uses ?.
     */
    private val mEtLoginPhoneNumber: EditText? by bindView(R.id.et_login_phone_number)

    private val mEtLoginAuthCode: EditText? by bindView(R.id.et_login_auth_code)

    private val mTvLogin: TextView? by bindView(R.id.tv_login)

    private val mTvGainAuthCode: TextView? by bindView(R.id.tv_login_auth_code)

    /**
     * Read from the intent in initView, defaulting to 0 when the extra is absent; it is sent with
     * both the code request and the bind request.
     */
    private var threeUid: Int=0

    override fun createPresenter(): PhoneBindPresenter? {
        return PhoneBindPresenter(this)
    }

    private var canSubmit: Boolean = true

    /**
     * Re-arms submission and posts BindCancelEvent so EventDispatcher subscribers learn the bind
     * was abandoned, then finishes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        this@PhoneBindActivity.canSubmit = true
        postBindCancelAndFinish()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (v == mTvGainAuthCode) {
            // Without a connection only a toast appears; with one, the banner load is attempted
            // even when the phone input is rejected.
            if (NetworkUtils.isNetworkConnected(this)) {
                if (presenter != null && presenter!!.isPhoneInputValid(mEtLoginPhoneNumber)) {
                    // The watcher inserts spaces into the field, so they are removed here, for
                    // example "123 4567 8901" becomes "12345678901".
                    val phone = mEtLoginPhoneNumber?.text.toString().replace(" ".toRegex(), "")
                    EventTracker.trackCode(100003)
                    // type 1（登录码） 6（语音验证码）
                    presenter?.checkPhoneAndSendCode(phone, threeUid, "1")
                }
                // 请求banner接口
                loadBanner()
            } else {
                ToastUtil.showNoNetwork()
            }
        } else if (v == mTvLogin) {
            // 登录事件
            if (NetworkUtils.isNetworkConnected(this)) {
                if (presenter != null && presenter!!.isPhoneInputValid(mEtLoginPhoneNumber)) {
                    val phone = mEtLoginPhoneNumber?.text.toString().replace(" ".toRegex(), "")
                    // An empty code and a code shorter than 4 characters each get their own toast,
                    // and both return before canSubmit is touched.
                    var authCode: String? = mEtLoginAuthCode?.text.toString().trim()
                    if (TextUtils.isEmpty(authCode)) {
                        ToastUtil.showToast(R.string.br_m_signin_input_authcode)
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    } else if (authCode!!.length < 4) {
                        ToastUtil.showToast(R.string.br_m_signin_input_correct_code)
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    // canSubmit stops a second bindPhone request while one is pending. It is set
                    // true again by setBindEnabled, showMessage and onBackPressed, so without one
                    // of those the login button does nothing.
                    if (canSubmit) {
                        canSubmit = false
                        presenter?.bindPhone(phone, threeUid, authCode)
                    }
                    // Hides the keyboard even when the tap was ignored because a request is still
                    // pending.
                    KeyboardUtils.hideKeyboard(this)
                }
            } else {
                ToastUtil.showNoNetwork()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Cancelling the timer keeps its callbacks from touching views after destruction; nulling
     * webView makes any later loadBanner call skip loading.
     */
    public override fun onDestroy() {
        super.onDestroy()
        stopCountDown()
        webView?.destroy()
        webView = null

    }

    override fun onPause() {
        super.onPause()
        // Stops the prompt that initData starts speaking.
        TtsManager.stop()
    }

    /**
     * Reached when showError gets result 1.
     */
    fun openAiInsurance() {
        SigninApplication.sSigninClient?.openAiInsuranceAct(this, "AI_activate")
        finish()
    }

    /**
     * With mType 2 it drives the code button's countdown text; with mType 1 it opens the main
     * screen when it ends. This class only constructs type 2.
     */
    private inner class AuthCodeTimer(millisInFuture: Long, countDownInterval: Long, private val mType: Int) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            if (2 == mType) {
                // Whole seconds are truncated, so 59999 ms left shows 59.
                val countDown = String.format(resources.getString(R.string.br_m_signin_downcount_format), millisUntilFinished / 1000)
                if (countDown.isNotEmpty() && null != mTvGainAuthCode) {
                    mTvGainAuthCode?.text = countDown
                    mTvGainAuthCode?.setTextColor(ContextCompat.getColor(application, color.br_color_969696))
                }
            }
        }

        /**
         * For type 2, onFinish restores the button's enabled state, blue colour and default label
         * so a new code can be requested.
         */
        override fun onFinish() {
            if (1 == mType) {
                navigateToMain()
            } else if (2 == mType) {
                if (null == mTvGainAuthCode)
                    return
                mTvGainAuthCode?.isEnabled = true
                mTvGainAuthCode?.setTextColor(ContextCompat.getColor(application, color.br_color_00b6ff))
                mTvGainAuthCode?.text = resources.getString(R.string.br_m_signin_get_authcode)
            }
        }
    }

    /**
     * Presenter callback after the phone check: it moves focus to the code field, disables and
     * greys the code button, then starts the countdown.
     */
    override fun onPhoneChecked() {
        stopCountDown()
        if (null != mEtLoginAuthCode) {
            mEtLoginAuthCode!!.isFocusable = true
        }
        if (null != mEtLoginAuthCode) {
            mEtLoginAuthCode!!.isFocusableInTouchMode = true
        }
        if (null != mEtLoginAuthCode) {
            mEtLoginAuthCode!!.requestFocus()
        }
        if (null != mTvGainAuthCode) {
            mTvGainAuthCode!!.isEnabled = false
        }
        if (null != mTvGainAuthCode) {
            mTvGainAuthCode!!.setTextColor(ContextCompat.getColor(this@PhoneBindActivity, color.br_color_969696))
        }
        // 60秒倒计时，每1秒回调一次onTick()
        countDownTimer = AuthCodeTimer(60 * 1000, 1000, 2)
        countDownTimer?.start()
    }

    /**
     * Does nothing when no timer is held, so it can be called repeatedly.
     */
    private fun stopCountDown() {
        if (null != countDownTimer) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
    }

    /**
     * Lets the presenter re-arm or block the login button's request.
     */
    override fun setBindEnabled(can: Boolean) {
        canSubmit = can
    }

    private var webView: ScrollX5WebView? = null

    /**
     * Only showData in the web view client sets this, so until a page reports data, initData and
     * every code-button tap try loading again.
     */
    private var bannerLoaded = false

    /**
     * The parameters are serialised to JSON with Gson, URL-encoded as UTF-8 and appended as the
     * fktag query to one of two pages, chosen by whether the client reports a login.
     */
    private fun loadBanner() {
        if (!bannerLoaded) {
            val params = HashMap<String, String>(10)
            params["did"] = DeviceIdHelper.getImei(SigninApplication.application)
            params["platform"] = "1"
            // Short display name of the default time zone, without daylight saving.
            params["tz"] = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
            params["ts"] = System.currentTimeMillis().toString()
            var appId = ""
            val signinclient = SigninApplication.sSigninClient
            if (signinclient != null) {
                // app_id comes from the client's version field and is empty when the client or its
                // version is null.
                appId = signinclient.version ?: ""
            }
            params["app_id"] = appId
            // Joins name and code, for example "2.3.1" and 231 give "2.3.1_231".
            params["version"] = BrAppInitHelper.getVersionName() + "_" + BrAppInitHelper.getVersionCode()
            params["scene"] = "login"
            try {
                val url = if (SigninApplication.sSigninClient != null && SigninApplication.sSigninClient!!.isLogin) "https://app.example/app/banner.html" else "https://health-qa.example/html/partner-app/internal/banner.html"
                // Skipped after onDestroy has nulled the web view.
                if (webView != null) {
                    val jsonParams = Gson().toJson(params)
                    val tmpParam = "?fktag=" + URLEncoder.encode(jsonParams, "utf-8")
                    val loadUrl = url + tmpParam
                    JSHookAop.loadUrl(webView, loadUrl)
                    webView!!.loadUrl(loadUrl)
                }
            } catch (e1: UnsupportedEncodingException) {
                // Encoding failures are only printed and the banner is not loaded.
                e1.printStackTrace()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        titleBar.showBack()
        titleBar.setTitle(getString(R.string.br_m_signin_bind_phone))
        if (null != mTvGainAuthCode) {
            mTvGainAuthCode!!.setOnClickListener(this)
        }
        if (null != mTvLogin) {
            mTvLogin!!.setOnClickListener(this)
        }
        threeUid = intent.getIntExtra("threeUid", 0)

        if (null != mEtLoginPhoneNumber) {
            mEtLoginPhoneNumber!!.addTextChangedListener(object : FormatPhoneTextWatcherImpl(mEtLoginPhoneNumber, FormatPhoneTextWatcherImpl.FromType.TYPE_PHONE_NUM) {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    super.onTextChanged(s, start, before, count)
                    // The length includes the spaces the watcher inserts. Below the threshold only
                    // the colour turns grey; isEnabled is left as it was.
                    if (s.length > 12) {
                        if (null != mTvGainAuthCode) {
                            mTvGainAuthCode!!.setTextColor(ContextCompat.getColor(application, color.br_color_02b5ff))
                        }
                        if (null != mTvGainAuthCode) {
                            mTvGainAuthCode!!.isEnabled = true
                        }
                    } else {
                        if (null != mTvGainAuthCode) {
                            mTvGainAuthCode!!.setTextColor(ContextCompat.getColor(application, color.br_color_969696))
                        }
                    }
                }
            })
        }
        // Built on the application context.
        this.webView = ScrollX5WebView(SigninApplication.application)
        with(webView!!.settings) {
            javaScriptEnabled = true
        }
        // Exposes the bridge to page scripts under the name "ChinaBr".
        webView!!.addJavascriptInterface(BaseJsBridge<PhoneBindActivity>(webView!!), "ChinaBr")
        // Every callback is ignored except showData, which marks the banner as loaded.
        webView!!.webViewClient = CallbackWebViewClient(object : InterviewWebView {
            override fun showError(url: String) {
            }

            override fun showMessage(url: String) {
            }

            override fun showData(webView: WebView?, url: String) {
                bannerLoaded = true
                // 背景数据已加载
            }

            override val context: Context get() = SigninApplication.application
            override fun dismiss() {
            }

            override fun startActivity2(intent: Intent?) {
            }

        })
        // Hooks the analytics SDK into this web view.
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true)
    }

    /**
     * The event is posted before finishing.
     */
    private fun postBindCancelAndFinish() {
        EventDispatcher.post(BindCancelEvent())
        finish()
    }

    override fun getLayoutId2() = layoutResId
    override fun check2() = false
    /**
     * Stores step 7 in JaneStepStore before starting the main screen and closing this one.
     */
    fun navigateToMain() {
        JaneStepStore.saveJaneStep(7)
        SigninApplication.sSigninClient?.startMain(this)
        finish()
    }

    /**
     * Result 1 opens the AI insurance screen, while 2 and 3 open the main screen; any other value
     * leaves this screen as it is.
     */
    override fun showError(loginResult: Int, loginType: String) {
        when(loginResult){
            1 -> openAiInsurance()
            2 -> navigateToMain()
            3 -> navigateToMain()
        }
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarDarkText(): Boolean {
        return false
    }
    /**************** 展示相关的语音提示 */
    override fun startCountdown(tipPhone: String?) {
        // Shows the voice-code prompt. OK requests a type "6" code for tipPhone when it is
        // non-null. Cancel and any dismissal call setPhoneEditable(true), which also stops a
        // running countdown.
        MessageDialog.Builder(this)
                .setCancelLayoutMode(AppDialog.defaultMessageStyle)
                .setTitleVisibility(View.GONE)
                .setTitle(getString(com.ralnevex.common.R.string.br_hint))
                .setMessageText(resources.getString(R.string.br_m_signin_voicecode_tips))
                .setTitleTextColor(color.br_color_333333)
                .setMessageTextColor(color.br_color_666666)
                .setCancelTextColor(color.br_color_666666)
                .setOkTextColor(color.br_color_666666)
                .setOkText(resources.getString(com.ralnevex.common.R.string.br_sure))
                .setCancelText(resources.getString(com.ralnevex.common.R.string.br_cancel))
                .setOkClickListener(View.OnClickListener { view ->
                    if (tipPhone != null) {
                        presenter?.sendAuthCode(tipPhone, "6")
                    }
                    EventTracker.trackCode(100004)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                })
                .setCancelClickListener(View.OnClickListener { view ->
                    setPhoneEditable(true)
                    EventTracker.trackCode(100005)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                })
                .setDismissListener(DialogInterface.OnDismissListener { setPhoneEditable(true) })
                .create()
                .show()
    }
    override fun resetCountdown() {
        // Tells the user the day's codes are used up. The message is formatted with the client's
        // token, and OK dials that same token when it is non-null.
        MessageDialog.Builder(this)
                .setCancelLayoutMode(AppDialog.defaultMessageStyle)
                .setTitleVisibility(View.GONE)
                .setTitle(getString(com.ralnevex.common.R.string.br_hint))
                .setMessageText(resources.getString(R.string.br_m_signin_today_code_use_up, SigninApplication.sSigninClient?.token))
                .setTitleTextColor(color.br_color_333333)
                .setMessageTextColor(color.br_color_666666)
                .setCancelTextColor(color.br_color_666666)
                .setOkTextColor(color.br_color_666666)
                .setOkText(resources.getString(com.ralnevex.common.R.string.br_sure))
                .setCancelText(resources.getString(com.ralnevex.common.R.string.br_cancel))
                .setOkClickListener(View.OnClickListener { view ->
                    SigninApplication.sSigninClient?.token?.let {
                        DialUtils.dialNumber(this@PhoneBindActivity, it)
                    }
                    EventTracker.trackCode(100006)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                })
                .create()
                .show()
    }

    /**
     * Always stops the countdown first, then resets the label; enabled picks blue and clickable or
     * grey and disabled.
     */
    override fun setPhoneEditable(enabled: Boolean) {
        // 登录码
        stopCountDown()
        if (enabled) {
            val res = ContextCompat.getColor(this, color.br_color_00b6ff)
            mTvGainAuthCode?.setTextColor(res)
        } else {
            val res = ContextCompat.getColor(this, color.br_color_969696)
            mTvGainAuthCode?.setTextColor(res)
        }
        mTvGainAuthCode?.text = resources.getString(R.string.br_m_signin_get_authcode)
        mTvGainAuthCode?.isEnabled = enabled
    }

    /**
     * The type is ignored and only submission is re-armed.
     */
    override fun showMessage(type: String) {
        canSubmit = true
    }

    /**
     * Initialises the sign-in client, makes the first banner attempt, opens the keyboard on the
     * phone field and speaks the prompt once; onPause stops the speech.
     */
    override fun initData(onSaveInstanceState: Bundle?) {
        SigninApplication.sSigninClient?.init(SigninApplication.application)
        this@PhoneBindActivity.loadBanner()
        KeyboardUtils.showKeyboard(this@PhoneBindActivity.mEtLoginPhoneNumber)
        TtsManager.speakOnce(this@PhoneBindActivity,
                this@PhoneBindActivity.resources.getString(R.string.br_m_signin_phone_login_tts))
    }

    companion object {
        /**
         * The "threeUid" key must match the one initView reads.
         */
        fun createIntent(context: Context,threeUid : Int): Intent {
            return Intent(context, PhoneBindActivity::class.java).apply {
                putExtra("threeUid", threeUid)

            }
        }
    }
}
