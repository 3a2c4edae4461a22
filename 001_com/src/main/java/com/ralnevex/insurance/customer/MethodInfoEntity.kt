package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * One method of a MethodSummaryEntity: its id, title, content and the product it relates to.
 */
class MethodInfoEntity {
    @SerializedName("methodId")
    var methodId: Long = 0

    @SerializedName("title")
    lateinit var title: String

    @SerializedName("content")
    lateinit var content: String

    @SerializedName("relation")
    lateinit var relation: RelationEntity
}
