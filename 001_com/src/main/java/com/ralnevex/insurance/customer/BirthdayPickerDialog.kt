/*
 * Shows a bottom dialog with three cyclic wheels for year, month and day, and passes the chosen
 * date to a callback. A companion show call fills the fields. onViewCreated then wires the two
 * buttons, and setupWheels builds the year list, the day lists and the scroll listeners. The three
 * scroll listeners share the range fields and read each other's current indices. They pull a wheel
 * back when a choice passes the start or end bound, and they rebuild the day wheel through
 * updateDayWheel. onSureClick reads the three wheel indices, joins the matching display strings
 * and passes a reformatted date plus the raw joined string to the callback.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.R
import com.ralnevex.widget.R as WidgetR
import com.ralnevex.widget.datewheel.WheelView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.util.Calendar
import kotterknife.bindView
import kotlin.properties.Delegates.notNull

class BirthdayPickerDialog : BaseDialogFragment<DialogViewModel>() {

    companion object {
        /**
         * Opens the picker bounded by optional start and end instants in epoch milliseconds. When
         * both are set and the current time falls inside them, setupWheels preselects today. Years
         * derived from these instants replace the 1900 and 0 defaults set here.
         */
        fun show(
            act: FragmentActivity,
            startTime: Long?,
            endTime: Long?,
            saveClick: (String, String) -> Unit
        ) {
            val dialog = BirthdayPickerDialog()
            dialog.mStartYear = 1900                 // 开始年份
            dialog.mEndYear = 0                      // 结束年份
            dialog.mSelectedYear = 0                 // 选中的年份
            dialog.mSelectedMonth = 1                // 选中的月份，从1开始；
            dialog.mSelectedDay = 1                  // 选中的日，从1开始
            dialog.saveClickListener = saveClick
            dialog.mStartTime = startTime
            dialog.mEndTime = endTime
            dialog.show(act.supportFragmentManager, "time_picker")
        }

        /**
         * Opens the picker on year/month/day (year 0: none selected), offering years from
         * startYear on; listener gets the picked date as saveClick does.
         */
        fun show(
            act: FragmentActivity,
            year: Int = 0,
            month: Int = 1,
            day: Int = 1,
            startYear: Int = 1900,
            endYear: Int = 0,
            listener: (String, String) -> Unit
        ) {
            // Both instants are cleared, so the month and day bounds in the scroll listeners never
            // apply and only the year range limits scrolling.
            val dialog = BirthdayPickerDialog()
            dialog.mStartYear = startYear
            dialog.mEndYear = endYear
            dialog.mSelectedYear = year
            dialog.mSelectedMonth = month
            dialog.mSelectedDay = day
            dialog.saveClickListener = listener
            dialog.mStartTime = null
            dialog.mEndTime = null
            dialog.show(act.supportFragmentManager, "time_picker")
        }
    }

    private val mBtCancel: Button? by bindView(R.id.bt_guidebirthday_cancel)                  // 取消按钮
    private val mBtSure: Button? by bindView(R.id.bt_guidebirthday_sure)                      // 确定按钮
    /**
     * The current item is an index into yearItems: index i stands for year mEndYear - 100 + i, so
     * 0 is the earliest year and 100 is mEndYear.
     */
    private val  mWvYear: WheelView? by bindView(R.id.wv_guidebirthday_year) // 年
    private val  mWvMonth: WheelView? by bindView(R.id.wv_guidebirthday_month) // 月份
    /**
     * updateDayWheel swaps this wheel's adapter, but onSureClick always looks its index up in the
     * full mDayArrBig.
     */
    private val  mWvDay: WheelView? by bindView(R.id.wv_guidebirthday_day) // 日期
    // 年数组
    private var  yearItems: MutableList<String> = mutableListOf()
    private  var mMonthArr: Array<String> by notNull()   // 月数组
    private  var mDayArrBig: Array<String> by notNull()  // 日数组

    /**
     * setupWheels fills this from mDayArrBig minus its last element. dayItems30 keeps the first 28
     * entries and dayItems31 the first 29. With a 31-entry day array they hold 30, 28 and 29
     * entries.
     */
    private var dayItemsBig: MutableList<String> = mutableListOf()
    private var dayItems30: MutableList<String> = mutableListOf()
    private var dayItems31: MutableList<String> = mutableListOf()
    private var mStartYear: Int by argumentOrNothing()   // 开始年份; 0表示不设置
    /**
     * Start and end months come from Calendar.MONTH, so they are 0-based like the month wheel
     * index. Start and end days are 1-based, hence the "- 1" wherever they are set on the day
     * wheel.
     */
    private var mStartMonth: Int by argumentOrNothing()  // 开始月份
    private var mStartDay: Int by argumentOrNothing()
    private var mEndYear: Int by argumentOrNothing()     // 结束年份
    private var mEndMonth: Int by argumentOrNothing()    // 结束月份
    private var mEndDay: Int by argumentOrNothing()      // 结束日，从1开始
    private var mSelectedYear: Int by argumentOrNothing()  // 选中的年份; 0表示不设置
    private var mSelectedMonth: Int by argumentOrNothing() // 选中的月份, 从1开始
    private var mSelectedDay: Int by argumentOrNothing()   // 选中的日; 从1开始

    /**
     * Optional bounds in epoch milliseconds. The month and day limits in the scroll listeners
     * apply only when the matching bound is non-null.
     */
    private var mStartTime: Long? by argumentNullable()
    private var mEndTime: Long? by argumentNullable()

    private var saveClickListener: ((String, String) -> Unit)? = null

    override fun getLayoutId3(): Int = R.layout.br_dialog_time_picker

    override fun getGravity(): Int = Gravity.BOTTOM

    @SensorsDataInstrumented
    fun onSureClick(view: View) {
        // ClickGuard decides whether this click is acted on. The tracking call below runs either
        // way.
        if (ClickGuard.allowClick()) {
            mWvYear?.viewAdapter
            // Each value is the display string at its wheel's index. The joined text is parsed
            // with the dateCnNoPad pattern, so the resource strings have to fit that pattern.
            val year = yearItems[mWvYear?.currentItem ?: 0]
            val month = mMonthArr[mWvMonth?.currentItem ?: 0]
            // This reads the full array whatever list the day wheel shows. Index i is still the
            // same entry, because every shorter list is a prefix of mDayArrBig.
            val day = mDayArrBig[mWvDay?.currentItem ?: 0]
            val selectStr = StringBuilder()
                .append(year)
                .append(month)
                .append(day)
                .toString()
            // The first argument is the parsed date reformatted with the date pattern; the second
            // is the raw joined display text.
            saveClickListener?.also {
                it(
                    DateFormatUtils.formatMillis(
                        DateFormatUtils.parseToMillis(selectStr, DateFormatUtils.dateCnNoPad.get()),
                        DateFormatUtils.date.get()
                    ),
                    selectStr
                )
            }
            dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)

    }

    @SensorsDataInstrumented
    fun onCancelClick(view: View) {
        if (ClickGuard.allowClick()) {
            dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)

    }

    /**
     * Halts any running wheel animation once the fragment leaves its activity.
     */
    override fun onDetach() {
        super.onDetach()
        mWvYear?.stopScrolling()
        mWvMonth?.stopScrolling()
        mWvDay?.stopScrolling()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBtCancel?.setOnClickListener {
            onCancelClick(it)
        }

        mBtSure?.setOnClickListener {
            onSureClick(it)
        }

        setupWheels()
    }

    /**
     * Takes zero-based indices: a year-wheel index, a month-wheel index and a day-wheel index. It
     * picks the day list for the month, installs it as the day adapter and restores the day index,
     * falling back to 0 when the index is past the end of the new list.
     */
    private fun updateDayWheel(year: Int,
                               month: Int,
                               day: Int) {
        val dayR: Int
        when (month) {
            1 -> {
                // Converts the year index back to a calendar year. For example, mEndYear 2024 and
                // index 76 give 2000, a leap year, so February gets the dayItems31 list.
                val isLeapYear = isLeapYear(mEndYear - 100 + year)
                if (isLeapYear) {
                    mWvDay?.viewAdapter = ArrayWheelAdapter(context, dayItems31.toTypedArray())
                    dayR = if (day in 0..dayItems31.lastIndex) day else 0
                } else {
                    mWvDay?.viewAdapter = ArrayWheelAdapter(context, dayItems30.toTypedArray())
                    dayR = if (day in 0..dayItems30.lastIndex) day else 0
                }
            }
            // 各单月份含有的天数不一样，分开显示
            0, 2, 4, 9, 11, 6, 7 -> {
                mWvDay?.viewAdapter = ArrayWheelAdapter(context, mDayArrBig)
                dayR = if (day in 0..mDayArrBig.lastIndex) day else 0
            }
            else -> {
                mWvDay?.viewAdapter = ArrayWheelAdapter(context, dayItemsBig.toTypedArray())
                dayR = if (day in 0..dayItemsBig.lastIndex) day else 0
            }
        }
        mWvDay?.currentItem = dayR
    }

    /**
     * The elvis returns leave the wheels unbuilt when there is no context.
     */
    private fun setupWheels() {
        mMonthArr = context?.resources?.getStringArray(WidgetR.array.br_lib_widget_birthday_month) ?: return
        mDayArrBig = context?.resources?.getStringArray(WidgetR.array.br_lib_widget_birthday_day) ?: return

        // The loop stops before lastIndex, so the final entry of mDayArrBig goes into none of the
        // shorter lists.
        if (mDayArrBig.isNotEmpty()) {
            for (i in 0 until mDayArrBig.lastIndex) {
                mDayArrBig.get(i).also {
                    dayItemsBig.add(it)
                    if (i < 28) {
                        dayItems30.add(it)
                    }
                    if (i < 29) {
                        dayItems31.add(it)
                    }
                }
            }
        }

        val cur = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
        }
        val currentYear = cur.get(Calendar.YEAR)
        val currentMonth = cur.get(Calendar.MONTH)
        val currentDay = cur.get(Calendar.DAY_OF_MONTH)

        val start = mStartTime
        val end = mEndTime
        // Today is considered only when no year was given and both bounds exist. The 5000 ms slack
        // lets a current time up to five seconds past the end still count as inside.
        if (mSelectedYear == 0 && start != null && end != null) {
            val time = cur.timeInMillis
            if (start <= time && time <= (end + 5000)) {
                // 当前处于这个区间时，间隔为5s， 尝试显示为当前的日期
                mSelectedYear = currentYear
                // Calendar.MONTH is 0-based while mSelectedMonth is 1-based, hence the +1.
                mSelectedMonth = currentMonth + 1
                mSelectedDay = currentDay
            }
        }

        // Each bound is split with a fresh Calendar in the device's default time zone.
        start?.also {
            mStartYear = Calendar.getInstance().apply { timeInMillis = it }.get(Calendar.YEAR)
            mStartMonth = Calendar.getInstance().apply { timeInMillis = it }.get(Calendar.MONTH)
            mStartDay = Calendar.getInstance().apply { timeInMillis = it }.get(Calendar.DAY_OF_MONTH)
        }
        end?.also {
            mEndYear = Calendar.getInstance().apply { timeInMillis = it }.get(Calendar.YEAR)
            mEndMonth = Calendar.getInstance().apply { timeInMillis = it }.get(Calendar.MONTH)
            mEndDay = Calendar.getInstance().apply { timeInMillis = it }.get(Calendar.DAY_OF_MONTH)
        }

        // An end year of 0 or less, the default, becomes the current year. A start year of 0 or
        // less then becomes 100 years before the end year.
        if (mEndYear <= 0) {
            mEndYear = currentYear
        }
        if (mStartYear <= 0) {
            mStartYear = mEndYear - 100
        }

        // 初始化年
        for (i in (mEndYear - 100)..mEndYear) {
            // Builds 101 entries, from mEndYear - 100 through mEndYear inclusive, each formatted
            // through the year-unit string.
            yearItems.add(String.format(getString(WidgetR.string.br_lib_widget_birthday_year_unit), i))
        }

        // For example, mEndYear 2024 and mSelectedYear 1990 give index 1990 - 1924 = 66.
        val yearIndex = mSelectedYear - (mEndYear - 100)

        mWvYear?.also {
            it.isCyclic = true
            it.visibleItems = 7
            it.viewAdapter = ArrayWheelAdapter(context, yearItems.toTypedArray())
            it.currentItem = yearIndex
        }
        mWvMonth?.also {
            it.isCyclic = true
            it.visibleItems = 7
        }
        mWvDay?.also {
            it.isCyclic = true
            it.visibleItems = 7
        }
        // 初始化月
        mWvMonth?.viewAdapter = ArrayWheelAdapter(context, mMonthArr)
        // 初始化日
        val monthIndex = if (mSelectedMonth in 1..12) {
            mSelectedMonth - 1
        } else {
            5
        }
        // A selected month outside 1..12 falls back to index 5, and an index the month array
        // cannot hold falls back to 0.
        val monthItem = if (monthIndex in 0..mMonthArr.lastIndex) {
            monthIndex
        } else {
            0
        }
        mWvMonth?.currentItem = monthItem

        // The day is passed zero-based, so the default mSelectedDay of 1 selects the first entry.
        updateDayWheel(yearIndex, monthItem, mSelectedDay - 1)

        mWvYear?.addScrollingListener(object : OnWheelScrollListener {

            // Holds the index shown when the drag began, used to undo a scroll into a year outside
            // the range.
            var startItem = 0

            override fun onScrollingStarted(wheel: WheelView) {
                startItem = wheel.currentItem
            }

            override fun onScrollingFinished(wheel: WheelView) {
                val year = wheel.currentItem
                // Returns from the listener without adjusting anything if the month or day wheel
                // is missing.
                var month = mWvMonth?.run { mWvMonth?.currentItem ?: return } ?: return
                var day = mWvDay?.run { mWvDay?.currentItem ?: return } ?: return

                // Valid indices run from the start year's index up to 100. With mStartYear 1900
                // and mEndYear 2024 the lower bound is -24, so every index passes.
                if (year in (mStartYear - (mEndYear - 100)) .. 100) {

                } else {
                    // Scrolls back, animated, to the index saved in onScrollingStarted.
                    mWvYear?.setCurrentItem(startItem, true)
                }

                // On the start year, a month before the start month is moved up to it. On the
                // start month itself, a day index before the start day moves to the start day's
                // index.
                if (year == mStartYear - (mEndYear - 100) && mStartTime != null) {
                    if (month < mStartMonth) {
                        mWvMonth?.setCurrentItem(mStartMonth, true)
                        month = mStartMonth
                    } else if (month == mStartMonth) {
                        if (day < mStartDay) {
                            mWvDay?.setCurrentItem(mStartDay - 1, true)
                            day = mStartDay - 1
                        }
                    }
                } else if (year == 100 && mEndTime != null) {
                    if (month > mEndMonth) {
                        mWvMonth?.setCurrentItem(mEndMonth, true)
                        month = mEndMonth
                    } else if (month == mEndMonth) {
                        if (day > mEndDay - 1) {
                            mWvDay?.setCurrentItem(mEndDay - 1, true)
                            day = mEndDay - 1
                        }
                    }
                }

                // Rebuilds the day list for the possibly adjusted year and month, so February and
                // the 30-day months get their shorter lists.
                updateDayWheel(year, month, day)
            }
        })

        mWvMonth?.addScrollingListener(object : OnWheelScrollListener {
            var startItem = 0

            override fun onScrollingStarted(wheel: WheelView) {
                startItem = wheel.currentItem
            }

            override fun onScrollingFinished(wheel: WheelView) {
                // The check runs in a runnable posted to the wheel, so it executes after this
                // callback returns. return@post leaves only that runnable.
                wheel.post {
                    val year = mWvYear?.run { mWvYear?.currentItem ?: return@post } ?: return@post
                    var month = wheel.currentItem
                    var day = mWvDay?.run { mWvDay?.currentItem ?: return@post } ?: return@post

                    if (year == mStartYear - (mEndYear - 100) && mStartTime != null) {
                        if (month < mStartMonth) {
                            // Unlike the year listener, this undoes a month past a bound back to
                            // the month shown when the drag began, rather than setting it to the
                            // bound month.
                            mWvMonth?.setCurrentItem(startItem, true)
                            month = startItem
                        } else if (month == mStartMonth) {
                            if (day < mStartDay) {
                                mWvDay?.setCurrentItem(mStartDay - 1, true)
                                day = mStartDay - 1
                            }
                        }
                    } else if (year == 100 && mEndTime != null) {
                        if (month > mEndMonth) {
                            mWvMonth?.setCurrentItem(startItem, true)
                            month = startItem
                        } else if (month == mEndMonth) {
                            if (day > mEndDay - 1) {
                                mWvDay?.setCurrentItem(mEndDay - 1, true)
                                day = mEndDay - 1
                            }
                        }
                    }

                    updateDayWheel(year, month, day)
                }
            }

        })

        mWvDay?.addScrollingListener(object : OnWheelScrollListener {
            var startItem = 0

            override fun onScrollingStarted(wheel: WheelView) {
                startItem = wheel.currentItem
            }

            // This listener only reverts the day wheel to its starting index; it never rebuilds
            // the day list.
            override fun onScrollingFinished(wheel: WheelView) {
                val year = mWvYear?.run { mWvYear?.currentItem ?: return } ?: return
                val month = mWvMonth?.run { mWvMonth?.currentItem ?: return } ?: return
                val day = wheel.currentItem

                if (year == mStartYear - (mEndYear - 100) && mStartTime != null) {
                    if (month == mStartMonth) {
                        // The start day is compared as mStartDay - 1 against the zero-based index.
                        // For example, start day 15 allows indices 14 and up.
                        if (day < mStartDay - 1) {
                            wheel.setCurrentItem(startItem, true)
                        }
                    }
                } else if (year == 100 && mEndTime != null) {
                    if (month == mEndMonth) {
                        if (day > mEndDay - 1) {
                            wheel.setCurrentItem(startItem, true)
                        }
                    }
                }
            }

        })
    }

    /**
     * Gregorian rule: divisible by 4 but not by 100, or divisible by 400. So 1900 is not a leap
     * year and 2000 is.
     */
    private  fun isLeapYear(year: Int): Boolean = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)

}
