/*
 * Customer record that Gson decodes from the annotated JSON keys. @Parcelize makes it Parcelable,
 * so it can be passed between Android components, and the generated code writes all six
 * constructor properties, including the private phone.
 */
package com.ralnevex.insurance.customer

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class NewCustomersInfo(@com.google.gson.annotations.SerializedName("uid") val uid: Long?,
                    @com.google.gson.annotations.SerializedName("head") val head: String?,
                    @com.google.gson.annotations.SerializedName("name") val name: String?,
                    @com.google.gson.annotations.SerializedName("phone") private val phone: String?,
                    @com.google.gson.annotations.SerializedName("sex") val sex: String?,
                    @com.google.gson.annotations.SerializedName("chooseTime") val chooseTime: Long?): Parcelable
