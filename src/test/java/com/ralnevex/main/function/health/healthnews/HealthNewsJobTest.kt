package com.ralnevex.main.function.health.healthnews

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.HealthCategoryAdapter
import com.ralnevex.insurance.customer.HealthMsgListFragment
import com.ralnevex.insurance.customer.InfoItem
import com.ralnevex.main.R
import com.ralnevex.main.function.health.healthnews.activity.HealthCollectActivity
import com.ralnevex.main.function.health.healthnews.activity.HealthMsgCategoryActivity
import com.ralnevex.main.function.health.healthnews.activity.HealthMsgItemActivity
import com.ralnevex.main.function.main.Assistant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppRunner::class)
class HealthNewsJobTest {
    @Test
    fun aNewsItemCollectedShowsAmongTheCollected() {
        val home = AppHost.openHome()

        // The health news asked of the assistant; an item of its list opened: not collected yet;
        // the agent collects it.
        Assistant.ask(home, "给我看看今天的健康资讯")
        val news = Robolectric.buildActivity(HealthMsgCategoryActivity::class.java,
            AppHost.awaitStarted { it.component?.className == HealthMsgCategoryActivity::class.java.name }).setup().get()
        AppHost.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a few frames: the list is laid out
        val rows = AppHost.views(AppHost.fragments(news).filterIsInstance<HealthMsgListFragment>().first().requireView())
            .filterIsInstance<RecyclerView>().first()
        AppHost.tap((0 until rows.childCount).map { rows.getChildAt(it) }.first { allTexts(it).contains("久坐一小时，起身活动五分钟") })
        val item = AppHost.next(news) as HealthMsgItemActivity
        AppHost.settle()
        assertEquals(View.VISIBLE, item.findViewById<View>(R.id.tv_pb_collect).visibility)
        AppHost.tap(item.findViewById(R.id.tv_pb_collect))
        assertEquals(View.VISIBLE, item.findViewById<View>(R.id.tv_pb_collected).visibility)

        // The news' way in to the collection checks activation (the app's network toast for it).
        AppHost.assertRefused(news, com.ralnevex.utils.R.string.lib_utils_network_not_available) {
            AppHost.tap(AppHost.views(news.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == news.getString(R.string.collect) })
        }

        // The collection lists it from the server. Every way in to it checks activation, so the test
        // builds it itself: a rule test, not the job from the start.
        val collected = Robolectric.buildActivity(HealthCollectActivity::class.java,
            Intent(news, HealthCollectActivity::class.java)).setup().get()
        AppHost.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a few frames: the list is laid out
        val list = collected.findViewById<RecyclerView>(R.id.rv_healthcollect_list)
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(allTexts(list.findViewHolderForAdapterPosition(0)!!.itemView).contains("久坐一小时，起身活动五分钟"))

        // The next page, as the presenter hands it on when the agent scrolls down: it follows the news shown.
        val page = rows.adapter as HealthCategoryAdapter
        val shown = page.data.map { it.title }
        AppHost.fragments(news).filterIsInstance<HealthMsgListFragment>().first().showRefreshData(arrayListOf(InfoItem(400L, 400L, "早睡早起身体好")))
        assertEquals(shown + "早睡早起身体好", page.data.map { it.title })
    }

    private fun allTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { allTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
