package com.ralnevex.widget.dialog

import android.widget.TextView
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.widget.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

@RunWith(AppRunner::class)
class ActivationNoticeJobTest {
    @Test
    fun aTappedSolarTermPushShowsTheActivationNoticeToAnAgentNotActivated() {
        val app = RuntimeEnvironment.getApplication()
        AppHost.signInAndPassOver()

        // The push service hands the app a tapped solar-term card message.
        AppHost.tapPush("""{"msg_id":"m2","display_type":"notification","body":{"title":"立冬","text":"立冬养生"}}""",
            """{"channel":2,"target":19,"resouce":{"extra":{"health":{"title":"立冬","type":1}}}}""")

        // The card needs activation: the app's notice opens instead of the card.
        val notice = AppHost.awaitStarted { it.component?.className == MDialogAct::class.java.name }
        assertNotNull(notice)
        val dialog = Robolectric.buildActivity(MDialogAct::class.java, notice).setup().get()
        assertEquals(app.getString(com.ralnevex.main.R.string.conference_ios_modifyPosition),
            dialog.findViewById<TextView>(R.id.tv_dialog_message).text.toString())
        // Another dialog started meanwhile: OK on the notice is still the notice's own.
        var secondOk = false
        MDialogAct.start(app, MDialogAct.DialogParams.create().setOkListener { secondOk = true })
        Robolectric.buildActivity(MDialogAct::class.java,
            AppHost.awaitStarted { it.component?.className == MDialogAct::class.java.name }).setup()
        AppHost.tap(dialog.findViewById(R.id.bt_dialog_ok))
        assertTrue(dialog.isFinishing)
        assertFalse(secondOk)
    }
}
