/*
 * Receives WeChat payment results. It creates no IWXAPI of its own and uses the one held by
 * BrAppInitHelper. The launch intent and any later intent go to that instance, which calls back
 * onResp. The result code decides the reaction: success posts an event on AppEventBus, and -1 and
 * -2 show toasts. Requests are ignored, and the activity finishes after every response.
 */
package com.ralnevex.gsjk.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.gsjk.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.ralnevex.insurance.customer.AppEventBus
import com.ralnevex.insurance.customer.EmptyHolder4
import com.ralnevex.insurance.customer.ToastUtil
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    @JvmField
    var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If getWxApi returns null, no intent is handled and neither callback runs, so the
        // activity stays open.
        wxApi = BrAppInitHelper.getWxApi()
        wxApi?.handleIntent(intent, this)

    }

    override fun onNewIntent(intent: Intent) {
        PushAutoTrackHelper.onNewIntent(this, intent)
        super.onNewIntent(intent)
        setIntent(intent)
        wxApi?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        val payResult = "onPayFinish, errCode = " + resp.errCode + "  errStr=" + resp.errStr
        // Codes other than 0, -1 and -2 show nothing but still reach finish.
        when (resp.errCode) {
            0 -> {
                // Posts a new EmptyHolder4 for subscribers on AppEventBus.
                AppEventBus.post(EmptyHolder4()) //支付成功
            }
            -1 -> ToastUtil.showToast(R.string.wechat_not_pay)
            -2 -> ToastUtil.showToast(R.string.wechat_pay_cancel)
        }
        finish()
    }

    companion object
}
