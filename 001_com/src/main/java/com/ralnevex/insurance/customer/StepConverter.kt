package com.ralnevex.insurance.customer

import java.util.Locale

/** Converts a step count to what the step card shows beside it: the distance walked and the energy burnt. */
object StepConverter {
    /** Kilometres at a 0.7 m stride, two decimals: 10000 steps give "7.00". */
    fun getDistanceByStep(steps: Long): String = String.format(Locale.getDefault(), "%.2f", steps * 0.7 / 1000)

    /** Kilocalories at 0.04 kcal a step, one decimal: 10000 steps give "400.0". */
    fun getCalorieByStep(steps: Long): String = String.format(Locale.getDefault(), "%.1f", steps * 0.04)
}
