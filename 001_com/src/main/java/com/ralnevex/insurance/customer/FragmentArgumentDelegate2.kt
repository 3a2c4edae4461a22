/*
 * Property delegate that keeps a Fragment's value in its arguments, keyed by the property's name.
 */
package com.ralnevex.insurance.customer

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FragmentArgumentDelegate2<T : Any>(private val defaultValue: () -> T) : ReadWriteProperty<Fragment, T> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // A missing arguments bundle or missing key falls back to defaultValue, which is not
        // written back.
        return thisRef.arguments?.get(property.name) as? T ?: defaultValue.invoke()
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        thisRef.putArgument(property.name, value)
    }
}
