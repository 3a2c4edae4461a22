/*
 * Gson-mapped data holder for a titled chunk of content, with its step list and an optional
 * relation.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ChunkEntity(
    @SerializedName("title")
    val title: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("stepList")
    val stepList: List<TiaoyangStepEntity>,
    @SerializedName("relation")
    val relation: RelationEntity?
)
