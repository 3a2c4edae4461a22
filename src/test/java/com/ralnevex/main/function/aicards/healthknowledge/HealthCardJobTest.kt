package com.ralnevex.main.function.aicards.healthknowledge

import android.view.View
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class HealthCardJobTest {
    @Test
    fun theDaysCardIsLikedAndShownLikedAgainWhileMyCardsWaitForActivation() {
        val home = AppHost.openHome()
        val main = home.get()

        // Asked for the day's health card, the assistant opens it from the server; the agent likes it.
        val like = HealthCards.daysCard(home).requireView().findViewById<View>(R.id.tv_knowledge_like)
        assertFalse(like.isSelected)
        AppHost.tap(like)
        assertTrue(like.isSelected)

        // Opened again, the server's card says it is liked.
        assertTrue(HealthCards.daysCard(home).requireView().findViewById<View>(R.id.tv_knowledge_like).isSelected)

        // Settings (a tapped notice of target 30 naming them) > my health cards: the cards sent wait for activation.
        AppHost.passOver()
        AppHost.tapPush("""{"msg_id":"s1","display_type":"notification","body":{"title":"设置","text":"去设置看看"}}""",
            """{"channel":2,"target":30,"resouce":{"summary":"去设置看看","extra":{"skipSource":"setting"}}}""")
        val route = Robolectric.buildActivity(MainActivity::class.java, AppHost.awaitStarted { it.component?.className == MainActivity::class.java.name }).setup().get()
        val settings = AppHost.next(route)
        AppHost.tap(settings.findViewById(R.id.rl_setting_health_card))
        assertEquals(main.getString(com.ralnevex.common.R.string.br_app_no_activate_toast_tip), ShadowToast.getTextOfLatestToast())
    }
}
