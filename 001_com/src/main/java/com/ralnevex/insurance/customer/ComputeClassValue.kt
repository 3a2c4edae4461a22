/*
 * Per-class cache built on ClassValue, holding each value behind a soft reference.
 */
package com.ralnevex.insurance.customer

import java.lang.ref.SoftReference

private class ComputeClassValue<V>(private val compute: (Class<*>) -> V) : ClassValue<SoftReference<V>>() {

    override fun computeValue(type: Class<*>): SoftReference<V> = throw AbstractMethodError()
}
