/*
 * From the privacy dialog of a first launch, clicks the span on the service agreement title. It
 * then waits for the service page's web view to get a URL. Finally it checks that the server saw
 * the page request and that the loaded URL begins with the agreement URL.
 */
package com.ralnevex.signin.login.activity

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.ClickGuard
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

@RunWith(AppRunner::class)
class AgreementJobTest {
    @Test
    fun thePrivacyDialogsLinkOpensTheServiceAgreementThatTheServerServes() {
        val welcome = AppHost.launch().get()
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(com.ralnevex.widget.R.id.tv_dialog_message)
        val text = message.text as Spanned
        val at = text.indexOf("《用户服务协议》")
        ClickGuard.reset()
        // single() fails the test if the title's first character carries no clickable span, or
        // more than one.
        text.getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(message)
        AppHost.idle()
        val page = AppHost.next(welcome) as ServiceH5Activity

        // The page is checked for reachability first, then loaded in the web view.
        var waited = 0
        // This waits up to 400 rounds of 50 ms, about twenty seconds, because the reachability
        // check comes before the web view loads.
        while (page.webView?.url == null && waited++ < 400) {
            Thread.sleep(50)
            AppHost.idle()
        }
        assertTrue(AppHost.serverLog.any { it.contains("GET /apps-page/index.html -> text/html") })
        assertTrue(page.webView?.url.orEmpty().startsWith(ServiceH5Activity.userAgreementUrl))
    }
}
