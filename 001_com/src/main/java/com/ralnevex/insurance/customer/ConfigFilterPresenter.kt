/*
 * Builds the service list and pushes it to the view in one synchronous call. The presenter's own
 * onSuccess and onError callbacks do nothing.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.common.helper.ConfigHelper

class ConfigFilterPresenter(baseView: InterviewListCallback) : BasePresenter<Void?, InterviewListCallback>(baseView) {
    fun loadConfigs() {
        val vipServices = VipServiceCache.instance.loadVipServices()
        // 检查有效的列表，包括免费和vip
        view?.onListLoaded(
            ConfigHelper.getAllServices().filter {
                it.subType.isNullOrEmpty().not()
            }.filter {
                // A flag of 1 or below always passes. A higher flag, such as 3, passes only when a
                // cached VIP service has type 3. A null cache rejects it.
                it.flag <= 1 || (vipServices?.any { vs ->
                    vs.type == it.flag
                } ?: false)
            }
        )
    }

    public override fun onSuccess(data: Void?) {}
    public override fun onError(errorCode: Int, errorMessage: String?) {}
}
