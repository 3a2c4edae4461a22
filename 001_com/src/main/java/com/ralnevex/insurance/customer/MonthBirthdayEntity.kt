/*
 * One birthday-calendar date: its customer count, view flags and matching customer list.
 */
package com.ralnevex.insurance.customer

data class MonthBirthdayEntity(
        val date: String,
        val customerNum: Int,
        //是否被选中
        var selected: Boolean,
        val isShow: Boolean,
        val isAvailable: Boolean,
        val custInfos: List<CustInfo>?
)
