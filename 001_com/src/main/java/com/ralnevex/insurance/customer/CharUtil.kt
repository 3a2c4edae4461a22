/*
 * Small character helpers: a radix range check, a blank test and a digit lookup, all exposed as
 * static methods to Java callers.
 */
package com.ralnevex.insurance.customer

object CharUtil {

    @JvmStatic
    fun checkRadix(radix: Int): Int {
        // Valid radixes run from 2 to 36 inclusive, so 37 throws and 36 is returned unchanged.
        if (radix !in Character.MIN_RADIX..Character.MAX_RADIX) {
            throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(
                    Character.MIN_RADIX,
                    Character.MAX_RADIX
            )}")
        }
        return radix
    }

    @JvmStatic
    fun isBlankChar(char:Char) =  if (Character.isWhitespace(char) || Character.isSpaceChar(char))
        true
    else false

    @JvmStatic
    fun Char.digitOf(radix: Int): Int {
        return Character.digit(this.toInt(),
                                                          radix)
    }

}
