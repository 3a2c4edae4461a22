/*
 * Extends LoadingView with a callback that takes an EvaluateListResponseEntity.
 */
package com.ralnevex.insurance.customer

interface ItemEventListener : LoadingView {
    fun onEvent(entity: EvaluateListResponseEntity)
}
