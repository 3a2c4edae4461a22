package com.ralnevex.insurance.customer

/**
 * The unchecked cast runs only after matches succeeds. Any other value throws ClassCastException
 * naming label.
 */
fun <T : Any> Selectable3<T>.castValue(value: Any?): T {
    if(matches(value)) return value as T else throw ClassCastException("Value cannot be cast to $label")
}
