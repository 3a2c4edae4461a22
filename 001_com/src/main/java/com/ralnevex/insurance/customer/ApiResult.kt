package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so the private setters and fields do not stop
 * deserialization.
 */
class ApiResult<T> {

    @SerializedName("result")
    var result: T? = null
        private set

    @SerializedName("description")
    private var description: String? = null

    @SerializedName("code")
    private var code: String? = null

    @SerializedName("status")
    private var status: Boolean = false

    /** The reply's description, read as its message (KuwoMusicHelper shows it on failure). */
    val message: String?
        get() = description

    fun isSuccess(): Boolean = status

}
