/*
 * Gson-mapped holder for a coin count read from the "be" field.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class AccountCoin(@SerializedName("be") val coins: Int? = null)
