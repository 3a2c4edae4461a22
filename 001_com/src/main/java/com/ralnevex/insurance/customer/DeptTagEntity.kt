package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 功能：推动处 - 标签管理 - 创建部门传输实体
 */
data class DeptTagEntity(
        @SerializedName("deptId")
        var deptId: Long? = null, //部门id
        @SerializedName("tagIdList")
        var tagIdList: List<Long>? = null //标签idList
)
