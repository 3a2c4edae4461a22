/*
 * Parcelable greeting recipient mapped from JSON. Every field is nullable, so a missing
 * customerId, name or head arrives as null.
 */
package com.ralnevex.insurance.customer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class GreetingUser(
        @SerializedName("customerId")
        val customerId: Long?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("head")
        val head: String?
) : Parcelable
