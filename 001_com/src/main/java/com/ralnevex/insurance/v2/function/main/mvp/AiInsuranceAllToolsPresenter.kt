/*
 * Loads the data for an all-tools screen: a banner list from a callback-based API, and tool groups
 * built in the view's lifecycle coroutine scope from three parallel requests. Both are published
 * through LiveData fields. Background work runs on the IO dispatcher and switches to Main for view
 * calls and LiveData writes. The same presenter also saves the user's chosen tool ids and
 * refreshes tip and unread-count data for the view.
 */
package com.ralnevex.insurance.v2.function.main.mvp

import androidx.lifecycle.MutableLiveData
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.v2.function.main.fragment.AIInsuranceAllToolsFragment
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.BannerInfo
import com.ralnevex.insurance.customer.BannerInfoEntity2
import com.ralnevex.insurance.customer.BaseEntity3
import com.ralnevex.insurance.customer.GroupConfig
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.ItemActionView
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.TodayTaskCache
import com.ralnevex.insurance.customer.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AiInsuranceAllToolsPresenter(view: ItemActionView) : BasePresenter<Any, ItemActionView>(view) {
    /**
     * Banner list set by queryToolGroups. A failed or empty response stores an empty list, not
     * null.
     */
    val tools = MutableLiveData<List<BannerInfo>>()
    /**
     * Tool groups set only by queryUserTool, after the icons have been adjusted. It stays null
     * when any of the three requests fails.
     */
    val toolGroups = MutableLiveData<List<GroupConfig>>()

    override fun loadData() {
        // A null value means no result has been stored yet. Because failures store an empty list
        // here, loadData does not query banners again, while a failed tool-group load stays null
        // and is retried on the next call.
        if (tools.value == null) {
            queryToolGroups()
        }
        if (toolGroups.value == null) {
            queryUserTool()
        }
    }

    override fun onDataChanged(data: Any?) {}

    override fun onError(errorCode: Int, description: String?) {}

    fun saveSelectedTools(idList: List<Long>) {
        // Both callback paths close this dialog through hideLoading.
        view?.showProgressDialog(null, 0, 0, false)
        InsuranceApi.chooseTools(idList, object : ApiCallback<BaseEntity3<Any>>() {
            override fun onSuccess(response: BaseEntity3<Any>?) {
                if (response != null && response.isSuccess) {
                    view?.hideLoading()
                    view?.onCancelAction()
                } else {
                    // This call goes to the callback's own onError below, so a failed response
                    // hides the loading indicator and shows a toast with the server message.
                    onError(200, response?.message)
                }
            }

            override fun onError(errorCode: Int, desc: String?) {
                view?.hideLoading()
                ToastUtils.showToast(desc)
            }
        })
    }

    fun queryUserToolUpdate() {
        if (NetworkUtils2.isNetworkAvailable(context)) {
            // Nothing is launched when the view or its lifecycle scope is null.
            view?.lifecycleScope?.launch(Dispatchers.IO) {
                val toolTipDeferred = async {
                    InsuranceApi.queryToolTip(2)
                }
                // The cache read runs while the tip request is still in flight.
                val todayTaskEntity = TodayTaskCache.loadTodayTasks()
                val tipResponse = toolTipDeferred.await()

                val tipEntity =
                    tipResponse?.takeIf { it.isSuccessful }?.body()?.takeIf { it.isSuccess }?.result

                // The view is updated only when the tip request succeeds. A missing task cache
                // just reports zero unread.
                if (tipEntity != null) {
                    withContext(Dispatchers.Main) {
                        view?.onItemAction(todayTaskEntity?.unReadNum ?: 0, tipEntity)
                    }
                }
            }
        }
    }

    fun queryUserTool() {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            view?.showNetError()
            return
        }
        view?.showLoading()
        view?.lifecycleScope?.launch(Dispatchers.IO) {
            val tipDef = async {
                InsuranceApi.queryToolTip(2)
            }
            val toolsDef = async {
                InsuranceApi.queryTools(2)
            }
            val todayTasksDef =
                async { InsuranceApi.getAgentTaskNotices() }

            val tipResponse = tipDef.await()
            val toolsResponse = toolsDef.await()
            // The three requests run at the same time, and this waits for all of them before
            // checking any result.
            val todayTasksResponse = todayTasksDef.await()

            val toolTip =
                tipResponse?.takeIf { it.isSuccessful }?.body()?.takeIf { it.isSuccess }?.result

            val allTools =
                toolsResponse?.takeIf { it.isSuccessful }?.body()?.takeIf { it.isSuccess }?.result?.groups

            val todayTaskEntity =
                todayTasksResponse?.takeIf { it.isSuccessful }?.body()?.takeIf { it.isSuccess }?.result

            // If any one source fails, the whole load is shown as a network error and toolGroups
            // is not changed.
            if (toolTip == null || allTools.isNullOrEmpty() || todayTaskEntity == null) {
                ToastUtils.showToast("数据有误")
                withContext(Dispatchers.Main) {
                    view?.showNetError()
                }
            } else {
                // Without a cached value on the fragment, the AI hot topic tool is left out
                if (AIInsuranceAllToolsFragment.sharedToolId == null) {
                    for (groupInfo in allTools) {
                        groupInfo.toolInfoList = groupInfo.toolInfoList?.filter {
                            it.jumpType != GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_HOT_TOPIC.code
                        }?.toMutableList()
                    }
                }

                val defIcon = toolTip.defaultIconNew
                val mergeMessages = TodayTaskCache.mergeTaskMessages(todayTaskEntity)
                // Unread task messages put the default icon on the first tool of jump type 6 in each group
                if ((mergeMessages?.unReadNum ?: 0) > 0 && !defIcon.isNullOrEmpty()) {
                    for (groupInfo in allTools) {
                        val findOuInfo =
                            groupInfo.toolInfoList?.find { it.jumpType == 6 }
                        findOuInfo?.newIcon = defIcon
                    }
                }
                // This runs after the unread step, so a tip can replace that icon. For example, a
                // tip with tipId 5 and an empty iconNew gives the tool with id 5 the default icon
                // in every group that contains it.
                if (toolTip.dataList != null) {
                    for (tip in toolTip.dataList!!) {
                        for (groupInfo in allTools) {
                            val findOuInfo =
                                groupInfo.toolInfoList?.find { it.id == tip.tipId }
                            findOuInfo?.newIcon = tip.iconNew.takeIf { !it.isNullOrEmpty() } ?: defIcon
                        }
                    }
                }
                withContext(Dispatchers.Main) {
                    // LiveData.setValue must be called on the main thread, which is why this runs
                    // inside withContext(Dispatchers.Main).
                    toolGroups.value = allTools
                }
            }
        }
    }

    fun queryToolGroups() {
        InsuranceApi.queryAssistantBanners(object : ApiCallback<BaseEntity3<BannerInfoEntity2>>() {
            override fun onSuccess(response: BaseEntity3<BannerInfoEntity2>?) {
                val infoEntity = response?.result
                if (response != null && response.isSuccess) {
                    val banners = infoEntity?.bannerInfoList
                    if (!banners.isNullOrEmpty()) {
                        tools.value = banners
                    } else {
                        tools.value = emptyList()
                    }
                } else {
                    // This calls the callback's own onError, so a failed response also leaves
                    // tools as an empty list.
                    onError(200, response?.message)
                }
            }

            override fun onError(errorCode: Int, desc: String?) {
                tools.value = emptyList()
            }
        })
    }
}
