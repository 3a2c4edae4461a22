/*
 * A bottom dialog for picking a date range for visit records, offering six quick-range buttons,
 * begin and end date fields, and year, month and day wheels. show() stores the quick-range code,
 * the initial times and the callback, then displays the dialog. onViewCreated builds the wheels
 * through initWheelData and applies the initial range, either through setSelectedRange or
 * directly. Whenever a wheel moves, its listener rewrites the active date field through
 * updateDateText. If the wheels no longer match the quick range, the listener clears the code to
 * 0. The state shared by the listeners and click handlers is isBeginSelected, mFastSelected and
 * the selectedBeginTime/selectedEndTime pair. On confirm, the text of both fields is parsed and
 * the callback receives the code and an ordered pair of millisecond times.
 */
package com.ralnevex.insurance.function.customer.main.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ArrayWheelAdapter
import com.ralnevex.insurance.customer.BaseDialogFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.argumentWithDefault
import com.ralnevex.widget.R.array
import com.ralnevex.widget.R.string
import com.ralnevex.widget.datewheel.WheelView
import java.util.Calendar
import kotterknife.bindView
import kotlin.properties.Delegates

/**
 *Description : 拜访记录的自定义日期区间选择
 */
class VisitRecordsDateDialog : BaseDialogFragment<DialogViewModel>(), View.OnClickListener {

    ///////////////////////////////////////////////////////////////////////////
    // View
    ///////////////////////////////////////////////////////////////////////////
    private val mLlClose: View? by bindView(R.id.ll_close)
    /**
     * The six quick-range buttons, in declaration order, correspond to mFastSelected codes 1 to 6:
     * last 7 days, today, this week, this month, this year and all.
     */
    private val mTv7Days: TextView? by bindView(R.id.tv_date_7_days)
    private val mTvToday: TextView? by bindView(R.id.tv_date_today)
    private val mTvWeek: TextView? by bindView(R.id.tv_date_week)
    private val mTvMonth: TextView? by bindView(R.id.tv_date_month)
    private val mTvYear: TextView? by bindView(R.id.tv_date_year)
    private val mTvAll: TextView? by bindView(R.id.tv_date_all)
    /**
     * These fields hold the yyyy-MM-dd text that the confirm handler parses. Tapping one of them
     * makes it the field the wheels edit.
     */
    private val mTvBeginDate: TextView? by bindView(R.id.tv_begin_date)
    private val mTvEndDate: TextView? by bindView(R.id.tv_end_date)
    /**
     * Wheel positions are indexes: year index i stands for year minYear + i, while month and day
     * index i stand for month or day i + 1.
     */
    private val mWvYear: WheelView? by bindView(R.id.wv_year)
    private val mWvMonth: WheelView? by bindView(R.id.wv_month)
    private val mWvDay: WheelView? by bindView(R.id.wv_day)
    private val mTvSure: TextView? by bindView(R.id.tv_sure)

    ///////////////////////////////////////////////////////////////////////////
    // 属性
    ///////////////////////////////////////////////////////////////////////////
    private var sureClick: ((Int, Long, Long) -> Unit)? = null
    /**
     * Only setSelectedRange writes these two values. While a quick range is active, the wheel
     * listeners compare the wheel position with them to detect when the user leaves that range.
     */
    private var selectedBeginTime: Long = 0
    private var selectedEndTime: Long = 0

