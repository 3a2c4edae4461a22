package com.ralnevex.insurance.function.main

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.AgentQrCodeParams
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.KeyValueStore
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.insurance.function.certification.activity.BusinessCardActivity
import com.ralnevex.insurance.function.main.activity.AgentQrCodeActivity
import com.ralnevex.main.MainApplication
import com.yanzhenjie.permission.runtime.Permission
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.settings.activity.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class AgentCardJobTest {
    @Test
    fun theAgentsQrCodeAndCardOpenWithTheNameAndTheAppsFailureDisplaysWithoutAServer() {
        // Signed in as the phone sign-in stores it (not activated), past the guide; the policy is accepted.
        AccountSession.updateUserFromJson("""{"uid":7,"phone":"13800000000","name":"张三","token":"t"}""", 2)
        AccountSession.saveUser(false)
        KeyValueStore.getDefault().putBoolean("app_first", false)
        // The agent let the app use the location earlier (the QR screen asks for it on opening).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*Permission.Group.LOCATION)
        val welcome = AppHost.launch().get()
        (ShadowDialog.getLatestDialog() as MessageDialog).findViewById<View>(com.ralnevex.widget.R.id.bt_dialog_ok).performClick()
        idle()
        val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(welcome).nextStartedActivity).setup()
        val main = home.get()
        idle()

        // Settings' "my QR code" row is behind the activation check: refused with the app's toast, nothing opens.
        home.newIntent(MainActivity.createOpenActivityIntent(main, "setting"))
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        ClickGuard.reset() // a tap after the double-tap guard has let go
        ShadowToast.reset()
        settings.findViewById<View>(com.ralnevex.main.R.id.rl_setting_qr_code).performClick()
        assertEquals(settings.getString(com.ralnevex.common.R.string.br_app_no_activate_toast_tip), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(settings).nextStartedActivity)

        // The app's router opens the agent's QR code screen ("agent_qrcode", ModuleBridge2).
        MainApplication.getMainClient().openAiInsuranceAct(main, "agent_qrcode", AgentQrCodeParams("张三", "", "M"))
        val next = shadowOf(main).nextStartedActivity
        assertEquals(AgentQrCodeActivity::class.java.name, next.component?.className)
        val qr = Robolectric.buildActivity(AgentQrCodeActivity::class.java, next).setup().get()
        assertEquals(qr.getString(R.string.br_m_insurance_my_qr_code), title(qr))
        assertEquals("张三", qr.findViewById<TextView>(R.id.name).text.toString())

        // The code's data comes from the server, which doesn't answer: the app shows its QR error view.
        val error = qr.findViewById<View>(R.id.tv_qr_error)
        val deadline = System.nanoTime() + 10_000_000_000L
        while (error.visibility != View.VISIBLE && System.nanoTime() < deadline) { Thread.yield(); idle() }
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(View.GONE, qr.findViewById<View>(R.id.iv_qr_code).visibility)

        // The agent's business card ("edit_my_carte") is loaded from the server too: the app's no-network toast.
        ShadowToast.reset()
        MainApplication.getMainClient().openAiInsuranceAct(main, "edit_my_carte")
        val card = Robolectric.buildActivity(BusinessCardActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("我的名片", title(card))
        val until = System.nanoTime() + 10_000_000_000L
        while (ShadowToast.getTextOfLatestToast() == null && System.nanoTime() < until) { Thread.yield(); idle() }
        assertEquals(card.getString(com.ralnevex.utils.R.string.lib_utils_network_not_available), ShadowToast.getTextOfLatestToast())
        assertEquals("", card.findViewById<TextView>(R.id.tv_name).text.toString())
    }

    private fun title(screen: Activity) =
        screen.findViewById<TextView>(com.ralnevex.common.R.id.tv_titlebar_title).text.toString()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
