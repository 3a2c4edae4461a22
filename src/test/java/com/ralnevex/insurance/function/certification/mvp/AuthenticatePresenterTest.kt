/*
 * Checks that an AuthenticatePresenter, once its view is detached, is not registered on the shared
 * EventBusHolder bus, under Robolectric with a plain Application.
 */
package com.ralnevex.insurance.function.certification.mvp

import android.app.Application
import com.ralnevex.insurance.customer.EventBusHolder
import java.lang.reflect.Proxy
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthenticatePresenterTest {
    @Test
    fun aClosedScreensPresenterLeavesTheEventBus() {
        // The proxy answers every AuthenticateView call with null, so the presenter can be built
        // without a screen.
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthenticateView::class.java)) { _, _, _ -> null } as AuthenticateView
        val presenter = AuthenticatePresenter(view)
        presenter.onDetachView()
        // This holds whether or not building the presenter registered it.
        assertFalse(EventBusHolder.bus.isRegistered(presenter))
    }
}
