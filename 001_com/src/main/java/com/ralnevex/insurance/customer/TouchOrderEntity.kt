/*
 * Gson-mapped record of touchId, seconds and interval, each nullable and null by default, with
 * value equality over all three fields.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class TouchOrderEntity{
    @SerializedName("touchId")
    var touchId: Long? = null
    @SerializedName("seconds")
    var seconds: Int? = null
    @SerializedName("interval")
    var interval: Int? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TouchOrderEntity) return false
        if (touchId != other.touchId) return false
        if (seconds != other.seconds) return false
        if (interval != other.interval) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields count as 0 and are mixed with factor 31. For example, touchId null, seconds
        // 5 and interval 2 give 0, then 5, then 31*5+2 = 157.
        var result = touchId?.hashCode() ?: 0
        result = 31 * result + (seconds ?: 0)
        result = 31 * result + (interval ?: 0)
        return result
    }

    override fun toString(): String {
        return "TouchOrderEntity(touchId=$touchId, seconds=$seconds, interval=$interval)"
    }

}
