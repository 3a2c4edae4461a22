/*
 * Keeps today's task messages in shared preferences under a date flag, so read marks survive
 * refreshes on the same day. mergeTaskMessages takes fresh server data, copies read flags from
 * today's stored copy, and splits messages by type and read state. It then builds an ordered list,
 * saves it with today's date and returns the lists in a TaskMessageCache. loadTodayTasks rebuilds
 * a TaskMessageCache from the saved copy alone. It gives null when the date flag is not today's or
 * the data is missing or unreadable, so it only yields data after a merge on the same day.
 */
package com.ralnevex.insurance.customer

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object TodayTaskCache {

    /**
     * 合并今日任务数据,与当天缓存对比恢复已读标志,分类排序后写入缓存
     */
    fun mergeTaskMessages(taskMessages: TaskMessageResult): TaskMessageCache? {
        val todoList = ArrayList<TodayTaskNormal>()
        val handleList = ArrayList<TodayTaskNormal>()

        // Stays null when the stored date is not today, nothing is stored, or parsing fails. In
        // that case each message keeps the readFlag it arrived with.
        var cacheResult: TaskMessageResult? = null

        try {
            val nowDate = DateFormatUtils.formatNow(DateFormatUtils.date.get())
            val localDate = PreferenceHelper.getDefault().getString("sp_gs_message_today_task_date_flag", "")
            if (nowDate == localDate) {
                val resultStr = PreferenceHelper.getDefault().getString("sp_gs_message_today_task_data", "")
                if (resultStr.length > 0) {
                    cacheResult = Gson().fromJson(resultStr, (object : TypeToken<TaskMessageResult?>() {}.type)) as TaskMessageResult?
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Returns before any write, so an empty response leaves the stored copy untouched.
        if (taskMessages.messages.isNullOrEmpty()) {
            if (taskMessages.topMessages.isNullOrEmpty()) {
                return null
            }
        }

        val shouldVisitList = ArrayList<TodayTaskNormal>()
        val callBackList = ArrayList<TodayTaskNormal>()
        val birthdayList = ArrayList<TodayTaskNormal>()
        val holidayList = ArrayList<TodayTaskNormal>()
        val policyExpireList = ArrayList<TodayTaskNormal>()
        val renewalExpireList = ArrayList<TodayTaskNormal>()
        // Counts every unread message, including types other than 1 to 3, which are otherwise left
        // out of all lists.
        var unreadFlagCount = 0

        // For each incoming message, the first matching cached entry of the same type decides its
        // readFlag. Type 1 matches on customer name, type 2 on equal non-empty holiday text, and
        // type 3 on type alone, so every type-3 message takes the flag of the first cached type-3
        // entry. A message with no match keeps its incoming flag.
        if (cacheResult != null && !cacheResult.messages.isNullOrEmpty()) {
            // 处理标记信息,本次和缓存进行对比,读取已读标志位
            taskMessages.messages?.forEach { message ->
                for (cached in cacheResult.messages!!) {
                    if (message.msgType == cached.msgType) {
                        when (cached.msgType) {
                            1 -> {
                                if (message.custInfo != null && cached.custInfo != null) {
                                    if (message.custInfo!!.name == cached.custInfo!!.name) {
                                        message.readFlag = cached.readFlag
                                        break
                                    }
                                }
                            }
                            2 -> {
                                // continue moves on to the next cached entry; break ends the
                                // search once a flag is copied.
                                if (message.holiday.isNullOrEmpty()) {
                                    continue
                                }
                                if (cached.holiday.isNullOrEmpty()) {
                                    continue
                                }
                                if (message.holiday == cached.holiday) {
                                    message.readFlag = cached.readFlag
                                    break
                                }
                            }
                            3 -> {
                                message.readFlag = cached.readFlag
                                break
                            }
                        }
                    }
                }
                if (message.readFlag) {
                    // 显示的代办数据中已读的数据
                    when (message.msgType) {
                        1 -> {
                            callBackList.add(message)
                        }
                        2 -> {
                            policyExpireList.add(message)
                        }
                        3 -> {
                            birthdayList.add(message)
                        }
                    }
                } else {
                    unreadFlagCount++
                    // 不显示的代办数据中未读,如是否处理
                    when (message.msgType) {
                        1 -> {
                            shouldVisitList.add(message)
                        }
                        2 -> {
                            renewalExpireList.add(message)
                        }
                        3 -> {
                            holidayList.add(message)

                        }
                    }
                }
            }
        } else {
            // Same split as above, but with readFlag left exactly as received.
            taskMessages.messages?.forEach { message ->
                if (message.readFlag) {
                    // 显示的代办数据中已读的数据
                    when (message.msgType) {
                        1 -> {
                            callBackList.add(message)
                        }
                        2 -> {
                            policyExpireList.add(message)
                        }
                        3 -> {
                            birthdayList.add(message)
                        }
                    }
                } else {
                    unreadFlagCount++
                    // 不显示的代办数据中未读,如是否处理
                    when (message.msgType) {
                        1 -> {
                            shouldVisitList.add(message)
                        }
                        2 -> {
                            renewalExpireList.add(message)
                        }
                        3 -> {
                            holidayList.add(message)

                        }
                    }
                }
            }
        }
        var topTodoNormal: TodayTaskNormal? = null
        // Only the first type-4 top message is used. It is marked read on the caller's own object
        // and placed first.
        taskMessages.topMessages?.find {
            (it.msgType == 4)
        }?.let {
            it.readFlag = true
            topTodoNormal = it
        }
        topTodoNormal?.let {
            todoList.add(it)
        }

        when {
            shouldVisitList.isNotEmpty() -> {
                todoList.addAll(shouldVisitList)
            }
        }
        when {
            holidayList.isNotEmpty() -> {
                todoList.addAll(holidayList)
            }
        }
        when {
            renewalExpireList.isNotEmpty() -> {
                todoList.addAll(renewalExpireList)
            }
        }
        when {
            callBackList.isNotEmpty() -> {
                todoList.addAll(callBackList)
                handleList.addAll(callBackList)
            }
        }
        when {
            birthdayList.isNotEmpty() -> {
                todoList.addAll(birthdayList)
                handleList.addAll(birthdayList)
            }
        }
        when {
            policyExpireList.isNotEmpty() -> {
                todoList.addAll(policyExpireList)
                handleList.addAll(policyExpireList)
            }
        }

        val todayTaskResult = TaskMessageResult(taskMessages.sysTime, todoList, taskMessages.topMessages)
        PreferenceHelper.getDefault().putString("sp_gs_message_today_task_data", Gson().toJson(todayTaskResult))
        PreferenceHelper.getDefault().putString("sp_gs_message_today_task_date_flag",
                DateFormatUtils.formatNow(DateFormatUtils.date.get()))
        // handleList fills the read-items slot; the three unread lists are passed separately.
        return TaskMessageCache(taskMessages.sysTime, todayTaskResult,
                shouldVisitList, holidayList, renewalExpireList, handleList, unreadFlagCount)
    }

    /**
     * Rebuilds the lists from the stored copy without server data; top messages appear only inside
     * the returned result.
     */
    fun loadTodayTasks(): TaskMessageCache? {
        val nowDate = DateFormatUtils.formatNow(DateFormatUtils.date.get())
        val localDate = PreferenceHelper.getDefault().getString("sp_gs_message_today_task_date_flag", "")
        if (nowDate != localDate) {
            return null
        }
        val resultStr = PreferenceHelper.getDefault().getString("sp_gs_message_today_task_data", "")
        if (resultStr.length > 0) {
            try {
                // If the stored text parses to null, result!! throws and the catch returns null.
                val result = Gson().fromJson(resultStr, (object : TypeToken<TaskMessageResult?>() {}.type)) as TaskMessageResult?
                if (result!!.messages.isNullOrEmpty()) {
                    return null
                }
                val shouldVisitList = ArrayList<TodayTaskNormal>()
                val callBackList = ArrayList<TodayTaskNormal>()
                val birthdayList = ArrayList<TodayTaskNormal>()
                val holidayList = ArrayList<TodayTaskNormal>()
                val policyExpireList = ArrayList<TodayTaskNormal>()
                val renewalExpireList = ArrayList<TodayTaskNormal>()

                val todoList = ArrayList<TodayTaskNormal>()
                var unreadFlagCount = 0

                todoList.clear()

                // Unread messages go to the same lists as in the merge, but read types 1, 2 and 3
                // go to policyExpireList, birthdayList and callBackList. The add order below still
                // yields read types 1, 3, 2, matching the merge's handleList. The stored type-4
                // item is read but of no listed type, so it is left out.
                result.messages!!.forEach { message ->
                    if (message.readFlag) {
                        // 显示的代办数据中已读的数据
                        when (message.msgType) {
                            1 -> {
                                policyExpireList.add(message)
                            }
                            2 -> {
                                birthdayList.add(message)
                            }
                            3 -> {
                                callBackList.add(message)
                            }
                        }
                    } else {
                        unreadFlagCount++
                        // 不显示的代办数据中未读,如是否处理
                        when (message.msgType) {
                            1 -> {
                                shouldVisitList.add(message)
                            }
                            2 -> {
                                renewalExpireList.add(message)
                            }
                            3 -> {
                                holidayList.add(message)
                            }
                        }
                    }
                }


                when {
                    policyExpireList.isNotEmpty() -> {
                        todoList.addAll(policyExpireList)
                    }
                }
                when {
                    callBackList.isNotEmpty() -> {
                        todoList.addAll(callBackList)
                    }
                }
                when {
                    birthdayList.isNotEmpty() -> {
                        todoList.addAll(birthdayList)
                    }
                }
                return TaskMessageCache(result.sysTime, result,
                        shouldVisitList, holidayList, renewalExpireList, todoList, unreadFlagCount)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        } else {
            return null
        }
    }
}
