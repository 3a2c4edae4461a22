package com.ralnevex.widget.scrollview

import android.app.Application
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// No screen of the app sets the height at run time, so the view is laid out in a window of its own.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MaxHeightScrollViewTest {
    @Test
    fun aMaxHeightSetAfterLayoutLimitsTheViewAtTheWindowsNextLayout() {
        val context = RuntimeEnvironment.getApplication()
        val scrollView = MaxHeightScrollView(context).apply { addView(View(context).apply { minimumHeight = 300 }) }
        val window = FrameLayout(context).apply { addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
        // A layout pass of the window, as the device runs one for each frame, at the phone's size.
        val layOut = {
            window.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
            window.layout(0, 0, 1080, 1920)
        }
        layOut()
        assertEquals(300, scrollView.height)
        scrollView.setMaxHeight(100)
        layOut()
        assertEquals(100, scrollView.height)
    }
}
