package com.ralnevex.main.function.health.expertdoctor

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.insurance.customer.FeedsEntity
import com.ralnevex.insurance.customer.HealthFeedsManager
import com.ralnevex.main.function.health.expertdoctor.activity.ExpertDetailActivity
import com.ralnevex.main.function.main.activity.MainActivity
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The experts' topics as the job tests open them. */
object ExpertTopics {
    /**
     * After sign-in, the home feed's expert item of the "high blood pressure" tag (101): its page,
     * shown with the server's answers, the list laid out.
     */
    fun openHighBloodPressure(): ExpertDetailActivity {
        val main = AppHost.next(AppHost.signIn()) as MainActivity
        HealthFeedsManager.openExpertOrVideo(main, FeedsEntity().apply { type = 3; tagId = 101 })
        val expert = AppHost.next(main) as ExpertDetailActivity
        AppHost.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a few frames: the list is laid out
        return expert
    }

    /** The texts of row [position] of [list], scrolled to it. */
    fun rowTexts(list: RecyclerView, position: Int): List<String> {
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return AppHost.views(list.findViewHolderForAdapterPosition(position)!!.itemView).filterIsInstance<TextView>().map { it.text.toString() }
    }
}
