/*
 * Acts as the activity that WeChat opens to deliver requests and responses. onCreate creates and
 * registers an IWXAPI and passes it the launch intent, and the SDK then calls back onReq or
 * onResp. onNewIntent sends later intents through the same instance. A response goes to
 * WxAuthResponseHandler first. The activity finishes after any request or response because all
 * three switches return true.
 */
package com.ralnevex.gsjk.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.ralnevex.insurance.customer.WxAuthResponseHandler
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信SDK的接入Activity，用于处理微信的请求与回调
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    @JvmField
    var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a fresh instance wxApi is null and the switch returns true, so every creation runs
        // initWxApi.
        if (isWxApiEnabled() && wxApi == null) {
            initWxApi()
        }
    }

    /**
     * 是否使用微信解析功能
     */
    fun isWxApiEnabled(): Boolean {
        return true
    }

    override fun onNewIntent(intent: Intent) {
        PushAutoTrackHelper.onNewIntent(this, intent)
        super.onNewIntent(intent)
        // Stores the newest intent so later getIntent calls return it instead of the launch
        // intent.
        setIntent(intent)
        // If initWxApi never ran, wxApi is null and the new intent is dropped.
        wxApi?.handleIntent(intent, this)
    }

    /**
     * 接入IWXAPI,用于处理微信第三方交互等等
     */
    fun initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        // Registration happens only when WeChat is installed, but the launch intent is still
        // handled either way.
        if (wxApi != null && wxApi!!.isWXAppInstalled) {
            wxApi?.registerApp("YOUR_WECHAT_APP_ID")
        }
        try {
            // Any exception is printed and swallowed so onCreate still returns.
            wxApi?.handleIntent(intent, this)
        } catch (ex: Exception) {
            ex.printStackTrace()
            val errMsg = "handle intent fail：${ex.message}"
        }
    }

    override fun onReq(baseReq: BaseReq) {
        if (isFinishAfterReq()) {
            finish()
        }
    }

    fun isFinishAfterReq(): Boolean {
        return true
    }

    override fun onResp(resp: BaseResp) {
        // The handler runs before finish, while the activity is still live.
        WxAuthResponseHandler.handleResponse(this, resp)
        if (isFinishAfterResp()) {
            finish()
        }
    }

    fun isFinishAfterResp(): Boolean {
        return true;
    }
}
