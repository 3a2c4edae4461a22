/*
 * Holds one premium edit: source and target insurer, premium name and number, plus add and delete
 * flags.
 */
package com.ralnevex.insurance.customer

data class EditPremiumEvent(
    val id: Long?,
    val fromInsurer: String?,
    val toInsurer: String?,
    val premiumName: String?,
    val premiumNo: String?,
    val isAdd: Boolean,
    val isDel: Boolean)
