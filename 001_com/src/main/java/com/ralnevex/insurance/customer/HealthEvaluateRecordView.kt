package com.ralnevex.insurance.customer

import com.ralnevex.main.function.health.evaluate.entity.HealthEvaluateRecordEntity

/**
 * View of the health evaluation records card (HealthEvaluatePresenter).
 */
interface HealthEvaluateRecordView : LoadingView {
    fun showRecords(list: List<HealthEvaluateRecordEntity>)
}
