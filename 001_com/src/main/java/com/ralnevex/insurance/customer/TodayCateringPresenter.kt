/*
 * Loads the user's catering tag choices and submits updated tag ids. Both network calls report
 * through their own anonymous callbacks, so the base class's onResult and onFailure are left
 * empty. A single loading flag is shared by loadCustomTags and submitSettings, so while either
 * request is in flight, any further call to either one returns immediately. Every path through
 * both callbacks clears the flag again, including validation failures, which are routed into
 * onError.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.R
import com.ralnevex.main.function.health.huofar.entity.TodayCateringCustomResponseEntity
import com.ralnevex.main.function.health.huofar.entity.TodayCateringSettingUpdateEntity
import com.ralnevex.main.function.health.huofar.fragment.TodayCateringCardFragment

class TodayCateringPresenter(view: CateringTagView) : BasePresenter<Any, CateringTagView>(view) {
    /**
     * Shared guard. It is true from the start of a request until its callback resolves.
     */
    private var loading = false

    override fun onStart() {
        view?.showLoading()

        loadCustomTags()
    }

    override fun onResult(result: Any?) {

    }

    override fun onFailure(type: Int, e: String?) {

    }

    /**
     * 提交设置
     */
    fun submitSettings(ids: List<Long>) {
        // Returns silently if a load or a submit is still pending.
        if (loading) {
            return
        }
        loading = true
        view?.showProgressDialog("")

        FeedbackApi.instance.updateNutritionTags(ids, object :
            ApiCallback<ApiResponse<TodayCateringSettingUpdateEntity>?>() {
            override fun onSuccess(r: ApiResponse<TodayCateringSettingUpdateEntity>?) {
                // Routing to onError with code 200 reuses its cleanup and toasts the server
                // message.
                if (r == null || !r.isSuccess || r.result == null) {
                    onError(200, r?.message)
                    return
                }
                view?.dismissLoading()
                loading = false

                // The update toast appears only when the result reports a change. A successful
                // submit with no change still prefetches and shows the empty state.
                if (r.result?.isChanged() == true) {
                    ToastUtil.showToast(R.string.today_catering_update_toast)
                }
                TodayCateringCardFragment.prefetch()
                view?.showEmptyState()
            }

            override fun onError(code: Int, error: String?) {
                view?.dismissLoading()
                loading = false
                if (code == 200) {
                    ToastUtil.showToast(error)
                } else {
                    ToastUtil.showDefaultError()
                }
                view?.showNetError()
            }
        })

    }

    /**
     * 加载自定义标签
     */
    fun loadCustomTags() {
        if (loading) {
            return
        }
        loading = true

        FeedbackApi.instance.queryNutritionTagCustom(object :
            ApiCallback<ApiResponse<TodayCateringCustomResponseEntity>?>() {
            override fun onSuccess(r: ApiResponse<TodayCateringCustomResponseEntity>?) {
                val tagList = r?.result?.tagList
                val settingTagIds = r?.result?.userTagList
                // A null user tag list is not an error here. The net error is dismissed, but no
                // tags are shown.
                if (r == null || !r.isSuccess || tagList == null) {
                    onError(200, r?.message)
                    return
                }
                loading = false

                view?.dismissNetError()
                if (settingTagIds != null) {
                    view?.showTodayCateringTags(tagList, settingTagIds)
                }

            }

            override fun onError(code: Int, error: String?) {
                loading = false
                // Code 200 carries a server message to toast. Any other code gets the default
                // error toast.
                if (code == 200) {
                    ToastUtil.showToast(error)
                } else {
                    ToastUtil.showDefaultError()
                }
                view?.showNetError()
            }
        })
    }
}
