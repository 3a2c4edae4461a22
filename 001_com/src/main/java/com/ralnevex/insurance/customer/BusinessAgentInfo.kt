package com.ralnevex.insurance.customer

/**
 * Every field is nullable. status and direct are Int codes, and their values are not listed here.
 */
data class BusinessAgentInfo(
    /**
     *
     * uid
     */
    @JsonField("uid") val uid: Long?,
    /**
     *
     * 姓名
     */
    @JsonField("name") val name: String?,
    /**
     *
     * 头像
     */
    @JsonField("head") val head: String?,
    /**
     *
     * 性别
     */
    @JsonField("sex") val sex: String?,
    /**
     *
     * 联系电话
     */
    @JsonField("phone") val phone: String?,
    /**
     *
     *二维码
     */
    @JsonField("qrCode") val qrCode: String?,
    /**
     *
     *职务
     */
    @JsonField("position") val position: String?,
    /**
     *
     *状态
     */
    @JsonField("status") val status: Int?,
    /**
     *
     *是否直属
     */
    @JsonField("direct") val direct: Int?
)
