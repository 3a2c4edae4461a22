/*
 * A view contract that receives article lists and reacts to tab and optional time selections.
 */
package com.ralnevex.insurance.customer

interface ArticleShareView:BaseView<List<ArticleItem2>> {
    fun onTabSelected(tab: Int)

    fun onTimeSelected(time:Long?)
}
