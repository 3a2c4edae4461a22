/*
 * A loading view that also receives a list of PlanCardTab items to show.
 */
package com.ralnevex.insurance.customer

interface FoodView : LoadingView {

    fun showFoods(foods: List<PlanCardTab>)
}
