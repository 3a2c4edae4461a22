/*
 * Property delegate for Fragments: a write hands the value to putArgument under the property name,
 * and a read looks that name up in arguments, giving null when arguments is null.
 */
package com.customer

import com.ralnevex.insurance.customer.ValueMapper
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

object FragmentArgumentDelegate : ValueMapper<Fragment, Any?> {
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Any?) {
        thisRef.putArgument(key = property.name, value = value)
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Any? {
        return thisRef.arguments?.get(property.name)
    }

}
