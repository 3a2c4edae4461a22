package com.ralnevex.main.function.main.activity

import com.bradavik.ScanResult
import com.ralnevex.common.web.activity.WebActivity
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.ScanFragment
import com.ralnevex.main.function.main.fragment.ScanResultHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class ScanJobTest {
    @Test
    fun aScannedPageLinkOpensThePage() {
        // The AI-insurance homes' tools jump "scan" opens the scanner (CameraX's preview; the camera is
        // the device's). Only those homes make that jump, and they refuse an agent not activated: a rule test.
        val scan = AppHost.open {
            GsInsuranceFunctionsJumpHelper.jump(it, GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.COMMON_SCAN.value, null)
        } as ScanActivity
        val decoded = ScanResultHandler(scan.supportFragmentManager.fragments.filterIsInstance<ScanFragment>().single())

        // The decoder's results are handed over as it hands them: a picture with no code first.
        decoded(emptyList())
        assertEquals(scan.getString(R.string.site_activity_scan_error_tip_no_code), ShadowToast.getTextOfLatestToast())
        assertFalse(scan.isFinishing)

        // A text that starts like a link but is none: the scanner says it can't read it and stays.
        Thread.sleep(1600)
        decoded(listOf(ScanResult("httpabc")))
        assertEquals("暂不支持识别这种类型的二维码哦～", ShadowToast.getTextOfLatestToast())
        assertFalse(scan.isFinishing)

        // Then a page's link: the page opens and the scanner closes.
        Thread.sleep(1600) // the scanner takes one result in 1.5 s
        val page = "http://127.0.0.1:8080/h5/manager.html"
        decoded(listOf(ScanResult(page)))
        AppHost.settle()
        val opened = shadowOf(scan).nextStartedActivity
        assertEquals(WebActivity::class.java.name, opened.component?.className)
        assertEquals(page, opened.getStringExtra("url"))
        assertTrue(scan.isFinishing)
    }
}
