package com.ralnevex.gsjk

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.main.function.welcome.activity.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplay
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

    @Test
    fun aSecondStartOnATallScreenRaisesTheSplashAnchorAndShowsTheWelcomeScreen() {
        val display = shadowOf(ShadowDisplay.getDefaultDisplay())
        display.setHeight(2400); display.setRealHeight(2400)
        AppHost.launch().get()
        ShadowDialog.getLatestDialog().findViewById<View>(com.ralnevex.widget.R.id.bt_dialog_ok).performClick()
        AppHost.idle()

        // Policy accepted: the start goes straight to the splash, which lifts its anchor by what the screen has over 16:9.
        val screen = AppHost.launch().get()
        assertTrue(screen is WelcomeActivity)
        assertTrue(screen.window.decorView.isShown)
        val anchor = screen.findViewById<View>(com.ralnevex.main.R.id.bottom_anchor)
        assertTrue((anchor.layoutParams as ConstraintLayout.LayoutParams).bottomMargin >= 2400 - 1920)
    }
}
