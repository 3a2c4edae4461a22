/*
 * Gson model wrapping a nullable list of ScalesUser under key scalesUsersList.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ScalesUsersList(
    @SerializedName("scalesUsersList") var scalesUsersList: List<ScalesUser>? = null,
)
