/*
 * View contract for the meeting scope screen: loading callbacks from ProgressView plus callbacks
 * for the scope list, errors and location results.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.SmallMeetingScopeResponseEntity as ScopeResultEntity

interface ScopeView: ProgressView  {
    override fun showLoading()
    fun showScopeList(data: ScopeResultEntity)

    override fun hideLoading()
    fun showError(errorState: ActivityConfig)
    fun showLocationResult(data: ScopeResultEntity, errorState: ActivityConfig)
}
