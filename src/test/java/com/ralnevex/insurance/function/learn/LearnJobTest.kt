/*
 * Checks that the AI study tool, when jumped to by its type value, shows the not-activated tip to
 * an agent who is not activated and opens nothing.
 */
package com.ralnevex.insurance.function.learn

import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class LearnJobTest {

    @Test
    fun learningStaysClosedWhileTheAgentIsNotActivated() {
        val home = AppHost.signInAndPassOver()

        // The "AI study" tool opens the learning screen (InsuranceLearnActivity) only for an activated agent.
        AppHost.assertRefused(home, com.ralnevex.common.R.string.br_app_no_activate_toast_tip) {
            // The jump takes the tool's type value and a null extra argument.
            GsInsuranceFunctionsJumpHelper.jump(home, ToolJumpTypeEnum.AI_STUDY.value, null)
            // Settling runs inside the block, so the jump's queued work happens as part of the
            // checked action.
            AppHost.settle()
        }
    }
}
