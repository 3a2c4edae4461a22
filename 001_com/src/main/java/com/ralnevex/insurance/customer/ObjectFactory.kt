/*
 * Factory that returns a new ValueMapperImpl typed as ValueMapper<Any, T?>.
 */
package com.ralnevex.insurance.customer

object ObjectFactory {

    fun <T> createMap(): ValueMapper<Any, T?> {
        return ValueMapperImpl()
    }
}
