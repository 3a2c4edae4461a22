/*
 * Builds the rows for a screen that shows a pending-task section above date-grouped messages.
 * refreshTasks fills the shared `tasks` list, `taskData` and `dayOffset` from the network, or from
 * TodayTaskCache when offline or on failure, and then calls loadLatestTasks. The load methods read
 * contacts from LocalStore on TaskExecutor2. bindTasks turns those contacts and `tasks` into rows
 * and hands them to the view on the UI thread through UiDispatcher. markTaskDone flags one task as
 * read and writes `taskData` back as JSON.
 */
package com.ralnevex.insurance.customer

import androidx.core.app.NotificationManagerCompat
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.google.gson.Gson
import java.util.ArrayList
import java.util.LinkedList

class TodayTaskPresenter2(view: AskFeedbackView): BasePresenter<Any, AskFeedbackView>(view) {
    /**
     * Last result taken from the network or the cache; markTaskDone serializes it back with the
     * current `tasks`.
     */
    var taskData: TaskMessageResult? = null
    /**
     * Copied from unReadNum and passed as the second argument of the task-section header.
     */
    private var dayOffset: Int = 0
    private val pageSize = 20

    // 待办消息
    private val tasks = mutableListOf<TodayTaskNormal>()

    /**
     * Only this loader passes release = true, so only it builds the task section and can call
     * showEmpty or dismissNetError.
     */
    fun loadLatestTasks() {
        TaskExecutor2.getInstance().execute {
            bindTasks(LocalStore.getInstance().getContactsLimit(pageSize)!!, false, true)
        }
    }

    fun loadTasksOnDay(time: Long) {
        TaskExecutor2.getInstance().execute {
            bindTasks(LocalStore.getInstance().getContactsOnDay(time)!!, false, false)
        }
    }

    /**
     * The only loader that passes dismiss = true; bindTasks forwards the flag unchanged to
     * onDataLoaded.
     */
    fun loadTasksBefore(time: Long) {
        TaskExecutor2.getInstance().execute {
            bindTasks(LocalStore.getInstance().getContactsBefore(time, pageSize)!!, true, false)
        }
    }

    fun loadTasksAfter(time: Long) {
        TaskExecutor2.getInstance().execute {
            bindTasks(LocalStore.getInstance().getContactsAfter(time, pageSize)!!, false, false)
        }
    }

    /**
     * Rows go in this order: the task section (first load only), then for each contact an optional
     * date header followed by its message item.
     */
    private fun bindTasks(contacts: List<Contact>?, dismiss: Boolean, release: Boolean) {

        val rows = ArrayList<TypedDataHolder<*>>()
        // The early exit happens when there are no contacts, unless this is the first load and
        // tasks exist. Example: release = true, no contacts and 2 tasks skips this branch and
        // yields header, 2 tasks, footer and spacer with no messages.
        if (contacts.isNullOrEmpty() && (!release || tasks.isEmpty())) {
            UiDispatcher.runOnUi {
                if (release) {
                    view?.showEmpty()
                } else {
                    view?.onDataLoaded(null, dismiss)
                }
            }
            return
        }

        // The task section is built only on the release load, so paging calls never repeat it.
        if (tasks.isNotEmpty() && release) {
            // 待办消息
            val title = InsuranceApplication.application.getString(R.string.br_m_insurance_today_task_title)
            val header = TodayTaskHeader(title, dayOffset)
            rows.add(TaskHeaderItem(header))
            // With 5 tasks, indices 0 to 2 are shown and the footer gets true; with 3 or fewer,
            // every task is shown and the footer gets false.
            if(tasks.size > 3) {
                tasks.forEachIndexed { index, body ->
                    if (index <= 2)
                        rows.add(NormalTaskItem(body))
                }
                val more = TodayTaskFooter(InsuranceApplication.application.getString(R.string.br_m_insurance_today_task_more), true)
                rows.add(TaskFooterItem(more))
            } else {
                tasks.forEach {
                    rows.add(NormalTaskItem(it))
                }
                val more = TodayTaskFooter(InsuranceApplication.application.getString(R.string.br_m_insurance_today_task_more), false)
                rows.add(TaskFooterItem(more))
            }

            rows.add(VoidDataItem())

        }



        if (!contacts.isNullOrEmpty()) {
            // 群发消息
            val days = LinkedList<String>()
            val today = InsuranceApplication.application.getString(com.ralnevex.common.R.string.br_today)
            // Each contact's groupId is formatted as a time: same day as now gives the today
            // label, same year gives month-day, and anything else gives the full date.
            contacts.forEach { contact ->

                if(DateFormatUtils.formatMillis(contact.groupId, DateFormatUtils.date.get()) == DateFormatUtils.formatNow(DateFormatUtils.date.get())) {
                    if (!days.contains(today)) {
                        days.add(today)
                        rows.add(MessageItem(GSMsgHeader(today)))
                    }
                } else if(DateFormatUtils.getCurrentYearString() == DateFormatUtils.formatMillis(contact.groupId, DateFormatUtils.yearMonth.get()).split("-")[0]) {
                    // The year is the first "-"-separated part of the yearMonth format, compared
                    // with getCurrentYearString().
                    if (!days.contains(DateFormatUtils.formatMillis(contact.groupId, DateFormatUtils.monthDayCn.get()))) {
                        days.add(DateFormatUtils.formatMillis(contact.groupId, DateFormatUtils.monthDayCn.get()))
                        rows.add(MessageItem(GSMsgHeader(DateFormatUtils.formatMillis(contact.groupId, DateFormatUtils.monthDayCn.get()))))
                    }
                } else {
                    if (!days.contains(DateFormatUtils.formatMillis(contact.groupId, DateFormatUtils.dateCnNoPad.get()))) {
                        days.add(DateFormatUtils.formatMillis(contact.groupId, DateFormatUtils.dateCnNoPad.get()))
                        rows.add(MessageItem(GSMsgHeader(DateFormatUtils.formatMillis(contact.groupId, DateFormatUtils.dateCnNoPad.get()))))
                    }
                }


                rows.add(ShareMessageItem(contact))
            }
        }
        // The view is touched only on the UI thread; a release load also clears any network-error
        // state before the rows arrive.
        UiDispatcher.runOnUi {
            if (release) {
                view?.dismissNetError()
            }
            view?.onDataLoaded(rows, dismiss)
        }
    }

