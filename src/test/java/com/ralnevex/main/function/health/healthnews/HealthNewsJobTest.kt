package com.ralnevex.main.function.health.healthnews

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.FeedsEntity
import com.ralnevex.insurance.customer.HealthFeedsManager
import com.ralnevex.main.R
import com.ralnevex.main.function.health.healthnews.activity.HealthCollectActivity
import com.ralnevex.main.function.health.healthnews.activity.HealthMsgItemActivity
import com.ralnevex.main.function.main.activity.MainActivity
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
        val main = AppHost.next(AppHost.signIn()) as MainActivity

        // A health news item of the home feed opened: not collected yet; the agent collects it.
        HealthFeedsManager.openHealthMessage(main, FeedsEntity().apply {
            infoId = 502; title = "久坐一小时，起身活动五分钟"; url = "http://127.0.0.1:8080/news/502.html"
        })
        val item = AppHost.next(main) as HealthMsgItemActivity
        AppHost.settle()
        assertEquals(View.VISIBLE, item.findViewById<View>(R.id.tv_pb_collect).visibility)
        AppHost.tap(item.findViewById(R.id.tv_pb_collect))
        assertEquals(View.VISIBLE, item.findViewById<View>(R.id.tv_pb_collected).visibility)

        // The collection lists it from the server. Every way in to it checks activation, so the test
        // builds it itself: a rule test, not the job from the start.
        val collected = Robolectric.buildActivity(HealthCollectActivity::class.java,
            Intent(main, HealthCollectActivity::class.java)).setup().get()
        AppHost.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a few frames: the list is laid out
        val list = collected.findViewById<RecyclerView>(R.id.rv_healthcollect_list)
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(allTexts(list.findViewHolderForAdapterPosition(0)!!.itemView).contains("久坐一小时，起身活动五分钟"))
    }

    private fun allTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { allTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
