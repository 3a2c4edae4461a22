/*
 * Inflates a tip layout into a RelativeLayout and sends clicks on its container and its button to
 * Sensors Data click tracking. The button also forwards its clicks to a listener given through
 * setButtonListener. Touches dispatched here ask the parent chain not to intercept them.
 */
package com.ralnevex.main.function.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.main.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ActivateTipView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private var buttonView: TextView? = null
    private var buttonListener: OnClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_activate_tip, this)
        buttonView = findViewById(R.id.tv_button)

        findViewById<View>(R.id.cl).setOnClickListener {
            onContainerClick(it)
        }
        buttonView?.setOnClickListener {
            onButtonClick(it)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Runs on every dispatched event, so a scrolling ancestor cannot take over a gesture that
        // starts on this view.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    fun setButtonListener(listener: OnClickListener) {
        buttonListener = listener
    }

    // 父容器
    @SensorsDataInstrumented
    fun onContainerClick(v: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // 按钮
    @SensorsDataInstrumented
    fun onButtonClick(v: View) {
        // Until setButtonListener is called this forwards nothing, but the click is still tracked.
        buttonListener?.onClick(v)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
