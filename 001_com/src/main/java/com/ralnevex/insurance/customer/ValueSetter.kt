/*
 * Internal interface with one method, setValue, which takes a value of type T.
 */
package com.ralnevex.insurance.customer

/** 数值注入接口。 */
internal interface ValueSetter<T> {
    fun setValue(item: T)
}
