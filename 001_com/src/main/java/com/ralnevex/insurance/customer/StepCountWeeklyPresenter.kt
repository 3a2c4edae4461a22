/*
 * Loads a week of step counts from one of three sources and pushes them to StepCountWeeklyView.
 * loadWeekly prefers the Huawei health query and falls back to a HealthApiClient request, whose
 * reply comes back through onSuccess or onError. With neither source available, it shows only the
 * current step count. reload re-runs the health query only when the refreshCount and idle fields
 * allow it, so it depends on an earlier loadWeekly query having completed.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.StepCounterHelper
import com.ralnevex.main.function.aicards.step.entity.StepCountWeeklyEntityList
import com.ralnevex.router.entity.StepCountWeeklyEntity

class StepCountWeeklyPresenter(baseView: StepCountWeeklyView) :
    BasePresenter<BaseEntity3<StepCountWeeklyEntityList>, StepCountWeeklyView>(baseView) {
    /**
     * Counts reload calls. The first reload sees 0 and never queries; it only increments this
     * value.
     */
    private var refreshCount = 0
    /**
     * Set false only by onComplete of the loadWeekly query and set back to true when reload starts
     * a query, so each completed loadWeekly query permits at most one reload query.
     */
    private var idle = true

    fun loadWeekly() {
        view?.run {
            when {
                // Checked first, so Huawei health takes priority over the device step counter.
                StepCounterHelper.useHuaweiHealth() -> {
                    showProgressDialog()
                    StepCounterHelper.queryStepData(object : StepCounterHelper.StepCallback {
                        override fun onComplete() {
                            idle = false
                        }

                        override fun onWeeklyData(source: List<StepCountWeeklyEntity>) {
                            UiDispatcher.post {
                                view?.showLoading(true)
                                // An empty list shows 0 steps and no weekly entries.
                                if (source.isNullOrEmpty()) {
                                    view?.showWeeklySteps(0, emptyList())
                                    view?.dismissNetError()
                                } else {
                                    // The last entry's steps (today) become the headline count; the
                                    // whole list is still passed for the weekly display.
                                    view?.showWeeklySteps(source.last().steps, source)
                                    view?.dismissNetError()
                                }
                            }
                        }

                        override fun onError() {
                            UiDispatcher.post {
                                view?.showWeeklySteps(0, emptyList())
                                view?.showLoading(false)
                                view?.dismissNetError()
                            }
                        }
                    }, true)
                }

                StepCounterHelper.isStepCounterSupported() -> {
                    showLoading(true)
                    showProgressDialog()
                    // Passes this presenter as the callback, so the result lands in onSuccess or
                    // onError.
                    HealthApiClient.queryStepCountWeekly(this@StepCountWeeklyPresenter)
                }

                else -> {
                    // No step source is available, so only the current-time steps are shown, with
                    // an empty weekly list.
                    view?.showWeeklySteps(StepCounterHelper.getCurrentTimeSteps(), emptyList())
                    view?.showLoading(false)
                    dismissNetError()
                }
            }
        }
    }

    override fun onSuccess(response: BaseEntity3<StepCountWeeklyEntityList>?) {
        if (response?.isSuccess() == true) {
            view?.run {
                // If the list is null, return leaves onSuccess before dismissNetError, so the
                // error state is left as it is.
                showWeeklySteps(StepCounterHelper.getCurrentTimeSteps(), response.result?.list?: return)
            }
            view?.dismissNetError()
        } else {
            // A failed response is routed through the code-200 branch with a null message.
            onError(200, null)
        }
    }

    override fun onError(errCode: Int, errMsg: String?) {
        // Only code 200 shows a toast; every code dismisses loading.
        when (errCode) {
            200 -> {
                ToastUtils.show(errMsg)
            }
        }
        view?.run {
            dismissLoading()
        }
    }

    /**
     * Nothing is released here.
     */
    override fun onDestroy() {}

    override fun reload() {
        // Example: the first reload has refreshCount 0, skips, and sets the count to 1. A later
        // reload, after loadWeekly's onComplete set idle to false, queries and sets idle back to
        // true.
        if (refreshCount != 0 && !idle) {
            idle = true
            StepCounterHelper.queryStepData(object : StepCounterHelper.StepCallback {
                override fun onComplete() {
                    UiDispatcher.post {
                        view?.showLoading(false)
                        view?.dismissNetError()
                    }
                }

                override fun onWeeklyData(source: List<StepCountWeeklyEntity>) {
                    UiDispatcher.post {
                        view?.showLoading(true)
                        if (source.isNullOrEmpty()) {
                            view?.showWeeklySteps(0, emptyList())
                            view?.dismissNetError()
                        } else {
                            view?.showWeeklySteps(source.last().steps, source)
                            view?.dismissNetError()
                        }
                    }
                }

                override fun onError() {
                    UiDispatcher.post {
                        view?.showWeeklySteps(0, emptyList())
                        view?.showLoading(false)
                        view?.dismissNetError()
                    }
                }
            }, false)
        }
        // Incremented on every call, including skipped ones.
        refreshCount += 1
    }
}
