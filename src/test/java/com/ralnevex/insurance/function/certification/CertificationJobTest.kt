package com.ralnevex.insurance.function.certification

import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class CertificationJobTest {
    @Test
    fun certificationIsRefusedToTheSignedInAgentWhoIsNotActivated() {
        val home = AppHost.signIn()
        AppHost.passOver() // the screens that sign-in opened

        // The router's "AI_activate" (certification, where the team is chosen and members added):
        // behind the activation check, refused with the app's no-network toast; nothing opens.
        ShadowToast.reset()
        MainApplication.getMainClient().openAiInsuranceAct(home, "AI_activate")
        assertEquals(home.getString(com.ralnevex.utils.R.string.lib_utils_network_not_available), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
