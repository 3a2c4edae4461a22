/*
 * Loads the health evaluation list through FeedbackApi, trims it on the client and passes it to
 * the view. loadData shows loading and sets isLoading, so repeated calls are dropped until success
 * or error clears the flag. On success, tags are filtered, each entry gets the base config URL and
 * has its images preloaded, and the result prefix URL is stored in OperateLinkHelper. The view is
 * then notified. A failed response is routed into onError with code 200.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class SkillPresenter(view: ItemEventListener) : BasePresenter<Any, ItemEventListener>(view) {

    private var isLoading: Boolean = false

    /**
     * 过滤排名超出上限的标签，相同 bizKey 只保留值最大的
     */
    private fun filterValidTags(list: List<EvaluateInfo>): List<EvaluateInfo> {
        // 过滤掉排名超出上限的标签
        val filtered = list.filter { it.getRank() <= SigningConfig.retryLimit }
        // 相同 bizKey 只保留最大的那个
        val bizKeyMaxProb = mutableMapOf<String, String>()
        // The first pass records the highest prob for each bizKey, comparing them as strings, so
        // ordering is lexicographic. Items missing a bizKey or prob are skipped here.
        for (item in filtered) {
            val bizKey = item.getBizKey() ?: continue
            val prob = item.getProb() ?: continue
            val existing = bizKeyMaxProb[bizKey]
            if (existing == null || prob > existing) {
                bizKeyMaxProb[bizKey] = prob
            }
        }
        // If no item has both bizKey and prob, the rank-filtered list is returned unchanged.
        if (bizKeyMaxProb.isEmpty()) return filtered
        // Keeps items whose prob equals their bizKey's maximum, so ties all survive, and drops
        // items that lack either field. Example: A "0.7", A "0.9", B "0.5" leaves A "0.9" and B
        // "0.5".
        return filtered.filter { item ->
            val prob = item.getProb() ?: return@filter false
            val bizKey = item.getBizKey() ?: return@filter false
            val maxProb = bizKeyMaxProb[bizKey]
            maxProb == null || prob >= maxProb
        }
    }

    override fun loadData() {
        if (isLoading) return
        val dismissErrorView = getView()
        if (dismissErrorView != null) {
            dismissErrorView.showLoading()
        }
        isLoading = true
        FeedbackApi.queryHealthEvaluateInfo(object :
            ApiCallback<ApiResponse<EvaluateListResponseEntity?>?>() {

            override fun onSuccess(response: ApiResponse<EvaluateListResponseEntity?>?) {
                val data = response?.result
                if (response != null && response.isSuccess && data != null) {
                    // 客户端侧过滤无效标签
                    val list = data.evaluateInfoList
                    if (list != null) {
                        data.evaluateInfoList = filterValidTags(list)
                    }

                    data.evaluateInfoList?.forEach {
                        it.setBaseUrl(data.baseConfigUrl)
                        val imgUrls = it.getImageUrls()
                        imgUrls.forEach { imgUrl ->
                            AvatarLoader.preloadImage(imgUrl)
                        }
                    }

                    OperateLinkHelper.operateUrl = data.resultPrefixUrl
                    val dismissErrorView = getView()
                    if (dismissErrorView is LoadingView) {
                        dismissErrorView.dismissNetError()
                    }
                    getView()?.onEvent(data)
                } else {
                    onError(200, response?.message)
                }
                // The loading flag is also cleared on the failure path, because onError resets it.
                isLoading = false
            }

            override fun onError(code: Int, msg: String?) {
                val loadingView = getView()
                if (loadingView != null) {
                    loadingView.hideLoading()
                }
                // Code 200 means the server answered but reported failure, so its message is
                // shown. Any other code shows the generic network error toast.
                if (code == 200) {
                    ToastUtil.show(msg)
                } else {
                    ToastUtil.showNetworkError()
                }
                isLoading = false
            }
        })
    }

    override fun onModelBound(data: Any?) {
        //不用实现
    }

    override fun onFailure(code: Int, msg: String?) {
        //不用实现
    }

    /**
     * 调用引导更新接口
     */
    fun refreshTags() {
        FeedbackApi.updateEvaluateGuide()
    }
}
