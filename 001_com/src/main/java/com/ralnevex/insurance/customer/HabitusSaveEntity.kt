package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 体质信息保存
 */
data class HabitusSaveEntity(@SerializedName(value = "habitus") val habitus: String,@SerializedName(value = "score") val score: Int)
