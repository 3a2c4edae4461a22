package com.ralnevex.main.function.main.activity

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.healthknowledge.HealthCards
import com.ralnevex.main.function.aicards.healthknowledge.activity.MyHealthCardActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppRunner::class)
class HealthCardResendJobTest {
    @Test
    fun aCardSentOpensAgainFromMyCardsToBeSentAgain() {
        val main = AppHost.next(AppHost.signIn()) as MainActivity

        // The day's card sent to a friend named on it.
        val share = HealthCards.nameShareCard(main, "王阿姨")
        AppHost.tap(share.requireView().findViewById(R.id.tv_sharecard_commit))

        // My health cards list it; its share button opens the card in the card container, named as sent.
        AppHost.passOver()
        AppHost.homePresenter(main).showMyHealthCard()
        val mine = AppHost.next(main) as MyHealthCardActivity
        AppHost.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppHost.tap(mine.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.iv_card_share))
        val again = AppHost.next(mine) as CardContainerActivity
        AppHost.settle()
        assertEquals("王阿姨", again.findViewById<TextView>(R.id.tv_sharecard_name).text.toString())
    }
}
