package com.ralnevex.insurance.customer

/**
 * Every counter is 0 until assigned.
 */
class StatCounts {
    var count: Int = 0 //总单量

    var pending: Int = 0//待签约

    var failed: Int = 0 //失败

    var total: Int = 0//总计

    var success: Int = 0//成功
}
