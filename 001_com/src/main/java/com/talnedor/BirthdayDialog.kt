/*
 * Shows a bottom-anchored dialog with three cyclic wheels for year, month and day, and returns the
 * pick as a zero-padded "yyyy-MM-dd" string plus a display string joined from the wheel labels.
 * The companion show() sets the bounds, preselection and network flag on a new instance and
 * attaches the callback. onViewCreated then wires the buttons and calls initWheels, which builds
 * the item lists and installs the listeners. The year and month listeners swap the day adapter to
 * fit the month length and leap year, and cap months and days at today when the last year item is
 * the current year. The day listener remembers the day index so that month changes can restore it.
 */
package com.talnedor

import com.ralnevex.insurance.customer.ArrayWheelAdapter
import com.ralnevex.insurance.customer.BaseDialogFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.argumentOrNothing as fragmentArgument
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.R
import com.ralnevex.widget.datewheel.WheelView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.util.Calendar
import kotterknife.bindView
import kotlin.properties.Delegates

/**
 * The generic argument picks DialogViewModel for the base fragment; layout and gravity come from
 * the two overrides below.
 */
class BirthdayDialog : BaseDialogFragment<DialogViewModel>() {
    private val mBtCancel: Button? by bindView(R.id.bt_guidebirthday_cancel)
    private val mBtSure: Button? by bindView(R.id.bt_guidebirthday_sure)

    private val mWvYear: WheelView? by bindView(R.id.wv_guidebirthday_year)
    private val mWvMonth: WheelView? by bindView(R.id.wv_guidebirthday_month)
    private val mWvDay: WheelView? by bindView(R.id.wv_guidebirthday_day)

    private var yearItems = mutableListOf<String>()
    /**
     * Month labels from a resource array; Delegates.notNull makes any read before initWheels
     * assigns it throw IllegalStateException, so onSureClick relies on initWheels having run with
     * a context.
     */
    private var mMonthArr by Delegates.notNull<Array<String>>()
    /**
     * Full list of day labels, used unchanged for month indexes 0, 2, 4, 6, 7, 9 and 11.
     */
    private var mDayArrBig by Delegates.notNull<Array<String>>()
    /**
     * initWheels fills this with every day label except the last, so a 31-entry array yields 30
     * items; it is used for month indexes 3, 5, 8 and 10.
     */
    private var days31 = mutableListOf<String>()
    /**
     * Together with days29, holds the first 28 or 29 day labels, used for February in common and
     * leap years.
     */
    private var days28 = mutableListOf<String>()
    private var days29 = mutableListOf<String>()
    /**
     * Month labels from January through the current month, shown when the last year item is the
     * current year.
     */
    private var partialMonths = mutableListOf<String>()
    /**
     * Day labels from the 1st up to today's day of month, so on the 15th it holds 15 items.
     */
    private var partialDays = mutableListOf<String>()
    /**
     * The year bounds may come in either order; index 0 of the year wheel always maps to the
     * smaller of the two.
     */
    private var mStartYear: Int by fragmentArgument()
    private var mEndYear: Int by fragmentArgument()
    private var mSelectedYear: Int by fragmentArgument()
    private var mSelectedMonth: Int by fragmentArgument()
    private var mSelectedDay: Int by fragmentArgument()
    /**
     * A value of 1 makes the confirm button refuse to close while offline; any other value skips
     * the network check.
     */
    private var mNeedNetFlag: Int by fragmentArgument()

    /**
     * Receives the numeric date and the display label; a plain field set only by show(), and the
     * safe call skips it when it is null.
     */
    private var saveClickCallback: ((String, String) -> Unit)? = null

