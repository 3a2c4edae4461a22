/*
 * Builds a calendar strip of customer birthday tasks for a TrailRangeListener view. loadMonthTasks
 * fetches the month's task notices and caches the JSON in shared preferences with a date flag. On
 * any failure it falls back to loadCachedTasks, which reuses that cache only when the flag equals
 * today's formatted date, so the cache effectively expires daily. Both paths pass showDays,
 * sysTime and custInfos to buildCalendar. buildCalendar merges today's tasks from TodayTaskCache
 * with per-day birthday matches and reports the day list, today's index and a task count to the
 * view.
 */
package com.ralnevex.insurance.customer

import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.common.R
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar

class TaskPresenter(baseView: TrailRangeListener) : BasePresenter<Any?, TrailRangeListener>(baseView) {
    override fun onSuccess(entity: Any?) {}
    override fun onError(errorCode: Int, message: String?) {}
    override fun onStart() {}

    fun loadCachedTasks() {
        try {
            val todayKey = DateUtils2.formatNow(DateUtils2.date.get())
            val cachedKey = SpUtils.getDefault().getString("sp_gs_message_today_task_month_date_flag", "")
            // If the flag differs, for example because it was written on an earlier day, the cache
            // is ignored and nothing is built.
            if (todayKey == cachedKey) {
                val data: String = SpUtils.getDefault().getString("sp_gs_message_today_task_month_data", "")!!
                if (data.isNotEmpty()) {
                    // Any parse failure is caught below, so bad cached JSON only skips building
                    // the calendar.
                    val entity: TaskMonthResult = Gson().fromJson(data, object : TypeToken<TaskMonthResult?>() {}.type)
                    if (!entity.custInfos.isNullOrEmpty()) {
                        buildCalendar(entity.showDays, entity.sysTime, entity.custInfos!!)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This runs after a cache hit, a miss or a caught exception, so the loading state is
        // cleared on each of these paths.
        view?.dismissLoading()
    }

    /**
     * Builds the week-aligned day list: leading days of the week, today, the following
     * [runDays] days with their matching customers, and the days filling up the last week.
     */
    fun buildCalendar(runDays: Int, sysTime: Long, custInfos: List<CustInfo>) {
        val calendarDays: MutableList<CalendarDay> = ArrayList()
        val tasks: MutableList<CustInfo?> = ArrayList()
        val reminderCalendar: Calendar = Calendar.getInstance()
        val sysCalendar: Calendar = Calendar.getInstance()
        sysCalendar.setTimeInMillis(sysTime)
        val sysWeek: Int = sysCalendar.get(Calendar.DAY_OF_WEEK)
        // Today's tasks combine every unread birthday item with read items whose msgType is 1,
        // skipping any item without a custInfo.
        val taskMessage: TaskMessageCache? = TodayTaskCache.loadTodayTasks()
        if (null != taskMessage) {
            for (item in taskMessage.unReadBirth) {
                if (null != item.custInfo) {
                    tasks.add(item.custInfo)
                }
            }
            for (item in taskMessage.readList) {
                if (item.msgType == 1) {
                    if (null != item.custInfo) {
                        tasks.add(item.custInfo)
                    }
                }
            }
        }
        val titleDay: String = InsuranceApplication.application.getString(R.string.br_today)
        // With Calendar.SUNDAY = 1, a Wednesday gives sysWeek 4 and index 3. The loop below
        // prepends exactly three earlier days, which leaves today's entry at that index.
        val selectedIndex: Int = sysWeek - Calendar.SUNDAY
        val todayTasks: List<CustInfo?> = tasks
        calendarDays.add(CalendarDay(titleDay, todayTasks.size, true, true, true, todayTasks.filterNotNull()))
        // The count starts with today's tasks, and each upcoming day's matches are added to it
        // below.
        var monthTaskCount: Int = tasks.size
        // Days of the current week before today
        var i: Int = 1
        while (i < sysWeek) {
            // Steps back one day in milliseconds, and each day is inserted at index 0 so the list
            // stays in date order.
            sysCalendar.setTimeInMillis(sysCalendar.getTimeInMillis() - 86400000)
            val day: String = sysCalendar.get(Calendar.DAY_OF_MONTH).toString()
            calendarDays.add(0, CalendarDay(day, 0, false, false, false, null))
            i++
        }
        // The calendar is reset to today because the previous loop moved it backwards.
        sysCalendar.setTimeInMillis(sysTime)
        // Upcoming days with the customers whose birthday falls on them
        i = 1
        while (i <= runDays) {
            sysCalendar.setTimeInMillis(sysCalendar.getTimeInMillis() + 86400000)
            val _day: Int = sysCalendar.get(Calendar.DAY_OF_MONTH)
            val _month: Int = sysCalendar.get(Calendar.MONTH)
            val _oDay: Int = sysCalendar.get(Calendar.DAY_OF_MONTH)
            // Zero-pads the day, so 5 becomes "05" and 12 stays "12".
            val day: String = if (_day > 9) _day.toString() else "0" + _day
            val tmp: MutableList<CustInfo> = ArrayList()
            for (item in custInfos) {
                reminderCalendar.setTimeInMillis(item.birth)
                val curMonth: Int = reminderCalendar.get(Calendar.MONTH)
                val curDay: Int = reminderCalendar.get(Calendar.DAY_OF_MONTH)
                // Only the month and day of the birth timestamp are compared, so a customer born
                // on 15 June of any year matches every 15 June.
                if (_month == curMonth && _oDay == curDay) {
                    tmp.add(item)
                }
            }
            calendarDays.add(CalendarDay(day, tmp.size, false, true, true, tmp))
            monthTaskCount += tmp.size
            i++
        }
        // Remaining days up to the end of the last week
        val restDays: Int = 7 - sysCalendar.get(Calendar.DAY_OF_WEEK)
        i = 1
        while (i <= restDays) {
            sysCalendar.setTimeInMillis(sysCalendar.getTimeInMillis() + 86400000)
            val day: Int = sysCalendar.get(Calendar.DAY_OF_MONTH)
            calendarDays.add(CalendarDay(
                if (day > 9) day.toString() else "0" + day,
                0,
                false,
                true,
                false,
                null
            ))
            i++
        }
        if (null != view) {
            view!!.onRangeChanged(calendarDays, selectedIndex, monthTaskCount)
        }
    }

    fun loadMonthTasks(needLoading: Boolean) {
        // The progress dialog is shown before the network check, so the offline path also relies
        // on loadCachedTasks to dismiss it.
        if (needLoading) view?.showProgressDialog("")
        if (NetworkUtils2.isNetworkAvailable(InsuranceApplication.application)) {
            InsuranceApi.getMonthlyTaskNotices(object : ApiCallback<BaseEntity3<TaskMonthResult>>() {
                override fun onSuccess(entity: BaseEntity3<TaskMonthResult>?) {
                    if (null != entity && entity.isSuccess && null != entity.result
                        && !entity.result?.custInfos.isNullOrEmpty()
                    ) {
                        // Only a successful, non-empty response is cached. It is stored together
                        // with today's date flag, which loadCachedTasks compares against.
                        val data = Gson().toJson(entity.result)
                        SpUtils.getDefault().putString("sp_gs_message_today_task_month_data", data)
                        SpUtils.getDefault().putString(
                            "sp_gs_message_today_task_month_date_flag",
                            DateUtils2.formatNow(DateUtils2.date.get())
                        )
                        val result = entity.result!!
                        buildCalendar(result.showDays, result.sysTime, result.custInfos!!)
                        if (null != view) {
                            view!!.dismissLoading()
                        }
                    } else {
                        // An unsuccessful response, a null result or an empty customer list falls
                        // back to today's cached data, if any.
                        loadCachedTasks()
                    }
                }

                override fun onError(errCode: Int, errMsg: String?) {
                    loadCachedTasks()
                }
            })
        } else {
            loadCachedTasks()
        }
    }
}
