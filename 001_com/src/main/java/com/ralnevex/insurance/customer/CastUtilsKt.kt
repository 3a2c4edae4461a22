package com.ralnevex.insurance.customer

/**
 * The unchecked cast runs only after match succeeds. Any other value throws ClassCastException
 * naming getLabel().
 */
fun <T : Any> Selectable3<T>.castValue(value: Any?): T {
    if(match(value)) return value as T else throw ClassCastException("Value cannot be cast to ${getLabel()}")
}
