/*
 * Checks that AgeFormatter.daysBetween counts whole years, adding the next year only once the
 * later date reaches the anniversary.
 */
package com.ralnevex.insurance.customer

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar
import java.util.TimeZone

class AgeFormatterTest {
    /**
     * Calendar months are zero-based, so month 5 is June; clear() zeroes seconds and milliseconds,
     * and both instants sit at noon GMT+8.
     */
    private fun at(year: Int, month: Int, day: Int): Long = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00")).apply {
        clear(); set(year, month, day, 12, 0)
    }.timeInMillis

    @Test
    fun yearCountsOnlyFromTheAnniversary() {
        assertEquals(19, AgeFormatter.daysBetween(at(2000, 5, 10), at(2020, 5, 9)))
        assertEquals(20, AgeFormatter.daysBetween(at(2000, 5, 10), at(2020, 5, 10)))
    }
}
