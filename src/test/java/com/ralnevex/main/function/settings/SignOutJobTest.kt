/*
 * Signs in, opens settings from the home, signs out through the confirm dialog and checks the
 * result four ways: the balance check, the stored user JSON, the finishing state of both open
 * screens, and the next started activity being the sign-in screen. That screen is then built from
 * its intent to show that it starts without closing itself.
 */
package com.ralnevex.main.function.settings

import android.view.View
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.ActivationChecker
import com.ralnevex.insurance.customer.KeyValueStore
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.main.R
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
        val home = AppHost.signIn()
        // This precondition holds the signed-in phone in the stored user JSON, so the empty value
        // checked later proves that sign-out cleared it.
        assertTrue(KeyValueStore.getDefault().getString("userjson", "").contains("13800138000"))
        SettingActivity.start21(home)
        val settings = AppHost.next(home)

        // Sign out, then confirm in the app's dialog.
        AppHost.tap(settings.findViewById(R.id.rl_singout))
        val confirm = ShadowDialog.getLatestDialog() as MessageDialog
        assertEquals(settings.getString(R.string.logout_hint),
            confirm.findViewById<TextView>(com.ralnevex.widget.R.id.tv_dialog_message).text.toString())
        confirm.findViewById<View>(com.ralnevex.widget.R.id.bt_dialog_ok).performClick()
        AppHost.settle()

        // The session is gone (in memory and on the phone), the open screens close, sign-in opens.
        assertFalse(ActivationChecker.hasPositiveBalance())
        assertEquals("", KeyValueStore.getDefault().getString("userjson", ""))
        assertTrue(settings.isFinishing && home.isFinishing)
        val signIn = shadowOf(settings).nextStartedActivity
        assertEquals(LoginLoadActivity::class.java.name, signIn.component?.className)
        // setup runs the screen through its full start; if it is not finishing afterwards, sign-in
        // did not send the user straight away elsewhere.
        assertFalse(Robolectric.buildActivity(LoginLoadActivity::class.java, signIn).setup().get().isFinishing)
    }
}
