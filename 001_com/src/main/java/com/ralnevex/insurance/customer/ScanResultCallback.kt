/*
 * Callback that hands one ArticleInterestedInfoEntity to onResult.
 */
package com.ralnevex.insurance.customer

interface ScanResultCallback : BaseCallback {

    fun onResult(info: ArticleInterestedInfoEntity)
}
