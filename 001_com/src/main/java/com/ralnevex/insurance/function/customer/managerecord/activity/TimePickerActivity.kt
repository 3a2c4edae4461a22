/*
 * Shows a five-wheel picker (year, month, day, hour, minute) and returns the chosen moment as
 * epoch milliseconds through `contract`. `initView` takes "now plus one minute" as the earliest
 * allowed time and builds full label arrays plus truncated copies that start at the current value.
 * It seeds `mTempCalendar` with whichever is later, the passed-in time or that earliest time. Each
 * wheel's listener swaps adapters as neighbouring wheels move on or off index 0, which means
 * "current year/month/day/hour", and writes the chosen field into `mTempCalendar`. Confirm reads
 * `mTempCalendar` back as the result.
 */
package com.ralnevex.insurance.function.customer.managerecord.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContract
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ArrayWheelAdapter
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.widget.R as WidgetR
import com.ralnevex.widget.datewheel.WheelView
import java.util.Calendar
import kotterknife.bindView

class TimePickerActivity : BaseActivity<DialogViewModel>() {

    private val mBtConfirm: Button? by bindView(R.id.confirm)
    private val mYear: WheelView? by bindView(R.id.wv_year)
    private val mMonth: WheelView? by bindView(R.id.wv_month)
    private val mDay: WheelView? by bindView(R.id.wv_day)
    private val mHour: WheelView? by bindView(R.id.wv_hour)
    private val mMinute: WheelView? by bindView(R.id.wv_minute)
    private val mContainer: RelativeLayout? by bindView(R.id.container)

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_time_picker
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarDarkText(): Boolean {
        return false
    }

