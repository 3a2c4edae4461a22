/*
 * Gson-mapped VIP service entry with a type code, a status and its payload. equals and hashCode
 * cover all three fields.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class VipService(
    // 会员服务能力类型
    @SerializedName("type")
    var type: Int,
    // 会员对此项服务的状态
    @SerializedName("status")
    var status: Int,
    @SerializedName("data")
    val data: VipServiceData
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VipService) return false

        if (type != other.type) return false
        if (status != other.status) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + status
        // The data part relies on VipServiceData's own equals and hashCode.
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String {
        return "VipService(type=$type, status=$status, data=$data)"
    }

}
