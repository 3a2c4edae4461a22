/*
 * Shows a pop-up card from a fixed layout, displays text supplied by the caller, and turns taps on
 * its close icon and fill-in text into numeric codes for the host listener. Every click is also
 * reported to Sensors analytics.
 */
package com.ralnevex.main.function.main.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.main.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class PhoneDoctorActivateView(context: Context) : FrameLayout(context), View.OnClickListener {

    private var contentText: TextView? = null
    private var fillInText: TextView? = null
    private var closeImage: ImageView? = null

    init {
        initView()
    }


    @SensorsDataInstrumented
    override  fun onClick(v: View?) {
        // The close icon sends 101 and the fill-in text sends 102. Clicks on other views, or with
        // no listener set, are only tracked.
        if (v == closeImage) {
            if (buttonClickListener != null) {
                buttonClickListener!!.onButtonClick(101)
            }
        } else if (v == fillInText) {
            if (buttonClickListener != null) {
                buttonClickListener!!.onButtonClick(102)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private var buttonClickListener: OnButtonClickListener? = null

    fun setButtonClickListener(listener: OnButtonClickListener) {
        this.buttonClickListener = listener
    }

    /**
     * If tv_content is missing from the layout, the text is silently dropped.
     */
    fun setContent(content: String) {
        if (contentText != null) {
            contentText!!.text = content
        }

    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.pop_phonedoctor_activate, this)
        contentText = findViewById(R.id.tv_content)
        fillInText = findViewById(R.id.tv_fillin)
        closeImage = findViewById(R.id.iv_close)
        // Views that are absent from the layout simply get no click listener.
        if (closeImage != null) {
            closeImage!!.setOnClickListener(this)
        }
        if (fillInText != null) {
            fillInText!!.setOnClickListener(this)
        }
    }


    interface OnButtonClickListener {
        fun onButtonClick(code: Int)
    }

    companion object
}
