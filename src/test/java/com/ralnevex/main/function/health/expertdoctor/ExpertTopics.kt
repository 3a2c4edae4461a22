package com.ralnevex.main.function.health.expertdoctor

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.StartedServices
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.main.function.health.expertdoctor.activity.ExpertDetailActivity
import com.ralnevex.main.function.health.expertdoctor.activity.MyExpertListActivity
import com.ralnevex.main.function.main.Assistant
import com.ralnevex.main.function.main.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The experts' list and topics as the job tests open them. */
object ExpertTopics {
    /**
     * After sign-in (the home's config sync run, unless [synced] is false), the experts' list asked
     * of the assistant: the server's doctors and the health fields by department (the config's),
     * laid out from the top.
     */
    fun openList(synced: Boolean = true): MyExpertListActivity {
        val home = AppHost.openHome()
        val main = home.get()
        main.onWindowFocusChanged(true)
        if (synced) StartedServices.runConfigSync { !ConfigHelper.getDiagnosisTagsList().isNullOrEmpty() && !ConfigHelper.isExpertModeEnabled }
        AppHost.passOver()
        return askForList(home)
    }

    /** The experts' list asked of the assistant on [home], laid out from the top (see [openList]). */
    fun askForList(home: ActivityController<MainActivity>): MyExpertListActivity {
        Assistant.ask(home, "我想看专家视频")
        val list = Robolectric.buildActivity(MyExpertListActivity::class.java,
            AppHost.awaitStarted { it.component?.className == MyExpertListActivity::class.java.name }).setup().get()
        AppHost.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        list.findViewById<RecyclerView>(R.id.rv_health_tags).scrollToPosition(0) // the experts came in above the fields
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return list
    }

    /**
     * The experts' list's health field "high blood pressure" (tag 101) tapped: its page, shown with
     * the server's answers, the list laid out.
     */
    fun openHighBloodPressure(): ExpertDetailActivity {
        val list = openList()
        val tags = list.findViewById<RecyclerView>(R.id.rv_health_tags)
        val row = (0 until tags.childCount).map { tags.getChildAt(it) }
            .first { row -> AppHost.views(row).any { it is TextView && it.text.toString() == "高血压" } }
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val now = SystemClock.uptimeMillis()
        tags.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        tags.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        AppHost.idle()
        return shown(AppHost.next(list) as ExpertDetailActivity)
    }

    /**
     * The experts' list's first expert (a doctor of the "high blood pressure" tag) tapped before the
     * home's config sync has come back (the server's config sets the listening mode): its page,
     * shown with the server's answers, the list laid out.
     */
    fun openFirstExpert(): ExpertDetailActivity {
        val list = openList(synced = false)
        val experts = AppHost.views(list.findViewById(R.id.rv_health_tags)).filterIsInstance<RecyclerView>().last()
        AppHost.tap(experts.findViewHolderForAdapterPosition(0)!!.itemView)
        return shown(AppHost.next(list) as ExpertDetailActivity)
    }

    /**
     * The list's first expert opened and the answer at the top of the page listened to (the
     * server's config, synced: the answers are listened to in place); on mobile data the agent goes
     * on at the app's question.
     */
    fun listenToFirstAnswer(list: MyExpertListActivity) {
        val experts = AppHost.views(list.findViewById(R.id.rv_health_tags)).filterIsInstance<RecyclerView>().last()
        AppHost.tap(experts.findViewHolderForAdapterPosition(0)!!.itemView)
        val detail = shown(AppHost.next(list) as ExpertDetailActivity)
        AppHost.tap(AppHost.views(detail.window.decorView).first { it.id == R.id.ly_header_expert_mp3 })
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(com.ralnevex.widget.R.id.bt_dialog_cancel))
    }

    private fun shown(expert: ExpertDetailActivity): ExpertDetailActivity {
        AppHost.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a few frames: the list is laid out
        return expert
    }

    /** The texts of row [position] of [list], scrolled to it. */
    fun rowTexts(list: RecyclerView, position: Int): List<String> {
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        AppHost.laidOut(list)
        return AppHost.views(list.findViewHolderForAdapterPosition(position)!!.itemView).filterIsInstance<TextView>().map { it.text.toString() }
    }
}
