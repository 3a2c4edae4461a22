package com.ralnevex.insurance.function.touch.entity

/**
 * The states of a touch order; code is the order status the server sends.
 */
enum class TouchOrderState(val code: Int, val text: String = "") {
    INIT(0),
    FOUND(1),
    DONE(2),
    REFUSE(3, "客户已拒绝本次触点"),
    REMOTE(4, "距离客户过远，触点未完成"),
    NOLOCATION(5, "未获取到定位，触点未完成"),
    INSUFFICIENT(6, "触点次数不足"),
    CUSTOMER_WARNING(7, "该客户暂不可触点")
}
