/*
 * Wraps an optional list of CardData read from the serialized dataList field.
 */
package com.ralnevex.insurance.customer

 data class PracticeCardEntity(
     @field:SerializedName("dataList")
     val dataList: List<CardData>? = null) {
}
