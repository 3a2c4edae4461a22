/*
 * Drives the practice-card screens as a signed-in agent and also checks two pieces on their own.
 * The long test goes in order through theme choice, the card editor, my cards and the player test
 * screen on one signed-in home, taking each screen with next(home) after its own start. The
 * helpers read what a screen offers: type appends text to the remark field and returns the labels
 * then listed, labels reads that list, and shown collects every visible text of a window. The two
 * short tests check that the message adapter inserts a further page and that the border
 * transform's equality and cache key follow its arguments.
 */
package com.ralnevex.insurance.v2.function.practicecard

import android.graphics.Color
import android.graphics.Typeface
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantemex.AvatarLoader.BorderCircleTransform
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.next
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.PracticeCardMsg
import com.ralnevex.insurance.customer.PracticeCardMsgAdapter
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.practicecard.activity.AiPracticeCardIssueActivity
import com.ralnevex.insurance.v2.function.practicecard.activity.PracticeCardMyActivity
import com.ralnevex.insurance.v2.function.practicecard.activity.PracticeCardThemeActivity
import com.ralnevex.insurance.v2.function.practicecard.activity.TestAliyunActivity
import com.ypx.imagepicker.bean.ImageItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.security.MessageDigest
import java.time.Duration

@RunWith(AppRunner::class)
class PracticeCardJobTest {
    @Test
    fun aChosenThemeIsKeptTheEditorLinksTheServersActivitiesAndKeepsLabelsAndIssuingIsRefusedBeforeActivation() {
        val home = AppHost.signIn()

        // The grey theme chosen and confirmed; opened again, the screen shows it chosen.
        PracticeCardThemeActivity.start(home)
        val theme = next(home)
        // A skin is tapped and then confirmed with tv_action; the reopen below checks that the
        // choice was kept, with the grey name in bold and the blue name in the default face.
        tap(theme.findViewById(R.id.ll_skin_grey))
        tap(theme.findViewById(R.id.tv_action))
        PracticeCardThemeActivity.start(home)
        val again = next(home)
        assertEquals(Typeface.DEFAULT_BOLD, again.findViewById<TextView>(R.id.tv_grey_name).typeface)
        assertEquals(Typeface.DEFAULT, again.findViewById<TextView>(R.id.tv_blue_name).typeface)

        // The editor with a picture the agent took: the server's activities and scopes offered.
        AiPracticeCardIssueActivity.start(home, null, listOf(ImageItem().apply { path = "/sdcard/DCIM/card.jpg" }))
        val issue = next(home)
        // settle lets the editor's answers arrive, so the scope text and the activity list are in
        // place before they are read.
        AppHost.settle()
        assertEquals("全部可见", issue.findViewById<TextView>(R.id.tv_scope).text.toString())
        // The card linked to one of the server's activities, picked from the list it offers.
        tap(issue.findViewById(R.id.ll_activity))
        val acts = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(com.ralnevex.widget.R.id.br_lib_widget_recyclerview)
        // The dialog's RecyclerView creates its rows only on layout; without this, childCount
        // would be zero and the list compared below would be empty.
        AppHost.laidOut(acts)
        assertEquals(listOf("春季客户回访月", "健康守护打卡周"), (0 until acts.childCount).map { (acts.getChildAt(it) as TextView).text.toString() })
        // Row 1 is the second activity, so the editor is expected to show 健康守护打卡周 next.
        tap(acts.getChildAt(1))
        assertEquals("健康守护打卡周", issue.findViewById<TextView>(R.id.tv_activity).text.toString())
        // A label typed in the description is offered to add and kept; a long one is warned of;
        // typed again in part, the kept label is offered.
        val remark = issue.findViewById<EditText>(R.id.et_remark)
        // Each call appends to what the field already holds, so the later texts start with a space
        // to begin a new label after the earlier one.
        assertEquals(listOf("#客户回访"), type(issue, remark, "#客户回访"))
        tap(labels(issue)[0])
        assertEquals(listOf("#这是一个超过十个字的很长标签"), type(issue, remark, " #这是一个超过十个字的很长标签"))
        tap(labels(issue)[0])
        // Without its #, the label has 14 characters, more than the 10 the toast names, so tapping
        // it gives this warning.
        assertEquals("每个标签最多10个字符", ShadowToast.getTextOfLatestToast())
        // The typed #客户 comes first, and the kept #客户回访 that begins with it follows.
        assertEquals(listOf("#客户", "#客户回访"), type(issue, remark, " #客户"))

        issue.findViewById<EditText>(R.id.et_title).setText("周末客户回访")
        // Toasts are reset so that the label warning above cannot pass for the submit's answer.
        ShadowToast.reset()
        tap(issue.findViewById(R.id.tv_submit))
        // Even with a picture, a title and an activity, the submit is refused for this agent: the
        // data-error toast shows and the editor stays open.
        assertEquals(issue.getString(com.ralnevex.common.R.string.br_data_error_please_try_again_later), ShadowToast.getTextOfLatestToast())
        assertFalse(issue.isFinishing)

        // My cards: none published, so the published tab shows its empty tip.
        PracticeCardMyActivity.start(home)
        val mine = next(home)
        // The list's pull-to-refresh starts the first load after its animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // idleFor moves the main looper's clock on by one second so the delayed first load runs;
        // settle then lets its answer come in.
        AppHost.settle()
        assertTrue(shown(mine).contains(mine.getString(R.string.br_m_insurance_published_card_empty_tip)))
        // The messages tab: no one has liked or commented on a card of the agent's, so none.
        tap(mine.findViewById(R.id.tv_tab_msg))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppHost.settle()
        assertTrue(shown(mine).contains(mine.getString(R.string.br_m_insurance_card_msg_empty_tip)))
        assertEquals(mine.getString(R.string.br_m_insurance_practice_card_my_msg), mine.findViewById<TextView>(R.id.tv_tab_msg).text.toString())

        // The player test screen opens, its pager with no pages.
        home.startActivity(Intent(home, TestAliyunActivity::class.java))
        // Only that the screen did not finish itself on start is checked.
        assertFalse(next(home).isFinishing)
    }

