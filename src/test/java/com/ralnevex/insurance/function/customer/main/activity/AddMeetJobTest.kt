/*
 * Opens the meeting form through the home screen's tool jump and checks three things. The date
 * must show today in DateFormatUtils.date's format, and the content counter must follow the typed
 * text. Tapping the place row must end in the data-error toast without starting any screen or
 * closing the form. Location permissions are granted before the form is reached.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.Manifest
import android.widget.EditText
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import com.util.DateFormatUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.ralnevex.main.function.main.activity.MainActivity

@RunWith(AppRunner::class)
class AddMeetJobTest {
    @Test
    fun theMeetingFormTakesItsDateFromTheServerAndItsPlaceSearchIsBehindTheActivationCheck() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val home = AppHost.signIn()
        GsInsuranceFunctionsJumpHelper.jump(home, GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_ADD_MEET.value, null)
        val meet = AppHost.next(home) as AddMeetActivity
        AppHost.settle()
        assertEquals(DateFormatUtils.date.get()!!.format(System.currentTimeMillis()), meet.findViewById<TextView>(R.id.tv_date).text.toString())

        meet.findViewById<EditText>(R.id.et_name).setText("赵六")
        meet.findViewById<EditText>(R.id.et_content).setText("在茶馆谈了养老保险")
        // The typed content is nine characters long, so the counter shows the character count of
        // the text.
        assertEquals("9", meet.findViewById<TextView>(R.id.tv_content_count).text.toString())

        // The place of the meeting is searched on a screen that a not-activated agent is refused.
        ShadowToast.reset()
        AppHost.passOver(MainActivity::class.java)
        // Toasts were reset just above, so the wait below stops only on a toast raised by this
        // tap.
        tap(meet.findViewById(R.id.rl_address))
        // Waits at most 50 rounds of 100 ms, about five seconds, and runs the app's pending work
        // each round; if no toast appears, the assertion below fails.
        for (i in 0 until 50) {
            if (ShadowToast.getTextOfLatestToast() != null) break
            Thread.sleep(100)
            AppHost.idle()
        }
        assertEquals(meet.getString(com.ralnevex.common.R.string.br_data_error_please_try_again_later), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(meet).nextStartedActivity)
        assertFalse(meet.isFinishing)
    }
}
