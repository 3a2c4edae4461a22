package com.ralnevex.insurance.customer

import com.ralnevex.insurance.function.certification.entity.AppealRecordEntity

/**
 * Appeal record screen callbacks on top of the LoadingView ones.
 */
interface AppealRecordView : LoadingView {

    /** The work number was unbound: the account is logged out. */
    fun onAppealCancelled()

    override fun showEmpty()

    fun showAppealRecord(appealRecordEntity: AppealRecordEntity)

}
