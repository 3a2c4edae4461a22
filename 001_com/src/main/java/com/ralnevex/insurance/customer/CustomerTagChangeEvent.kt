package com.ralnevex.insurance.customer

import java.util.ArrayList

/**
 * 客户标签变更事件
 * @param customerId 客户ID
 * @param customerTagsList 客户标签集合
 */
data class CustomerTagChangeEvent(
    val customerId: Long,
    val customerTagsList: ArrayList<CustomerTagEntity>
)
