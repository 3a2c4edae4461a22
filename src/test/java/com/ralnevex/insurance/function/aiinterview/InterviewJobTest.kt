package com.ralnevex.insurance.function.aiinterview

import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import com.ralnevex.main.MainApplication
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class InterviewJobTest {
    @Test
    fun theAiInterviewIsRefusedToTheSignedInAgentWhoIsNotActivated() {
        val home = AppHost.signInAndPassOver()

        // The router's "AI_interview" (the interview link) is behind the activation check: the app
        // shows its network error, asks the server nothing and opens nothing.
        val asked = AppHost.serverLog.size
        AppHost.assertRefused(home, com.ralnevex.utils.R.string.lib_utils_net_error) {
            MainApplication.getMainClient().openAiInsuranceAct(home, "AI_interview", 3L)
            AppHost.settle()
        }
        assertFalse(AppHost.serverLog.drop(asked).any { it.contains("interview") })

        // The "AI interview" tool: the interview page refuses to open, with the app's error.
        AppHost.assertRefused(home, com.ralnevex.common.R.string.br_data_error_please_try_again_later) {
            GsInsuranceFunctionsJumpHelper.jump(home, GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_INTERVIEW.value, null, 3L)
            AppHost.idle()
        }
    }
}
