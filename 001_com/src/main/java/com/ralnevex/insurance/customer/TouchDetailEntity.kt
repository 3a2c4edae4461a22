package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * Gson fills touchId from the touchId key; equality and hashCode depend on that id alone, so two
 * entities with null ids are equal and both hash to 0.
 */
class TouchDetailEntity {
    @SerializedName("touchId")
    var touchId: Long? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TouchDetailEntity) return false

        if (touchId != other.touchId) return false

        return true
    }

    override fun hashCode(): Int {
        return touchId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "H5AddTouchDetailEntity(touchId=$touchId)"
    }

}
