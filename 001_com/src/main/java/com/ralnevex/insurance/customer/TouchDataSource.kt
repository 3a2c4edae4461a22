/*
 * Contract returning a list of type projections and one classifier.
 */
package com.ralnevex.insurance.customer

import kotlin.reflect.KClassifier
import kotlin.reflect.KTypeProjection

interface TouchDataSource {
    fun getRecords(): List<KTypeProjection>
    fun getSummary(): KClassifier
}
