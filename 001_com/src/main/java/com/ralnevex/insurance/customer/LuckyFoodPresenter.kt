/*
 * Drives a catering screen: start first fetches today's nutrition data, passing the presenter
 * itself as the callback, and then separately fetches suitable and avoided foods. The loading flag
 * stops overlapping nutrition requests and is cleared on every outcome of that request. Nutrition
 * responses that fail validation go to onError with code 200, so the server message is toasted
 * before the view shows its network error.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.function.health.huofar.entity.TodayCateringResponseEntity

class LuckyFoodPresenter(view: CateringView) :
    BasePresenter<ApiResponse<TodayCateringResponseEntity>, CateringView>(view) {
    @JvmField
    var loading = false

    override fun refresh() {
        // A refresh is dropped while an earlier nutrition request is still pending.
        if (loading) return
        loading = true
        HealthApiClient.queryNutrition(this)
    }

    override fun onSuccess(entity: ApiResponse<TodayCateringResponseEntity>?) {
        // A response counts only when it reports success and has a non-null result with a non-null
        // luckyFood. Anything else goes to onError(200, message).
        if (entity != null && entity.isSuccess && entity.result != null && entity.result?.luckyFood != null) {
            loading = false
            getView()?.dismissNetError()
            getView()?.showTodayCatering(entity.result ?: return)
            return
        }
        onError(200, entity?.message)
    }

    override fun start() {
        refresh()
        // 获取饮食建议
        loadRecommendations()
    }

    override fun onError(v: Int, msg: String?) {
        loading = false
        if (v == 200) {
            ToastUtil.show(msg)
        } else {
            ToastUtil.showDefaultError()
        }
        getView()?.showNetError()
    }


    /**
     * @描述 查询宜吃、忌吃食物，合并后最多展示四个
     */
    fun loadRecommendations(){
        HealthApiClient.queryJieqiFood(null, object : ApiCallback<ApiResponse<SuitAvoidFoods>>() {
            override fun onSuccess(value: ApiResponse<SuitAvoidFoods>?) {
                if (value != null && value.isSuccess) {
                    value.let {
                        val luckyFood = it.result
                        luckyFood?.let {
                            val list = ArrayList<FoodEntity2>()
                            // 最多取两个宜吃
                            luckyFood.suitFoodList?.forEach {
                                // return@forEach skips only this element and the loop keeps
                                // running, so with three suitable foods only the first two are
                                // kept.
                                if (list.size > 1) return@forEach
                                list.add(it)
                            }
                            //最多取4个
                            luckyFood.avoidFoodList?.forEach {
                                // Avoided foods fill the list up to four in total. With two
                                // suitable and five avoided foods you get two of each. With one
                                // suitable food you get three avoided.
                                if (list.size > 3) return@forEach
                                list.add(it)
                            }
                            getView()?.showDishes(list)
                        }
                    }
                } else {
                    // Failure here leaves loading untouched, because that flag belongs only to the
                    // nutrition request.
                    getView()?.showNetError(true, null)
                }
            }

            override fun onError(code: Int, msg: String?) {
                if (code == 200) {
                    ToastUtil.show(msg)
                }
                getView()?.showNetError(true, null)
            }
        })
    }


}