    @SensorsDataInstrumented
    private fun onSureClick(view: View) {
        // ClickGuard gates repeated taps; the tracking call still runs for every click, including
        // the early return below, so each path reports exactly once.
        if (ClickGuard.allowClick()) {
            if (mNeedNetFlag == 1 && !NetworkUtils.isNetworkConnected(context)) {
                ToastUtil.showNoNetwork()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            // 确定
            val year = mWvYear?.currentItem ?: 0
            val month = mWvMonth?.currentItem ?: 0
            val day = mWvDay?.currentItem ?: 0
            val sb = StringBuilder()
            // Wheel indexes are offsets from the smaller bound; e.g. start 1900, year index 90,
            // month index 2, day index 4 gives "1990-03-05".
            sb.append(minOf(mStartYear, mEndYear) + year)
            sb.append("-")
            // An index below 9 means months 1 to 9, which need a leading zero to stay two digits;
            // the day uses the same rule.
            if (month < 9) {
                sb.append("0")
            }
            sb.append(month + 1)
            sb.append("-")
            if (day < 9) {
                sb.append("0")
            }
            sb.append(day + 1)
            // The label reads the same positions from the full arrays, whichever shortened adapter
            // the wheel was showing.
            saveClickCallback?.invoke(sb.toString(), yearItems[year] + mMonthArr[month] + mDayArrBig[day])
            dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onCancelClick(view: View) {
        if (ClickGuard.allowClick()) {
            // 取消
            dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun getLayoutId3(): Int {
        return R.layout.br_dialog_birthday
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    companion object {
        /**
         * endYear 0 or less means the current year, startYear 0 or less becomes 100 years before
         * the end, and out-of-range selections fall back to defaults in initWheels.
         */
        fun show(
            act: FragmentActivity,
            // 回显时显示出来的年份
            selectedYear: Int = 0,
            // 回显时显示出来的月份
            selectedMonth: Int = 1,
            // 回显时显示出来的日期
            selectedDay: Int = 1,
            // 开始年份（如 1900 年）
            startYear: Int = 1900,
            // 结束年份（不大于 0 时为当前年份）
            endYear: Int = 0,
            // 是否需要判断网络状态
            needNetFlag: Int = 0,
            // 选中日期回调
            saveClick: (String, String) -> Unit
        ) {
            with(BirthdayDialog()) {
                this.mStartYear = startYear
                this.mEndYear = endYear
                this.mSelectedYear = selectedYear
                this.mSelectedMonth = selectedMonth
                this.mSelectedDay = selectedDay
                this.mNeedNetFlag = needNetFlag
                saveClickCallback = saveClick
                show(act.supportFragmentManager, "birthday_dialog")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBtCancel?.setOnClickListener { onCancelClick(it) }
        mBtSure?.setOnClickListener { onSureClick(it) }
        // The listeners are added in initWheels, so it must run once per view; onDetach removes
        // them.
        initWheels()
    }

    fun initWheels() {
        // Without a context, both arrays stay unset and the method returns before any wheel is
        // configured.
        mMonthArr = context?.resources?.getStringArray(com.ralnevex.widget.R.array.br_lib_widget_birthday_month) ?: return
        mDayArrBig = context?.resources?.getStringArray(com.ralnevex.widget.R.array.br_lib_widget_birthday_day) ?: return

        if (mDayArrBig.isNotEmpty()) {
            // Using lastIndex as the exclusive bound leaves the final label out of days31; days28
            // and days29 take the first 28 and 29 labels.
            for (i in 0 until mDayArrBig.lastIndex) {
                val day = mDayArrBig[i]
                days31.add(day)
                if (i < 28) {
                    days28.add(day)
                }
                if (i < 29) {
                    days29.add(day)
                }
            }
        }

        val cal = Calendar.getInstance()
        cal.timeInMillis = System.currentTimeMillis()
        val year = cal.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, matching the month wheel index.
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DAY_OF_MONTH)

        // A positive end year is used as given; when it is below the start, the two swap roles and
        // the list runs from end up to start.
        if (mEndYear > 0) {
            if (mEndYear < this.mStartYear) {
                val end = this.mStartYear
                for (i in mEndYear..end) {
                    yearItems.add(String.format(getString(com.ralnevex.widget.R.string.br_lib_widget_birthday_year_unit), i))
                }
            } else {
                if (this.mStartYear <= 0) {
                    // Example: end 2000 with start 0 lists 1900 through 2000, 101 items.
                    this.mStartYear = mEndYear - 100
                }
                for (i in this.mStartYear..mEndYear) {
                    yearItems.add(String.format(getString(com.ralnevex.widget.R.string.br_lib_widget_birthday_year_unit), i))
                }
            }
        } else {
            // Without an explicit end year, the end is the current year.
            this.mEndYear = year
            // mEndYear now equals the current year, so later checks of mEndYear < year are false
            // in this branch.
            if (this.mStartYear <= 0) {
                this.mStartYear = year - 100
            }

            // A start year in the future lists from this year up to the start.
            if (year < this.mStartYear) {
                val end = this.mStartYear
                for (i in year..end) {
                    yearItems.add(String.format(getString(com.ralnevex.widget.R.string.br_lib_widget_birthday_year_unit), i))
                }
            } else {
                for (i in this.mStartYear..year) {
                    yearItems.add(String.format(getString(com.ralnevex.widget.R.string.br_lib_widget_birthday_year_unit), i))
                }
            }
        }

        // Includes the current month, so in March (month 2) three labels are added.
        if (month >= 0) {
            for (i in 0..month) {
                partialMonths.add(mMonthArr[i])
            }
        }
        // The bound is exclusive of day, so on the 15th indexes 0 to 14 add the labels for the 1st
        // through the 15th.
        for (i in 0 until day) {
            partialDays.add(mDayArrBig[i])
        }

        // 初始化数据
        val selYear: Int = if (mSelectedYear in 1..this.mEndYear && mSelectedYear >= this.mStartYear) {
            mSelectedYear - this.mStartYear
        } else if (mSelectedYear in 1..this.mStartYear && mSelectedYear >= this.mEndYear) {
            mSelectedYear - this.mEndYear
        } else {
            60
        }
        // 默认在6月份
        val selMonth: Int = if (mSelectedMonth in 1..12) mSelectedMonth - 1 else 5
        // Defaults to day index 14, the 15th.
        val selDay: Int = if (mSelectedDay in 1..31) mSelectedDay - 1 else 14
        // The day listener updates this and the month listener reads it, to restore the chosen day
        // after the day list is rebuilt.
        var lastDayIndex = selDay

        // 初始化年份滚动控件
        // 设置可以循环滑动
        mWvYear?.isCyclic = true
        mWvYear?.visibleItems = 7
        mWvYear?.viewAdapter = ArrayWheelAdapter(context, yearItems.toTypedArray())
        mWvYear?.currentItem = selYear

        // 初始化月份滚动控件
        mWvMonth?.isCyclic = true
        mWvMonth?.visibleItems = 7

        // 初始化日期滚动控件
        mWvDay?.isCyclic = true
        mWvDay?.visibleItems = 7

        // The day list length follows the preselected month: February checks whether the
        // preselected year is a leap year, the listed months get the full array, and the rest get
        // days31.
        when (selMonth) {
            1 -> {
                if (isLeapYear(minOf(this.mStartYear, this.mEndYear) + selYear)) {
                    mWvDay?.viewAdapter = ArrayWheelAdapter(context, days29.toTypedArray())
                } else {
                    mWvDay?.viewAdapter = ArrayWheelAdapter(context, days28.toTypedArray())
                }
            }
            0, 2, 4, 6, 7, 9, 11 -> {
                mWvDay?.viewAdapter = ArrayWheelAdapter(context, mDayArrBig)
            }
            else -> {
                mWvDay?.viewAdapter = ArrayWheelAdapter(context, days31.toTypedArray())
            }
        }
        // Months are capped at today only when the preselected year is the last item and that item
        // is the current year; days are capped too if the preselected month is the current one.
        if (selYear == yearItems.lastIndex && year == this.mEndYear) {
            mWvMonth?.viewAdapter = ArrayWheelAdapter(context, partialMonths.toTypedArray())
            if (selMonth == month) {
                mWvDay?.viewAdapter = ArrayWheelAdapter(context, partialDays.toTypedArray())
            }
        } else {
            mWvMonth?.viewAdapter = ArrayWheelAdapter(context, mMonthArr)
        }
        // 初始化当前月份
        mWvMonth?.currentItem = selMonth
        mWvDay?.currentItem = selDay

        // 设置年份滚动监听
        mWvYear?.addChangingListener { wheel, oldValue, newValue ->
            if (mWvYear == null) {
                return@addChangingListener
            }
            // Rebuilds the month and day lists for the newly chosen year, acting only on real
            // changes.
            if (oldValue != newValue) {
                val curContext = context ?: return@addChangingListener
                val yearIndex = wheel.currentItem
                val monthIndex = mWvMonth?.currentItem
                val dayIndex = mWvDay?.currentItem

                // Full months apply when the end year lies before the current year or the wheel is
                // off the last item; otherwise the last item is treated as the current year.
                if (1 <= this.mEndYear && this.mEndYear < year || yearIndex != yearItems.lastIndex) {
                    mWvMonth?.viewAdapter = ArrayWheelAdapter(curContext, mMonthArr)

                    val isDay31 =
                        monthIndex != null && monthIndex in setOf(0, 2, 4, 6, 7, 9, 11)
                    // The year offset is added to the smaller bound, matching how onSureClick
                    // builds the year.
                    if (!isLeapYear(minOf(this.mStartYear, this.mEndYear) + yearIndex)) {
                        if (monthIndex != null && monthIndex == 1) {
                            // The adapter is replaced only when the count differs; the day is then
                            // clamped to the 28th so that a pick of the 29th to 31st stays in
                            // range.
                            if (mWvDay?.viewAdapter?.itemsCount != 28) {
                                mWvDay?.viewAdapter = ArrayWheelAdapter(curContext, days28.toTypedArray())
                            }
                            if (dayIndex != null && dayIndex >= 28) {
                                mWvDay?.currentItem = 27
                            }
                        } else if (isDay31) {
                            mWvDay?.viewAdapter = ArrayWheelAdapter(curContext, mDayArrBig)
                        } else {
                            mWvDay?.viewAdapter = ArrayWheelAdapter(curContext, days31.toTypedArray())
                        }
                    } else {
                        if (monthIndex != null && monthIndex == 1) {
                            if (mWvDay?.viewAdapter?.itemsCount != 29) {
                                mWvDay?.viewAdapter = ArrayWheelAdapter(curContext, days29.toTypedArray())
                            }
                        } else if (isDay31) {
                            mWvDay?.viewAdapter = ArrayWheelAdapter(curContext, mDayArrBig)
                        } else {
                            mWvDay?.viewAdapter = ArrayWheelAdapter(curContext, days31.toTypedArray())
                        }
                    }
                } else {
                    mWvMonth?.viewAdapter = ArrayWheelAdapter(curContext, partialMonths.toTypedArray())
                    // The month resets to January because partialMonths may be shorter than the
                    // previous selection.
                    mWvMonth?.currentItem = 0

                    // When today is in January, January is the only month allowed, so days are
                    // also capped at today.
                    if (month == 0) {
                        mWvDay?.viewAdapter = ArrayWheelAdapter(curContext, partialDays.toTypedArray())
                        mWvDay?.currentItem = 0
                    }
                }
            }
        }

        // 设置月份滚动监听
        mWvMonth?.addChangingListener { wheel, oldValue, newValue ->
            if (mWvMonth == null) {
                return@addChangingListener
            }
            if (oldValue != newValue) {
                val curContext = context ?: return@addChangingListener
                val yearIndex = mWvYear?.currentItem
                val monthIndex = wheel.currentItem

                // Same rule as the year listener, plus any month other than the current one gets
                // its full length.
                if (1 <= this.mEndYear && this.mEndYear < year || yearIndex != yearItems.lastIndex || monthIndex != month) {
                    val oldDays = mutableListOf<String>()
                    when {
                        monthIndex == 1 -> {
                            if (yearIndex != null) {
                                // Example: index 100 from a start of 1900 is 2000, a leap year, so
                                // February gets 29 days.
                                if (isLeapYear(yearIndex + minOf(this.mStartYear, this.mEndYear))) {
                                    mWvDay?.viewAdapter = ArrayWheelAdapter(curContext, days29.toTypedArray())
                                    oldDays.clear()
                                    oldDays.addAll(days29)
                                } else {
                                    mWvDay?.viewAdapter = ArrayWheelAdapter(curContext, days28.toTypedArray())
                                    oldDays.clear()
                                    oldDays.addAll(days28)
                                }
                            }
                        }
                        monthIndex == 0 || monthIndex in setOf(2, 4, 6, 7, 9, 11) -> {
                            mWvDay?.viewAdapter = ArrayWheelAdapter(curContext, mDayArrBig)
                            oldDays.clear()
                            oldDays.addAll(mDayArrBig)
                        }
                        else -> {
                            mWvDay?.viewAdapter = ArrayWheelAdapter(curContext, days31.toTypedArray())
                            oldDays.clear()
                            oldDays.addAll(days31)
                        }
                    }

                    // Restores the last picked day, clamped to the new list: a 31st (index 30)
                    // moving to a 28-day February becomes index 27.
                    if (lastDayIndex > oldDays.size - 1) {
                        mWvDay?.currentItem = oldDays.size - 1
                    } else {
                        mWvDay?.currentItem = lastDayIndex
                    }
                } else {
                    // In the current month of the current year, days are capped at today and reset
                    // to the 1st.
                    mWvDay?.viewAdapter = ArrayWheelAdapter(curContext, partialDays.toTypedArray())
                    mWvDay?.currentItem = 0
                }
            }
        }

        // 设置日期滚动监听
        mWvDay?.addChangingListener { wheel, _, _ ->
            if (mWvDay == null) {
                return@addChangingListener
            }
            // Every change is recorded so that month switches can restore it.
            lastDayIndex = wheel.currentItem
        }
    }

    private fun isLeapYear(year: Int): Boolean {
        // Gregorian rule: 1900 is not a leap year, while 2000 and 2024 are.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0
    }

    /**
     * The listeners capture this fragment and its fields, so they are removed when it detaches.
     */
    override fun onDetach() {
        super.onDetach()

        mWvYear?.removeChangingListeners()
        mWvMonth?.removeChangingListeners()
        mWvDay?.removeChangingListeners()
    }
}
