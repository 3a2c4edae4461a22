/*
 * From the manager page, the title action opens the interview records. For an agent not activated,
 * the records must hide their content and send no request whose log line mentions touch.record.
 * The records' own title action then opens the help notes, whose title is checked.
 */
package com.ralnevex.main.function.settings

import android.widget.TextView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.settings.activity.HelperNotesActivity
import com.ralnevex.main.function.settings.activity.InterviewRecordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class InterviewRecordJobTest {
    @Test
    fun theInterviewRecordsAreForActivatedAgentsAndTheirHelpOpens() {
        val manager = SettingsSteps.openItem(R.id.rl_my_activation)

        // The manager page's title action: the records are behind the activation check, which
        // shows the page's error and asks the server nothing.
        val asked = AppHost.serverLog.size
        AppHost.tap(manager.findViewById(com.ralnevex.common.R.id.tv_titlebar_action))
        val records = AppHost.next(manager) as BaseActivity<*>
        assertEquals(InterviewRecordActivity::class.java, records.javaClass)
        // The !! fails the test if the controller is null; hidden content is how the refusal shows
        // here.
        assertFalse(records.viewHelperController!!.isContentVisible())
        assertFalse(AppHost.serverLog.drop(asked).any { it.contains("touch.record") })

        // Its help opens the notes.
        AppHost.tap(records.findViewById(com.ralnevex.common.R.id.tv_titlebar_action))
        val notes = AppHost.next(records)
        assertEquals(HelperNotesActivity::class.java, notes.javaClass)
        assertEquals("面见帮助说明", notes.findViewById<TextView>(com.ralnevex.common.R.id.tv_titlebar_title).text.toString())
    }
}
