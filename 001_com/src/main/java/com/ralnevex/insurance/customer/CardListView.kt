/*
 * Extends LoadingView with switching to a state by id and delivering items for a page.
 */
package com.ralnevex.insurance.customer

interface CardListView: LoadingView {

    fun showState(id:Int)

    fun showItems(pageNo: Int, item:TalkItem)
}
