/*
 * Holds a scale user's fields under the JSON keys given by @SerializedName. Every field is
 * private, and only type can change, through setType.
 */
package com.ralnevex.insurance.customer

data class SaveScalesUserRequest(
    @SerializedName("age") private val age: Int,
    @SerializedName("registTime") private val registTime: Long,
    @SerializedName("appUid") private val appUid: String,
    @SerializedName("btId") private val btId: String,
    @SerializedName("nike") private val nike: String,
    @SerializedName("sex") private val sex: String,
    @SerializedName("birthDay") private val birthDay: String,
    @SerializedName("height") private val height: String,
    @SerializedName("type") private var type: Int
){
    fun setType(value:Int){
        this.type = value
    }
}
