/*
 * Gson-mapped holder for the feedbackId JSON field, which stays null when the field is absent.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class FeedbackUploadData(
    @SerializedName("feedbackId")
    var feedbackId: Long? = null
) {
    override fun toString(): String = "GsAskFeedbackUploadEntity(feedbackId=$feedbackId)"
}