    /**
     * yearList holds one label per year from minYear to the current year. The current year is its
     * last index, which the listeners use to spot the current year.
     */
    private var yearList: MutableList<String> = arrayListOf()
    /**
     * These lists are filled by initWheelData from the day string array. dayList28 and dayList29
     * hold its first 28 and 29 entries; dayList31 holds every entry except the last one.
     */
    private var dayList31: MutableList<String> = arrayListOf()
    private var dayList28: MutableList<String> = arrayListOf()
    private var dayList29: MutableList<String> = arrayListOf()
    private var monthList: MutableList<String> = arrayListOf()
    /**
     * Holds the day labels from the 1st up to today, used when the current month of the current
     * year is shown.
     */
    private var currentMonthDays: MutableList<String> = arrayListOf()
    /**
     * Delegates.notNull throws IllegalStateException if this is read before initWheelData assigns
     * it.
     */
    private var mMonthArr: Array<String> by Delegates.notNull()
    private var mDayArrBig: Array<String> by Delegates.notNull()
    /**
     * Code 0 means a custom range and 1 to 6 mean the quick ranges. The wheel listeners reset it
     * to 0, and the confirm callback receives whatever value it holds at that moment.
     */
    private var mFastSelected by argumentWithDefault(0)
    /**
     * These are the initial times passed to show, read only when the code is not 1 to 6. A value
     * of 0 means unset.
     */
    private var mSelectedBeginTime by argumentWithDefault(0L)
    private var mSelectedEndTime by argumentWithDefault(0L)
    /** true=选择开始时间，false=选择结束时间 */
    private var isBeginSelected = true
    private val minYear = 2018
    /**
     * initWheelData overwrites this with the current year. It keeps the value 2018 only until
     * then.
     */
    private var maxYear = 2018

    override fun getLayoutId3(): Int = R.layout.br_m_insurance_dialog_visit_record_date_select

    override fun getGravity(): Int = Gravity.BOTTOM

