/*
 * Holds a like-status integer filled from the JSON field likeStatus. Only the class itself can
 * change it.
 */
package com.ralnevex.insurance.customer

class LikeStatusBean {
    @SerializedName("likeStatus")
    var likeStatus: Int = 0
        private set

    companion object
}
