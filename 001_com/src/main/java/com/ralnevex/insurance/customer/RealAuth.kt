/*
 * Parcelable pair holding a user's real name and ID card number, both nullable; only the card
 * number can be reassigned.
 */
package com.ralnevex.insurance.customer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RealAuth(
    @SerializedName("authRealName")
    val authRealName: String?,//用户真实姓名
    @SerializedName("authIdCard")
    var authIdCard: String?,//用户真实身份证号
) : Parcelable
