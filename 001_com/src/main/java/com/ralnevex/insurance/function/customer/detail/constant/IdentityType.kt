package com.ralnevex.insurance.function.customer.detail.constant

/**
 * The kinds of identity document a customer's file can hold.
 */
enum class IdentityType(val code: Int) {
    ID_TYPE_ID_CARD(1),
    ID_TYPE_GO_PERMIT(2),
    ID_TYPE_GOT_RESIDENT_PATTERN(3),
    ID_TYPE_PASSPORT(4)
}
