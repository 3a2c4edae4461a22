/*
 * Holds an image string and an array of channel numbers for sharing. Equality and hashing use the
 * array's contents rather than its identity.
 */
package com.ralnevex.insurance.customer

class ShareImageParamEntity {

    @SerializedName("channel")
    var channel: IntArray? = null
    @SerializedName("image")
    var image: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareImageParamEntity) return false

        if (image != other.image) return false
        // contentEquals compares element by element, and two null channel arrays count as equal.
        // Plain == would compare array identity instead.
        if (!channel.contentEquals(other.channel)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = image?.hashCode() ?: 0
        result = 31 * result + (channel?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShareImageParamEntity(image=$image, channel=${channel?.contentToString()})"
    }

}
