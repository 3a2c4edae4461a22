/*
 * Gson-mapped nullable flags read from the "back" and "close" JSON keys.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ControlTitleBarH5Entity(
    @SerializedName("back") val back: Boolean?,
    @SerializedName("close") val close: Boolean?)
