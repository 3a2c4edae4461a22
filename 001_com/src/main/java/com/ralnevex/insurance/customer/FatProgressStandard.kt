/*
 * Holds three integer thresholds, normal, higher and highest, mapped from JSON.
 */
package com.ralnevex.insurance.customer

data class FatProgressStandard(
    @SerializedName("normal")
    val normal: Int,
    @SerializedName("higher")
    val higher: Int,
    @SerializedName("highest")
    val highest: Int
)
