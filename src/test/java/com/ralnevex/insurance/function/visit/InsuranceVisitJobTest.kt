package com.ralnevex.insurance.function.visit

import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class InsuranceVisitJobTest {

    @Test
    fun theAiVisitArticlesStayClosedWhileTheAgentIsNotActivated() {
        val home = AppHost.signInAndPassOver()

        // The "AI share" tool opens the article page (InsuranceVisitActivity: categories, hot list,
        // search, history) only for an activated agent.
        AppHost.assertRefused(home, com.ralnevex.utils.R.string.lib_utils_network_not_available) {
            GsInsuranceFunctionsJumpHelper.jump(home, ToolJumpTypeEnum.AI_SHARE.value, null)
            AppHost.settle()
        }
    }
}
