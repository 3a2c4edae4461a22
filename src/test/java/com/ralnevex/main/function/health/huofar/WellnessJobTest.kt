package com.ralnevex.main.function.health.huofar

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.health.huofar.activity.TiaoyangDetailsActivity
import com.ralnevex.main.function.health.huofar.fragment.MaintenanceListCardFragment
import com.ralnevex.main.function.main.Assistant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class WellnessJobTest {
    @Test
    fun aWellnessMethodOfTheServersListOpensWithItsSteps() {
        val home = AppHost.openHome()
        val main = home.get()

        // Asked how to care for a symptom ("sleeping badly"), the assistant's "nurse" command
        // names it (its NurseInfo param): its wellness card, the server's methods by kind.
        Assistant.ask(home, "失眠了怎么调养")
        Assistant.await { AppHost.fragments(main).filterIsInstance<MaintenanceListCardFragment>().firstOrNull()?.view != null }
        AppHost.settle()
        val card = AppHost.fragments(main).filterIsInstance<MaintenanceListCardFragment>().first()
        val list = card.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(4, list.adapter!!.itemCount) // a title row and its method, twice
        val milk = Assistant.row(list, 1)
        assertEquals("睡前喝一杯温牛奶", milk.findViewById<TextView>(R.id.title).text.toString())

        // The method opens with its steps from the server.
        AppHost.tap(milk)
        val details = AppHost.next(main) as TiaoyangDetailsActivity
        AppHost.settle()
        assertEquals("睡前喝一杯温牛奶", details.findViewById<TextView>(R.id.tv_title).text.toString())

        // A method the server no longer holds shows no steps; sharing them shares nothing and
        // does not crash.
        TiaoyangDetailsActivity.start(main, 999L)
        val gone = AppHost.next(main) as TiaoyangDetailsActivity
        AppHost.settle()
        assertNull(runBlocking { gone.prepareContent(null, null) })
    }
}