    @Test
    fun aFurtherPageOfMessagesIsInsertedAfterTheRowsShown() {
        // Both callbacks do nothing; only the adapter's change notices are watched.
        val adapter = PracticeCardMsgAdapter({ _, _ -> }, {})
        adapter.addData(listOf(PracticeCardMsg(id = 1)))
        val inserted = mutableListOf<Pair<Int, Int>>()
        // The observer is registered after the first page, so only the second addData is recorded.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart to itemCount }
        })
        adapter.addData(listOf(PracticeCardMsg(id = 2), PracticeCardMsg(id = 3)))
        // With one row already shown, the two new rows are expected as a single insert at position
        // 1 with count 2, rather than a full change.
        assertEquals(listOf(1 to 2), inserted)
    }

    @Test
    fun aHeadWithAnotherBorderIsCachedApart() {
        val app = RuntimeEnvironment.getApplication()
        // The cache key is the SHA-256 digest of what the transform writes into it, turned into a
        // list because arrays compare by identity.
        fun key(t: BorderCircleTransform) = MessageDigest.getInstance("SHA-256").also { t.updateDiskCacheKey(it) }.digest().toList()
        val thin = BorderCircleTransform(app, 2, Color.GRAY)
        // Equal arguments give equal transforms; a different second argument (2 against 4) or
        // colour makes them unequal, and the different second argument also changes the cache key,
        // so the two heads get separate cache entries.
        assertEquals(thin, BorderCircleTransform(app, 2, Color.GRAY))
        assertNotEquals(thin, BorderCircleTransform(app, 4, Color.GRAY))
        assertNotEquals(thin, BorderCircleTransform(app, 2, Color.WHITE))
        assertNotEquals(key(thin), key(BorderCircleTransform(app, 4, Color.GRAY)))
    }

    /** Types [text] at the end of the description; gives the labels then offered. */
    private fun type(activity: Activity, remark: EditText, text: String): List<String> {
        remark.requestFocus()
        // The cursor goes to the end, after any text typed before, so the append continues the
        // description.
        remark.setSelection(remark.length())
        remark.text.append(text)
        // settle lets the editor react to the change before the label list is read.
        AppHost.settle()
        return labels(activity).map { it.findViewById<TextView>(R.id.content).text.toString() }
    }

    private fun labels(activity: Activity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.rv_labels)
        // A hidden label list counts as no labels, so an empty result means none are offered.
        if (list.visibility != View.VISIBLE) return emptyList()
        AppHost.laidOut(list)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun shown(activity: Activity): List<String> {
        // Only texts that are shown are taken, so hidden tips and the other tab's texts do not
        // match.
        fun walk(view: View): List<String> = when (view) {
            is ViewGroup -> (0 until view.childCount).flatMap { walk(view.getChildAt(it)) }
            is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
            else -> emptyList()
        }
        return walk(activity.window.decorView)
    }
}
