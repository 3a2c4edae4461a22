/*
 * Screen contract for share tracking: refresh, show interval choices and show a customer list.
 */
package com.ralnevex.insurance.customer

/**
 * description：触点分享全链路视图接口
 */
interface AiPracticeShareView:LoadingView {

    fun refreshView()

    /**
     * 展示时间间隔列表
     */
    fun showTimeIntervals(timeIntervals:ArrayList<Int>)

    /**
     * 展示客户列表
     */
    fun showCustomerList(detailResultEntity: TouchDetailResultEntity)

}
