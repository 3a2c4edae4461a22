/*
 * Gson base whose isDataStatusSuccess is true only for dataStatus 1; null or other values give
 * false.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

abstract class BaseDataStatusEntity(
    @SerializedName("dataStatus")
    open var dataStatus : Int? = null
) {
   val isDataStatusSuccess: Boolean
        get() = dataStatus?.run {
            this == 1
        }?: false
}
