/*
 * A loading view that is handed a MethodResultEntity to show.
 */
package com.ralnevex.insurance.customer

interface VisitActionView:LoadingView {
    fun showVisitAction(entity: MethodResultEntity)

}
