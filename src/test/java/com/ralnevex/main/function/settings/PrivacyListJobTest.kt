/*
 * Opens the personal-information-collection page from settings. It checks that tapping its device
 * entry, for an agent not activated, shows the not-activated toast and starts no activity.
 */
package com.ralnevex.main.function.settings

import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.settings.activity.PersonalInformationCollectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class PrivacyListJobTest {
    @Test
    fun theCollectedInformationPageOpensAndItsListsAreForActivatedAgents() {
        val app = RuntimeEnvironment.getApplication()
        val collect = SettingsSteps.openItem(R.id.rl_personal_information_collect)
        assertEquals(PersonalInformationCollectActivity::class.java, collect.javaClass)
        AppHost.tap(collect.findViewById(R.id.cl_device))
        assertEquals(app.getString(com.ralnevex.common.R.string.br_app_no_activate_toast_tip), ShadowToast.getTextOfLatestToast())
        // An empty next-started check shows that the refusal stops navigation as well as raising
        // the toast.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
