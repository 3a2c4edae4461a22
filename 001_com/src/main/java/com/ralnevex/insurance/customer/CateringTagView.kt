/*
 * Extends LoadingView with two outcomes: today's catering tags plus the eatenType list, or an
 * empty state.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.function.health.huofar.entity.TodayCateringTagEntity

//  Filename:  CateringTagView
//  Description: 餐饮标签View
interface CateringTagView : LoadingView {

    fun showTodayCateringTags(tagList: List<TodayCateringTagEntity>, eatenType: List<Long>)

    fun showEmptyState()
}
