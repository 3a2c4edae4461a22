/*
 * Callback contract receiving a boolean whenever the loading state is reported.
 */
package com.ralnevex.insurance.customer

interface LoadingListener {
    fun onLoadingChanged(loading: Boolean)
}
