package com.ralnevex.insurance.function.main

import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.function.main.activity.HealthHouPopActivity
import com.ralnevex.insurance.function.main.activity.QuarterlyReportActivity
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class AgentReportJobTest {
    @Test
    fun theQuarterlyReportAndTheHealthPanelAreRefusedToTheAgentWhoIsNotActivated() {
        val home = AppHost.signInAndPassOver()

        // The quarterly report: only the AI-insurance home's report tip opens it, behind that home's
        // refusal; its own start checks too: the app's data error, nothing opens.
        AppHost.assertRefused(home, com.ralnevex.common.R.string.br_data_error_please_try_again_later) {
            QuarterlyReportActivity.start(home)
        }

        // The health panel: the app opens it only from the AI-insurance home's task, behind that home's
        // refusal; its own start, which the task calls, shows the app's network error, nothing opens.
        AppHost.assertRefused(home, com.ralnevex.utils.R.string.lib_utils_net_error) { HealthHouPopActivity.start(home, 1, null, 9L) }
    }
}
