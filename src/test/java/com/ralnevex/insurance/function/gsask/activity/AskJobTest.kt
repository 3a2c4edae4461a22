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

        // The Ask entry is started by the AI-insurance home (behind its own refusal) and by a task
        // message of type 5 (GSMessageActivity), which a new agent's tasks (holidays) never hold,
        // so this rule test starts it itself: refused, nothing opens.
        AskAboutContainerActivity.start(home)
        AppHost.idle()
        assertEquals(home.getString(com.ralnevex.common.R.string.br_data_error_please_try_again_later), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
