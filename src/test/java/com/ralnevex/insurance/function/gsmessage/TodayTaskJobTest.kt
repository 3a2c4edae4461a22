/*
 * Follows a signed-in agent from the message list into one task and on to its greeting card page,
 * then back to the list. The list's first row carries the unread count and the second row is the
 * task. Opening the task and sending its card must lower that count by one and hide the task's
 * unread flag. Reopening the messages must still show the task as read. The rows helper waits for
 * the list to fill, because it is built off the main thread.
 */
package com.ralnevex.insurance.function.gsmessage

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.next
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.function.gsmessage.activity.GSMessageActivity
import com.ralnevex.insurance.function.gsmessage.activity.GreetingCardActivity
import com.ralnevex.insurance.function.gsmessage.activity.TodayTaskSingleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class TodayTaskJobTest {
    @Test
    fun aTaskOpenedAndItsGreetingCardSentIsMarkedReadTheUnreadCountGoesDownAndItStaysRead() {
        val home = AppHost.signIn()

        // The agent's messages: today's tasks from the server, the nearest holiday first, all unread.
        GSMessageActivity.start(home)
        // The message screen is the next activity started from home.
        val messages = next(home)
        AppHost.settle()
        val list = rows(messages)
        // The count text must parse as a whole number here; toInt throws if it is blank or not
        // numeric.
        val unread = list.first().findViewById<TextView>(R.id.tv_num).text.toString().toInt()
        assertTrue(unread > 0)
        // Row 0 is the count row, so the first task is row 1.
        val task = list[1]
        val title = task.findViewById<TextView>(R.id.tv_content).text.toString()
        assertTrue(title, title.contains("祝福"))
        assertEquals(View.VISIBLE, task.findViewById<View>(R.id.iv_read_flag).visibility)

        // Opened: the task in full; sending a greeting card does it, and the holiday's card page
        // opens for this agent.
        tap(task)
        val single = next(messages) as TodayTaskSingleActivity
        assertEquals(title, single.findViewById<TextView>(R.id.tv_title).text.toString())
        tap(single.findViewById(R.id.tv_send_card))
        val card = next(single) as GreetingCardActivity
        AppHost.settle()
        val page = card.url
        // The card page must be the local greeting-card address, with its percent-encoded type
        // parameter first.
        assertTrue(page, page.startsWith("http://127.0.0.1:8080/h5/greeting-card.html?type=%E"))
        // The page address must carry the signed-in user's uid.
        assertTrue(page, page.contains("uid=" + AccountSession.currentUser.uid))
        // The same message screen is read again, so the change must show without reopening it.
        val after = rows(messages)
        // A count that drops to zero may show no number, so blank or non-numeric text is read as
        // 0; for example, an unread count of 1 must become 0.
        assertEquals(unread - 1, after.first().findViewById<TextView>(R.id.tv_num).text.toString().toIntOrNull() ?: 0)
        assertEquals(View.GONE, after[1].findViewById<View>(R.id.iv_read_flag).visibility)

        // Opened again, the list still shows it done.
        GSMessageActivity.start(home)
        // A fresh message screen, the second one started from home.
        val again = next(home)
        AppHost.settle()
        val kept = rows(again)
        // The task is looked up by title rather than by position, so it is found wherever it sits
        // in the new list. The ?. skips rows without that text view, and last throws if no row
        // matches.
        assertEquals(title, kept.last { it.findViewById<TextView>(R.id.tv_content)?.text?.toString() == title }
            .findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals(View.GONE, kept.last { it.findViewById<TextView>(R.id.tv_content)?.text?.toString() == title }
            .findViewById<View>(R.id.iv_read_flag).visibility)
    }

    /** The list's rows as laid out on the screen, once the list (built off the main thread) is there. */
    private fun rows(activity: Activity): List<View> {
        // The adapter must already be set; the !! in the loop fails otherwise.
        val list = activity.findViewById<RecyclerView>(R.id.rv_recyclerview)
        // Waits at most ten seconds for the list to fill.
        val deadline = System.currentTimeMillis() + 10_000
        // The loop stops at the first item or at the deadline. On timeout it goes on with an empty
        // list, and the caller's first() then throws.
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            AppHost.idle()
        }
        // Only rows that are laid out become children, so the list is laid out before they are
        // read.
        AppHost.laidOut(list)
        // Returns the attached child views, not every item in the adapter.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
}
