/*
 * View contract that receives today's diet result and a dish list, plus inherited loading calls.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.function.health.huofar.entity.TodayCateringResponseEntity

interface CateringView : LoadingView {
	/**
	 * 展示今日饮食
	 */
	fun showTodayCatering(data: TodayCateringResponseEntity)

	/*
	* 展示膳食
	*/
	fun showDishes(dishes: MutableList<FoodEntity2>)
}
