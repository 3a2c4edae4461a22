/*
 * Checks that a SlidePanel holding two child views lets a drag pass to its children when the drag
 * goes mostly sideways from low on the screen.
 */
package com.ralnevex.common.widget

import android.app.Application
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A plain Application keeps the app's own Application class from being created for this test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SlidePanelTest {
    @Test
    fun aMostlyHorizontalDragLowOnTheScreenIsLeftToTheChildren() {
        val context = RuntimeEnvironment.getApplication()
        val panel = SlidePanel(context).apply { addView(View(context)); addView(View(context)) }
        // The down's result is not checked; it only starts the gesture at x 100, y 1000.
        panel.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 1000f, 0))
        // The move 10 ms later covers 300 px across and only 40 px down, so the panel must not
        // claim it.
        assertFalse(panel.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 400f, 1040f, 0)))
    }
}
