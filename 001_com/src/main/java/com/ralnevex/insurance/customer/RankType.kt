package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * Holds one rank option that Gson maps from type, name and selected, with equality and hashing
 * over all three.
 */
class RankType {
    @SerializedName("type")
    var type: Int? = null

    @SerializedName("name")
    var name: String? = null

    /**
     * Defaults to false. It takes part in equality, so two otherwise identical options differ when
     * only one is selected.
     */
    @SerializedName("selected")
    var isSelected: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RankType

        if (type != other.type) return false
        if (name != other.name) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        // A null type or a null name adds 0 to the hash.
        var result = type ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun toString(): String {
        return "RankType(type=$type, name=$name, selected=$isSelected)"
    }


}
