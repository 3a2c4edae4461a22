package com.ralnevex.insurance.customer

interface HomeView2 : LoadingView {

    fun showData(t: TouchResultEntity)

    /**
     * Redeclared from LoadingView, so implementers must still provide both loading methods.
     */
    override fun showLoading()

    override fun hideLoading()

    fun onRefreshComplete()

    fun onLoadMore()

    fun onError()

    fun setRefreshing(b:Boolean)
}
