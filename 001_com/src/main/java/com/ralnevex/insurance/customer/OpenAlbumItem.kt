package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * One uploaded album image handed back to the H5 page: its content hash and its upload path.
 */
data class OpenAlbumItem(
    @SerializedName("dataId")
    val dataId: String?,
    @SerializedName("path")
    val path: String?
)
