/*
 * Presenter that loads two feeds through FeedbackApi and reports them to the attached FoodListener
 * view. loadShareCustomer fetches the habitus recommendation and loadHabitusFoods fetches the
 * habitus foods. Each success hands its result to the view and sets its own flag, and each error
 * or unsuccessful response shows the network error. The flags are only ever set true, so the error
 * is dismissed only once both loads have succeeded, in either order.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.function.health.huofar.entity.HabitusFoodsEntity

class ShareCustomerPresenter(baseView: FoodListener) :
    BasePresenter<ApiResponse<BehaviorResultEntity>, FoodListener>(baseView) {


    private var habitusLoaded = false
    private var customerLoaded = false

    /**
     * Called after each successful load. It does nothing until the other load has also succeeded,
     * so a single success leaves any network error already shown in place.
     */
    private fun notifyIfReady() {
        if (habitusLoaded && customerLoaded) {
            getAttachedView()?.dismissNetError()
        }
    }

    fun loadFirstPage(){
        AwardTrigger.awardForLevel(1)
    }

    public fun loadShareCustomer() {
        FeedbackApi.queryHabitusRecommend(object :
            ApiCallback<ApiResponse<HealthRecommendEntity>>() {
            override fun onSuccess(response: ApiResponse<HealthRecommendEntity>?) {
                // A response that arrives after the view detaches is dropped without touching the
                // flags.
                if (isViewDetached()) {
                    return
                }
                if (null != response && response.isSuccess && response.result != null) {
                    // The result was checked for null above, so the elvis only yields a non-null
                    // type. The flag is set after the view has the data.
                    getAttachedView()?.onFoodSelected(response?.result?: return)
                    customerLoaded = true
                    notifyIfReady()
                } else {
                    getAttachedView()?.showNetError()
                }
            }

            override fun onError(code: Int, message: String?) {
                if (isViewDetached()) {
                    return
                }
                getAttachedView()?.showNetError()
            }
        })
    }

    override fun onStart() {

    }

    override fun onFailed(code: Int, message: String?) {

    }

    override fun onDataLoaded(response: ApiResponse<BehaviorResultEntity>?) {

    }


    fun loadHabitusFoods() {
        FeedbackApi.queryHabitusFoods(object :
            ApiCallback<ApiResponse<HabitusFoodsEntity>>() {
            override fun onSuccess(response: ApiResponse<HabitusFoodsEntity>?) {
                if (isViewDetached()) {
                    return
                }
                // Same flow as loadShareCustomer, except that it sets habitusLoaded.
                if (null != response && response.isSuccess && response.result != null) {
                    getAttachedView()?.onFoodsLoaded(response?.result?: return)
                    habitusLoaded = true
                    notifyIfReady()
                } else {
                    getAttachedView()?.showNetError()
                }
            }

            override fun onError(code: Int, message: String?) {
                if (isViewDetached()) {
                    return
                }
                getAttachedView()?.showNetError()
            }
        })
    }


}
