package com.ralnevex.insurance.customer

import android.app.Application
import com.ralnevex.common.base.init.BrBaseModuleApplication
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The hot topics open only for an activated agent, so the presenter is driven on its own.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecordListPresenterTest {
    @Test
    fun aRefreshWithoutNetworkShowsTheNetworkErrorNotALoadingState() {
        BrBaseModuleApplication.sApplication = RuntimeEnvironment.getApplication() // Robolectric's network has no connection
        val calls = ArrayList<String>()
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TourCardCountdownView::class.java)) { _, method, _ ->
            calls.add(method.name)
            null
        } as TourCardCountdownView

        RecordListPresenter(view).refresh()
        assertEquals(listOf("showNetError"), calls)
    }
}
