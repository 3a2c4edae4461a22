/*
 * Holds one banner entry read by Gson: background image, title and url as strings, and loveValue,
 * countTime and tmpType as integers, all nullable.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class InsuranceBanner(@SerializedName("bgImg") val bgImg: String?,
                           @SerializedName("title") val title: String?,
                           @SerializedName("url") val url: String?,
                           @SerializedName("loveValue") val loveValue: Int?,
                           @SerializedName("countTime") val countTime: Int?,
                           @SerializedName("tmpType") val tmpType: Int?)
