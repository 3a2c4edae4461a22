package com.ralnevex.main.function.settings

import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.settings.activity.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class MyQrCodeJobTest {
    @Test
    fun myQrCodeIsForActivatedAgents() {
        val settings = AppHost.open { SettingActivity.start21(it) }
        AppHost.tap(settings.findViewById(R.id.rl_setting_qr_code))
        assertEquals(settings.getString(com.ralnevex.common.R.string.br_app_no_activate_toast_tip), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(settings).nextStartedActivity)
    }
}
