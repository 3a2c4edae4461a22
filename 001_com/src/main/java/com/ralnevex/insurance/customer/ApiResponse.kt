/*
 * Gson maps a reply envelope of a numeric code, a generic result, a message and a timestamp, and
 * the reply counts as a success only when the code is exactly 0.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

open class ApiResponse<T> {
    @SerializedName("code")
    var code: Int? = null

    @SerializedName("result")
    var result: T? = null
        private set

    @SerializedName("msg")
    var message: String? = null

    @SerializedName("timestamp")
    var timestamp: String? = null
        private set

    /**
     * A null code is a failure: code 0 gives true, while 1 or null gives false.
     */
    fun isSuccess(): Boolean = code != null && code == 0

    /** The same check, for callers that read it as a property. */
    val isSuccess: Boolean
        /**
         * Without the JvmName, this getter's JVM name would clash with isSuccess().
         */
        @JvmName("isSuccessValue") get() = isSuccess()

    override fun toString(): String =
        "BaseEntity{result=$result, description='$message', code='$code'}"

}
