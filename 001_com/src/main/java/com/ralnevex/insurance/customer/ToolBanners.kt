/*
 * Gson-mapped banner entry with image, link, title and integer status and type codes; every field
 * is nullable, mutable and defaults to null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ToolBanners (
    @SerializedName("bgImg") var bgImg: String? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("status") var status: Int? = null,
    @SerializedName("jumpType") var jumpType: Int? = null,
    @SerializedName("archiveType") var archiveType: Int? = null
){
    companion object {


    }
}
