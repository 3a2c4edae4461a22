/*
 * Gson-mapped album result holding an item list and a download URL, both nullable.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class OpenAlbumResultH5Entity(@SerializedName("list")
                              val list: List<OpenAlbumItem>?,    @SerializedName("downloadUrl")
val downloadUrl: String?)
