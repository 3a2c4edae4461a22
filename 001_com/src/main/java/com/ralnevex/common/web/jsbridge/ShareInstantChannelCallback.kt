/*
 * Invoked with a chosen share type, it toasts the raw value and maps the type to a channel name.
 * It then pushes three calls to the page, in this order: a share state of '0', the channel as
 * JSON, then a return value of '0'.
 */
package com.ralnevex.common.web.jsbridge

import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.insurance.customer.ChannelShareEntity
import com.ralnevex.insurance.customer.ToastUtil2
import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

class ShareInstantChannelCallback(private val activity: OperateActivity) : Function1<Int, Unit> {

    override fun invoke(shareType: Int) {
        selectShareChannel(shareType)
    }

    fun selectShareChannel(shareType: Int) {
        ToastUtil2.show("shareType:$shareType")
        // 0 = wechat, 2 = wechatFriend, anything else = qq
        val entity = when (shareType) {
            0 -> ChannelShareEntity("wechat")
            2 -> ChannelShareEntity("wechatFriend")
            else -> ChannelShareEntity("qq")
        }
        // Each block re-checks webView, so a null view skips only that call.
        activity.webView?.let {
            val js = "javascript: Callback.setInstantShareState('0')"
            JSHookAop.loadUrl(it, js)
            it.loadUrl(js)
        }

        activity.webView?.let {
            // For shareType 2, the page receives the Gson JSON of
            // ChannelShareEntity("wechatFriend"), wrapped in single quotes.
            val js = "javascript: Callback.setInstantShareChannel('${Gson().toJson(entity)}')"
            JSHookAop.loadUrl(it, js)
            it.loadUrl(js)
        }

        activity.webView?.let {
            val js = "javascript: Callback.setInstantShareReturn('0')"
            JSHookAop.loadUrl(it, js)
            it.loadUrl(js)
        }
    }
}
