/*
 * Property delegate that stores a Fragment property in the fragment's arguments under the
 * property's name and reads it back from there.
 */
package com.ralnevex.insurance.customer

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FragmentArgumentDelegate<T : Any>(private val defaultValue: T): ReadWriteProperty<Fragment, T> {

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        thisRef.putArgument(property.name, value)
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // A null arguments bundle or an absent key yields defaultValue.
        return thisRef.arguments?.get(property.name) as? T ?: defaultValue
    }

}
