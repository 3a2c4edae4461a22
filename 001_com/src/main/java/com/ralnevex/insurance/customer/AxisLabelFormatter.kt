package com.ralnevex.insurance.customer

/**
 * Axis formatter that looks the label of an x position up by its index as text (x 3.0 -> "3").
 */
class AxisLabelFormatter(private val labelOf: (String) -> String) : AxisValueFormatter() {
    override fun formatValue(value: Float): String = labelOf(value.toInt().toString())
}
