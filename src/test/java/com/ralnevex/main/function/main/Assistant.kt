package com.ralnevex.main.function.main

import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.insurance.function.customer.PhoneContacts
import com.ralnevex.main.function.main.activity.MainActivity
import org.robolectric.android.controller.ActivityController

/** Asking the home's assistant, as the job tests do. */
object Assistant {
    /**
     * The agent taps the assistant's message that carries [question] (a push of target 28, whose
     * skipSource is the question): the app's own tap route opens the home with it
     * (MainActivity.createNlpTextIntent, forwarded by WelcomeActivity to the running home with its
     * extras), which asks it of the assistant's server. A message without a question opens nothing.
     */
    fun ask(home: ActivityController<MainActivity>, question: String) {
        AppHost.passOver()
        AppHost.tapPush("""{"msg_id":"q1","display_type":"notification","body":{"title":"小助手","text":"$question"}}""",
            """{"channel":2,"target":28,"resouce":{"summary":"$question","extra":{"skipSource":"$question"}}}""")
        val opened = AppHost.awaitStarted { it.getStringExtra("krt") == MainActivity::class.java.name }
        opened?.let { home.newIntent(Intent(home.get(), MainActivity::class.java).putExtras(it)) }
    }

    /** The assistant answers over its own connection: waits (at most 10 s) for what it shows. */
    fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            AppHost.idle()
            Thread.sleep(20)
        }
        AppHost.idle()
    }

    /**
     * The row at [position] of a card's [list] as the agent sees it on the home: the list, and the
     * home's cards around it, swiped until the row shows on the screen.
     */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        AppHost.laidOut(list.rootView)
        list.layoutManager!!.findViewByPosition(position)?.let { it.requestRectangleOnScreen(Rect(0, 0, it.width, it.height), true) }
        return PhoneContacts.shown(list).first { list.getChildAdapterPosition(it) == position }
    }
}
