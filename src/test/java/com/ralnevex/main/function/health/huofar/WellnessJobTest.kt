package com.ralnevex.main.function.health.huofar

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.health.huofar.activity.TiaoyangDetailsActivity
import com.ralnevex.main.function.health.huofar.fragment.MaintenanceListCardFragment
import com.ralnevex.main.function.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class WellnessJobTest {
    @Test
    fun aWellnessMethodOfTheServersListOpensWithItsSteps() {
        val main = AppHost.next(AppHost.signIn()) as MainActivity

        // The wellness card of a symptom ("sleeping badly"): the server's methods by kind. The app
        // opens it only on the assistant's "nurse" command naming the symptom (its NurseInfo
        // param), which the stand-in's understanding doesn't give: opened as that command does.
        AppHost.homePresenter(main).showNurseService(11, "失眠", "睡眠调养")
        AppHost.settle()
        val card = AppHost.fragments(main).filterIsInstance<MaintenanceListCardFragment>().first()
        val list = card.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(4, list.adapter!!.itemCount) // a title row and its method, twice
        val adapter = list.adapter!!
        val milk = adapter.createViewHolder(list, adapter.getItemViewType(1)).also { adapter.bindViewHolder(it, 1) }.itemView
        assertEquals("睡前喝一杯温牛奶", milk.findViewById<TextView>(R.id.title).text.toString())

        // The method opens with its steps from the server.
        AppHost.tap(milk)
        val details = AppHost.next(main) as TiaoyangDetailsActivity
        AppHost.settle()
        assertEquals("睡前喝一杯温牛奶", details.findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
