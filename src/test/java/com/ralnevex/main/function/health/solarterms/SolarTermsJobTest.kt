/*
 * Checks that a tapped solar-term push, handled once an agent is signed in, comes back as a
 * started intent for SolarTermsActivity, and that the activity built from that intent loads the
 * push's page URL with enter_source=11 added.
 */
package com.ralnevex.main.function.health.solarterms

import android.webkit.WebView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.health.solarterms.activity.SolarTermsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class SolarTermsJobTest {
    @Test
    fun aTappedSolarTermPushOpensItsNewsPage() {
        AppHost.signInAndPassOver()

        // The push service hands the app a tapped solar-term news message.
        val page = "http://127.0.0.1:8080/solarterm/lidong.html"
        AppHost.tapPush("""{"msg_id":"m2","display_type":"notification","body":{"title":"立冬","text":"立冬养生"}}""",
            """{"channel":2,"target":17,"resouce":{"extra":{"info":{"type":3,"title":"立冬","content":"立冬养生","url":"$page"}}}}""")

        // It comes back as the app's own notification tap, which opens the news page.
        val opened = AppHost.awaitStarted()
        // awaitStarted gives a nullable intent, so a missing start fails here as an assertion
        // instead of at opened!!.
        assertNotNull(opened)
        assertEquals(SolarTermsActivity::class.java.name, opened!!.component?.className)
        // Building the activity from the captured intent passes the push's extras straight to the
        // screen.
        val screen = Robolectric.buildActivity(SolarTermsActivity::class.java, opened).setup().get()
        assertEquals("$page?enter_source=11", shadowOf(screen.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
