package com.ralnevex.insurance.function.aiinterview

import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import com.ralnevex.main.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class InterviewJobTest {
    @Test
    fun theAiInterviewIsRefusedToTheSignedInAgentWhoIsNotActivated() {
        val home = AppHost.signIn()
        AppHost.passOver() // the screens that sign-in opened

        // The router's "AI_interview" (the interview link) is behind the activation check: the app
        // shows its network error, asks the server nothing and opens nothing.
        ShadowToast.reset()
        val asked = AppHost.serverLog.size
        MainApplication.getMainClient().openAiInsuranceAct(home, "AI_interview", 3L)
        AppHost.settle()
        assertEquals(home.getString(com.ralnevex.utils.R.string.lib_utils_net_error), ShadowToast.getTextOfLatestToast())
        assertFalse(AppHost.serverLog.drop(asked).any { it.contains("interview") })
        assertNull(shadowOf(home).nextStartedActivity)

        // The "AI interview" tool: the interview page refuses to open, with the app's error.
        ShadowToast.reset()
        GsInsuranceFunctionsJumpHelper.jump(home, GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_INTERVIEW.value, null, 3L)
        AppHost.idle()
        assertEquals(home.getString(com.ralnevex.common.R.string.br_data_error_please_try_again_later), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
