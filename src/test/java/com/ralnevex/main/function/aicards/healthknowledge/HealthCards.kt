package com.ralnevex.main.function.aicards.healthknowledge

import android.app.Activity
import android.widget.EditText
import com.ralnevex.gsjk.AppHost
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.healthknowledge.activity.ShareNameActivity
import com.ralnevex.main.function.aicards.healthknowledge.fragment.KnowledgeCardFragment
import com.ralnevex.main.function.aicards.healthknowledge.fragment.ShareCardFragment
import com.ralnevex.main.function.main.Assistant
import com.ralnevex.main.function.main.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The health cards' steps from the home, as the job tests take them. */
object HealthCards {
    /** The day's card, asked of the assistant ("healthcard"): the card the home then shows. */
    fun daysCard(home: ActivityController<MainActivity>): KnowledgeCardFragment {
        val shown = AppHost.fragments(home.get()).filterIsInstance<KnowledgeCardFragment>()
        Assistant.ask(home, "给我看看今天的健康卡")
        Assistant.await { AppHost.fragments(home.get()).any { it is KnowledgeCardFragment && it !in shown && it.view != null } }
        AppHost.settle()
        return AppHost.fragments(home.get()).filterIsInstance<KnowledgeCardFragment>().last()
    }

    /** The day's card, "share": the agent names [friend] on the share card (not sent yet), which it gives back. */
    fun nameShareCard(home: ActivityController<MainActivity>, friend: String): ShareCardFragment {
        val main = home.get()
        AppHost.tap(daysCard(home).requireView().findViewById(R.id.tv_knowledge_share))
        val share = AppHost.fragments(main).filterIsInstance<ShareCardFragment>().last()
        AppHost.tap(share.requireView().findViewById(R.id.tv_sharecard_name))
        val asked = shadowOf(main).nextStartedActivity
        val naming = Robolectric.buildActivity(ShareNameActivity::class.java, asked).setup().get()
        naming.findViewById<EditText>(R.id.et_sharename_content).setText(friend)
        AppHost.tap(naming.findViewById(R.id.tv_sharename_sure))
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(naming).resultIntent)
        return share
    }
}
