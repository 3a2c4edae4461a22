package com.ralnevex.main.function.aicards.navigation

import android.os.Looper
import android.view.View
import com.amap.api.services.route.RouteSearch
import com.ralnevex.gsjk.AppHost
import com.ralnevex.gsjk.AppRunner
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.navigation.activity.RouteNaviActivity
import com.ralnevex.main.function.aicards.navigation.fragment.NavFragment
import com.ralnevex.main.function.aicards.navigation.presenter.NavPresenter
import com.ralnevex.main.function.main.Assistant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppRunner::class)
class RouteNaviJobTest {
    @Test
    fun withoutAMapsAppTheRouteIsNavigatedInTheApp() {
        val home = AppHost.openHome()
        val main = home.get()
        // Asked to drive from home to the hospital, on a phone without a maps app: the assistant's route shows as the route card.
        Assistant.ask(home, "从我家开车去市第一人民医院")
        Assistant.await { AppHost.fragments(main).any { it is NavFragment && it.view != null } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppHost.settle()
        val card = AppHost.fragments(main).filterIsInstance<NavFragment>().first()
        AppHost.tap(card.requireView().findViewById<View>(R.id.bt_nav))
        // The in-app navigation opens on the card's route (the SDK's native navigation core,
        // which draws and speaks it, doesn't load on the JVM).
        val navi = AppHost.next(main) as RouteNaviActivity
        val route = navi.intent.getParcelableExtra<RouteSearch.FromAndTo>("fromAndTo")!!
        assertEquals(listOf(30.25, 120.16, 30.27, 120.2), listOf(route.from.latitude, route.from.longitude, route.to.latitude, route.to.longitude))
        assertEquals(NavPresenter.NaviMode.DRIVE, navi.intent.getSerializableExtra("mode"))
    }
}
