package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2

/**
 * coins defaults to null, so a missing value stays distinct from zero.
 */
data class AccountCoin(@ua27aua132ua66aua0b2("be") val coins: Int? = null)
