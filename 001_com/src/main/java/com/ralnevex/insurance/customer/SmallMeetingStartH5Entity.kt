/*
 * Holds the single nullable publishPopup flag mapped by Gson; it can be read publicly but set only
 * privately, for example by Gson reflection. Equality, hash and text all depend on that one field.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class SmallMeetingStartH5Entity {
    @SerializedName("publishPopup")
    var publishPopup: Boolean? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SmallMeetingStartH5Entity) return false

        if (publishPopup != other.publishPopup) return false

        return true
    }

    override fun hashCode(): Int {
        // A null flag hashes to 0.
        return publishPopup?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SmallMeetingStartH5Entity(publishPopup=$publishPopup)"
    }
}
