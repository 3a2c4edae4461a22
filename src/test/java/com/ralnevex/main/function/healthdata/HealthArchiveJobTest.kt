/*
 * Checks that the my-archive item in settings, for an agent not yet activated, opens the
 * MDialogAct notice instead of the archive.
 */
package com.ralnevex.main.function.healthdata

import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.settings.SettingsSteps
import com.ralnevex.widget.dialog.MDialogAct
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class HealthArchiveJobTest {
    @Test
    fun myArchiveInSettingsWaitsForActivation() {
        // Settings > my archive: the activation notice opens instead of the archive.
        assertTrue(SettingsSteps.openItem(R.id.rl_my_archives) is MDialogAct)
    }
}
