/*
 * Checks that ClueCustomerListPresenter, when offline, makes showNetError the only view call, both
 * on the first load and on the retry.
 */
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

// Robolectric's default network has no internet capability, so the device is offline here.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClueCustomerListPresenterTest {
    @Test
    fun anOfflineFirstLoadAndItsRetryShowTheErrorPage() {
        BrBaseModuleApplication.sApplication = RuntimeEnvironment.getApplication()
        val calls = mutableListOf<String>()
        // A dynamic proxy stands in for the view: it records each method called on it by name and
        // returns null, so the assertion sees the exact sequence of view calls.
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ArticleShareView::class.java)) { _, method, _ ->
            calls += method.name
            null
        } as ArticleShareView
        val presenter = ClueCustomerListPresenter(view)

        presenter.loadData()
        presenter.onRetry()
        assertEquals(listOf("showNetError", "showNetError"), calls)
    }
}
