/*
 * Holds two optional text fields and a url from JSON keys of the same names. All are nullable and
 * null by default.
 */
package com.ralnevex.insurance.customer

data class CustomerList(
    @SerializedName("content1")
    var content1: String? = null,
    @SerializedName("content2")
    var content2: String? = null,

    @SerializedName("url")
    var url: String? = null

) {
    override fun toString(): String {
        return "AccountRemoveConfigEntity(content1=$content1, content2=$content2, url=$url)"
    }
}
