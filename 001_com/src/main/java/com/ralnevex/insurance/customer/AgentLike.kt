/*
 * Gson-mapped agent record with name, head, sex and createDate fields, all declared nullable.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class AgentLike(
    @SerializedName("name")
    val name: String?, // 代理人名称
    @SerializedName("head")
    val head: String?, // 代理人头像
    @SerializedName("sex")
    val sex: String?, // 代理人性别
    @SerializedName("createDate")
    val createDate: Long?
)
