/*
 * Checks that NumberUtils2.clamp lowers 15 to its maximum 10.
 */
package com.ralnevex.insurance.customer

import org.junit.Assert.assertEquals
import org.junit.Test

class NumberUtils2Test {
    @Test
    fun aValueAboveMaxIsLoweredToMax() {
        assertEquals(10, NumberUtils2.clamp(15, 0, 10))
    }
}
