package com.ralnevex.insurance.function.main.activity

import android.net.Uri
import android.view.View
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.AIInsuranceTask
import com.ralnevex.insurance.customer.GuideHost
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.main.function.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class AiInsuranceJobTest {
    @Test
    fun aNewAgentIsAskedToAgreeToTheTermsAndAgreeingIsRefusedUntilTheAppIsActivated() {
        val home = AppHost.openHome()
        val main = home.get()
        shadowOf(main).clearNextStartedActivities()

        // A page's link to the AI-insurance home: the server says this agent hasn't agreed to its terms yet.
        home.newIntent(MainActivity.createH5Intent(main, "ai_index", Uri.parse("app://open?target=ai_index")))
        AppHost.settle()
        val terms = ShadowDialog.getLatestDialog() as MessageDialog
        assertTrue(terms.isShowing)
        assertTrue(AppHost.serverLog.any { it.contains("agent.total.info -> 0") })

        // Agreeing needs an activated app: refused, and no AI-insurance home opens.
        AppHost.tap(terms.findViewById<View>(com.ralnevex.widget.R.id.bt_dialog_ok))
        assertEquals(main.getString(com.ralnevex.utils.R.string.lib_utils_net_error), ShadowToast.getTextOfLatestToast())
        assertTrue(terms.isShowing)
        assertNull(shadowOf(main).nextStartedActivity)

        // The AI-insurance page's summary-panel task with no panel loaded, on a page that isn't it, ends at once.
        var ended = false
        AIInsuranceTask().showView(object : GuideHost { override val lifecycle get() = main.lifecycle }) { ended = true }
        assertTrue(ended)
    }
}
