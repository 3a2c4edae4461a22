package com.ralnevex.insurance.customer

import android.text.method.ReplacementTransformationMethod

/**
 * Shows the typed characters as they are, whatever the field's input type would mask.
 */
class PlainTransformationMethod : ReplacementTransformationMethod() {

    override fun getOriginal(): CharArray = CharArray(0)

    override fun getReplacement(): CharArray = CharArray(0)
}
