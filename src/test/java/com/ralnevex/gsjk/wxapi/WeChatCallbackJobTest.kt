package com.ralnevex.gsjk.wxapi

import android.os.Bundle
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.settings.SettingsSteps
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class WeChatCallbackJobTest {
    @Test
    fun weChatSignInFailsAndWeChatsAnswerIsHandledByTheCallbackScreen() {
        val app = RuntimeEnvironment.getApplication()
        val security = SettingsSteps.openItem(R.id.tv_setting_account)

        // Binding WeChat (its sign-in) fails: the phone has no WeChat, and nothing is sent.
        AppHost.tap(security.findViewById(R.id.tv_we_chat_bind_status))
        assertEquals(app.getString(R.string.br_wx_app_not_install), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(app).nextStartedActivity)

        // WeChat's answer to a sign-in the user refused, sent to the app's callback screen as
        // WeChat sends it (the SDK's message channel): the screen shows it and closes.
        val answer = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_AUTH_DENIED }
        val entry = deliver(answer)
        AppHost.idle()
        assertEquals(app.getString(R.string.br_wx_user_deny_auth), ShadowToast.getTextOfLatestToast())
        assertTrue(entry.isFinishing)
    }

    companion object {
        /** WeChat's [answer], sent to the app's callback screen as WeChat sends it; the screen shown. */
        fun deliver(answer: BaseResp): WXEntryActivity {
            val app = RuntimeEnvironment.getApplication()
            MMessageActV2.send(app, MMessageActV2.Args().apply {
                targetPkgName = app.packageName
                targetClassName = WXEntryActivity::class.java.name
                content = "weixin://sendresp"
                bundle = Bundle().also {
                    answer.toBundle(it)
                    it.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                }
            })
            return Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        }
    }
}
