/*
 * View contract whose BaseView data type is a list of HealthEvaluateRecordEntity.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.function.health.evaluate.entity.HealthEvaluateRecordEntity

interface HealthEvaluateRecordCallback : BaseView<List<HealthEvaluateRecordEntity>> {
}
