/*
 * Drives a first launch end to end. The privacy dialog is accepted, the guide is jumped to its
 * last page, and the home opens sign-in. The phone-code form is then tried with a short number, a
 * valid number, a wrong code and the real code. The real code is read from the server log. Success
 * is judged by the screens started, the session's user and the stored user JSON.
 */
package com.ralnevex.signin

import android.view.View
import android.widget.EditText
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.gsjk.AppHost.next
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.KeyValueStore
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.signin.login.activity.LoginLoadActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class SignInTest {
    @Test
    fun theGuideLeadsToSignInWhereTheServersCodeSignsTheAgentIn() {
        val welcome = AppHost.launch().get()
        ShadowDialog.getLatestDialog().findViewById<View>(com.ralnevex.widget.R.id.bt_dialog_ok).performClick()
        AppHost.idle()
        // Two next steps from the welcome screen reach the guide.
        val guide = next(next(welcome))
        // The guide's pages swiped through to the last, which holds its next button.
        guide.findViewById<androidx.viewpager.widget.ViewPager>(com.ralnevex.main.R.id.vpguide).setCurrentItem(2, false)
        tap(guide.findViewById(com.ralnevex.main.R.id.tv_next))
        val home = next(guide) as MainActivity
        val login = next(home) as LoginLoadActivity
        val phone = login.findViewById<EditText>(R.id.et_login_phone_number)
        val code = login.findViewById<EditText>(R.id.et_login_auth_code)

        // Seven digits with a space are refused with the correct-phone toast. The spaced
        // eleven-digit number below is accepted, so the space is not what fails here.
        phone.setText("138 0013")
        tap(login.findViewById(R.id.tv_login_auth_code))
        assertEquals(login.getString(R.string.br_m_signin_input_correct_phone), ShadowToast.getTextOfLatestToast())

        phone.setText("138 0013 8000")
        tap(login.findViewById(R.id.tv_login_auth_code))
        assertEquals(login.getString(R.string.br_m_signin_authcode_sended), ShadowToast.getTextOfLatestToast())
        // Asking for the code opens no screen.
        assertEquals(emptyList<String>(), AppHost.started(login))
        // The log line holds the digits without spaces, so the app strips the spaces before
        // sending.
        val sent = AppHost.serverLog.last { it.contains("SMS code for 13800138000: ") }.substringAfterLast(' ')

        // A wrong code gets the server's refusal and the agent stays here.
        code.setText(if (sent == "123456") "654321" else "123456")
        tap(login.findViewById(R.id.tv_login))
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)

        code.setText(sent)
        tap(login.findViewById(R.id.tv_login))
        assertTrue(login.isFinishing)
        // Sign-in opens the home and nothing else.
        assertEquals(listOf(MainActivity::class.java.name), AppHost.started(login))
        assertEquals("13800138000", AccountSession.currentUser.phone)
        // A uid above zero shows that a server account came back, since the signed-out user
        // carries uid 0.
        assertTrue(AccountSession.currentUser.uid > 0)
        assertTrue(KeyValueStore.getDefault().getString("userjson", "").contains("13800138000"))
    }
}
