package com.ralnevex.signin

import android.widget.EditText
import com.google.gson.JsonElement
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.AuthCodeInfo
import com.ralnevex.insurance.customer.UserApi
import com.ralnevex.main.R
import com.ralnevex.main.function.settings.SettingsSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class StaleTokenJobTest {
    @Test
    fun aTokenReplacedBySignInOnAnotherPhoneIsRefreshedInVainAndNothingIsSent() {
        val feedback = SettingsSteps.openItem(R.id.rl_my_feed_back)

        // The agent signs in on another phone: the server replaces this phone's token and refresh token.
        UserApi.instance.sendSmsCodeV2("13800138000", object : ApiCallback<ApiResponse<AuthCodeInfo>>() {
            override fun onSuccess(data: ApiResponse<AuthCodeInfo>) {}
        })
        AppHost.settle()
        val code = AppHost.serverLog.last { it.contains("SMS code for 13800138000: ") }.substringAfterLast(' ')
        UserApi.instance.loginByPhone("13800138000", code, null, "", null, "", "", "", "", "",
            object : ApiCallback<ApiResponse<JsonElement>>() {
                override fun onSuccess(data: ApiResponse<JsonElement>) {}
            })
        AppHost.settle()

        // The feedback is refused (1004); the app asks for a new token, which the server refuses as
        // signed in elsewhere, so the request is not retried and nothing is kept.
        feedback.findViewById<EditText>(R.id.et_edit).setText("客户列表能不能按最近拜访的时间排序？")
        AppHost.tap(feedback.findViewById(R.id.tv_submit))
        assertTrue(AppHost.serverLog.any { it.startsWith("[stand-in] com.ralnevex.health.user.token.refresh -> 1015") })
        assertEquals(feedback.getString(com.ralnevex.common.R.string.br_remote_login_dialog_msg), ShadowToast.getTextOfLatestToast())
        assertFalse(AppHost.serverLog.any { it.startsWith("[stand-in] feedback ") })
        assertFalse(feedback.isFinishing)
    }
}
