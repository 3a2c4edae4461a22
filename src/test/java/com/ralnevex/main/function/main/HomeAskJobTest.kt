package com.ralnevex.main.function.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.KeyValueStore
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.main.R
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.fragment.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeAskJobTest {
    @Test
    fun notActivatedAgentAsksTheAssistantFromTheHome() {
        AccountSession.updateUserFromJson("""{"uid":1001,"phone":"13800000000","name":"张三","token":"t"}""", 2)
        AccountSession.saveUser()
        KeyValueStore.getDefault().putBoolean("app_first", false)
        val welcome = AppHost.launch().get()
        (ShadowDialog.getLatestDialog() as MessageDialog).findViewById<View>(com.ralnevex.widget.R.id.bt_dialog_ok).performClick()
        idle()
        val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(welcome).nextStartedActivity).setup()
        val main = home.get()
        idle()
        val fragment = main.supportFragmentManager.findFragmentByTag("TAG_MAIN_FRAGMENT") as MainFragment
        val hint = fragment.requireView().findViewById<TextView>(R.id.tv_main_hint)
        println("JOB7 hint=[" + hint.text + "] vis=" + hint.visibility + " toast=" + ShadowToast.getTextOfLatestToast())

        home.newIntent(MainActivity.createNlpTextIntent(main, "今天的天气"))
        idle()
        println("JOB7 after hint=[" + hint.text + "] vis=" + hint.visibility + " pending=" + fragment.pendingText + " toast=" + ShadowToast.getTextOfLatestToast())
        val pb = fragment.requireView().findViewById<View>(R.id.pb_main_progress)
        println("JOB7 pb vis=" + pb.visibility)
        Thread.sleep(3000)
        idle()
        println("JOB7 later hint=[" + hint.text + "] vis=" + hint.visibility + " pending=" + fragment.pendingText + " toast=" + ShadowToast.getTextOfLatestToast() + " pb=" + pb.visibility)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
