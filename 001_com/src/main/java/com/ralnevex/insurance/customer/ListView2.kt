/*
 * Adds callbacks for showing items, setting a title and selection to LoadingView, all typed by T.
 */
package com.ralnevex.insurance.customer

interface ListView2<T> : LoadingView {
    fun showItems(response: T)
    override fun showLoading()
    override fun hideLoading()
    fun setTitle(title: T)
    fun clearSelection()
    fun onItemSelected(infoId: T)
    fun setInfoId(infoId: Long)
}
