/*
 * A Gson-mapped, Parcelable page of AgentInfo2 entries with a hasNextPage flag; both fields
 * default to null when absent.
 */
package com.ralnevex.insurance.customer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ManagerHistory(
    @SerializedName("hasNextPage")
    val hasNextPage: Boolean? = null,
    @SerializedName("agentInfoList")
    val agentInfoList: List<AgentInfo2>? = null
) : Parcelable
