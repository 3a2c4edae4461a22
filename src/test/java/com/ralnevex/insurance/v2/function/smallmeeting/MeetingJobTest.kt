package com.ralnevex.insurance.v2.function.smallmeeting

import android.os.Looper
import android.view.View
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.KeyValueStore
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.insurance.customer.UserManager
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.widget.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class MeetingJobTest {
    @Test
    fun meetingsToolForANotActivatedAgentShowsTheAppsToastAndOpensNothing() {
        val welcome = AppHost.launch().get()
        // An agent signed in earlier, stored the way the sign-in stores the user; not activated.
        UserManager.updateUserFromJson("""{"uid":7,"phone":"13800000000","token":"t","appActivateStatus":0}""", 1)
        UserManager.saveUser(false)
        KeyValueStore.getDefault().putBoolean("app_first", false)
        (ShadowDialog.getLatestDialog() as MessageDialog).findViewById<View>(R.id.bt_dialog_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(welcome).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowToast.reset()

        // A tap on the meetings tool of the tool lists (jump type AI_MEETING) goes to AiMeetingActivity.start,
        // whose activation check (isAppActive) refuses a not-activated agent with the no-network toast.
        GsInsuranceFunctionsJumpHelper.jump(main, GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_MEETING.value, null)

        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
