/*
 * Random source backed by ThreadLocalRandom that fetches the current thread's instance on every
 * call, so one object can be shared across threads.
 */
package com.ralnevex.insurance.customer

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomImpl : WrappedJavaRandom() {

    override fun getDelegate(): Random = ThreadLocalRandom.current()

    override fun nextLongBound(bound: Long): Long {
        return ThreadLocalRandom.current().nextLong(bound)
    }

    /**
     * Bounds are half-open; a bound not above the origin throws IllegalArgumentException.
     */
    override fun nextLongRange(fromInclusive: Long, untilExclusive: Long): Long {
        return ThreadLocalRandom.current().nextLong(fromInclusive, untilExclusive)
    }

    override fun nextIntRange(fromInclusive: Int, untilExclusive: Int): Int {
        return ThreadLocalRandom.current().nextInt(fromInclusive, untilExclusive)
    }
}
