/*
 * A loading view that also receives a finished ResultInfo.
 */
package com.ralnevex.insurance.customer

interface ResultListener2 : LoadingView {
    fun onResult(result: ResultInfo)
}
