package com.ralnevex.insurance.v2.function.smallmeeting

import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import com.ralnevex.insurance.v2.function.smallmeeting.activity.AiMeetingDetailsActivity
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class MeetingJobTest {
    @Test
    fun aiSmallMeetingsAreRefusedToTheSignedInAgentWhoIsNotActivated() {
        val home = AppHost.signInAndPassOver()

        // The meetings tool (the list, and creating a meeting from it), as the AI-insurance homes'
        // tools jump to it (those homes refuse this agent too): the list's start checks activation,
        // refuses with the app's no-network toast and opens nothing.
        AppHost.assertRefused(home, com.ralnevex.utils.R.string.lib_utils_network_not_available) {
            GsInsuranceFunctionsJumpHelper.jump(home, GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_MEETING.value, null)
        }

        // A meeting's details: the app opens them only from a meeting held (the customer's records,
        // the meeting moments), which this agent can't hold; their start, which each of those ways
        // calls, shows the not-activated tip.
        AppHost.assertRefused(home, com.ralnevex.common.R.string.br_app_no_activate_toast_tip) { AiMeetingDetailsActivity.start(home, 5L) }
    }
}
