/*
 * Loads plan items for a CourseUpdateCallback view and switches between plan and item selections.
 * loadData queries with null ids and passes a complete result to view.onFailed. switchPlanItemInfo
 * queries one plan and item, blocks repeat calls through isSwitching, and holds fast replies until
 * 300 ms have passed before calling onUpdated. refresh repeats the last switch from the stored
 * planId, itemId and planItemInfo, or calls loadData if no switch has been made yet.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.mvp

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.CourseUpdateCallback
import com.ralnevex.insurance.customer.PlanItem2
import com.ralnevex.insurance.customer.PlanStarEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WisdomManageZYBGPresenter(view: CourseUpdateCallback) :
    BasePresenter<Any?, CourseUpdateCallback?>(view) {
    /**
     * Set when a switch request starts, so the success path can measure how long the reply took.
     */
    private var requestStartTime: Long = 0
    private var planId: Long = 0
    private var itemId: Long = 0
    /**
     * Cleared only after onUpdated runs or in the switch callback's onError; while it is true,
     * switchPlanItemInfo returns at once.
     */
    var isSwitching = false // 标志位 防止重复点击切换
    /**
     * Stays null until the first switch; refresh uses it to choose between replaying the switch
     * and running a full load.
     */
    private var planItemInfo: PlanItem2? = null

    override fun loadData() {
        view?.showLoading()
        ApiClient.queryPlanItems(
            null,
            null,
            object : ApiCallback<ApiResponse<PlanStarEntity>>() {
                override fun onSuccess(response: ApiResponse<PlanStarEntity>?) {
                    var result: PlanStarEntity? = null
                    if (response != null) {
                        result = response.result
                    }
                    if (response != null && response.isSuccess) {
                        // A reply counts as usable only if items is non-empty and button is set;
                        // anything else is sent to this callback's own onError.
                        if (result != null && !result.items.isNullOrEmpty() && result.button != null) {
                            view?.dismissNetError()
                            view?.onFailed(result)
                        } else {
                            this.onError(200, "数据有误")
                        }
                    } else {
                        this.onError(
                            200,
                            response?.message
                        )
                    }
                }

                // Ignores code and message and only hides the non-switch state.
                public override fun onError(code: Int, message: String?) {
                    view?.hide(isSwitch = false)
                }
            })
    }

    fun switchPlanItemInfo(planId: Long, itemId: Long, planItemInfo: PlanItem2) {
        if (isSwitching) return // 防止重复点击
        this.planId = planId
        this.itemId = itemId
        this.planItemInfo = planItemInfo
        isSwitching = true // 锁定切换操作
        view?.show(isSwitch = true)
        requestStartTime = System.currentTimeMillis()
        ApiClient.queryPlanItems(
            planId,
            itemId,
            object : ApiCallback<ApiResponse<PlanStarEntity>>() {
                override fun onSuccess(response: ApiResponse<PlanStarEntity>?) {
                    var result: PlanStarEntity? = null
                    if (response != null) {
                        result = response.result
                    }
                    if (response != null && response.isSuccess && result != null) {
                        // Accepts the reply if hideTalk is true or talkRecommend is present; a
                        // null hideTalk counts as false.
                        if ((result.hideTalk ?: false) || (!(result.talkRecommend == null))) {
                            if (result.button != null) {

                                val requestDuration =
                                    System.currentTimeMillis() - requestStartTime
                                // Example: a reply after 120 ms is delayed another 180 ms, so the
                                // switch loading state lasts at least 300 ms.
                                if (requestDuration < 300) {
                                    // 使用协程延迟
                                    view?.lifecycleScope?.launch {
                                        delay(300 - requestDuration)
                                        view?.dismissNetError()
                                        view?.onUpdated(result, planItemInfo)
                                        isSwitching = false
                                    }
                                } else {
                                    view?.dismissNetError()
                                    view?.onUpdated(result, planItemInfo)
                                    isSwitching = false
                                }
                            } else {
                                this.onError(200, "数据不全")
                            }


                        } else {
                            this.onError(200, "数据不全")
                        }
                    } else {
                        this.onError(
                            200,
                            response?.message
                        )
                    }
                }

                public override fun onError(code: Int, message: String?) {
                    // isSwitch = true tells the view this failure came from a switch; clearing the
                    // flag lets the user try again.
                    view?.hide(isSwitch = true)
                    isSwitching = false
                }
            })
    }

    override fun refresh() {
        // let returns Unit when planItemInfo is set, so the elvis branch runs only when it is
        // null.
        planItemInfo?.let {
            switchPlanItemInfo(planId,itemId,it)
        }?:loadData()
    }

    /**
     * Requests in this class report through their own ApiCallback objects, so these base hooks do
     * nothing.
     */
    override fun onSuccess(data: Any?) {}

    override fun onFail(code: Int, msg: String?) {}
}
