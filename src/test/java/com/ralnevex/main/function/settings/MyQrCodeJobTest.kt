/*
 * Opens the settings screen through AppHost and checks that tapping the QR-code row is refused
 * with the app's not-activated tip, using the same assertRefused check as the about-us test.
 */
package com.ralnevex.main.function.settings

import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.settings.activity.SettingActivity
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class MyQrCodeJobTest {
    @Test
    fun myQrCodeIsForActivatedAgents() {
        val settings = AppHost.open { SettingActivity.start21(it) }
        AppHost.assertRefused(settings, com.ralnevex.common.R.string.br_app_no_activate_toast_tip) {
            AppHost.tap(settings.findViewById(R.id.rl_setting_qr_code))
        }
    }
}
