package com.ralnevex.insurance.v2.function.smallmeeting

import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import com.ralnevex.insurance.v2.function.smallmeeting.activity.AiMeetingDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class MeetingJobTest {
    @Test
    fun aiSmallMeetingsAreRefusedToTheSignedInAgentWhoIsNotActivated() {
        val home = AppHost.signIn()
        AppHost.passOver() // the screens that sign-in opened

        // The meetings tool (the list, and creating a meeting from it), as the AI-insurance homes'
        // tools jump to it (those homes refuse this agent too): the list's start checks activation,
        // refuses with the app's no-network toast and opens nothing.
        ShadowToast.reset()
        GsInsuranceFunctionsJumpHelper.jump(home, GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_MEETING.value, null)
        assertEquals(home.getString(com.ralnevex.utils.R.string.lib_utils_network_not_available), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivity)

        // A meeting's details: the app opens them only from a meeting held (the customer's records,
        // the meeting moments), which this agent can't hold; their start, which each of those ways
        // calls, shows the not-activated tip.
        ShadowToast.reset()
        AiMeetingDetailsActivity.start(home, 5L)
        assertEquals(home.getString(com.ralnevex.common.R.string.br_app_no_activate_toast_tip), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
