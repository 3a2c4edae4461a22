package com.ralnevex.insurance.function.customer.main.entity

/** The lists of valuable customers: those who like to read, to forward and to use. */
enum class ValuableCustomerType {
    LIKE_READ,
    LIKE_FORWARD,
    LIKE_USE
}
