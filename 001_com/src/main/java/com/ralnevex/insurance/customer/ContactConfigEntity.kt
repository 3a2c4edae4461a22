package com.ralnevex.insurance.customer

/** Reply of queryContactConfig: whether the contact button shows, and where it leads. */
data class ContactConfigEntity(
    @SerializedName("showButton") var showButton: Boolean = false,
    @SerializedName("url") var url: String? = null
)
