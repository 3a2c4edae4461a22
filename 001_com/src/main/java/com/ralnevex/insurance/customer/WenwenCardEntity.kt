/*
 * Holds one card read by Gson: a type string plus its payload kept as a raw JsonElement under the
 * key dataObj.
 */
package com.ralnevex.insurance.customer

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

class WenwenCardEntity {
    @SerializedName("type")
    var type: String? = null

    @SerializedName("dataObj")
    var data: JsonElement? = null

    /**
     * Cards are equal when type and payload both match, nulls included; hashCode uses the same two
     * fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WenwenCardEntity) return false
        if (type != other.type) return false
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WenwenCardEntity(type=$type, data=$data)"
    }
}
