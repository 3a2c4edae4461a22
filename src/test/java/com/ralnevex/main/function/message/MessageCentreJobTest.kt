package com.ralnevex.main.function.message

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.message.activity.MessageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class MessageCentreJobTest {
    @Test
    fun aTappedPushThatNamesTheMessageCentreOpensItAndItListsTheMessagesThePhoneKeeps() {
        val home = AppHost.openHome()
        AppHost.passOver()

        // A push naming the message centre, tapped: the app's own notification tap comes back to the home.
        AppHost.tapPush("""{"msg_id":"m2","display_type":"notification","body":{"title":"消息","text":"您有新消息"}}""",
            """{"channel":2,"target":30,"resouce":{"summary":"您有新消息","extra":{"skipSource":"message"}}}""")
        val opened = AppHost.awaitStarted()
        assertEquals(MainActivity::class.java.name, opened!!.component?.className)
        home.newIntent(opened)
        val centre = AppHost.next(home.get())
        assertTrue(centre is MessageActivity)

        // It lists the messages that pushes left on the phone (read off the main thread): a tapped
        // push is opened at once and not kept, so there are none.
        val none = centre.getString(com.ralnevex.common.R.string.br_no_message)
        var waitedList = 0
        while (none !in shown(centre.window.decorView) && waitedList++ < 100) {
            Thread.sleep(50)
            AppHost.idle()
        }
        assertTrue(none in shown(centre.window.decorView))
        // The progress dialog shown while they load is gone once they are listed.
        assertFalse((centre as MessageActivity).isDialogShowing())
    }

    private fun shown(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        else -> emptyList()
    }
}
