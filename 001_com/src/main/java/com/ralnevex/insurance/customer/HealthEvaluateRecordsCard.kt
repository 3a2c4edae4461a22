/*
 * Declares a record card type that adds nothing to its base content entity.
 */
package com.ralnevex.insurance.customer

class HealthEvaluateRecordsCard : BaseWenwenContentEntity() {
}
