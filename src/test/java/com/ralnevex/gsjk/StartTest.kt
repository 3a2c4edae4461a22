package com.ralnevex.gsjk

import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.main.function.welcome.activity.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(AppRunner::class)
class StartTest {
    @Test
    fun startShowsTheWelcomeScreenWithThePrivacyPolicyDialog() {
        assertTrue(RuntimeEnvironment.getApplication() is GsApplication)
        val screen = AppHost.launch().get()
        assertTrue(screen is WelcomeActivity)
        assertTrue(screen.window.decorView.isShown)
        // Until the policy is accepted, the welcome screen asks for it first.
        val dialog = ShadowDialog.getLatestDialog() as MessageDialog
        assertTrue(dialog.isShowing)
        assertEquals("我们将充分尊重并保护您的隐私，请您放心", dialog.getTitleView().text.toString())
    }
}
