package com.ralnevex.insurance.customer

/** Reply of queryContactConfig: whether the contact button shows, and where it leads. */
data class ContactConfigEntity(
    @JsonKey("showButton") var showButton: Boolean = false,
    @JsonKey("url") var url: String? = null
)