    override fun createPresenter(): DialogViewModel? {
        return null
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        // Tapping the backdrop goes back without calling `setResult` here, so `parseResult`
        // returns null unless the code is `RESULT_OK`.
        mContainer?.setOnClickListener {
            onBackPressed()
        }

        mBtConfirm?.setOnClickListener {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            // Only `mTempCalendar` is returned, and seconds and milliseconds are zeroed so the
            // result lands on a whole minute.
            mTempCalendar.set(Calendar.SECOND, 0)// 设置秒为0
            mTempCalendar.set(Calendar.MILLISECOND, 0)
            // The timestamp goes back under "result", the same key `parseResult` reads.
            setResult(RESULT_OK, Intent().putExtra("result", mTempCalendar.timeInMillis))
            finish()
        }
        // 月份
        monthArr = InsuranceApplication.application.resources.getStringArray(WidgetR.array.br_lib_widget_birthday_month)
        val dayArrAll = InsuranceApplication.application.resources.getStringArray(WidgetR.array.br_lib_widget_birthday_day)
        dayArrBig = dayArrAll
        dayArrSmall = arrayOfNulls<String>(30) // 小月
        dayArrFebruary = arrayOfNulls(28) // 二月
        dayArrLeapYear = arrayOfNulls(29) // 闰年
        // The loop copies every entry except the last into the 30-day array, and the February
        // arrays take only their first 28 or 29 entries, because the `i < size` checks stop them
        // there.
        for (i in 0 until dayArrAll.size - 1) {
            dayArrSmall[i] = dayArrAll[i]
            if (i < dayArrFebruary.size) dayArrFebruary[i] = dayArrAll[i]
            if (i < dayArrLeapYear.size) dayArrLeapYear[i] = dayArrAll[i]
        }
        // Hour and minute labels are built so that a full-array index equals the hour or minute
        // value itself, and the listeners rely on that.
        hourArr = Array<String?>(24) { return@Array "${it}时" }
        minutesArr = Array<String?>(60) { return@Array "${it}分" }

        val calendar = Calendar.getInstance()
        // The lower bound is one minute after now, so the earliest selectable minute is in the
        // future.
        calendar.timeInMillis = System.currentTimeMillis() + 60 * 1000 // 获取当前时间并加一分钟
        val currYear = calendar.get(Calendar.YEAR)// 年
        val currMonth = calendar.get(Calendar.MONTH)// 月
        val currDay = calendar.get(Calendar.DAY_OF_MONTH)// 日
        val currHour = calendar.get(Calendar.HOUR_OF_DAY) // 时
        val currMinute = calendar.get(Calendar.MINUTE) // 分

        // The year wheel always offers ten years starting from the current one, so year index 0
        // means the current year.
        yearArr = arrayOfNulls(10)
        for (i in currYear until currYear + 10) {
            yearArr[i - currYear] = getString(WidgetR.string.br_lib_widget_birthday_year_unit, i)
        }
        // The truncated months start at the current month; for example, with `currMonth` = 9
        // (zero-based) it holds 3 entries copied from `monthArr[9]`.
        currMonthArr = arrayOfNulls(12 - currMonth)
        System.arraycopy(monthArr, currMonth, currMonthArr, 0, currMonthArr.size)
        val monthDays = getMaxDayOfMonth(calendar)
        // The truncated days run from today to the month end; for example, with 30 days and
        // `currDay` = 17 it holds 14 entries copied from `dayArrBig[16]`.
        currDayArr = arrayOfNulls(monthDays - currDay + 1)
        System.arraycopy(dayArrBig, currDay - 1, currDayArr, 0, currDayArr.size)
        currHourArr = arrayOfNulls(24 - currHour)
        System.arraycopy(hourArr, currHour, currHourArr, 0, currHourArr.size)
        currMinuteArr = arrayOfNulls(60 - currMinute)
        System.arraycopy(minutesArr, currMinute, currMinuteArr, 0, currMinuteArr.size)
        // 设置年月日时分
        val intentTimeMillSecs = intent.getLongExtra("key", 0)
        // An earlier or missing requested time is clamped to now plus one minute, so the picker
        // never opens on a past moment.
        val comparedTimeMillSecs = if (intentTimeMillSecs >= calendar.timeInMillis) intentTimeMillSecs else calendar.timeInMillis
        mTempCalendar.timeInMillis = comparedTimeMillSecs
        val selCalendar = Calendar.getInstance()
        selCalendar.timeInMillis = comparedTimeMillSecs
        val selYear = selCalendar.get(Calendar.YEAR)
        val selMonth = selCalendar.get(Calendar.MONTH)
        val selDay = selCalendar.get(Calendar.DAY_OF_MONTH)
        val selHour = selCalendar.get(Calendar.HOUR_OF_DAY)
        val selMinute = selCalendar.get(Calendar.MINUTE)

        // 设置滚轮属性
        val dividerColor = Color.parseColor("#80FFFFFF")
        val transparentWhite = Color.parseColor("#00FFFFFF")
        mYear?.setCyclic(true)
        mYear?.setVisibleItems(7)
        mYear?.setDrawShadows(true)
        mYear?.setShadowColor(-1, dividerColor, transparentWhite)
        mYear?.setWheelBackground(android.R.color.transparent)
        mMonth?.setCyclic(true)
        mMonth?.setVisibleItems(7)
        mMonth?.setDrawShadows(true)
        mMonth?.setShadowColor(-1, dividerColor, transparentWhite)
        mMonth?.setWheelBackground(android.R.color.transparent)
        mDay?.setCyclic(true)
        mDay?.setVisibleItems(7)
        mDay?.setDrawShadows(true)
        mDay?.setShadowColor(-1, dividerColor, transparentWhite)
        mDay?.setWheelBackground(android.R.color.transparent)
        mHour?.setCyclic(true)
        mHour?.setVisibleItems(7)
        mHour?.setDrawShadows(true)
        mHour?.setShadowColor(-1, dividerColor, transparentWhite)
        mHour?.setWheelBackground(android.R.color.transparent)
        mMinute?.setCyclic(true)
        mMinute?.setVisibleItems(7)
        mMinute?.setDrawShadows(true)
        mMinute?.setShadowColor(-1, dividerColor, transparentWhite)
        mMinute?.setWheelBackground(android.R.color.transparent)
        // 设置年月日时分适配器
        mYear?.viewAdapter = createWheelAdapter(yearArr)
        // The year wheel index is the offset from the current year; for example, 2027 with a
        // current year of 2025 gives index 2.
        mYear?.currentItem = selYear - currYear // 默认选中截止年
        // Each lower wheel gets its truncated array only when every wheel above it sits on the
        // current value, and its index is then offset by the current value.
        if (selYear == currYear) {
            mMonth?.viewAdapter = createWheelAdapter(currMonthArr)
            mMonth?.currentItem = selMonth - currMonth // 默认选中截止月
        } else {
            mMonth?.viewAdapter = createWheelAdapter(monthArr)
            mMonth?.currentItem = selMonth // 默认选中截止月
        }
        if (selYear == currYear && selMonth == currMonth) {
            mDay?.viewAdapter = createWheelAdapter(currDayArr)
            // The tag records whether the day wheel holds the truncated array (`currDayTag`) or a
            // full month (`otherDayTag`), and it is compared by identity in the listeners.
            mDay?.tag = currDayTag
            mDay?.currentItem = selDay - currDay
        } else {
            mDay?.viewAdapter = createWheelAdapter(getDayArray(getMaxDayOfMonth(selCalendar)))
            mDay?.tag = otherDayTag
            mDay?.currentItem = selDay - 1
        }
        if (selYear == currYear && selMonth == currMonth && selDay == currDay) {
            mHour?.viewAdapter = createWheelAdapter(currHourArr)
            mHour?.currentItem = selHour - currHour
        } else {
            mHour?.viewAdapter = createWheelAdapter(hourArr)
            mHour?.currentItem = selHour
        }
        if (selYear == currYear && selMonth == currMonth && selDay == currDay && selHour == currHour) {
            mMinute?.viewAdapter = createWheelAdapter(currMinuteArr)
            mMinute?.currentItem = selMinute - currMinute
        } else {
            mMinute?.viewAdapter = createWheelAdapter(minutesArr)
            mMinute?.currentItem = selMinute
        }
        // 年份滚动事件
        mYear?.addChangingListener { wheel, oldValue, currValue ->
            if (mYear == null) return@addChangingListener

            // The month index is read before any adapter swap so it can be converted between
            // truncated and full positions.
            val monthItem = mMonth?.currentItem ?: 0
            val tempDay = mTempCalendar.get(Calendar.DAY_OF_MONTH)
            // Day 1 is set before the year changes so that a day such as February 29 cannot roll
            // into March in a non-leap year; for example, 29 is then clamped to `maxDay` 28.
            mTempCalendar.set(Calendar.DAY_OF_MONTH, 1)
            mTempCalendar.set(Calendar.YEAR, currYear + currValue)
            val maxDay = getMaxDayOfMonth(mTempCalendar)
            mTempCalendar.set(Calendar.DAY_OF_MONTH, if (tempDay > maxDay) maxDay else tempDay)
            // Only a full-month day wheel is rebuilt, and only when the length of its month
            // changed; the index is clamped to the new last day.
            if (mDay?.tag === otherDayTag && mDay?.viewAdapter?.getItemsCount() != maxDay) {
                val dayItem = mDay?.currentItem ?: 0
                mDay?.viewAdapter = createWheelAdapter(getDayArray(maxDay))
                mDay?.currentItem = if (dayItem > maxDay - 1) maxDay - 1 else dayItem
            }
            if (currValue == 0) {
                mMonth?.viewAdapter = createWheelAdapter(currMonthArr)
                // On returning to the current year, any month earlier than the current one snaps
                // to index 0, otherwise the full index is shifted down by `currMonth`.
                if (monthItem < currMonth) { // 滚动之前的月份小于当前月份
                    mMonth?.currentItem = 0
                } else { // 滚动之前的月份不小于当前月份
                    mMonth?.currentItem = monthItem - currMonth
                }
            } else if (oldValue == 0) { // 滚动之前是当前年，滚动之后不是当前年
                mMonth?.viewAdapter = createWheelAdapter(monthArr)
                // On leaving the current year, the truncated index is turned back into a full
                // index; for example, truncated 2 with `currMonth` 9 becomes 11.
                mMonth?.currentItem = monthItem + currMonth
            }
        }
        // 月份滚动事件
        mMonth?.addChangingListener { wheel, oldValue, currValue ->
            if (mMonth == null) return@addChangingListener

            val tempDay = mTempCalendar.get(Calendar.DAY_OF_MONTH)
            // In the current year the month wheel is truncated, so its index is offset by
            // `currMonth` to get the real zero-based month.
            val month = if (mYear?.currentItem == 0) {
                currMonth + currValue // 当前年份加月份滑动
            } else { // 现在年份不是当前年份
                currValue
            }
            // The day is set to 1 before the month changes to prevent overflow into the next
            // month, and it is then clamped to that month's length.
            mTempCalendar.set(Calendar.DAY_OF_MONTH, 1)
            mTempCalendar.set(Calendar.MONTH, month)
            val maxDam = getMaxDayOfMonth(mTempCalendar)
            val selDay = if (tempDay > maxDam) {
                maxDam
            } else {
                tempDay
            }
            mTempCalendar.set(Calendar.DAY_OF_MONTH, selDay)
            var daySel = mDay?.currentItem ?: 0
            if (mYear?.currentItem == 0 && currValue == 0) {// 当前是当前年的当前月
                mDay?.viewAdapter = createWheelAdapter(currDayArr)
                mDay?.tag = currDayTag
                // The index is converted to the truncated day array and clamped to its bounds; for
                // example, full index 20 (day 21) with `currDay` 17 gives 4, and `currDay` + 4 =
                // 21 is written back.
                var item = daySel - currDay + 1
                if (item < 0) {
                    item = 0
                } else if (item > currDayArr.size - 1) {
                    item = currDayArr.size - 1
                }
                mDay?.currentItem = item
                mTempCalendar.set(Calendar.DAY_OF_MONTH, currDay + item)
            } else if (mYear?.currentItem == 0 && oldValue == 0) {
                var daysMonth = getMaxDayOfMonth(mTempCalendar)
                val daysArr = getDayArray(daysMonth)
                mDay?.viewAdapter = createWheelAdapter(daysArr)
                mDay?.tag = otherDayTag
                // When moving off the current month, the truncated day index is converted back to
                // a full index by adding `currDay` - 1.
                daySel += currDay - 1
                if (daySel > daysArr.size - 1) daySel = daysArr.size - 1
                mDay?.currentItem = daySel
            } else {
                val days = getMaxDayOfMonth(mTempCalendar)
                val itemsCount = mDay?.viewAdapter?.getItemsCount()
                // In any other month, the day wheel is rebuilt only if its length differs from the
                // month length. An index taken from a truncated array is first shifted to a full
                // index and then clamped.
                if (itemsCount == null || days != itemsCount) {
                    val daysArr = getDayArray(days)
                    val isCurrDayTag = mDay?.tag === currDayTag
                    mDay?.viewAdapter = createWheelAdapter(daysArr)
                    mDay?.tag = otherDayTag
                    var item: Int = if (isCurrDayTag) daySel + currDay - 1 else daySel
                    if (item >= daysArr.size) item = daysArr.size - 1
                    mDay?.currentItem = item
                }
            }
        }
        // 天滚动事件
        mDay?.addChangingListener { wheel, oldValue, currValue ->
            if (mDay == null) return@addChangingListener

            var isCurrDayTag = false
            // Year and month both at index 0 mean the day wheel is truncated, so the real day is
            // `currDay` plus the index.
            if (mYear?.currentItem == 0 && mMonth?.currentItem == 0) {// 当前年的当前月
                isCurrDayTag = true
                mTempCalendar.set(Calendar.DAY_OF_MONTH, currDay + currValue) // 设置月中的日
            }
            var hour = mHour?.currentItem ?: 0
            if (isCurrDayTag) {
                // Landing on today switches the hour wheel to the truncated array, and hours
                // earlier than now snap to index 0. Leaving today converts the truncated hour
                // index back with `+ currHour`.
                if (currValue == 0) { // 滚动成当前时间
                    mHour?.viewAdapter = createWheelAdapter(currHourArr)
                    val hourItem = if (hour < currHour) 0 else hour - currHour
                    mHour?.currentItem = hourItem // 滚动之前的时钟索引 - 当前时钟
                    mTempCalendar.set(Calendar.HOUR_OF_DAY, currHour + hourItem)
                } else if (oldValue == 0) {
                    mHour?.viewAdapter = createWheelAdapter(hourArr)
                    mHour?.currentItem = hour + currHour
                }
            } else {
                // A truncated hour wheel has fewer than 24 items, which is how this branch detects
                // that it must restore the full array and convert the index.
                if (mHour?.viewAdapter?.getItemsCount() != hourArr.size) {
                    hour = mHour?.currentItem ?: 0
                    mHour?.viewAdapter = createWheelAdapter(hourArr)
                    mHour?.currentItem = hour + currHour
                }
                // On a full-month day wheel, index 0 is day 1.
                mTempCalendar.set(Calendar.DAY_OF_MONTH, currValue + 1)
            }
        }
        // 时滚动事件
        mHour?.addChangingListener { wheel, oldValue, currValue ->
            if (mHour == null) return@addChangingListener

            var isCurrHour = false
            // The hour wheel is truncated only when year, month and day all sit at index 0, and
            // then the real hour is `currHour` plus the index.
            if (mYear?.currentItem == 0
                    && mMonth?.currentItem == 0
                    && mDay?.currentItem == 0) {// 当前年的当前月的当前日
                isCurrHour = true
                mTempCalendar.set(Calendar.HOUR_OF_DAY, currHour + currValue) // 设置时
            }
            var minute = mMinute?.currentItem ?: 0
            if (isCurrHour) {
                // This mirrors the day listener one level down: the minute wheel switches between
                // `currMinuteArr` and `minutesArr`, and its index is shifted by `currMinute`.
                if (currValue == 0) { // 滚动成当前时间
                    mMinute?.viewAdapter = createWheelAdapter(currMinuteArr)
                    val minuteItem = if (minute < currMinute) 0 else minute - currMinute
                    mMinute?.currentItem = minuteItem
                    mTempCalendar.set(Calendar.MINUTE, currMinute + minuteItem)
                } else if (oldValue == 0) {
                    mMinute?.viewAdapter = createWheelAdapter(minutesArr)
                    mMinute?.currentItem = minute + currMinute
                }
            } else {
                if (mMinute?.viewAdapter?.getItemsCount() != minutesArr.size) {
                    minute = mMinute?.currentItem ?: 0
                    mMinute?.viewAdapter = createWheelAdapter(minutesArr)
                    mMinute?.currentItem = minute + currMinute
                }
                // Outside the current day the hour wheel is full, so its index is the hour itself.
                mTempCalendar.set(Calendar.HOUR_OF_DAY, currValue)
            }
        }
        // 分滚动事件
        mMinute?.addChangingListener { wheel, oldValue, currValue ->
            if (mMinute == null) return@addChangingListener

            var isCurrMinute = false
            // Minutes are offset by `currMinute` only when every higher wheel is at index 0;
            // otherwise the index is the minute value.
            if (mYear?.currentItem == 0
                    && mMonth?.currentItem == 0
                    && mDay?.currentItem == 0
                    && mHour?.currentItem == 0) {// 当前年的当前月的当前日的当前时
                isCurrMinute = true
                mTempCalendar.set(Calendar.MINUTE, currMinute + currValue) // 设置分
            }
            if (!isCurrMinute) {
                mTempCalendar.set(Calendar.MINUTE, currValue)
            }
        }
    }

