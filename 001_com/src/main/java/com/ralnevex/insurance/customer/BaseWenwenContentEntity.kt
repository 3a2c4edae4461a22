/*
 * Holds one optional text value that Gson maps to the "content" key; only this class can change it
 * after construction.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

open class BaseWenwenContentEntity constructor(
        content: String? = null
) : WenwenEntity {

    /**
     * 内容
     */
    @SerializedName("content")
    var content: String? = content
        private set

    override fun toString(): String {
        return "BaseWenwenContentEntity(content=$content)"
    }
}
