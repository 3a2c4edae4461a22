/*
 * Wraps the goalInfoList array that Gson maps from a JSON response.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class GoalInfoResult(@SerializedName("goalInfoList") val goalInfoList: ArrayList<GoalInfoEntity>? = null)
