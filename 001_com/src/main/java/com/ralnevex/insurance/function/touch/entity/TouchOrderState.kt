package com.ralnevex.insurance.function.touch.entity

/**
 * The states of a touch order; code is the order status the server sends.
 */
enum class TouchOrderState(val code: Int) {
    INIT(0),
    FOUND(1),
    DONE(2),
    REFUSE(3),
    REMOTE(4),
    NOLOCATION(5),
    INSUFFICIENT(6),
    CUSTOMER_WARNING(7)
}
