package com.ralnevex.insurance.customer

class AxisLabelFormatter(val callback: ParamCallback<String, String>) :
    AxisValueFormatterBase() {
    override fun getFormattedValue(value: Float): String {
        // The base formatter's label is passed through callback, which returns the final text.
        return callback.invoke(super.getFormattedValue(value))
    }
}
