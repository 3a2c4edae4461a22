/*
 * Pairs a possibly null bubble with a flag marking the last one.
 */
package com.ralnevex.insurance.customer

data class BubbleCacheEntity(
    val bubble: BubbleDataEntity?,
    val isLast: Boolean
)
