/*
 * One panel entry with text, link, image and type parsed by Gson; every field is nullable and
 * defaults to null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class PanelElement(
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("img")
    var img: String? = null,
    @SerializedName("type")
    var type: Int? = null
) {
    override fun toString(): String {
        return "PanelElement(content=$content, url=$url, img=$img, type=$type)"
    }

    companion object
}
