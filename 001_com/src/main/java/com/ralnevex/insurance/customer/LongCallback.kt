/*
 * A loading view that also receives a single Long value through onValue.
 */
package com.ralnevex.insurance.customer

interface LongCallback : LoadingView {
    fun onValue(value: Long)
}
