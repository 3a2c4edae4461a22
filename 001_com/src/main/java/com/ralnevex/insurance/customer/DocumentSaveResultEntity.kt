/*
 * Gson model for the result of saving a document: the list of related info, which may be null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class DocumentSaveResultEntity(
    @SerializedName("relationInfoList")
        val relationInfoList: List<RelationInfoEntity>?)
