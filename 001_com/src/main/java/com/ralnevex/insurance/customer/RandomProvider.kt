/*
 * Gives WrappedJavaRandom a per-thread java.util.Random, created lazily, so threads never share
 * one generator's state.
 */
package com.ralnevex.insurance.customer

import java.util.Random

class RandomProvider : WrappedJavaRandom() {
    @JvmField
    val localRandom = object : ThreadLocal<Random>() {
        override fun initialValue(): Random {
            return Random()
        }
    }

    override fun getDelegate(): Random {
        return localRandom.get()
    }
}
