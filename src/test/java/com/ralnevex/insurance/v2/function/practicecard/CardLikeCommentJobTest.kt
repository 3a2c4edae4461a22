package com.ralnevex.insurance.v2.function.practicecard

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppHost.next
import com.ralnevex.gsjk.AppHost.tap
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.UgcCardData
import com.ralnevex.insurance.v2.function.practicecard.activity.SinglePracticeCardActivity
import com.ralnevex.widget.likebutton.LikeButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class CardLikeCommentJobTest {
    @Test
    fun aLikeAndAShareAreKeptAndCountedTheCommentsAreListedAndWritingOneIsRefusedBeforeActivation() {
        // Another agent's card that the server holds, opened by its id, with one comment on it.
        val card = AppHost.open { SinglePracticeCardActivity.startUgcCard(it, UgcCardData(cardId = 5001)) }
        assertEquals("0", card.findViewById<TextView>(R.id.tv_like_num).text.toString())
        assertEquals("1", card.findViewById<TextView>(R.id.tv_discuss_num).text.toString())

        // Liked: counted once.
        tap(card.findViewById(R.id.bt_like))
        assertEquals("1", card.findViewById<TextView>(R.id.tv_like_num).text.toString())

        // The discussion lists the comment kept; an empty one is refused, and writing one needs activation.
        tap(card.findViewById(R.id.iv_discuss))
        assertEquals(card.getString(R.string.br_m_insurance_discuss_count, 1), card.findViewById<TextView>(R.id.tv_count).text.toString())
        assertTrue(shown(card).contains("晨跑加回访，这个办法好！"))
        tap(card.findViewById(R.id.tv_send))
        assertEquals(card.getString(R.string.br_m_insurance_discuss_reply_empty_hint), ShadowToast.getTextOfLatestToast())
        card.findViewById<EditText>(R.id.et_reply_content).setText("跑完步再聊保障")
        tap(card.findViewById(R.id.tv_send))
        assertEquals(card.getString(com.ralnevex.utils.R.string.lib_utils_net_error), ShadowToast.getTextOfLatestToast())
        assertEquals(card.getString(R.string.br_m_insurance_discuss_count, 1), card.findViewById<TextView>(R.id.tv_count).text.toString())

        // Shared inside the app (to agents and places): refused before activation. Shared to WeChat
        // (the chat app's stand-in answers that it was sent): the share is kept.
        tap(card.findViewById(R.id.iv_share))
        ShadowToast.reset()
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_inside))
        assertEquals(card.getString(com.ralnevex.utils.R.string.lib_utils_net_error), ShadowToast.getTextOfLatestToast())
        tap(card.findViewById(R.id.iv_share))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wx))

        // Opened again: the like was kept for this agent, and the share counted.
        SinglePracticeCardActivity.startUgcCard(card, UgcCardData(cardId = 5001))
        val again = next(card)
        AppHost.settle()
        assertEquals("1", again.findViewById<TextView>(R.id.tv_like_num).text.toString())
        assertTrue(again.findViewById<LikeButton>(R.id.bt_like).isLiked)
        assertEquals("1", again.findViewById<TextView>(R.id.tv_share_num).text.toString())
    }

    private fun shown(activity: Activity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        AppHost.laidOut(list)
        fun walk(view: View): List<String> = when (view) {
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { walk(view.getChildAt(it)) }
            is TextView -> listOf(view.text.toString())
            else -> emptyList()
        }
        return walk(list)
    }
}
