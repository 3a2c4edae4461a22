package com.ralnevex.main.function.settings

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ActivationChecker
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.KeyValueStore
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.main.R
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.settings.activity.SettingActivity
import com.ralnevex.signin.login.activity.LoginLoadActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppRunner::class)
class SignOutJobTest {
    @Test
    fun signingOutInSettingsForgetsTheAgentAndOpensSignIn() {
        // An agent signed in earlier (as the sign-in stores it), not activated.
        AccountSession.updateUserFromJson("""{"uid":1001,"phone":"13800000000","name":"张三","token":"t"}""", 2)
        AccountSession.saveUser()
        KeyValueStore.getDefault().putBoolean("app_first", false)
        val welcome = AppHost.launch().get()
        (ShadowDialog.getLatestDialog() as MessageDialog).findViewById<View>(com.ralnevex.widget.R.id.bt_dialog_ok).performClick()
        idle()
        val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(welcome).nextStartedActivity).setup()
        val main = home.get()
        home.newIntent(MainActivity.createOpenActivityIntent(main, "setting"))
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("张三", settings.findViewById<TextView>(R.id.my_tv_name).text.toString())

        // Sign out, then confirm in the app's dialog.
        tap(settings.findViewById(R.id.rl_singout))
        val confirm = ShadowDialog.getLatestDialog() as MessageDialog
        assertEquals(settings.getString(R.string.logout_hint),
            confirm.findViewById<TextView>(com.ralnevex.widget.R.id.tv_dialog_message).text.toString())
        confirm.findViewById<View>(com.ralnevex.widget.R.id.bt_dialog_ok).performClick()
        idle()

        // The session is gone (in memory and on the phone), the open screens close, sign-in opens.
        assertFalse(ActivationChecker.hasPositiveBalance())
        assertEquals("", KeyValueStore.getDefault().getString("userjson", ""))
        assertTrue(settings.isFinishing && main.isFinishing)
        val signIn = shadowOf(settings).nextStartedActivity
        assertEquals(LoginLoadActivity::class.java.name, signIn.component?.className)
        assertFalse(Robolectric.buildActivity(LoginLoadActivity::class.java, signIn).setup().get().isFinishing)
    }

    /** A tap after the app's double-tap guard has let go. */
    private fun tap(view: View) {
        ClickGuard.reset()
        view.performClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
