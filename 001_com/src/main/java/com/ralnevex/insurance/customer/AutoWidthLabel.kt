/*
 * Sizes a label's TextView to fit its text by estimating a pixel width from the kinds of
 * characters in it, and forwards taps to a callback. The constructor reads all the character
 * widths once and attaches the click handler. setLabelText then sets the width and the text
 * together, and stores the text that a later tap passes on.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.TextView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class AutoWidthLabel(view: View, private val clickListener: (String?) -> Unit) {

    private val labelView = view.findViewById<TextView>(R.id.tv_label)
    private var text: String? = null
    private var upperCharWidth = 0
    private var lowerCharWidth = 0
    private var otherCharWidth = 0
    private var basePadding = 0
    private var wideCharWidth = 0
    private var narrowCharWidth = 0
    private var oneLetterWidth = 0

    init {
        // Each width is read once as a pixel offset from a dimension resource, so setLabelText
        // does no resource lookups.
        upperCharWidth = InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x25)
        lowerCharWidth = InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x18)
        otherCharWidth = InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x33)
        basePadding = InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x65)
        wideCharWidth = InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x30)
        narrowCharWidth = InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x10)
        oneLetterWidth = InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x15)
        labelView.setOnClickListener { handleClick(it) }
    }

    /**
     * A null text leaves the current width untouched and only clears the shown text.
     */
    fun setLabelText(text: String?) {
        this.text = text
        text?.also {
            // Estimate the label width from the kinds of characters in the text
            var upper = 0
            var lower = 0
            var oneLetter = 0
            var narrowChar = 0
            var wideChar = 0
            // Each character is first counted as upper (A-Z) or lower (a-z, 0-9), and the special
            // cases then move it into its own bucket. Anything in neither class, such as a space
            // or a Chinese character, counts as other.
            for (i in it.indices) {
                val char = it[i]
                if (Regex("[A-Z]").matches(char.toString())) {
                    ++upper
                }
                if (Regex("[a-z]").matches(char.toString()) || Regex("[0-9]").matches(char.toString())) {
                    ++lower
                }
                if (char.toString() == "1") {
                    --lower
                    ++oneLetter
                }
                if (char.toString() == "M") {
                    --upper
                    ++wideChar
                }
                if (char.toString() == "m") {
                    --lower
                    ++wideChar
                }
                if (char.toString() == "I") {
                    --upper
                    ++narrowChar
                }
                if (char.toString() == "L") {
                    --upper
                    ++oneLetter
                }
                if (char.toString() == "i" || char.toString() == "l") {
                    --lower
                    ++narrowChar
                }
            }
            // Other characters are what is left after every bucket is taken from the length. For
            // "Mi1", M becomes wide, i becomes narrow and 1 becomes one-letter, so the width is
            // basePadding + wideCharWidth + narrowCharWidth + oneLetterWidth.
            labelView.layoutParams.also { params ->
                params.width = basePadding + (upper * upperCharWidth + lower * lowerCharWidth +
                        (it.length - upper - lower - oneLetter - narrowChar - wideChar) * otherCharWidth +
                        oneLetter * oneLetterWidth + wideChar * wideCharWidth + narrowChar * narrowCharWidth)
                labelView.layoutParams = params
            }
        }
        labelView.text = text
    }

    @SensorsDataInstrumented
    private fun handleClick(view: View) {
        // ClickGuard gates only the callback; the tracking call below runs on every tap.
        if (ClickGuard.allowClick()) {
            clickListener(text)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
