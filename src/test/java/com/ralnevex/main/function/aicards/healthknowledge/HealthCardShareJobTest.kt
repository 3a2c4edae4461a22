package com.ralnevex.main.function.aicards.healthknowledge

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.HealthCardRecordHistoryEntity
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.healthknowledge.activity.HealthCardDetailActivity
import com.ralnevex.main.function.aicards.healthknowledge.activity.MyHealthCardActivity
import com.ralnevex.main.function.aicards.healthknowledge.activity.WhoWatchedMyHealthCardActivity
import com.ralnevex.main.function.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.time.Duration

@RunWith(AppRunner::class)
class HealthCardShareJobTest {
    @Test
    fun aCardSentToAFriendIsListedWithWhoWatchedIt() {
        val home = AppHost.openHome()
        val main = home.get()

        // The day's card, "share": the agent names the friend on the share card and sends it.
        val share = HealthCards.nameShareCard(home, "王阿姨")
        assertEquals("王阿姨", share.requireView().findViewById<TextView>(R.id.tv_sharecard_name).text.toString())
        AppHost.tap(share.requireView().findViewById(R.id.tv_sharecard_commit))

        // The friend opens the link that the chat message carries, once.
        val link = share.javaClass.getDeclaredField("data").apply { isAccessible = true }.get(share)
        val url = link.javaClass.getMethod("getLink").invoke(link) as String
        URL(url).openStream().use { it.readBytes() }

        // "Someone watched your health card": the tapped push opens my health cards, which list it.
        AppHost.passOver()
        AppHost.tapPush("""{"msg_id":"m3","display_type":"notification","body":{"title":"健康卡","text":"有人看了你的健康卡"}}""",
            """{"channel":2,"target":18,"resouce":{"summary":"有人看了你的健康卡","extra":{}}}""")
        val opened = AppHost.awaitStarted()
        val mine = Robolectric.buildActivity(MyHealthCardActivity::class.java, opened).setup().get()
        AppHost.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val texts = AppHost.views(mine.findViewById<RecyclerView>(R.id.recyclerView)).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), texts.containsAll(listOf("王阿姨", "1次观看")))

        // The card sent opens; who watched it lists the one view.
        AppHost.tap(mine.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView)
        val detail = AppHost.next(mine) as HealthCardDetailActivity
        AppHost.tap(AppHost.views(detail.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == detail.getString(R.string.str_who_watch_your_card) })
        val watched = AppHost.next(detail) as WhoWatchedMyHealthCardActivity
        AppHost.settle()
        assertEquals(1, watched.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)

        // A reload of my health cards that the server turns down leaves the cards listed, not the empty page.
        val list = mine.findViewById<RecyclerView>(R.id.recyclerView)
        mine.presenter!!.requestMode = BasePresenter.RequestMode.FIRST
        mine.presenter!!.onSuccess(ApiResponse<HealthCardRecordHistoryEntity>().apply { code = 1 })
        assertTrue(AppHost.views(mine.window.decorView).contains(list))
    }
}
