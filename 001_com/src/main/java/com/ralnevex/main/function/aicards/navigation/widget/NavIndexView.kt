/*
 * Shows a route length and a remaining time split into day, hour and minute parts, each with its
 * own unit label. The constructors inflate the layout and cache the eight text views, so the
 * setters work right after construction. Length and its unit are overwritten on every call. Each
 * time part is only revealed and filled when a non-empty value arrives, so the caller shows only
 * the parts that apply.
 */
package com.ralnevex.main.function.aicards.navigation.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.main.R

class NavIndexView : RelativeLayout {

    private var lengthView: TextView? = null
    private var lengthUnitView: TextView? = null
    private var dayView: TextView? = null
    private var dayUnitView: TextView? = null
    private var hourView: TextView? = null
    private var hourUnitView: TextView? = null
    private var minuteView: TextView? = null
    private var minuteUnitView: TextView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_navi_index, this)
        // The casts to non-null TextView throw if an id is missing from the layout, so after
        // initView every field holds a view even though the fields are declared nullable.
        lengthView = findViewById<View>(R.id.tv_navigation_length) as TextView
        lengthUnitView = findViewById<View>(R.id.tv_navigation_length_unit) as TextView
        dayView = findViewById<View>(R.id.tv_navigation_time_day) as TextView
        dayUnitView = findViewById<View>(R.id.tv_navigation_time_day_unit) as TextView
        hourView = findViewById<View>(R.id.tv_navigation_time_hour) as TextView
        hourUnitView = findViewById<View>(R.id.tv_navigation_time_hour_unit) as TextView
        minuteView = findViewById<View>(R.id.tv_navigation_time_minute) as TextView
        minuteUnitView = findViewById<View>(R.id.tv_navigation_time_minute_unit) as TextView
    }

    /**
     * Null or empty input is written as is and clears the text; no visibility change is made here.
     */
    fun setLength(length: String?) {
        lengthView?.text = length
    }

    fun setLengthUnit(lengthUnit: String?) {
        lengthUnitView?.text = lengthUnit
    }

    /**
     * Null or empty input is ignored entirely. The view keeps its layout visibility and any
     * earlier text: after setTimeDay("2"), a later setTimeDay("") leaves "2" visible. The other
     * time setters below follow the same rule.
     */
    fun setTimeDay(day: String?) {
        if (!TextUtils.isEmpty(day)) {
            dayView?.visibility = View.VISIBLE
            dayView?.text = day
        }
    }

    fun setTimeDayUnit(dayUnit: String?) {
        if (!TextUtils.isEmpty(dayUnit)) {
            dayUnitView?.visibility = View.VISIBLE
            dayUnitView?.text = dayUnit
        }
    }

    fun setTimeHour(hour: String?) {
        if (!TextUtils.isEmpty(hour)) {
            hourView?.visibility = View.VISIBLE
            hourView?.text = hour
        }
    }

    fun setTimeHourUnit(hourUnit: String?) {
        if (!TextUtils.isEmpty(hourUnit)) {
            hourUnitView?.visibility = View.VISIBLE
            hourUnitView?.text = hourUnit
        }
    }

    fun setTimeMinute(minute: String?) {
        if (!TextUtils.isEmpty(minute)) {
            minuteView?.visibility = View.VISIBLE
            minuteView?.text = minute
        }
    }

    fun setTimeMinuteUnit(minuteUnit: String?) {
        if (!TextUtils.isEmpty(minuteUnit)) {
            minuteUnitView?.visibility = View.VISIBLE
            minuteUnitView?.text = minuteUnit
        }
    }
}
