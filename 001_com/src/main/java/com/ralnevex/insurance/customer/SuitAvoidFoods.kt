package com.ralnevex.insurance.customer

/** The foods of the solar term: those good to eat and those to avoid. */
data class SuitAvoidFoods(
    @SerializedName("suitFoodList") var suitFoodList: List<FoodEntity2>? = null,
    @SerializedName("avoidFoodList") var avoidFoodList: List<FoodEntity2>? = null
)
