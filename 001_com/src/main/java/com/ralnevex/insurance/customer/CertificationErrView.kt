/*
 * View contract that receives either an empty state or one appeal record.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.function.certification.entity.AppealRecordEntity

interface CertificationErrView : LoadingView {

    override fun showEmpty()

    fun showAppeal(entity: AppealRecordEntity)
}
