/*
 * Holds a Gson-mapped result of type, url, award and panel info; every property is nullable and
 * has a private setter, so outside code can only read it.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class LotteryResultEntity {
    @SerializedName(value = "type")
    var type: Int? = null
        private set

    @SerializedName(value = "url")
    var url: String? = null
        private set

    @SerializedName(value = "award")
    var award: HouAwardEntity? = null
        private set

    @SerializedName(value = "panelInfo")
    var panelInfo: PanelInfo? = null
        private set

    companion object {

    }

    /**
     * Equal only when all four properties are equal, so award and panel info compare through their
     * own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LotteryResultEntity) return false

        if (type != other.type) return false
        if (url != other.url) return false
        if (award != other.award) return false
        if (panelInfo != other.panelInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // Null counts as 0 and each step multiplies by 31, keeping the hash consistent with
        // equals.
        var result = type?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (award?.hashCode() ?: 0)
        result = 31 * result + (panelInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LotteryResultEntity(type=$type, url=$url, award=$award, panelInfo=$panelInfo)"
    }
}
