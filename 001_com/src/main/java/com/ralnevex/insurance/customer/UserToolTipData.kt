/*
 * Tooltip data filled by Gson, with tipId read from the JSON key id. tipId starts at 0 but is
 * nullable, so a JSON null can clear it. Equality compares iconNew and tipId, and a null in either
 * hashes as 0.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class UserToolTipData {
    @SerializedName("iconNew")
    var iconNew: String? = null
        private set
    @SerializedName("id")
    var tipId: Long? = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserToolTipData) return false

        if (iconNew != other.iconNew) return false
        if (tipId != other.tipId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = iconNew?.hashCode() ?: 0
        result = 31 * result + (tipId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserToolTipDataEntity(iconNew=$iconNew, id=$tipId)"
    }


}
