/*
 * Gson-mapped service entry with a name and an icon, plus an integer pattern and text that can
 * both be changed after creation.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ItemService(

    @SerializedName("name")
    val name: String?,

    @SerializedName("icon")
    val icon: String?,

    @SerializedName("pattern")
    var pattern: Int,

    @SerializedName("text")
    var text: String?

)
