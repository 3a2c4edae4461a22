/*
 * LoadingView callback that reports either a loaded list of GoalInfoEntity, which may be null, or
 * a load failure.
 */
package com.ralnevex.insurance.customer

interface ListLoadCallback : LoadingView {

    /**
     * 加载列表完成
     */
    fun onListLoaded(list: ArrayList<GoalInfoEntity>?)

    /**
     * 加载列表失败
     */
    fun onLoadFailed()
}
