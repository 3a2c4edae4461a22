/*
 * Covers third-party sign-in from the sign-in screen reached after the first-launch guide. A QQ
 * attempt fails and closes, a WeChat attempt is cancelled by the user, and a WeChat sign-in of an
 * account the server does not know leads to binding a phone by SMS code. WeChat is made present by
 * installing a package with its signing certificate and routing HTTPS through a proxy whose trust
 * store comes from the local server. asked reads the request the app handed WeChat from the next
 * started intent, and answer delivers the matching response, so asked must follow each WeChat tap
 * before answer.
 */
package com.ralnevex.signin.login.activity

import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.view.View
import android.widget.EditText
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.next
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.gsjk.wxapi.WXEntryActivity
import com.ralnevex.gsjk.wxapi.WeChatCallbackJobTest
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.KeyValueStore
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.signin.R
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.util.UUID

@RunWith(AppRunner::class)
class OtherLoginJobTest {
    /**
     * This is a getter, so each use fetches the running test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun weChatSignInOfANewAccountBindsAPhoneAndSignsTheAgentIn() {
        // This must run before launch, so the package and proxy settings are in place before any
        // WeChat step.
        weChatInstalled()
        val welcome = AppHost.launch().get()
        ShadowDialog.getLatestDialog().findViewById<View>(com.ralnevex.widget.R.id.bt_dialog_ok).performClick()
        AppHost.idle()
        val guide = next(next(welcome))
        // The guide's pages swiped through to the last, which holds its next button.
        guide.findViewById<androidx.viewpager.widget.ViewPager>(com.ralnevex.main.R.id.vpguide).setCurrentItem(2, false)
        tap(guide.findViewById(com.ralnevex.main.R.id.tv_next))
        val login = next(next(guide))

        // QQ's sign-in fails on this phone (its SDK's stand-in): the app says so and closes it.
        tap(login.findViewById(R.id.rl_qq_login))
        // The started intent is built into an activity by hand. setup takes it through resume, and
        // idle then lets its failure show.
        val qq = Robolectric.buildActivity(OtherLoginActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        AppHost.idle()
        // The QQ button puts login_type 2 on the intent.
        assertEquals(2, qq.get().intent.getIntExtra("login_type", 0))
        assertEquals(app.getString(R.string.br_m_signin_failed), ShadowToast.getTextOfLatestToast())
        assertTrue(qq.get().isFinishing)
        // The finished screen's lifecycle is ended before the next attempt.
        qq.pause().stop().destroy()

        // The user cancels in WeChat: the app says so and the agent stays signed out.
        tap(login.findViewById(R.id.rl_wechat_login))
        val cancelled = Robolectric.buildActivity(OtherLoginActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // asked takes the next started intent, so it must read WeChat's screen before anything
        // else starts.
        answer(asked(), BaseResp.ErrCode.ERR_USER_CANCEL)
        assertEquals(app.getString(com.ralnevex.common.R.string.br_wx_user_cancel_login), ShadowToast.getTextOfLatestToast())
        // A uid of 0 is the signed-out value.
        assertEquals(0L, AccountSession.currentUser.uid)
        cancelled.pause().stop().destroy()

        // The user agrees: the server's sign-in knows no such account, so its phone is bound.
        tap(login.findViewById(R.id.rl_wechat_login))
        // This time the screen comes from next(login) instead of from building the intent by hand.
        val other = next(login) as OtherLoginActivity
        answer(asked(), BaseResp.ErrCode.ERR_OK)
        // This waits for the phone-binding intent. If none comes, the last five server log lines
        // go into the failure message.
        val bind = AppHost.awaitStarted { it.component?.className == PhoneBindActivity::class.java.name }
            ?: error("no phone binding: ${AppHost.serverLog.takeLast(5)}")
        assertTrue(other.isFinishing)
        val binding = Robolectric.buildActivity(PhoneBindActivity::class.java, bind).setup().get()
        // The number is typed with spaces, but the log is searched for the plain digits.
        binding.findViewById<EditText>(R.id.et_login_phone_number).setText("139 8765 4321")
        tap(binding.findViewById(R.id.tv_login_auth_code))
        val code = AppHost.serverLog.last { it.contains("SMS code for 13987654321: ") }.substringAfterLast(' ')
        binding.findViewById<EditText>(R.id.et_login_auth_code).setText(code)
        tap(binding.findViewById(R.id.tv_login))

        assertTrue(binding.isFinishing)
        assertEquals(listOf(MainActivity::class.java.name), AppHost.started(binding))
        assertEquals("13987654321", AccountSession.currentUser.phone)
        assertEquals("微信用户", AccountSession.currentUser.name)
        assertNotEquals(1, AccountSession.currentUser.appActivateStatus)
        assertTrue(KeyValueStore.getDefault().getString("userjson", "").contains("13987654321"))
    }

    /**
     * A phone with WeChat (its package, signed as the SDK checks), whose sign-in service the
     * stand-in serves: the device's HTTPS goes through the stand-in's proxy, whose certificate it trusts.
     */
    private fun weChatInstalled() {
        // The package needs only its name and its signing certificate here.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(WECHAT_CERTIFICATE))
        })
        // The server replies with space-separated words: the proxy port, the trust store path and
        // its password. Destructuring throws if fewer than three come back, and any extra words
        // are ignored.
        val (port, trust, password) = URL("http://127.0.0.1:8080/stand-in/wechat").readText().split(' ')
        // These are JVM-wide properties, so every later HTTPS connection in this process goes
        // through the proxy and trusts that PKCS12 store.
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", port)
        System.setProperty("javax.net.ssl.trustStore", trust)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", password)
    }

    /** The sign-in request that the app handed WeChat (its screen started). */
    private fun asked(): SendAuth.Req {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("com.tencent.mm", intent?.component?.packageName)
        // The intent is non-null here, because the package assertion above would have failed
        // first. fromBundle rebuilds the request from its extras.
        return SendAuth.Req().apply { fromBundle(intent!!.extras) }
    }

    /** WeChat's answer to [request], sent to the app's callback screen as WeChat sends it. */
    private fun answer(request: SendAuth.Req, errCode: Int) {
        val answer = SendAuth.Resp().apply {
            // Copying the transaction and state from the request lets the response match what the
            // app sent.
            this.errCode = errCode
            transaction = request.transaction
            state = request.state
            // Only a successful answer gets a code, a fresh random UUID each time, so no code is
            // ever reused.
            if (errCode == BaseResp.ErrCode.ERR_OK) code = UUID.randomUUID().toString()
        }
        WeChatCallbackJobTest.deliver(answer)
        // idle runs the main-thread work that the delivery queued.
        AppHost.idle()
    }

    /**
     * The certificate is kept as a hex string and wrapped in a Signature when the package is
     * installed.
     */
    private companion object {
        /** WeChat's signing certificate, as the SDK checks it (WXApiImplComm.validateAppSignature). */
        const val WECHAT_CERTIFICATE =
            "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499"
    }
}
