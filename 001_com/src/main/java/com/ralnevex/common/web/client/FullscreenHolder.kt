/*
 * A black container that consumes any touch its children leave unhandled, so taps never fall
 * through to views beneath it.
 */
package com.ralnevex.common.web.client

import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.widget.FrameLayout

class FullscreenHolder(ctx: Context) : FrameLayout(ctx) {

    override fun onTouchEvent(evt: MotionEvent): Boolean {
        return true
    }

    init {
        this.setBackgroundColor(
            Color.BLACK
        )
    }
}
