/*
 * Loads and saves body info for a view through FeedbackApi. onStart shows the loading state and
 * calls loadSettings, which copies a successful reply into currentEntity and shows it.
 * updateSettings sends an entity only when it differs from that copy. One loading flag is shared
 * by both requests, so a call made while either request is in flight is dropped.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.R
import com.ralnevex.main.function.health.huofar.entity.TodayCateringSettingUpdateEntity

class TodayCateringPresenter2(view: InsuranceListView) : BasePresenter<Any, InsuranceListView>(view) {

    /**
     * Holds a copy of the last loaded result, which is the baseline for isSameAs in
     * updateSettings.
     */
    var currentEntity: BodyInfo? = null

    /** The values the card edits (its pickers set them); updateSettings saves them. */
    var editingEntity: BodyInfo? = null

    /**
     * Does nothing while editingEntity is null, and the same holds for the two setters below.
     */
    fun setHeight(height: Double) {
        editingEntity?.height = height
    }

    fun setWeight(weight: Double) {
        editingEntity?.weight = weight
    }

    fun setBirthday(birthday: String) {
        editingEntity?.birthday = birthday
    }
    private var loading = false


    fun loadSettings() {
        // A second call made while a request runs is dropped, not queued, and only the callbacks
        // clear the flag.
        if (loading) return
        loading = true

        FeedbackApi.queryNutritionBase(object : ApiCallback<ApiResponse<BodyInfo>>() {
            override fun onSuccess(response: ApiResponse<BodyInfo>?) {
                if (response != null && response.isSuccess && response.result != null) {
                    loading = false
                    currentEntity = response.result?.copy()
                    view?.dismissNetError()
                    view?.showResult(response.result ?: return)
                } else {
                    // Calls this callback's own onError, not the presenter's empty one, and passes
                    // 200 so the server message is shown as a toast.
                    this.onError(200, response?.message)
                }
            }

            override fun onError(errorCode: Int, msg: String?) {
                loading = false
                // 200 marks the rejected-reply path above, and any other code gets the generic
                // error toast.
                if (errorCode == 200) {
                    ToastUtil.show(msg)
                } else {
                    ToastUtil.showError()
                }
                view?.hideLoading()
            }
        })
    }

    override fun onStart() {
        view?.showLoading()
        loadSettings()
    }

    override fun onSuccess(data: Any?) {

    }

    override fun onError(errorCode: Int, msg: String?) {

    }

    fun updateSettings(entity: BodyInfo) {
        // This runs before the loading flag is checked, so an unchanged entity closes the card
        // with no request, even while another request is in flight.
        if (entity.isSameAs(currentEntity)) {
            view?.showEmptyView()
            return
        }
        if (loading) return
        loading = true
        view?.showProgressDialog("")

        FeedbackApi.updateNutritionBase(entity, object : ApiCallback<ApiResponse<TodayCateringSettingUpdateEntity>>() {
            override fun onSuccess(response: ApiResponse<TodayCateringSettingUpdateEntity>?) {
                if (response != null && response.isSuccess && response.result != null) {
                    loading = false
                    view?.dismissLoading()
                    if (response.result?.isChanged() == true) {
                        ToastUtil.showRes(R.string.today_catering_update_toast)
                    }
                    view?.showEmptyView()
                } else {
                    this.onError(200, response?.message)
                }
            }

            override fun onError(errorCode: Int, msg: String?) {
                loading = false
                view?.dismissLoading()
                if (errorCode == 200) {
                    ToastUtil.show(msg)
                } else {
                    ToastUtil.showError()
                }
                view?.hideLoading()
            }
        })
    }
}
