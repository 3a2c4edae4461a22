/*
 * Builds five frequency options from a fixed comma-separated list, with values "1" to "5" in list
 * order.
 */
package com.ralnevex.insurance.customer

object FrequencyOptions {
    fun getOptions(): List<HabitusOption> {
        return "没有,很少,有时,经常,总是".split(",").mapIndexed { index, text ->
            HabitusOption(text, (index + 1).toString())
        }.toList()
    }
}
