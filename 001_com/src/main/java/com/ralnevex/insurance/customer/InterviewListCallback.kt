/*
 * Callback receiving the loaded HealthServiceEntity list, alongside LoadingView's members.
 */
package com.ralnevex.insurance.customer

/**
 * 列表结果回调
 */
interface InterviewListCallback : LoadingView {
    fun onListLoaded(list: List<HealthServiceEntity>)
}
