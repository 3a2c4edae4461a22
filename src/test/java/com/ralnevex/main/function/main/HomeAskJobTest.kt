package com.ralnevex.main.function.main

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.KeyValueStore
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.main.R
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.fragment.MainFragment
import com.ralnevex.voice.service.VoiceSdkService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class HomeAskJobTest {
    @Test
    fun notActivatedAgentCannotSpeakButATextQuestionIsShownAndHandedToTheAssistant() {
        // An agent signed in earlier (as the sign-in stores it), not activated.
        AccountSession.updateUserFromJson("""{"uid":1001,"phone":"13800000000","name":"张三","token":"t"}""", 2)
        AccountSession.saveUser()
        KeyValueStore.getDefault().putBoolean("app_first", false)
        val welcome = AppHost.launch().get()
        (ShadowDialog.getLatestDialog() as MessageDialog).findViewById<View>(com.ralnevex.widget.R.id.bt_dialog_ok).performClick()
        idle()
        val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(welcome).nextStartedActivity).setup()
        val main = home.get()
        idle()
        val page = (main.supportFragmentManager.findFragmentByTag("TAG_MAIN_FRAGMENT") as MainFragment).requireView()
        val hint = page.findViewById<TextView>(R.id.tv_main_hint)
        val progress = page.findViewById<View>(R.id.pb_main_progress)
        assertEquals(listOf(View.GONE, View.GONE), listOf(hint.visibility, progress.visibility))

        // Holding the voice button: recording is for activated apps only; the app says so.
        val now = SystemClock.uptimeMillis()
        main.findViewById<View>(R.id.iv_voice).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        idle()
        assertEquals(main.getString(com.ralnevex.common.R.string.br_app_no_activate_toast_tip), ShadowToast.getTextOfLatestToast())
        assertEquals(0, main.findViewById<ViewGroup>(R.id.kl_root).childCount) // no voice view: no recording

        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearStartedServices()
        // A text question (what a tapped assistant message sends: createNlpTextIntent) is shown,
        // and the home waits for the assistant's reply, which no engine gives here.
        home.newIntent(MainActivity.createNlpTextIntent(main, "今天的天气"))
        idle()
        assertEquals("今天的天气", hint.text.toString())
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(hint.visibility, progress.visibility))
        // It goes to the assistant's service (VoiceSdkMessenger starts it when it isn't running).
        val started = generateSequence { app.nextStartedService }.map { it.component?.className }.toList()
        assertTrue(started.toString(), VoiceSdkService::class.java.name in started)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
