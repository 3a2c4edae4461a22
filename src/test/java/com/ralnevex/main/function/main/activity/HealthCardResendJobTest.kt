package com.ralnevex.main.function.main.activity

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.home.HomePresenter
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.healthknowledge.activity.MyHealthCardActivity
import com.ralnevex.main.function.aicards.healthknowledge.activity.ShareNameActivity
import com.ralnevex.main.function.aicards.healthknowledge.fragment.ShareCardFragment
import com.ralnevex.main.function.main.fragment.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppRunner::class)
class HealthCardResendJobTest {
    @Test
    fun aCardSentOpensAgainFromMyCardsToBeSentAgain() {
        val main = AppHost.next(AppHost.signIn()) as MainActivity
        val presenter = homePresenter(main)

        // The day's card sent to a friend named on it.
        presenter.showHealthCard()
        AppHost.settle()
        AppHost.tap(main.findViewById(R.id.tv_knowledge_share))
        val share = all(main.supportFragmentManager.fragments).filterIsInstance<ShareCardFragment>().last()
        AppHost.tap(share.requireView().findViewById(R.id.tv_sharecard_name))
        val asked = shadowOf(main).nextStartedActivity
        val naming = Robolectric.buildActivity(ShareNameActivity::class.java, asked).setup().get()
        naming.findViewById<EditText>(R.id.et_sharename_content).setText("王阿姨")
        AppHost.tap(naming.findViewById(R.id.tv_sharename_sure))
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(naming).resultIntent)
        AppHost.tap(share.requireView().findViewById(R.id.tv_sharecard_commit))

        // My health cards list it; its share button opens the card in the card container, named as sent.
        AppHost.passOver()
        presenter.showMyHealthCard()
        val mine = AppHost.next(main) as MyHealthCardActivity
        AppHost.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppHost.tap(mine.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.iv_card_share))
        val again = AppHost.next(mine) as CardContainerActivity
        AppHost.settle()
        assertEquals("王阿姨", again.findViewById<TextView>(R.id.tv_sharecard_name).text.toString())
    }

    private fun homePresenter(main: MainActivity): HomePresenter {
        val home = all(main.supportFragmentManager.fragments).filterIsInstance<MainFragment>().first()
        return BaseFragment::class.java.getDeclaredMethod("getPresenter").apply { isAccessible = true }.invoke(home) as HomePresenter
    }

    private fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
}
