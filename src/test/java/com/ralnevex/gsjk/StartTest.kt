package com.ralnevex.gsjk

import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralnevex.common.helper.ComplianceHelper
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.insurance.customer.FileUtil
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.insurance.customer.SpUtils
import com.ralnevex.main.function.welcome.activity.WelcomeActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDisplay
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor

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

        // A splash ad that opens its page on a tap or on turning the phone: once tapped, a turn opens no second page.
        val app = RuntimeEnvironment.getApplication()
        ComplianceHelper.acceptPrivacyPolicy(app)
        SpUtils.putString("{\"id\":7,\"url\":\"http://127.0.0.1:8080/h5/health-check.html\",\"img\":\"http://127.0.0.1:8080/ad.png\"," +
            "\"msgType\":15,\"showPortraitButton\":2,\"portraitEvent\":1}", "ad_cache")
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java)).apply { addSensor(sensor) }
        val adScreen = AppHost.launch().get()
        // The policy marker outlives the test method: the next start must ask for the policy again.
        File(FileUtil.getExternalFilesPath(app), "privacy_policy_accepted").delete()
        adScreen.findViewById<View>(com.ralnevex.main.R.id.mAdImg).performClick()
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(9.8f, 0f, 0f)).build())
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertEquals(1, started.count { it.component?.className == OperateActivity::class.java.name })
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
