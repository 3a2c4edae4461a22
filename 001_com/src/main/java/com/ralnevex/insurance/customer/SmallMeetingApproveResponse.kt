/*
 * Carries a meeting approval reply parsed by Gson, with equality, hashing and text output based on
 * all four of its fields.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class SmallMeetingApproveResponse {
    /**
     * The three lateinit fields must be set by parsing before equals, hashCode or toString runs.
     * Reading one that is unset throws UninitializedPropertyAccessException.
     */
    @SerializedName("dataId")
    lateinit var dataId: String

    @SerializedName("content")
    lateinit var content: String

    @SerializedName("result")
    lateinit var result: String

    @SerializedName("blockScenes")
    var blockScenes: String? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SmallMeetingApproveResponse) return false

        if (dataId != other.dataId) return false
        if (content != other.content) return false
        if (result != other.result) return false
        if (blockScenes != other.blockScenes) return false

        return true
    }

    /**
     * Combines the same four fields that equals compares, using a multiplier of 31, so equal
     * objects hash equally. A null blockScenes contributes 0.
     */
    override fun hashCode(): Int {
        var result1 = dataId.hashCode()
        result1 = 31 * result1 + content.hashCode()
        result1 = 31 * result1 + result.hashCode()
        result1 = 31 * result1 + (blockScenes?.hashCode() ?: 0)
        return result1
    }

    override fun toString(): String {
        return "SmallMeetingApproveResponseEntity(dataId=$dataId, content=$content, result=$result, blockScenes=$blockScenes)"
    }


}
