package com.ralnevex.insurance.customer

/**
 * All three values are required, and nothing here enforces any order among them.
 */
data class FatProgressStandard(
    @JsonName("normal")
    val normal: Int,
    @JsonName("higher")
    val higher: Int,
    @JsonName("highest")
    val highest: Int
)
