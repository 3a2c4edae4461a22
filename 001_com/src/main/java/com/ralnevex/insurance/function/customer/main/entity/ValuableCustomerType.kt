package com.ralnevex.insurance.function.customer.main.entity

/** The lists of valuable customers: those who like to read, to forward and to use; value is the list type the server query and the tracking take (0, 1, 2). */
enum class ValuableCustomerType(val value: Int) {
    LIKE_READ(0),
    LIKE_FORWARD(1),
    LIKE_USE(2)
}
