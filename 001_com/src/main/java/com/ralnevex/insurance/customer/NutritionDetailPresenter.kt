/*
 * Presenter that fetches a food or recipe detail by category and record id and pushes it to its
 * view, with toasts on failure. loadNutritionDetail stores its arguments before requesting, so
 * onRetry repeats the same query; the generic request callbacks stay empty and all handling
 * happens in the anonymous ApiCallback.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.function.health.huofar.entity.NutritionDetailEntity

class NutritionDetailPresenter(view: NutritionDetailListener) :
        BasePresenter<Any, NutritionDetailListener>(view) {

    /**
     * Remembered for onRetry; both stay zero until loadNutritionDetail first runs.
     */
    var category: Int = 0
    var recordId: Long = 0

    override fun onRetry() {
        loadNutritionDetail(category, recordId)
    }

    override fun onRequestSuccess(obj: Any?) {

    }

    override fun onRequestError(code: Int, msg: String?) {}

    /**
     *  查询营养食物或食谱详情
     */
    fun loadNutritionDetail(category: Int, recordId: Long) {
        this.category = category
        this.recordId = recordId
        getView()?.showLoading(true)
        FeedbackApi.instance.queryFoodOrCookbookDetail(category, recordId,
                object : ApiCallback<ApiResponse<NutritionDetailEntity>>() {
                    override fun onSuccess(response: ApiResponse<NutritionDetailEntity>?) {
                        // Drops the response once the view is gone, so no view calls follow.
                        if (isViewDetached()) return

                        if (response != null && response.isSuccess) {
                            getView()?.dismissNetError()
                            getView()?.showNutritionDetail(response.result ?: return)
                        } else {
                            // Server-side failures reuse onError with code 200, so the server's
                            // message is toasted instead of the generic network error.
                            onError(200, response?.message)
                        }
                    }

                    override fun onError(code: Int, msg: String?) {
                        if (isViewDetached()) return

                        getView()?.hideLoading()
                        // Code 200 comes only from the non-success branch above; any other code is
                        // treated as a network failure.
                        if (200 == code) {
                            ToastUtil.showToast(msg)
                        } else {
                            ToastUtil.showNetError()
                        }
                    }
                })
    }

}