    /**
     * get the day array by number of days of month
     */
    private fun getDayArray(daysMonth: Int): Array<String?> {
        // Chooses the day-label array for a month length; any count other than 28 to 31 falls back
        // to the 31-day array.
        return when (daysMonth) {
            31 -> dayArrBig
            30 -> dayArrSmall
            28 -> dayArrFebruary
            29 -> dayArrLeapYear
            else -> dayArrBig
        }
    }

    /**
     * 获取月中最大天数
     */
    private fun getMaxDayOfMonth(calendar: Calendar): Int {
        // The calculation works on a copy, so the caller's calendar, which is often
        // `mTempCalendar`, is not changed.
        val c = Calendar.getInstance()
        c.timeInMillis = calendar.timeInMillis
        c.set(Calendar.DAY_OF_MONTH, 1)
        return c.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * 创建滚轮适配器
     */
    private fun createWheelAdapter(array: Array<String?>): ArrayWheelAdapter<String?> {
        // Each call makes a new adapter, so swapping arrays on a wheel always means assigning a
        // fresh adapter.
        return ArrayWheelAdapter(this, array)
    }

    /**
     * All arrays are filled in `initView` before any listener can run; each `curr*` array is a
     * suffix of its full array, so truncated index i matches full index i plus the current value.
     */
    private lateinit var yearArr: Array<String?> // 年
    private lateinit var currMonthArr: Array<String?> // 当前月份
    private lateinit var monthArr: Array<String?> // 月
    private lateinit var dayArrBig: Array<String?> // 大天
    private lateinit var dayArrSmall: Array<String?> // 小天
    private lateinit var dayArrFebruary: Array<String?> // 二月
    private lateinit var dayArrLeapYear: Array<String?> // 闰年
    private lateinit var currDayArr: Array<String?> // 当前天
    private lateinit var hourArr: Array<String?> // 时
    private lateinit var currHourArr: Array<String?> // 当前时
    private lateinit var minutesArr: Array<String?> // 分
    private lateinit var currMinuteArr: Array<String?> // 当前分

    /**
     * This is the single running selection: the listeners edit its fields one at a time, and
     * confirm reads its milliseconds.
     */
    private val mTempCalendar: Calendar = Calendar.getInstance()

    companion object {
        // These are plain identity markers for the day wheel's tag, telling the truncated day
        // array apart from a full month.
        val currDayTag = Object()
        val otherDayTag = Object()

        // Every access builds a new contract. The input is passed as "key", and the result is null
        // on any result code other than `RESULT_OK`.
        val contract: ActivityResultContract<Long, Long?>
            get() = object : ActivityResultContract<Long, Long?>() {
                override fun createIntent(context: Context, input: Long): Intent {
                    return Intent(context, TimePickerActivity::class.java).putExtra("key", input)
                }

                override fun parseResult(resultCode: Int, intent: Intent?): Long? {
                    if (resultCode != Activity.RESULT_OK) {
                        return null
                    }
                    // The value is -1 when the "result" extra is absent and null when no intent
                    // came back.
                    return intent?.getLongExtra("result", -1L)
                }
            }
    }
}
