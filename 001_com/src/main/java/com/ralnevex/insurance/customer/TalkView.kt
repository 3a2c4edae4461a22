/*
 * Defines the view contract for a talk screen: loading, empty state, list display and range
 * refresh, answer updates, item removal, recommendations, and import results. CustomerInfo and
 * CustomerItem are renamed locally by aliased imports.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.CustomerInfo as CustomerEntity
import com.ralnevex.insurance.customer.CustomerItem as ContactItem

interface TalkView:LoadingView {
    override fun showLoading()

    override fun hideLoading()

    fun showEmptyState()

    fun showTalkItems(items: ArrayList<CustomerEntity>)

    fun notifyItemRange(positionStart: Int, itemCount: Int)

    fun updateAnswer(answerId: Long?, contact: ContactItem, position: Int, islike: Boolean)

    fun removeItem(index: Int)

    fun showRecommendations(items: List<ContactItem>)

    fun onImportError()

    fun onImportFinished()
}
