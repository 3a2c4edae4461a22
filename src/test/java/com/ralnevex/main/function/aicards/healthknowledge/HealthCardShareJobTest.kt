package com.ralnevex.main.function.aicards.healthknowledge

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.home.HomePresenter
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.healthknowledge.activity.HealthCardDetailActivity
import com.ralnevex.main.function.aicards.healthknowledge.activity.MyHealthCardActivity
import com.ralnevex.main.function.aicards.healthknowledge.activity.WhoWatchedMyHealthCardActivity
import com.ralnevex.main.function.aicards.healthknowledge.activity.ShareNameActivity
import com.ralnevex.main.function.aicards.healthknowledge.fragment.ShareCardFragment
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.fragment.MainFragment
import com.ralnevex.umpush.UmpushNotificationClickHandler
import com.umeng.message.entity.UMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.time.Duration

@RunWith(AppRunner::class)
class HealthCardShareJobTest {
    @Test
    fun aCardSentToAFriendIsListedWithWhoWatchedIt() {
        val main = AppHost.next(AppHost.signIn()) as MainActivity

        // The day's card, "share": the agent names the friend on the share card and sends it.
        homePresenter(main).showHealthCard()
        AppHost.settle()
        AppHost.tap(main.findViewById(R.id.tv_knowledge_share))
        val share = all(main.supportFragmentManager.fragments).filterIsInstance<ShareCardFragment>().last()
        AppHost.tap(share.requireView().findViewById(R.id.tv_sharecard_name))
        val asked = shadowOf(main).nextStartedActivity
        val naming = Robolectric.buildActivity(ShareNameActivity::class.java, asked).setup().get()
        naming.findViewById<EditText>(R.id.et_sharename_content).setText("王阿姨")
        AppHost.tap(naming.findViewById(R.id.tv_sharename_sure))
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(naming).resultIntent)
        assertEquals("王阿姨", share.requireView().findViewById<TextView>(R.id.tv_sharecard_name).text.toString())
        AppHost.tap(share.requireView().findViewById(R.id.tv_sharecard_commit))

        // The friend opens the link that the chat message carries, once.
        val link = share.javaClass.getDeclaredField("data").apply { isAccessible = true }.get(share)
        val url = link.javaClass.getMethod("getLink").invoke(link) as String
        URL(url).openStream().use { it.readBytes() }

        // "Someone watched your health card": the tapped push opens my health cards, which list it.
        AppHost.passOver()
        val message = UMessage(JSONObject("""{"msg_id":"m3","display_type":"notification","body":{"title":"健康卡","text":"有人看了你的健康卡"}}"""))
        message.custom = """{"channel":2,"target":18,"resouce":{"summary":"有人看了你的健康卡","extra":{}}}"""
        UmpushNotificationClickHandler.dealWithCustomAction(RuntimeEnvironment.getApplication(), message)
        var opened: Intent? = null
        repeat(100) { if (opened == null) { Thread.sleep(50); AppHost.idle(); opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity } }
        val mine = Robolectric.buildActivity(MyHealthCardActivity::class.java, opened).setup().get()
        AppHost.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val texts = all(mine.findViewById<RecyclerView>(R.id.recyclerView)).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), texts.containsAll(listOf("王阿姨", "1次观看")))

        // The card sent opens; who watched it lists the one view.
        AppHost.tap(mine.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView)
        val detail = AppHost.next(mine) as HealthCardDetailActivity
        AppHost.tap(all(detail.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == detail.getString(R.string.str_who_watch_your_card) })
        val watched = AppHost.next(detail) as WhoWatchedMyHealthCardActivity
        AppHost.settle()
        assertEquals(1, watched.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    private fun homePresenter(main: MainActivity): HomePresenter {
        val home = all(main.supportFragmentManager.fragments).filterIsInstance<MainFragment>().first()
        return BaseFragment::class.java.getDeclaredMethod("getPresenter").apply { isAccessible = true }.invoke(home) as HomePresenter
    }

    private fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()
}
