/*
 * Property delegate that stores a value and lets subclasses veto or react to each assignment
 * through two overridable hooks.
 */
package com.ralnevex.insurance.customer

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(initialValue: V) : ReadWriteProperty<Any?, V> {

    private var value: V = initialValue

    override fun getValue(thisRef: Any?, property: KProperty<*>): V = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        // When beforeChange returns false, the stored value stays as it was and afterChange is not
        // called.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        // oldValue was captured before the write, so afterChange sees both the previous and the
        // new value.
        afterChange(property, oldValue, value)
    }

    /**
     * 即将改变
     * @return true标识允许修改
     */
    protected open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true

    /**
     * 修改后
     */
    protected open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {}

    override fun toString(): String {
        return "ObservableProperty(value=$value)"
    }


}
