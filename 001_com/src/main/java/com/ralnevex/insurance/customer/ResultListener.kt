/*
 * Loading-view callback that also receives a finished ReportEntity through onResult.
 */
package com.ralnevex.insurance.customer

interface ResultListener : LoadingView {
    fun onResult(result:ReportEntity)
}
