package com.ralnevex.insurance.function.learn

import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.function.learn.activity.InsuranceLearnActivity
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class LearnJobTest {

    @Test
    fun learningStaysClosedWhileTheAgentIsNotActivated() {
        val home = AppHost.signIn()
        ShadowToast.reset()

        // The "AI study" tool opens the learning screen only for an activated agent.
        GsInsuranceFunctionsJumpHelper.jump(home, ToolJumpTypeEnum.AI_STUDY.value, null)
        AppHost.settle()

        assertFalse(AppHost.started(home).contains(InsuranceLearnActivity::class.java.name))
        assertEquals(home.getString(com.ralnevex.common.R.string.br_app_no_activate_toast_tip), ShadowToast.getTextOfLatestToast())
    }
}
