package com.ralnevex.insurance.v2.function.practicecard

import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.KeyValueStore
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.insurance.v2.function.practicecard.activity.AiPracticeCardIssueActivity
import com.ralnevex.insurance.v2.function.practicecard.activity.PracticeCardMyActivity
import com.ralnevex.insurance.v2.function.practicecard.fragment.PracticeCardMsgFragment
import com.ralnevex.main.MainApplication
import com.ralnevex.main.function.main.activity.MainActivity
import com.ypx.imagepicker.bean.ImageItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class PracticeCardJobTest {
    @Test
    fun theCardEditorShowsTheLoadFailureAgainOnRetryAndIssuingIsRefusedBeforeActivation() {
        // Signed in as the phone sign-in stores it (not activated), past the guide; the policy is accepted.
        AccountSession.updateUserFromJson("""{"uid":7,"phone":"13800000000","name":"张三","token":"t"}""", 2)
        AccountSession.saveUser(false)
        KeyValueStore.getDefault().putBoolean("app_first", false)
        val welcome = AppHost.launch().get()
        (ShadowDialog.getLatestDialog() as MessageDialog).findViewById<View>(com.ralnevex.widget.R.id.bt_dialog_ok).performClick()
        idle()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
        idle()

        // The router's "share a local PPT/PDF" entry first asks the server about the agent: the app's network error.
        ShadowToast.reset()
        MainApplication.getMainClient().openAiInsuranceAct(main, "AI_local_share_ppt_pdf")
        await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(main.getString(com.ralnevex.utils.R.string.lib_utils_net_error), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)

        // The editor as the card screen opens it with a picture the agent took.
        ShadowToast.reset()
        AiPracticeCardIssueActivity.start(main, null, listOf(ImageItem().apply { path = "/sdcard/DCIM/card.jpg" }))
        val issue = Robolectric.buildActivity(AiPracticeCardIssueActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals(issue.getString(R.string.br_m_insurance_practice_issue_title),
            issue.findViewById<TextView>(com.ralnevex.common.R.id.tv_titlebar_title).text.toString())

        // The activities and scopes a card needs come from the server: its failure toast, and the form gives way
        // to the app's error view.
        await { ShadowToast.getTextOfLatestToast() != null && issue.findViewById<View>(com.ralnevex.widget.R.id.pager_error_loadingAgain) != null }
        assertNull(issue.findViewById<View>(R.id.et_title))
        val failure = ShadowToast.getTextOfLatestToast()
        // "Load again" asks the server once more: the same failure.
        ShadowToast.reset()
        tap(issue.findViewById(com.ralnevex.widget.R.id.pager_error_loadingAgain))
        await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(failure, ShadowToast.getTextOfLatestToast())

        // Issuing is behind the activation check: the app's refusal, nothing saved, the editor stays.
        ShadowToast.reset()
        tap(issue.findViewById(R.id.tv_submit))
        assertEquals(issue.getString(com.ralnevex.common.R.string.br_data_error_please_try_again_later), ShadowToast.getTextOfLatestToast())
        assertFalse(issue.isFinishing)

        // "My practice cards" as the practice page's "me" row opens it: the published cards, loaded from the server.
        PracticeCardMyActivity.start(main)
        val mine = Robolectric.buildActivity(PracticeCardMyActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val published = mine.supportFragmentManager.findFragmentByTag("tag_pcp")!!
        assertEquals(Typeface.DEFAULT_BOLD, mine.findViewById<TextView>(R.id.tv_tab_published).typeface)
        // The messages tab shows the card messages in place of the published cards.
        tap(mine.findViewById(R.id.tv_tab_msg))
        assertTrue(published.isHidden)
        assertTrue(mine.supportFragmentManager.findFragmentByTag("tag_pcm") is PracticeCardMsgFragment)
        assertEquals(Typeface.DEFAULT_BOLD, mine.findViewById<TextView>(R.id.tv_tab_msg).typeface)
    }

    /** Waits (at most 10 s) for the app's request to end in what it shows. */
    private fun await(shown: () -> Boolean) {
        val deadline = System.nanoTime() + 10_000_000_000L
        while (!shown() && System.nanoTime() < deadline) { Thread.yield(); idle() }
    }

    private fun tap(view: View) {
        ClickGuard.reset()
        view.performClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
