/*
 * Loads tool groups for a tools screen and marks some tools with newIcon badges. queryUserTool
 * fetches tooltip data, tool groups and agent task notices in parallel on the IO dispatcher. It
 * drops the whole load if any response fails, otherwise decorates the tools and publishes them to
 * `tools` on the main thread. loadData starts that fetch only while `tools` has no value.
 * queryUserToolUpdate is a lighter refresh that sends tooltip data and cached today-task info to
 * the view's onPlanSelected; both paths need a network and the view's lifecycleScope.
 */
package com.ralnevex.insurance.function.main.mvp

import androidx.lifecycle.MutableLiveData
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.GroupConfig
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PlanSelectListener
import com.ralnevex.insurance.customer.TodayTaskCache
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.v2.function.main.fragment.AIInsuranceAllToolsFragment
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AiInsuranceAllTools1Presenter(view: PlanSelectListener) :
    BasePresenter<Any, PlanSelectListener>(view) {
    /**
     * Holds the decorated tool group list; it stays null until a full load succeeds, which is the
     * condition loadData checks before fetching.
     */
    val tools = MutableLiveData<List<GroupConfig>>()

    override fun onDataChanged(o: Any?) {
    }

    override fun onError(i: Int, s: String?) {
    }

    fun queryUserToolUpdate() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // If the view or its lifecycleScope is null, nothing is launched and no callback
            // follows.
            view?.lifecycleScope?.launch(Dispatchers.IO) {
                val toolTask = async { InsuranceApi.queryToolTip(1) }
                val todayInfo=TodayTaskCache.loadTodayTasks()
                val toolTipRes = toolTask.await()?.body()
                // Any failed or empty response skips the callback silently; unReadNum falls back
                // to 0 when the cache has no task info.
                if (toolTask.await()?.isSuccessful == true && toolTipRes != null && toolTipRes.isSuccess && toolTipRes.result != null) {
                    withContext(Dispatchers.Main) {
                        view?.onPlanSelected(
                            todayInfo?.unReadNum ?: 0, toolTipRes.result!!
                        )
                    }
                }
            }
        }

    }
    override fun loadData() {
        if (tools.value == null) {
            queryUserTool()
        }
    }
    fun queryUserTool() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Loading is shown only when a request is actually launched; the offline branch at the
            // end only hides it.
            view?.let { it.showLoading() }
            view?.lifecycleScope?.launch(Dispatchers.IO) {
                // The three requests run concurrently; awaiting a completed Deferred again returns
                // the same result, so the repeated awaits in the check below send no new requests.
                val tooltipTask = async { InsuranceApi.queryToolTip(1) }
                val toolTask = async { InsuranceApi.queryTools(1) }
                val todayuserTask = async { InsuranceApi.getAgentTaskNotices() }
                val toolTipRes = tooltipTask.await()?.body()
                val toolRes = toolTask.await()?.body()
                val todayRes = todayuserTask.await()?.body()
                // Any single failure (unsuccessful HTTP, missing body, isSuccess false, null
                // result or empty tool list) abandons the whole load and leaves tools unchanged,
                // so a later loadData fetches again.
                if (tooltipTask.await()?.isSuccessful != true || toolTipRes == null || !toolTipRes.isSuccess || toolTipRes.result == null || toolTask.await()?.isSuccessful != true || toolRes == null || !toolRes.isSuccess || toolRes.result?.list.isNullOrEmpty() || todayuserTask.await()?.isSuccessful != true || todayRes == null || !todayRes.isSuccess || todayRes.result == null) {
                    ToastUtil.show("数据有误")
                    withContext(Dispatchers.Main) {
                        view?.let { it.hideLoading() }
                    }
                    return@launch
                }
                // The AI hot topic tools are removed only when no shared tool id is set; each
                // group's toolInfoList is replaced in place.
                if (AIInsuranceAllToolsFragment.sharedToolId == null){
                    toolRes.result!!.list!!.map { configInfo ->
                        configInfo.toolInfoList = configInfo.toolInfoList?.filter {
                            //排除 AI 热点话题工具
                            if (it.jumpType != null && it.jumpType ==  GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_HOT_TOPIC.value) {
                                return@filter false
                            } else {
                                return@filter true
                            }
                        }?.toMutableList()
                    }
                }
                //每日任务绒点
                val todayInfo = TodayTaskCache.mergeTaskMessages(todayRes.result!!)
                // With unread task messages, the first tool with jumpType 6 in each group gets
                // defaultIconNew, and only if that icon is non-empty.
                if ((todayInfo?.unReadNum ?: 0) > 0) {
                    val icon = toolTipRes.result!!.defaultIconNew
                    if (!icon.isNullOrEmpty()){
                        toolRes.result!!.list!!.forEach { item ->
                            item.toolInfoList?.let { toolList ->

                                toolList.find {
                                    it.jumpType == 6
                                }?.apply {
                                    newIcon = toolTipRes.result!!.defaultIconNew
                                }
                            }
                        }
                    }
                }

                //标题红点
                toolTipRes.result!!.dataList?.forEach { tipInfo ->
                    toolRes.result!!.list!!.forEach { item ->
                        item.toolInfoList?.let {
                            it.find { toolInfo ->
                                tipInfo.tipId == toolInfo.id
                            }?.apply {
                                newIcon = tipInfo.iconNew.let {
                                    if (it.isNullOrEmpty()) {
                                        return@let toolTipRes.result!!.defaultIconNew
                                    }else return@let it
                                }
                            }
                        }
                    }
                }

                withContext(Dispatchers.Main){
                    // Setting LiveData.value must happen on the main thread, hence the context
                    // switch.
                    tools.value = toolRes.result!!.list
                }
            }
        } else {
            view?.let { it.hideLoading() }
        }
    }
}
