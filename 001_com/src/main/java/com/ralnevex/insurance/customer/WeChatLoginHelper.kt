/*
 * Keeps one WeChat API handle, created when the object is first accessed, and uses it to send a
 * user-info login request and to check whether WeChat is installed.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.R
import com.ralnevex.common.base.init.BrAppInitHelper
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WeChatLoginHelper {
    val api: IWXAPI? = WXAPIFactory.createWXAPI(BrAppInitHelper.getApplication(), BrAppInitHelper.getCommonClient().wechatAppId())

    fun sendLoginRequest() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "app_wechat"
        api?.sendReq(req)
    }

    fun checkWeChatAvailable(showToast: Boolean = true): Boolean {
        // A null api counts as available, so the toast and false result occur only when the SDK
        // reports WeChat missing.
        if (api?.isWXAppInstalled ?: true) {
            return true
        }
        if (showToast) {
            ToastUtil.show(R.string.br_wx_app_not_install)
        }
        return false
    }
}
