package com.ralnevex.main.function.healthdata

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.KeyValueStore
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.main.R
import com.ralnevex.main.function.healthdata.activity.UserInfoDataActivity
import com.ralnevex.main.function.healthdata.activity.UserInfoHealthDataActivity
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.settings.activity.SettingActivity
import com.ralnevex.widget.dialog.MDialogAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(AppRunner::class)
class HealthDataJobTest {
    @Test
    fun notActivatedAgentFillsInNameSexAndBirthdayThatAreKeptOnThePhone() {
        // The phone is online (only the server doesn't answer); an agent signed in, not activated.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        AccountSession.updateUserFromJson("""{"uid":1001,"phone":"13800000000","name":"张三","token":"t"}""", 2)
        AccountSession.saveUser()
        KeyValueStore.getDefault().putBoolean("app_first", false)
        val welcome = AppHost.launch().get()
        (ShadowDialog.getLatestDialog() as MessageDialog).findViewById<View>(com.ralnevex.widget.R.id.bt_dialog_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(welcome).nextStartedActivity).setup()
        val main = home.get()

        // Settings > my archives: the archive screen waits for activation, the app says so.
        home.newIntent(MainActivity.createOpenActivityIntent(main, "setting"))
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        tap(settings.findViewById(R.id.rl_my_archives))
        val notice = Robolectric.buildActivity(MDialogAct::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        assertEquals(main.getString(R.string.conference_ios_modifyPosition),
            notice.findViewById<TextView>(com.ralnevex.widget.R.id.tv_dialog_message).text.toString())

        // The route the app takes for a not activated agent: fill in the health data.
        home.newIntent(MainActivity.createOpenActivityIntent(main, "fill_in_health_data"))
        val form = Robolectric.buildActivity(UserInfoDataActivity::class.java, awaitStarted(main)).setup().get()
        form.findViewById<EditText>(R.id.et_activation_name).setText("李明")
        tap(form.findViewById(R.id.rl_sex))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_male).performClick()
        tap(form.findViewById(R.id.rl_birthday))
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(1990, 4, 7)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("男", form.findViewById<TextView>(R.id.et_activation_sex).text.toString())
        assertEquals("1990年05月07日", form.findViewById<TextView>(R.id.tv_activation_birthday).text.toString())
        tap(form.findViewById(R.id.tv_next))

        val kv = KeyValueStore.getDefault()
        assertEquals(listOf("李明", "M", "1990-05-07"),
            listOf(kv.getString("guide_name", ""), kv.getString("guide_sex", ""), kv.getString("guide_birthday", "")))
        val step2 = shadowOf(form).nextStartedActivity
        assertEquals(UserInfoHealthDataActivity::class.java.name, step2.component?.className)
        assertEquals("1990-05-07", step2.getStringExtra("birthday"))
        assertTrue(form.isFinishing)
    }

    /** A tap after the app's double-tap guard has let go. */
    private fun tap(view: View) {
        ClickGuard.reset()
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The route first asks the server on an IO thread (it fails at once), then opens the page. */
    private fun awaitStarted(from: Activity): Intent {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(from).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        error("the route opened nothing")
    }
}
