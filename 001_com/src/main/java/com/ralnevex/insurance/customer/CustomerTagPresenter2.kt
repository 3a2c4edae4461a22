/*
 * Loads a customer's touch-detail result through InsuranceApi and passes it to the view through
 * onEvent, with a loading indicator shown while the request runs. loadTags records the customer id
 * so that onLoad can repeat the same request. The base class's success and failure hooks stay
 * empty because the callback handles both outcomes.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

/**
 * 客户触达详情 Presenter
 * 功能说明：加载客户触达详情数据并交给界面显示
 */
class CustomerTagPresenter2(view: OverlayListener) : BasePresenter<Any, OverlayListener>(view) {

    /**
     * Holds 0 until loadTags runs, so calling onLoad first requests customer id 0.
     */
    private var customerId: Long = 0L

    /**
     * 加载客户触达标签数据
     * @param customerId 客户ID
     */
    fun loadTags(customerId: Long) {
        this.customerId = customerId
        if (NetworkUtils.isNetworkAvailable(context)) { // 网络可用时加载
            view?.showLoading()
            InsuranceApi.queryAgentTouchDetail(customerId,
                object : ApiCallback<ApiResponse<TouchDetailResultEntity>>() {
                    override fun onSuccess(response: ApiResponse<TouchDetailResultEntity>?) {
                        if (response?.isSuccess() == true && response.result != null) { // 成功获取标签数据
                            view?.dismissNetError() // 关闭网络错误提示
                            val tagEntity = response.result // 获取标签数据
                            if (tagEntity != null) { // 有标签数据时交给界面
                                view?.onEvent(tagEntity) // 将标签数据交给界面
                            }
                        } else { // 请求失败时处理
                            // A failed or empty response goes through the same toast-and-dismiss
                            // path as a transport error; a null response gives code 0.
                            onError(response?.code ?: 0, response?.message) // 调用错误处理
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        ToastUtils.show(message) // 显示错误信息
                        view?.dismissLoading() // 关闭加载提示
                    }
                })
        } else { // 无网络时关闭加载提示
            view?.dismissLoading() // 关闭加载提示
        }
    }

    // 数据由 loadTags 自行处理，此处无需处理
    override fun onLoadSuccess(data: Any?) {}

    /**
     * 加载客户标签数据
     */
    override fun onLoad() {
        loadTags(customerId) // 加载客户标签
    }

    // 错误由 loadTags 的回调自行处理，此处无需处理
    override fun onLoadFailed(code: Int, message: String?) {}
}
