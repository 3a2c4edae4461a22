/*
 * Checks TimedRingBuffer with entries at 90 and 105: pollBefore(100) gives the earlier a, and
 * pollNearest(100) gives b, 5 away rather than 10.
 */
package com.ralnevex.insurance.customer

import org.junit.Assert.assertEquals
import org.junit.Test

class TimedRingBufferTest {
    @Test
    fun theEntryBeforeATimeIsTheEarlierOneAndTheNearestMayBeLater() {
        val before = TimedRingBuffer<String>().apply { add(90, "a"); add(105, "b") }
        val nearest = TimedRingBuffer<String>().apply { add(90, "a"); add(105, "b") }
        assertEquals(listOf("a", "b"), listOf(before.pollBefore(100), nearest.pollNearest(100)))
    }
}
