/*
 * Checks that a health card sent to a named friend can be found and sent again. The assistant,
 * asked for my health cards, starts MyHealthCardActivity. Its first row's share button opens
 * CardContainerActivity, which shows the name the card was sent to. Each screen is settled before
 * its views are read.
 */
package com.ralnevex.main.function.main.activity

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.healthknowledge.HealthCards
import com.ralnevex.main.function.aicards.healthknowledge.activity.MyHealthCardActivity
import com.ralnevex.main.function.main.Assistant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppRunner::class)
class HealthCardResendJobTest {
    @Test
    fun aCardSentOpensAgainFromMyCardsToBeSentAgain() {
        val home = AppHost.openHome()
        val main = home.get()

        // The day's card sent to a friend named on it.
        val share = HealthCards.nameShareCard(home, "王阿姨")
        // The name set on the share card before this commit is the one asserted on the reopened
        // card at the end.
        AppHost.tap(share.requireView().findViewById(R.id.tv_sharecard_commit))

        // Asked for, my health cards list it; its share button opens the card in the card container, named as sent.
        Assistant.ask(home, "打开我的健康卡")
        // The wait peeks rather than takes, so the started intent stays queued for AppHost.next
        // below.
        Assistant.await { shadowOf(main).peekNextStartedActivity()?.component?.className == MyHealthCardActivity::class.java.name }
        val mine = AppHost.next(main) as MyHealthCardActivity
        AppHost.settle()
        // A further second of main-looper time lets the list lay out; without it row 0's view
        // holder can be null and the !! throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Row 0 is taken to be the card just sent.
        AppHost.tap(mine.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.iv_card_share))
        val again = AppHost.next(mine) as CardContainerActivity
        AppHost.settle()
        assertEquals("王阿姨", again.findViewById<TextView>(R.id.tv_sharecard_name).text.toString())
    }
}
