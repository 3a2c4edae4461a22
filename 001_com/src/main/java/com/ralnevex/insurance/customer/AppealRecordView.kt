package com.ralnevex.insurance.customer

import com.ralnevex.insurance.function.certification.entity.AppealRecordEntity

/**
 * Appeal record screen callbacks on top of the LoadingView ones.
 */
interface AppealRecordView : LoadingView {

    fun showLoading()

    fun showEmpty()

    fun showAppealRecord(appealRecordEntity: AppealRecordEntity)

}
