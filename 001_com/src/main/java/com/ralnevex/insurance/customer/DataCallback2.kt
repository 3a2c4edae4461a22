/*
 * Callback that hands a loaded list of GsAskQuestionInfo to its implementer.
 */
package com.ralnevex.insurance.customer

interface DataCallback2 : LoadingView {
    fun onDataLoaded(welfares: List<GsAskQuestionInfo>)
}
