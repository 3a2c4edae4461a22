/*
 * Chooses a CanvasMeasurer drawer from the config's borderColor value and hands that config to it.
 */
package com.ralnevex.insurance.customer

object IndicatorFactory {

    fun createIndicator(indicatorOptions: CardStyleConfig): CanvasMeasurer {
        return when (indicatorOptions.borderColor) {
            2 -> {
                RectIndicatorDrawer(indicatorOptions)
            }
            4 -> {
                RoundRectIndicator(indicatorOptions)
            }
            else -> {
                // Every value besides 2 and 4 lands here.
                SlideIndicatorDrawer(indicatorOptions)
            }
        }
    }
}
