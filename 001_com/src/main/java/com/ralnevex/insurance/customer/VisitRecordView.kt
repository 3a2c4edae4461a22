package com.ralnevex.insurance.customer

/**
 * 回访记录
 */
interface VisitRecordView : LoadingView {
    /**
     * 展示详情
     */
    fun showDetail(customerVisitInfo: ScaleEntity)

    /**
     * 展示错误
     */
    fun showError(baseResponse: UserEntity)

    /**
     * 客户信息提交成功
     */
    fun submitVisit(result: String?, warning: String?, date: String?)

    /**
     * 绑定手机号成功
     */
    fun bindPhone(bodyTemperature: BodyRecord?, bloodPressure: BodyRecord?)

    /**
     * 触发界面刷新
     */
    fun refresh()
}
