package com.ralnevex.insurance.function.main

import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.function.main.activity.QuarterlyReportActivity
import com.ralnevex.main.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class AgentReportJobTest {
    @Test
    fun theQuarterlyReportAndTheHealthPanelAreRefusedToTheAgentWhoIsNotActivated() {
        val home = AppHost.signIn()
        AppHost.passOver() // the screens that sign-in opened

        // The quarterly report (the insurance home's report tip): the app's data error, nothing opens.
        ShadowToast.reset()
        QuarterlyReportActivity.start(home)
        assertEquals(home.getString(com.ralnevex.common.R.string.br_data_error_please_try_again_later), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivity)

        // The health panel (the router's "AI_hou_paper"): the app's network error, nothing opens.
        ShadowToast.reset()
        MainApplication.getMainClient().openAiInsuranceAct(home, "AI_hou_paper", mapOf("from" to 1, "eid" to 9L))
        assertEquals(home.getString(com.ralnevex.utils.R.string.lib_utils_net_error), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
