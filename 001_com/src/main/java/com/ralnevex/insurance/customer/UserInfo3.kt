package com.ralnevex.insurance.customer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can travel in a Bundle; every field defaults to null when its JSON key is
 * absent.
 */
@Parcelize
data class IncreaseUser(

        /**
         * 用户id
         */
        @SerializedName("uid")
        val uid: Long? = null,

        @SerializedName("name")
        val name: String? = null,
        @SerializedName("sex")
        val sex: String? = null,
        @SerializedName("head")
        val head: String? = null,
        @SerializedName("desc")
        val desc: String? = null
):Parcelable
