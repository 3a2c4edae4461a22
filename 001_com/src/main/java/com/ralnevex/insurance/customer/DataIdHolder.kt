/*
 * Wraps an optional id that is fixed at construction and can only be read afterwards.
 */
package com.ralnevex.insurance.customer

class DataIdHolder(private val dataId: Long? = null) {

    fun getDataId(): Long? {
        return dataId
    }
}