    override fun onLoaded(data: Any?) {
    }

    /**
     * In every branch, loadLatestTasks runs after `tasks` has been rebuilt, so the first rows
     * reflect the new task list.
     */
    fun refreshTasks() {
       view?.hideLoading()

        if(NetworkUtils2.isConnected(InsuranceApplication.application)) {

            InsuranceApi.queryTaskNotices(0, 100, object : ApiCallback<BaseEntity3<TaskMessageResult>>() {
                override fun onSuccess(response: BaseEntity3<TaskMessageResult>?) {

                    if(response != null && response.isSuccess && response.result != null) {
                        // The clear comes after the merge, so a failing merge call leaves the old
                        // list intact.
                        var taskBundle = TodayTaskCache.mergeTaskMessages(response.result!!)
                        tasks.clear()

                        // The first top message with msgType 4 is forced to read and always placed
                        // first.
                        response.result?.topMessages?.firstOrNull { it.msgType == 4 }?.let {
                            it.readFlag = true
                            tasks.add(it)
                        }

                        taskBundle?.let { bundle ->

                            view?.onFeedbackUploaded(bundle.sysTime)
                            taskData = bundle.taskMessageResult
                            // After that item, tasks are appended in this order: unread birth,
                            // unread month birth, unread holiday, then the read list. If the merge
                            // returns null, only the msgType 4 item can remain.
                            if (bundle.unReadBirth.isNotEmpty()) {
                                tasks.addAll(bundle.unReadBirth)
                            }

                            if (bundle.unReadMonthBirth.isNotEmpty()) {
                                tasks.addAll(bundle.unReadMonthBirth)
                            }

                            if (bundle.unReadHoliday.isNotEmpty()) {
                                tasks.addAll(bundle.unReadHoliday)
                            }

                            if (bundle.readList.isNotEmpty()) {
                                tasks.addAll(bundle.readList)
                            }

                            dayOffset = bundle.unReadNum
                        }
                    } else {
                        // An unsuccessful or empty response falls back to the cache, the same as a
                        // network error.
                        loadCachedTasks()
                    }

                    loadLatestTasks()
                }

                override fun onError(code: Int, message: String?) {
                    loadCachedTasks()
                    loadLatestTasks()
                }
            })

        } else {
            loadCachedTasks()
            loadLatestTasks()
        }
    }

    /**
     * Here position indexes `tasks`, not adapter rows. Out-of-range values and tasks already read
     * are ignored, so nothing is rewritten.
     */
    fun markTaskDone(position: Int) {
        if(position < 0 || position >= tasks.size) return
        if(tasks[position].readFlag)
            return
        tasks[position].readFlag = true

        taskData?.let {
            // The whole live list, in its built order, replaces messages before the JSON is
            // written under a fixed SharedPreferences key.
            it.messages = tasks
            SpUtils.getDefault().putString("sp_gs_message_today_task_data", Gson().toJson(it))
        }
    }

    override fun onFinished() {
    }

    override fun onFailed(code: Int, message: String?) {
    }

    // 已经加载的待办事项
    fun getTaskList() = tasks

    /**
     * This runs after the field initializers. It cancels a notification for every stored contact,
     * using groupId converted to Int as the id, and then schedules message clearing.
     */
    init {
        // 取消通知
        LocalStore.getInstance().getAllContacts().forEach {
            val notificationManagerCompat = NotificationManagerCompat.from(InsuranceApplication.application)
            notificationManagerCompat.cancel(it.groupId.toInt())
        }

        LocalMessageHelper.scheduleClearMessages()
    }

    /**
     * Mirrors the success path of refreshTasks using the cached bundle; when the cache has
     * nothing, `tasks`, `taskData` and `dayOffset` stay as they were.
     */
    private fun loadCachedTasks() {
        val taskMessageResult = TodayTaskCache.loadTodayTasks()
        if(taskMessageResult != null) {
            view?.onFeedbackUploaded(taskMessageResult.sysTime)
            taskData = taskMessageResult.taskMessageResult
            tasks.clear()

            // Here the msgType 4 item is taken from the cached result just assigned to `taskData`.
            taskData?.topMessages?.firstOrNull { it.msgType == 4 }?.let {
                it.readFlag = true
                tasks.add(it)
            }

            if (taskMessageResult.unReadBirth.isNotEmpty()) {
                tasks.addAll(taskMessageResult.unReadBirth)
            }

            if (taskMessageResult.unReadMonthBirth.isNotEmpty()) {
                tasks.addAll(taskMessageResult.unReadMonthBirth)
            }

            if (taskMessageResult.unReadHoliday.isNotEmpty()) {
                tasks.addAll(taskMessageResult.unReadHoliday)
            }

            if (taskMessageResult.readList.isNotEmpty()) {
                tasks.addAll(taskMessageResult.readList)
            }

            dayOffset = taskMessageResult.unReadNum
        }
    }
}
