package com.ralnevex.insurance.customer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 业务描述: 用于子节点的扩展字段
 */
@Parcelize
data class ChildrenExtend(
    @SerializedName("vocationId")
    private val vocationId: Long?,

    @SerializedName("parentId")
    val parentId: Long?,

    @SerializedName("vocationCode")
    private val vocationCode: String?,

    @SerializedName("vocationName")
    val vocationName: String?,

    @SerializedName("superVocationName")
    val superVocationName: String?,

    @SerializedName("isSelected")
    var isSelected: Boolean?

): Parcelable
