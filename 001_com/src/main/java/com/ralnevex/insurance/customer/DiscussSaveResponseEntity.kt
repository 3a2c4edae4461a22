/*
 * Gson model wrapping the reply data returned after saving a discussion.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class DiscussSaveResponseEntity(
    @SerializedName("discussData")
    val discussData: DiscussReplyEntity
)
