/*
 * Gson wrapper for the managementToolList array, which stays null when that key is absent.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ManagementToolResultEntity(
    @SerializedName("managementToolList")
    val managementToolList: ArrayList<ManagementToolEntity>? = null,

    ) {

}
