/*
 * Gson model of one call-record entry: an entity, remaining time, check flag and radio status,
 * with 0 as the default for the ints.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class CallRecordItem {

    @SerializedName("entity")
    var entity: ListenHistoryEntity? = null

    @SerializedName("remainderTime")
    var remainderTime: Int = 0

    /**
     * The JSON key "isCheck" is mapped to the property check.
     */
    @SerializedName("isCheck")
    var check: Int = 0

    @SerializedName("radioStatus")
    var radioStatus: Int = 0

    companion object {}
}
