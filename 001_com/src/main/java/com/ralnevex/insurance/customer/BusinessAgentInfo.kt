/*
 * Holds one agent's profile as an immutable record whose properties each map by @SerializedName to
 * a JSON key of the same name. Every property is nullable, so a payload missing any key still
 * yields an instance, and the data class supplies equality, hashing and copy.
 */
package com.ralnevex.insurance.customer

data class BusinessAgentInfo(
    /**
     *
     * uid
     */
    @SerializedName("uid") val uid: Long?,
    /**
     *
     * 姓名
     */
    @SerializedName("name") val name: String?,
    /**
     *
     * 头像
     */
    @SerializedName("head") val head: String?,
    /**
     *
     * 性别
     */
    @SerializedName("sex") val sex: String?,
    /**
     *
     * 联系电话
     */
    @SerializedName("phone") val phone: String?,
    /**
     *
     *二维码
     */
    @SerializedName("qrCode") val qrCode: String?,
    /**
     *
     *职务
     */
    @SerializedName("position") val position: String?,
    /**
     *
     *状态
     */
    @SerializedName("status") val status: Int?,
    /**
     *
     *是否直属
     */
    @SerializedName("direct") val direct: Int?
)
