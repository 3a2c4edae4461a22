package com.ralnevex.insurance.function.main

import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.function.main.activity.HealthHouPopActivity
import com.ralnevex.insurance.function.main.activity.QuarterlyReportActivity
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

        // The quarterly report: only the AI-insurance home's report tip opens it, behind that home's
        // refusal; its own start checks too: the app's data error, nothing opens.
        ShadowToast.reset()
        QuarterlyReportActivity.start(home)
        assertEquals(home.getString(com.ralnevex.common.R.string.br_data_error_please_try_again_later), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivity)

        // The health panel: the app opens it only from the AI-insurance home's task, behind that home's
        // refusal; its own start, which the task calls, shows the app's network error, nothing opens.
        ShadowToast.reset()
        HealthHouPopActivity.start(home, 1, null, 9L)
        assertEquals(home.getString(com.ralnevex.utils.R.string.lib_utils_net_error), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
