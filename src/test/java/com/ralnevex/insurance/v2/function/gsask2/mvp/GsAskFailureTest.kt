package com.ralnevex.insurance.v2.function.gsask2.mvp

import android.app.Application
import com.ralnevex.insurance.customer.ShareArticleView
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// No job reaches the presenter's failure step, so it is driven with a view that notes what it is asked.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GsAskFailureTest {
    @Test
    fun aFailureEndsTheLoadingState() {
        val asked = mutableListOf<String>()
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ShareArticleView::class.java)) { _, method, _ ->
            asked += method.name
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as ShareArticleView
        GsAskPresenter(view).showFailureOnMain(0, "")
        assertEquals(listOf("hideLoading"), asked)
    }
}
