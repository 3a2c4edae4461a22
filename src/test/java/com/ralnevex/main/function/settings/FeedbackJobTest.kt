/*
 * Opens the feedback screen from settings and submits it empty, which gives the empty-words toast.
 * It then submits a sentence and checks the done dialog's message and that the server log holds a
 * feedback line ending in those words. Confirming the dialog must close the screen.
 */
package com.ralnevex.main.function.settings

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class FeedbackJobTest {
    @Test
    fun feedbackIsSentAndKeptByTheServer() {
        val feedback = SettingsSteps.openItem(R.id.rl_my_feed_back)

        // Nothing written: the screen asks for words and sends nothing.
        AppHost.tap(feedback.findViewById(R.id.tv_submit))
        assertEquals(feedback.getString(R.string.feedback_word_empty_tip), ShadowToast.getTextOfLatestToast())

        val words = "客户列表能不能按最近拜访的时间排序？"
        feedback.findViewById<EditText>(R.id.et_edit).setText(words)
        AppHost.tap(feedback.findViewById(R.id.tv_submit))
        // The latest dialog is taken as the done dialog, so it must be showing by the time the tap
        // returns.
        val done = ShadowDialog.getLatestDialog()
        assertEquals(feedback.getString(R.string.feedback_done_content_tip),
            done.findViewById<TextView>(com.ralnevex.widget.R.id.tv_dialog_message).text.toString())
        assertTrue(AppHost.serverLog.any { it.startsWith("[stand-in] feedback ") && it.endsWith(": $words") })
        done.findViewById<View>(com.ralnevex.widget.R.id.bt_dialog_ok).performClick()
        AppHost.idle()
        assertTrue(feedback.isFinishing)
    }
}
