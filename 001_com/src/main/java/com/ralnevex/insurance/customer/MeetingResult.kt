/*
 * Gson-mapped page of meeting records; hasNextPage and recordList may be null, while totalCount is
 * declared non-null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class MeetingResult(
    // true 需要滚动加载
    @field:SerializedName("hasNextPage")
    val hasNextPage: Boolean?,
    // 共计
    @field:SerializedName("totalCount")
    val totalCount: Int,
    // 记录集合
    @field:SerializedName("recordList")
    val recordList: List<MeetingRecordItem>?,
)