    /**
     * 判断是否为闰年：能被4整除但不能被100整除，或能被400整除
     */
    private fun isLeapYear(year: Int): Boolean {
        // For example, 2024 is a leap year, 1900 is not (divisible by 100), and 2000 is (divisible
        // by 400).
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)
    }

    companion object {
        /**
         * Creates the dialog and sets the code, times and callback before show, so onViewCreated
         * reads them when the view is built.
         */
        fun show(
            act: FragmentActivity,
            fastSelected: Int,
            selectedBeginTime: Long,
            selectedEndTime: Long,
            sureClick: (Int, Long, Long) -> Unit
        ) {
            VisitRecordsDateDialog().apply {
                this.mFastSelected = fastSelected
                this.mSelectedBeginTime = selectedBeginTime
                this.mSelectedEndTime = selectedEndTime
                this.sureClick = sureClick
            }.show(act.supportFragmentManager, "VisitRecordsDateDialogFragment")
        }
    }

    /**
     * Builds the wheel adapters and listeners first, so they exist before the initial range
     * positions the wheels, and then wires every clickable view to onClick.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWheelData()
        mLlClose?.setOnClickListener(this)
        mTvSure?.setOnClickListener(this)
        mTv7Days?.setOnClickListener(this)
        mTvToday?.setOnClickListener(this)
        mTvWeek?.setOnClickListener(this)
        mTvMonth?.setOnClickListener(this)
        mTvYear?.setOnClickListener(this)
        mTvAll?.setOnClickListener(this)
        mTvBeginDate?.setOnClickListener(this)
        mTvEndDate?.setOnClickListener(this)

        // Picks the initial range from the code. Each quick case uses the same arithmetic as the
        // matching button in onClick, measured back from the start of today.
        when (mFastSelected) {
            1 -> {
                val end = DateFormatUtils.getTodayStartMillis()
                // Six days of milliseconds, 518,400,000, fits in Int before being subtracted from
                // the Long. Counting today, the range spans seven days.
                val begin = end - 6 * 3600 * 1000 * 24
                mFastSelected = 1
                setSelectedRange(mTv7Days, begin, end)
            }
            2 -> {
                val end = DateFormatUtils.getTodayStartMillis()
                mFastSelected = 2
                setSelectedRange(mTvToday, end, end)
            }
            3 -> {
                val end = DateFormatUtils.getTodayStartMillis()
                val cal = Calendar.getInstance().apply { timeInMillis = end }
                val week = cal.get(Calendar.DAY_OF_WEEK)
                // DAY_OF_WEEK is 1 on Sunday and 2 on Monday, so the week starts on Monday. For
                // example, a Wednesday (4) goes back 2 days, while a Sunday goes back 6.
                val begin = if (week == 1) end - 6 * 3600 * 1000 * 24 else end - (week - 2) * 1L * 86400 * 1000
                mFastSelected = 3
                setSelectedRange(mTvWeek, begin, end)
            }
            4 -> {
                val end = DateFormatUtils.getTodayStartMillis()
                val cal = Calendar.getInstance().apply { timeInMillis = end }
                val day = cal.get(Calendar.DAY_OF_MONTH)
                // Goes back day - 1 days to reach the 1st; for example, the 15th goes back 14
                // days.
                val begin = end - (day - 1) * 1L * 86400 * 1000
                mFastSelected = 4
                setSelectedRange(mTvMonth, begin, end)
            }
            5 -> {
                val end = DateFormatUtils.getTodayStartMillis()
                val cal = Calendar.getInstance().apply { timeInMillis = end }
                val day = cal.get(Calendar.DAY_OF_YEAR)
                // Uses day of year the same way, so 1 February (day 32) goes back 31 days to 1
                // January.
                val begin = end - (day - 1) * 1L * 86400 * 1000
                mFastSelected = 5
                setSelectedRange(mTvYear, begin, end)
            }
            6 -> {
                val end = DateFormatUtils.getTodayStartMillis()
                // The "all" range starts at 2018-01-01, which matches minYear.
                val begin = DateFormatUtils.parseToMillis("2018-01-01", DateFormatUtils.date.get())
                mFastSelected = 6
                setSelectedRange(mTvAll, begin, end)
            }
            else -> {
                // With no code and no initial times, the dialog falls back to the last-7-days
                // range and code 1.
                if (mSelectedBeginTime == 0L && mSelectedEndTime == 0L) {
                    // 默认近7天
                    val end = DateFormatUtils.getTodayStartMillis()
                    val begin = end - 6 * 3600 * 1000 * 24
                    mFastSelected = 1
                    setSelectedRange(mTv7Days, begin, end)
                } else {
                    // A single missing bound becomes today's start, and the pair is then ordered.
                    // For example, a begin of the 10th and an end of the 5th show as 5th to 10th.
                    if (mSelectedBeginTime == 0L) mSelectedBeginTime = DateFormatUtils.getTodayStartMillis()
                    if (mSelectedEndTime == 0L) mSelectedEndTime = DateFormatUtils.getTodayStartMillis()
                    val b = if (mSelectedBeginTime > mSelectedEndTime) mSelectedEndTime else mSelectedBeginTime
                    val e = if (mSelectedBeginTime > mSelectedEndTime) mSelectedBeginTime else mSelectedEndTime

                    // This path bypasses setSelectedRange, so no quick button is highlighted and
                    // selectedBeginTime/selectedEndTime stay unchanged.
                    mTvBeginDate?.text = DateFormatUtils.formatMillis(b, DateFormatUtils.date.get())
                    mTvEndDate?.text = DateFormatUtils.formatMillis(e, DateFormatUtils.date.get())
                    // 按 isBeginSelected 高亮开始/结束日期
                    if (isBeginSelected) {
                        mTvBeginDate?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_335dff))
                        mTvEndDate?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_323232))
                    } else {
                        mTvEndDate?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_335dff))
                        mTvBeginDate?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_323232))
                    }
                    scrollWheelsTo(b)
                }
            }
        }
    }

    /** 设置选中区间，同步开始/结束日期的文字、颜色与快捷按钮高亮 */
    private fun setSelectedRange(view: TextView?, showBeginTime: Long, showEndTime: Long) {
        // Stores the range for the wheel listeners, sets both field texts, colours the active
        // field, then highlights only the given button. A null view leaves all six buttons greyed.
        selectedBeginTime = showBeginTime
        selectedEndTime = showEndTime
        mTvBeginDate?.text = DateFormatUtils.formatMillis(showBeginTime, DateFormatUtils.date.get())
        mTvEndDate?.text = DateFormatUtils.formatMillis(showEndTime, DateFormatUtils.date.get())
        // 开始/结束日期两处文字颜色
        if (isBeginSelected) {
            mTvBeginDate?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_335dff))
            mTvEndDate?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_323232))
        } else {
            mTvEndDate?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_335dff))
            mTvBeginDate?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_323232))
        }
        resetFastButtons()
        view?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, android.R.color.white))
        view?.setBackgroundResource(R.drawable.br_m_insurance_bg_335dff_50round)
        // The wheels are positioned on the begin date whichever field is active.
        scrollWheelsTo(showBeginTime)
    }

    /**
     * Gives all six quick buttons the grey outlined look. Callers re-highlight one afterwards if
     * needed.
     */
    private fun resetFastButtons() {
        mTv7Days?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_969696))
        mTv7Days?.setBackgroundResource(R.drawable.br_m_insurance_bg_transparent_969696_stroke_50round)
        mTvToday?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_969696))
        mTvToday?.setBackgroundResource(R.drawable.br_m_insurance_bg_transparent_969696_stroke_50round)
        mTvWeek?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_969696))
        mTvWeek?.setBackgroundResource(R.drawable.br_m_insurance_bg_transparent_969696_stroke_50round)
        mTvMonth?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_969696))
        mTvMonth?.setBackgroundResource(R.drawable.br_m_insurance_bg_transparent_969696_stroke_50round)
        mTvYear?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_969696))
        mTvYear?.setBackgroundResource(R.drawable.br_m_insurance_bg_transparent_969696_stroke_50round)
        mTvAll?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_969696))
        mTvAll?.setBackgroundResource(R.drawable.br_m_insurance_bg_transparent_969696_stroke_50round)
    }

    /**
     * Turns the three wheel indexes into zero-padded text and writes it into the active field. For
     * example, indexes 3, 1 and 8 give "2021-02-09".
     */
    private fun updateDateText() {
        val yIdx = (mWvYear?.getCurrentItem() ?: 0)
        val mIdx = (mWvMonth?.getCurrentItem() ?: 0)
        val dIdx = (mWvDay?.getCurrentItem() ?: 0)
        // The confirm handler appends a time to this text and parses it, so the text must stay in
        // a form that fullDateTime can parse.
        val sb = StringBuilder()
        sb.append(yIdx + minYear).append("-")
        if ((mIdx + 1) <= 9) sb.append("0")
        sb.append(mIdx + 1).append("-")
        if ((dIdx + 1) <= 9) sb.append("0")
        sb.append(dIdx + 1)
        if (isBeginSelected) {
            mTvBeginDate?.text = sb.toString()
        } else {
            mTvEndDate?.text = sb.toString()
        }
    }

    private fun initWheelData() {
        // If there is no context, the method returns here, leaving the wheels without adapters or
        // listeners.
        mMonthArr = context?.resources?.getStringArray(array.br_lib_widget_birthday_month) ?: return
        mDayArrBig = context?.resources?.getStringArray(array.br_lib_widget_birthday_day) ?: return
        if (!mDayArrBig.isEmpty()) {
            // 最后一天不计入 dayList31
            for (i in 0 until mDayArrBig.lastIndex) {
                dayList31.add(mDayArrBig[i])
                if (i < 28) dayList28.add(mDayArrBig[i])
                if (i < 29) dayList29.add(mDayArrBig[i])
            }
        }

        val cal = Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() }
        val cYear = cal.get(Calendar.YEAR)
        val cMonth = cal.get(Calendar.MONTH)
        val cDay = cal.get(Calendar.DATE)
        maxYear = cYear

        // For example, when the current year is 2024 the list holds 2018 to 2024, seven entries.
        // If the clock reads earlier than 2018, the list runs from the current year up to 2018
        // instead.
        if (cYear >= minYear) {
            var year = minYear
            while (year <= maxYear) {
                yearList.add(String.format(getString(string.br_lib_widget_birthday_year_unit), year))
                year++
            }
        } else {
            var year = maxYear
            while (year <= minYear) {
                yearList.add(String.format(getString(string.br_lib_widget_birthday_year_unit), year))
                year++
            }
        }

        // cMonth is 0-based, so in May (4) monthList gets five entries, January to May.
        if (cMonth >= 0) {
            var i = 0
            while (i <= cMonth) {
                monthList.add(mMonthArr[i])
                i++
            }
        }
        var i = 0
        // Takes the first cDay labels, so on the 17th there are 17 entries. The day array must
        // hold at least that many.
        while (i < cDay) {
            currentMonthDays.add(mDayArrBig[i])
            i++
        }

        // Captured by the listeners below. The day listener updates it, and the month listener
        // uses it to keep the day position when the month length changes.
        var lastDayIndex = 0
        mWvYear?.setShadowColor(Color.WHITE, 0x33FFFFFF, 0x33FFFFFF)
        mWvMonth?.setShadowColor(Color.WHITE, 0x33FFFFFF, 0x33FFFFFF)
        mWvDay?.setShadowColor(Color.WHITE, 0x33FFFFFF, 0x33FFFFFF)
        mWvYear?.setCyclic(true)
        mWvYear?.setVisibleItems(5)
        mWvYear?.setViewAdapter(ArrayWheelAdapter(context, yearList.toTypedArray()))
        mWvYear?.setCurrentItem(0)
        mWvMonth?.setCyclic(true)
        mWvMonth?.setVisibleItems(5)
        mWvDay?.setCyclic(true)
        mWvDay?.setVisibleItems(5)

        mWvDay?.setViewAdapter(ArrayWheelAdapter(context, mDayArrBig))
        if (yearList.lastIndex == 0 && cYear == cDay) {
            mWvMonth?.setViewAdapter(ArrayWheelAdapter(context, monthList.toTypedArray()))
            if (cMonth == 0) {
                mWvDay?.setViewAdapter(ArrayWheelAdapter(context, currentMonthDays.toTypedArray()))
            }
        } else {
            mWvMonth?.setViewAdapter(ArrayWheelAdapter(context, mMonthArr))
        }
        // The year is set to index 0 above, so the wheels begin on January 1 of minYear until
        // scrollWheelsTo moves them.
        mWvMonth?.setCurrentItem(0)
        mWvDay?.setCurrentItem(0)

        // When the year changes, the month and day lists are rebuilt. The current year shows
        // months only up to now. Other years show all months, with the day count chosen from the
        // month index read before the swap and from whether the year is a leap year.
        mWvYear?.addChangingListener { wheel, oldValue, newValue ->
            if (mWvYear == null) return@addChangingListener
            if (oldValue == newValue) return@addChangingListener
            val ctx = context ?: return@addChangingListener
            val yearIndex = wheel.getCurrentItem()
            val monthIndex = mWvMonth?.getCurrentItem() ?: 0
            val dayIndex = mWvDay?.getCurrentItem() ?: 0
            // 当前年只显示到本月，其他年份按闰年与月份控制天数
            if (yearIndex == yearList.lastIndex) {
                mWvMonth?.setViewAdapter(ArrayWheelAdapter(ctx, monthList.toTypedArray()))
                mWvMonth?.setCurrentItem(0)
                if (monthIndex == cMonth) {
                    mWvDay?.setViewAdapter(ArrayWheelAdapter(ctx, currentMonthDays.toTypedArray()))
                    mWvDay?.setCurrentItem(0)
                }
            } else {
                // 按闰年与月份控制天数
                mWvMonth?.setViewAdapter(ArrayWheelAdapter(ctx, mMonthArr))
                if (isLeapYear(yearIndex + minYear)) {
                    // 当前是2月且当前天数不是29天
                    if (monthIndex == 1) {
                        // The adapter is replaced only when the day count differs, so an existing
                        // February list is kept.
                        if (mWvDay?.getViewAdapter()?.getItemsCount() != 29) {
                            mWvDay?.setViewAdapter(ArrayWheelAdapter(ctx, dayList29.toTypedArray()))
                        }
                    } else if (monthIndex == 0 || monthIndex == 2 || monthIndex == 4 || monthIndex == 9 || monthIndex == 11 || monthIndex == 6 || monthIndex == 7) {
                        mWvDay?.setViewAdapter(ArrayWheelAdapter(ctx, mDayArrBig))
                    } else {
                        mWvDay?.setViewAdapter(ArrayWheelAdapter(ctx, dayList31.toTypedArray()))
                    }
                } else {
                    if (monthIndex == 1) {
                        if (mWvDay?.getViewAdapter()?.getItemsCount() != 28) {
                            mWvDay?.setViewAdapter(ArrayWheelAdapter(ctx, dayList28.toTypedArray()))
                        }
                        // In a non-leap February, a day index of 28 or more is moved to 27, the
                        // 28th.
                        if (dayIndex >= 28) {
                            mWvDay?.setCurrentItem(27)
                        }
                    } else if (monthIndex == 0 || monthIndex == 2 || monthIndex == 4 || monthIndex == 9 || monthIndex == 11 || monthIndex == 6 || monthIndex == 7) {
                        mWvDay?.setViewAdapter(ArrayWheelAdapter(ctx, mDayArrBig))
                    } else {
                        mWvDay?.setViewAdapter(ArrayWheelAdapter(ctx, dayList31.toTypedArray()))
                    }
                }
            }
            // If a quick range is active and the active field's stored year differs from the wheel
            // year, the code becomes 0 (custom) and the buttons are greyed. For example, with
            // "this year" from 2024-01-01, scrolling to 2023 clears it.
            if (mFastSelected != 0) {
                val dt = if (isBeginSelected) selectedBeginTime else selectedEndTime
                val cal = Calendar.getInstance().apply { timeInMillis = dt }
                val selYear = cal.get(Calendar.YEAR)
                if (selYear != (mWvYear?.getCurrentItem() ?: 0) + minYear) {
                    mFastSelected = 0
                    resetFastButtons()
                }
            }
            updateDateText()
        }

        // The year index is nullable because the year wheel may be absent. In that case the
        // February branch leaves the day adapter unchanged.
        mWvMonth?.addChangingListener { wheel, oldValue, newValue ->
            if (mWvMonth == null) return@addChangingListener
            if (oldValue == newValue) return@addChangingListener
            val ctx = context ?: return@addChangingListener
            val yearIndex: Int? = mWvYear?.getCurrentItem()
            val monthIndex = wheel.getCurrentItem()
            // The current month of the current year shows days only up to today and resets to the
            // 1st.
            if (yearIndex != null && yearIndex == yearList.lastIndex && monthIndex == cMonth) {
                mWvDay?.setViewAdapter(ArrayWheelAdapter(ctx, currentMonthDays.toTypedArray()))
                mWvDay?.setCurrentItem(0)
            } else {
                // 不是当前年的当前月时按月份重算天数
                val dayList = arrayListOf<String>()
                if (monthIndex == 1) {
                    if (yearIndex != null) {
                        if (isLeapYear(yearIndex + minYear)) {
                            // 闰年2月29天
                            mWvDay?.setViewAdapter(ArrayWheelAdapter(ctx, dayList29.toTypedArray()))
                            dayList.clear()
                            dayList.addAll(dayList29)
                        } else {
                            // 平年2月28天
                            mWvDay?.setViewAdapter(ArrayWheelAdapter(ctx, dayList28.toTypedArray()))
                            dayList.clear()
                            dayList.addAll(dayList28)
                        }
                    }
                } else {
                    if (monthIndex == 0 || monthIndex == 2 || monthIndex == 4 || monthIndex == 9 || monthIndex == 11 || monthIndex == 6 || monthIndex == 7) {
                        mWvDay?.setViewAdapter(ArrayWheelAdapter(ctx, mDayArrBig))
                        dayList.clear()
                        dayList.addAll(mDayArrBig)
                    } else {
                        mWvDay?.setViewAdapter(ArrayWheelAdapter(ctx, dayList31.toTypedArray()))
                        dayList.clear()
                        dayList.addAll(dayList31)
                    }
                }
                // This keeps the earlier day where possible. For example, index 30 (the 31st)
                // moving into February of a non-leap year becomes index 27 (the 28th).
                if (lastDayIndex > dayList.size - 1) {
                    mWvDay?.setCurrentItem(dayList.size - 1)
                } else {
                    mWvDay?.setCurrentItem(lastDayIndex)
                }
            }
            // Same check as the year listener, comparing the 0-based Calendar month with the month
            // index.
            if (mFastSelected != 0) {
                val dt = if (isBeginSelected) selectedBeginTime else selectedEndTime
                val cal = Calendar.getInstance().apply { timeInMillis = dt }
                val selMonth = cal.get(Calendar.MONTH)
                if (selMonth != (mWvMonth?.getCurrentItem() ?: 0)) {
                    mFastSelected = 0
                    resetFastButtons()
                }
            }
            updateDateText()
        }

        // This listener does not skip unchanged values. It records the day index and compares
        // day-of-month with index + 1.
        mWvDay?.addChangingListener { wheel, _, _ ->
            if (mWvDay == null) return@addChangingListener
            lastDayIndex = wheel.getCurrentItem()
            if (mFastSelected != 0) {
                val dt = if (isBeginSelected) selectedBeginTime else selectedEndTime
                val cal = Calendar.getInstance().apply { timeInMillis = dt }
                val selDay = cal.get(Calendar.DAY_OF_MONTH)
                if (selDay != (mWvDay?.getCurrentItem() ?: 0) + 1) {
                    mFastSelected = 0
                    resetFastButtons()
                }
            }
            updateDateText()
        }
    }

    /** 按毫秒时间反推滚轮位置 */
    private fun scrollWheelsTo(showBeginTime: Long) {
        // The inverse of updateDateText: it turns a time into wheel indexes.
        val cal = Calendar.getInstance().apply { timeInMillis = showBeginTime }
        val selectYear = cal.get(Calendar.YEAR)
        val selectMonth = cal.get(Calendar.MONTH)
        val selectDay = cal.get(Calendar.DATE)

        // The bounds are ordered so the reversed year list built before 2018 also maps correctly.
        // For example, 2021 with a minimum of 2018 gives index 3, and a year outside the range
        // leaves the year wheel as it is.
        val realMinYear = if (maxYear > minYear) minYear else maxYear
        val realMaxYear = if (maxYear > minYear) maxYear else minYear
        if (realMinYear <= selectYear && realMaxYear >= selectYear) {
            mWvYear?.setCurrentItem(selectYear - realMinYear)
        }
        // Calendar gives months 0 to 11 and days 1 to 31, so for Calendar values these checks pass
        // and the day index becomes day - 1.
        if (selectMonth + 1 in 1..12) {
            mWvMonth?.setCurrentItem(selectMonth)
        }
        if (selectDay in 1..31) {
            mWvDay?.setCurrentItem(selectDay - 1)
        }
    }

    override fun onClick(v: View?) {
        // ClickGuard.allowClick gates every click, including close and confirm.
        if (!ClickGuard.allowClick()) return
        when {
            v == mLlClose -> dismiss()
            v == mTvSure -> {
                // 确定：回调选中的区间
                val endDateStr = mTvEndDate?.text.toString()
                val beginDateStr = mTvBeginDate?.text.toString()
                var begin: Long
                var end: Long
                if (beginDateStr.isEmpty()) {
                    begin = DateFormatUtils.parseToMillis("2018-01-01 00:00:00", DateFormatUtils.fullDateTime.get())
                } else {
                    // 解析失败回落到 2018-01-01
                    try {
                        begin = DateFormatUtils.parseToMillis("$beginDateStr 00:00:00", DateFormatUtils.fullDateTime.get())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        begin = DateFormatUtils.parseToMillis("2018-01-01 00:00:00", DateFormatUtils.fullDateTime.get())
                    }
                }
                if (beginDateStr.isEmpty()) {
                    end = DateFormatUtils.getTomorrowStartMillis() - 1
                } else {
                    try {
                        end = DateFormatUtils.parseToMillis("$endDateStr 23:59:59", DateFormatUtils.fullDateTime.get())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        end = DateFormatUtils.getTomorrowStartMillis() - 1
                    }
                }
                // The smaller time goes first. For example, a begin of 03-10 00:00:00 and an end
                // of 03-05 23:59:59 are passed as 03-05 23:59:59, then 03-10 00:00:00.
                sureClick?.invoke(mFastSelected, if (end > begin) begin else end, if (end > begin) end else begin)
                dismiss()
            }
            v == mTv7Days -> {
                // Tapping the button that is already active does nothing. Otherwise the range is
                // computed as in onViewCreated.
                if (mFastSelected != 1) {
                    val end = DateFormatUtils.getTodayStartMillis()
                    val begin = end - 6 * 3600 * 1000 * 24
                    mFastSelected = 1
                    setSelectedRange(mTv7Days, begin, end)
                }
            }
            v == mTvToday -> {
                if (mFastSelected != 2) {
                    val end = DateFormatUtils.getTodayStartMillis()
                    mFastSelected = 2
                    setSelectedRange(mTvToday, end, end)
                }
            }
            v == mTvWeek -> {
                if (mFastSelected != 3) {
                    val end = DateFormatUtils.getTodayStartMillis()
                    val cal = Calendar.getInstance().apply { timeInMillis = end }
                    val week = cal.get(Calendar.DAY_OF_WEEK)
                    val begin = if (week == 1) end - 6 * 3600 * 1000 * 24 else end - (week - 2) * 1L * 86400 * 1000
                    mFastSelected = 3
                    setSelectedRange(mTvWeek, begin, end)
                }
            }
            v == mTvMonth -> {
                if (mFastSelected != 4) {
                    val end = DateFormatUtils.getTodayStartMillis()
                    val cal = Calendar.getInstance().apply { timeInMillis = end }
                    val day = cal.get(Calendar.DAY_OF_MONTH)
                    val begin = end - (day - 1) * 1L * 86400 * 1000
                    mFastSelected = 4
                    setSelectedRange(mTvMonth, begin, end)
                }
            }
            v == mTvYear -> {
                if (mFastSelected != 5) {
                    val end = DateFormatUtils.getTodayStartMillis()
                    val cal = Calendar.getInstance().apply { timeInMillis = end }
                    val day = cal.get(Calendar.DAY_OF_YEAR)
                    val begin = end - (day - 1) * 1L * 86400 * 1000
                    mFastSelected = 5
                    setSelectedRange(mTvYear, begin, end)
                }
            }
            v == mTvAll -> {
                if (mFastSelected != 6) {
                    val end = DateFormatUtils.getTodayStartMillis()
                    val begin = DateFormatUtils.parseToMillis("2018-01-01", DateFormatUtils.date.get())
                    mFastSelected = 6
                    setSelectedRange(mTvAll, begin, end)
                }
            }
            // Makes the begin field the target of the wheels, scrolls the wheels to its date and
            // swaps the highlight colours. An empty field is ignored.
            v == mTvBeginDate -> {
                val s = mTvBeginDate?.text.toString()
                if (s.isNotEmpty()) {
                    try {
                        isBeginSelected = true
                        scrollWheelsTo(DateFormatUtils.parseToMillis(s, DateFormatUtils.date.get()))
                        mTvBeginDate?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_335dff))
                        mTvEndDate?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_323232))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // The mirror of the begin-field case for the end field, so later wheel moves write
            // into the end date.
            v == mTvEndDate -> {
                val s = mTvEndDate?.text.toString()
                if (s.isNotEmpty()) {
                    try {
                        isBeginSelected = false
                        scrollWheelsTo(DateFormatUtils.parseToMillis(s, DateFormatUtils.date.get()))
                        mTvEndDate?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_335dff))
                        mTvBeginDate?.setTextColor(ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_323232))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Releases all three wheels when the fragment detaches from its activity.
     */
    override fun onDetach() {
        super.onDetach()
        mWvYear?.release()
        mWvMonth?.release()
        mWvDay?.release()
    }
}
