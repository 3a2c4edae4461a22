package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * Like/unlike counts of an article and their shares (0..1); the article page draws its vote scale
 * from it (drawVoteScale) and recomputes the shares after a vote.
 */
class VoteResult {
    @SerializedName("likeNum")
    var likeNum: Int = 0

    @SerializedName("unlikeNum")
    var unlikeNum: Int = 0

    @SerializedName("likeDegree")
    var likeDegree: Double = 0.0

    @SerializedName("unlikeDegree")
    var unlikeDegree: Double = 0.0
}
