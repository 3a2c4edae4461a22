package com.shared

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.widget.EditText
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.util.Calendar
import java.util.Locale

/*
 * Small pickers shown as system dialogs. Each hands the picked value to the callback as the text
 * that is stored and the text that is shown; a cancelled dialog calls nothing.
 */

private fun pad(value: Int) = String.format(Locale.ROOT, "%02d", value)

/**
 * Opens a date dialog on the given day (month 1-12; today where not given) limited to the years
 * [minYear]..[maxYear], and reports the picked day as [separator]-joined year, month and day and
 * as "yyyy年MM月dd日".
 */
private fun showDateDialog(
    activity: Activity, year: Int?, month: Int?, day: Int?, minYear: Int, maxYear: Int,
    separator: String, callback: (String, String) -> Unit
) {
    val now = Calendar.getInstance()
    val dialog = DatePickerDialog(
        activity,
        { _, y, m, d ->
            callback(listOf(y.toString(), pad(m + 1), pad(d)).joinToString(separator), "${y}年${pad(m + 1)}月${pad(d)}日")
        },
        year ?: now.get(Calendar.YEAR), (month ?: now.get(Calendar.MONTH) + 1) - 1, day ?: now.get(Calendar.DAY_OF_MONTH)
    )
    val min = Calendar.getInstance().apply { set(minYear, 0, 1, 0, 0, 0) }
    val max = Calendar.getInstance().apply { set(maxYear, 11, 31, 23, 59, 59) }
    dialog.datePicker.minDate = min.timeInMillis
    dialog.datePicker.maxDate = max.timeInMillis
    dialog.show()
}

/** A birthday and the like: reports "yyyy-MM-dd". */
object DatePickDialog {
    @JvmStatic
    fun show(activity: Activity, callback: (String, String) -> Unit) =
        showDateDialog(activity, null, null, null, 1900, Calendar.getInstance().get(Calendar.YEAR), "-", callback)

    /** Opens on the date picked before (month 1-based). */
    @JvmStatic
    fun show(activity: Activity, year: Int, month: Int, day: Int, callback: (String, String) -> Unit) =
        showDateDialog(activity, year, month, day, 1900, Calendar.getInstance().get(Calendar.YEAR), "-", callback)
}

/** Reports "yyyy/MM/dd". */
object DateSelectDialog {
    @JvmStatic
    fun show(activity: Activity, year: Int, month: Int, day: Int, minYear: Int, maxYear: Int, callback: (String, String) -> Unit) =
        showDateDialog(activity, year, month, day, minYear, maxYear, "/", callback)
}

/** Reports "yyyy-MM-dd"; the day before [startYear] can't be picked. */
object WheelDatePickerDialog {
    @JvmStatic
    @JvmOverloads
    fun show(
        activity: Activity,
        year: Int? = null,
        month: Int? = null,
        day: Int? = null,
        startYear: Int = 1900,
        mode: Int = 0,
        callback: (String, String) -> Unit
    ) = showDateDialog(activity, year, month, day, startYear, Calendar.getInstance().get(Calendar.YEAR), "-", callback)
}

/** A year and a month: reports "yyyy/MM/01" (the month's first day) and "yyyy年MM月". */
object YearMonthSelectDialog {
    @JvmStatic
    fun show(activity: Activity, year: Int, month: Int, minYear: Int, maxYear: Int, callback: (String, String) -> Unit) {
        val years = NumberPicker(activity).apply {
            minValue = minYear; maxValue = maxYear; value = year.coerceIn(minYear, maxYear)
        }
        val months = NumberPicker(activity).apply {
            minValue = 1; maxValue = 12; value = month.coerceIn(1, 12)
        }
        val row = android.widget.LinearLayout(activity).apply {
            orientation = android.widget.LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER
            addView(years)
            addView(months)
        }
        AlertDialog.Builder(activity)
            .setView(row)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                callback("${years.value}/${pad(months.value)}/01", "${years.value}年${pad(months.value)}月")
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}

/** A number from [min] to [max] in steps of [step], shown with its unit. */
object NumberSelectDialog {
    @JvmStatic
    fun show(activity: Activity, min: Double, max: Double, step: Double, unit: String?, callback: (Double) -> Unit) {
        val values = generateSequence(min) { it + step }.takeWhile { it <= max }.toList()
        if (values.isEmpty()) return
        val picker = NumberPicker(activity).apply {
            minValue = 0
            maxValue = values.size - 1
            displayedValues = values.map { v ->
                (if (v == Math.floor(v)) v.toLong().toString() else v.toString()) + (unit ?: "")
            }.toTypedArray()
        }
        AlertDialog.Builder(activity)
            .setView(picker)
            .setPositiveButton(android.R.string.ok) { _, _ -> callback(values[picker.value]) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}

/** Asks for a name of at most [maxLength] characters; an empty entry is not reported. */
class NameInputDialog : DialogFragment() {

    private var maxLength = 10
    private var callback: ((String) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext())
        input.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        input.setSingleLine()
        return AlertDialog.Builder(requireContext())
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val text = input.text.toString().trim()
                if (text.isNotEmpty()) callback?.invoke(text)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager, maxLength: Int, callback: (String) -> Unit) {
            val dialog = NameInputDialog()
            dialog.maxLength = maxLength
            dialog.callback = callback
            dialog.show(fragmentManager, "NameInputDialog")
        }
    }
}
