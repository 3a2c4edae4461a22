package com.ralnevex.insurance.customer

/** The foods of the solar term: those good to eat and those to avoid. */
data class SuitAvoidFoods(
    @JsonKey("suitFoodList") var suitFoodList: List<FoodEntity2>? = null,
    @JsonKey("avoidFoodList") var avoidFoodList: List<FoodEntity2>? = null
)
