package com.ralnevex.insurance.function.visit

import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.function.visit.activity.InsuranceVisitActivity
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class InsuranceVisitJobTest {

    @Test
    fun theAiVisitArticlesStayClosedWhileTheAgentIsNotActivated() {
        val home = AppHost.signIn()
        ShadowToast.reset()

        // The "AI share" tool opens the article page (categories, hot list, search, history) only for
        // an activated agent.
        GsInsuranceFunctionsJumpHelper.jump(home, ToolJumpTypeEnum.AI_SHARE.value, null)
        AppHost.settle()

        assertFalse(AppHost.started(home).contains(InsuranceVisitActivity::class.java.name))
        assertEquals(home.getString(com.ralnevex.utils.R.string.lib_utils_network_not_available), ShadowToast.getTextOfLatestToast())
    }
}
