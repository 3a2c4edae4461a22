/*
 * View contract with progress support that also receives a CloudActivateCountEntity through
 * setPresenter.
 */
package com.ralnevex.insurance.customer

interface PopPanelView:ProgressView{

    fun setPresenter(presenter: CloudActivateCountEntity)
}
