package com.ralnevex.insurance.function.certification

import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.MainApplication
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class CertificationJobTest {
    @Test
    fun certificationIsRefusedToTheSignedInAgentWhoIsNotActivated() {
        val home = AppHost.signInAndPassOver()

        // The router's "AI_activate" (certification, where the team is chosen and members added):
        // behind the activation check, refused with the app's no-network toast; nothing opens.
        AppHost.assertRefused(home, com.ralnevex.utils.R.string.lib_utils_network_not_available) {
            MainApplication.getMainClient().openAiInsuranceAct(home, "AI_activate")
        }
    }
}
