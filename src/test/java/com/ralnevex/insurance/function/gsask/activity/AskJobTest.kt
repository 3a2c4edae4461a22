package com.ralnevex.insurance.function.gsask.activity

import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class AskJobTest {
    @Test
    fun askIsForActivatedAppsOnly() {
        val home = AppHost.signIn()
        shadowOf(home).clearNextStartedActivities()

        // The Ask entry (of the AI-insurance home and the task messages): refused, nothing opens.
        AskAboutContainerActivity.start(home)
        AppHost.idle()
        assertEquals(home.getString(com.ralnevex.common.R.string.br_data_error_please_try_again_later), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
