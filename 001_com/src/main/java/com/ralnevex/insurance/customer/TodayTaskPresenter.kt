/*
 * Loads banner lists, entrance icons, agent totals and today's task notices through ApiClient and
 * pushes each result to the attached view. When a request fails, it falls back to
 * InsuranceBannerCache or TodayTaskCache. onInit fires three independent requests whose callbacks
 * may arrive in any order. Task notices pass from loadTaskOverview or refreshTaskCounts into
 * taskList and taskData. completeTask then marks items read, persists them and recounts. Every
 * view call goes through attachedView with a safe call or a null check, so results arriving after
 * detach are dropped.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.function.main.activity.AIInsuranceActivity
import com.google.gson.Gson

class TodayTaskPresenter(baseView: AIInsuranceActivity) :
    BasePresenter<Void?, MeetingView2?>(baseView) {
    /**
     * Rebuilt in a fixed order: unread birth, then unread month-birth, then unread holiday, then
     * read items. completeTask indexes into this list by position.
     */
    val taskList: MutableList<TodayTaskNormal> = ArrayList()
    /**
     * Stays null until a task cache is found. While it is null, completeTask still sets readFlag
     * but persists nothing and shows no new counts.
     */
    var taskData: TaskMessageResult? = null
    /**
     * Holds the isSync flag of the latest loadRecentRecords call.
     */
    var refreshing = false

    /**
     * Starts three requests without waiting on one another. Task notices and agent totals are not
     * loaded here.
     */
    override fun onInit() {
        loadDailyTasks()
        this.loadTaskDetail()
        this.loadBanner()
    }

    /**
     * Each request below handles its own result in its own callback, so this override does
     * nothing.
     */
    override fun onSuccess(v: Void?) {
    }

    override fun onError(i: Int, s: String?) {
    }

    /**
     * The code argument is passed straight to queryBannersV2 and defaults to 1. oneBanners go to
     * showRecords and twoBanners go to showMoments.
     */
    fun loadTaskDetail(code: Int = 1) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            ApiClient.queryBannersV2(code, object : ApiCallback<ApiResponse<InsuranceNewBanner>>() {
                override fun onSuccess(response: ApiResponse<InsuranceNewBanner>?) {
                    if (response == null) {
                        return
                    }
                    if (response.isSuccess && response.result != null) {
                        val banner = response.result
                        // orEmpty turns a null list into an empty one, so the view always receives
                        // a list.
                        attachedView?.showRecords(banner?.oneBanners.orEmpty())
                        attachedView?.showMoments(banner?.twoBanners.orEmpty())
                        if (banner == null) {
                            return
                        }
                        // The cache is written only after the view has been updated. It is what
                        // the failure branches below read back.
                        InsuranceBannerCache.saveToolsBanner(banner)
                    } else {
                        attachedView?.showRecords(InsuranceBannerCache.loadToolsBanner()?.oneBanners.orEmpty())
                        attachedView?.showMoments(InsuranceBannerCache.loadToolsBanner()?.twoBanners.orEmpty())
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    // A 200 code inside onError means the server returned a message, which is
                    // shown as-is. Any other code, such as 500, gets the generic error toast.
                    if (code == 200) {
                        ToastUtil.showMessage(msg)
                    } else {
                        ToastUtil.showDefaultError()
                    }
                    // After any error, the last cached banner lists are shown instead.
                    attachedView?.showRecords(InsuranceBannerCache.loadToolsBanner()?.oneBanners.orEmpty())
                    attachedView?.showMoments(InsuranceBannerCache.loadToolsBanner()?.twoBanners.orEmpty())
                }
            })
        } else {
            // When offline, only a toast is shown and nothing is loaded from cache, so the view
            // keeps whatever it already displays.
            ToastUtil.showDefaultError()
        }
    }

    /**
     * Sends the icon result to showDetail. Its error path falls back to the cached banner list via
     * showSummary, not to an icon cache.
     */
    fun loadBanner() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            ApiClient.queryIcons(object : ApiCallback<ApiResponse<AIInsuranceEntranceEntity>>() {
                override fun onSuccess(response: ApiResponse<AIInsuranceEntranceEntity>?) {
                    if (response == null) {
                        return
                    }
                    // An unsuccessful response shows nothing and shows no toast.
                    if (response.isSuccess && response.result != null) {
                        attachedView?.showDetail(response.result!!)
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    if (code == 200) {
                        ToastUtil.showMessage(msg)
                    } else {
                        ToastUtil.showDefaultError()
                    }
                    attachedView?.showSummary(InsuranceBannerCache.loadBannerList())
                }
            })
        } else {
            ToastUtil.showDefaultError()
        }
    }

    /**
     * Fetches the banner list for showSummary. Its successful result also feeds the cache used by
     * its own failure paths and by loadBanner's onError.
     */
    fun loadDailyTasks() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            ApiClient.getBanners(object : ApiCallback<ApiResponse<BannerList>>() {
                override fun onSuccess(response: ApiResponse<BannerList>?) {
                    if (response == null) {
                        return
                    }
                    if (response.isSuccess && response.result != null) {
                        attachedView?.showSummary(response.result!!)
                        InsuranceBannerCache.saveBannerList(response.result!!)
                    } else {
                        attachedView?.showSummary(InsuranceBannerCache.loadBannerList())
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    if (code == 200) {
                        ToastUtil.showMessage(msg)
                    } else {
                        ToastUtil.showDefaultError()
                    }
                    attachedView?.showSummary(InsuranceBannerCache.loadBannerList())
                }
            })
        } else {
            ToastUtil.showDefaultError()
        }
    }

    fun loadTaskOverview() {
        // Checks the network against the application context rather than the presenter's context.
        if (NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            ApiClient.queryTaskNotices(
                0,
                100,
                object : ApiCallback<ApiResponse<TaskMessageResult>>() {
                    override fun onSuccess(response: ApiResponse<TaskMessageResult>?) {
                        if (response != null && response.isSuccess && response.result != null) {
                            val messageResult = response.result!!
                            // The new messages are merged into TodayTaskCache. A null return means
                            // there is nothing to show, and 0, 0, 0 is shown.
                            val cache = TodayTaskCache.mergeTaskMessages(messageResult)
                            if (cache != null) {
                                taskData = cache.taskMessageResult
                                // Clearing before refilling keeps repeated loads from duplicating
                                // items.
                                taskList.clear()
                                if (!cache.unReadBirth.isEmpty()) {
                                    taskList.addAll(cache.unReadBirth)
                                }
                                if (!cache.unReadMonthBirth.isEmpty()) {
                                    taskList.addAll(cache.unReadMonthBirth)
                                }
                                if (!cache.unReadHoliday.isEmpty()) {
                                    taskList.addAll(cache.unReadHoliday)
                                }
                                if (!cache.readList.isEmpty()) {
                                    taskList.addAll(cache.readList)
                                }
                                // Only unread items are counted, and animate is true. For example,
                                // a cache with 2 unread birth items, 0 month-birth items, 1
                                // holiday item and 5 read items shows 2, 0, 1.
                                attachedView?.showProgress(
                                    cache.unReadBirth.size,
                                    cache.unReadMonthBirth.size,
                                    cache.unReadHoliday.size,
                                    true
                                )
                            } else {
                                // taskList and taskData are left as they were in this case.
                                attachedView?.showProgress(0, 0, 0, true)
                            }
                        } else {
                            // An unsuccessful response, an error or a missing network all fall
                            // back to the stored cache.
                            this@TodayTaskPresenter.refreshTaskCounts(true)
                        }
                    }

                    override fun onError(code: Int, msg: String?) {
                        this@TodayTaskPresenter.refreshTaskCounts(true)
                    }
                })
        } else {
            this@TodayTaskPresenter.refreshTaskCounts(true)
        }
    }

    /**
     * Rebuilds taskList in the same order as loadTaskOverview, but from stored data only. If no
     * cache exists, taskList and taskData keep their old contents while the view is shown zeros.
     */
    fun refreshTaskCounts(animate: Boolean) {
        val cache = TodayTaskCache.loadTodayTasks()
        if (cache != null) {
            taskData = cache.taskMessageResult
            taskList.clear()
            if (!cache.unReadBirth.isEmpty()) {
                taskList.addAll(cache.unReadBirth)
            }
            if (!cache.unReadMonthBirth.isEmpty()) {
                taskList.addAll(cache.unReadMonthBirth)
            }
            if (!cache.unReadHoliday.isEmpty()) {
                taskList.addAll(cache.unReadHoliday)
            }
            if (!cache.readList.isEmpty()) {
                taskList.addAll(cache.readList)
            }
        }
        // A local copy means the null check and the call use the same reference.
        val view = attachedView
        if (view != null) {
            val birthSize = cache?.unReadBirth?.size ?: 0
            val monthSize = cache?.unReadMonthBirth?.size ?: 0
            val holidaySize = cache?.unReadHoliday?.size ?: 0
            view.showProgress(birthSize, monthSize, holidaySize, animate)
        }
    }

    /**
     * With isSync true, this is a quiet refresh: no loading indicator, and errors appear as a
     * toast. With isSync false, loading is shown, and on error it is hidden without a toast.
     */
    fun loadRecentRecords(isSync: Boolean) {
        this.refreshing = isSync
        // The current user's userId is read before the network check.
        val number = AccountSession.getCurrentUser().userId
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (!isSync) {
                attachedView?.showLoading()
            }
            ApiClient.queryAgentTotalInfo(
                number,
                object : ApiCallback<ApiResponse<ResultInfo>>() {
                    override fun onSuccess(response: ApiResponse<ResultInfo>?) {
                        // This is called before the null check, so it runs even for a null
                        // response.
                        attachedView?.dismissNetError()
                        if (response == null) {
                            return
                        }
                        if (response.isSuccess && response.result != null) {
                            // The result is stored in AccountSession before the view shows it.
                            AccountSession.setAiUserInfo(response.result)
                            attachedView?.showStatus(response.result!!)
                        }
                    }

                    override fun onError(code: Int, msg: String?) {
                        // When the view is detached, this returns early, so neither the toast nor
                        // hideLoading runs.
                        if (attachedView == null) {
                            return
                        }
                        if (isSync) {
                            ToastUtil.showError(msg)
                        } else {
                            attachedView?.hideLoading()
                        }
                    }
                })
        } else {
            ToastUtil.showDefaultError()
        }
    }

    /**
     * Position must be within taskList bounds, and completing an already-read item does nothing.
     * For example, with unread types [1, 1, 3, 2], completing position 0 shows 1, 1, 1.
     */
    fun completeTask(position: Int) {
        if (position < 0 || position >= taskList.size) {
            return
        }
        val item = taskList[position]
        if (item.readFlag) {
            return
        }
        // readFlag is set on the shared item before taskData is checked.
        item.readFlag = true
        val mData = taskData
        if (mData != null) {
            // The whole current taskList becomes the messages of taskData. It is then serialized
            // with Gson under this preference key.
            mData.messages = taskList
            val sp = SpUtils.getDefault()
            sp.putString(
                "sp_gs_message_today_task_data",
                Gson().toJson(mData)
            )
            var birth = 0
            var unReadMonthBirth = 0
            var unReadHoliday = 0
            // count unread tasks per message type
            for (i in taskList) {
                if (!i.readFlag) {
                    // Type 1 counts as birth, 3 as month-birth and 2 as holiday. Items with any
                    // other msgType are not counted.
                    when (i.msgType) {
                        1 -> {
                            birth++
                        }
                        3 -> {
                            unReadMonthBirth++
                        }
                        2 -> {
                            unReadHoliday++
                        }
                    }
                }
            }
            // animate is false here, unlike the load paths, which pass true.
            attachedView?.showProgress(birth, unReadMonthBirth, unReadHoliday, false)
        }
    }

}
