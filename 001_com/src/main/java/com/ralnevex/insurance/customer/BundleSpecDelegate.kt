/*
 * Maps each BundleSpec property to a bundle entry keyed by the property's name, writing through
 * BundleSpecHelper.putValue and reading from BundleSpecHelper.getBundle.
 */
package com.ralnevex.insurance.customer

import splitties.bundle.BundleSpec
import kotlin.reflect.KProperty

object BundleSpecDelegate : ValueMapper<BundleSpec, Any?> {
    override fun put(thisRef: BundleSpec, property: KProperty<*>, value: Any?) {
        BundleSpecHelper.putValue(thisRef, property.name, value)
    }

    override fun getValue(thisRef: BundleSpec, property: KProperty<*>): Any? {
        return BundleSpecHelper.getBundle(thisRef)[property.name]
    }
}
