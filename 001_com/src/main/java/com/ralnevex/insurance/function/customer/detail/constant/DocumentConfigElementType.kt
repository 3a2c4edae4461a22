package com.ralnevex.insurance.function.customer.detail.constant

/**
 * The groups of options in a customer's file; code is the element type the server's option
 * groups carry.
 */
enum class DocumentConfigElementType(val code: Int) {
    SOURCE(1),
    RELATION(2),
    CAREER(3),
    IDENTITY(4),
    MARRY(5),
    KNOW_YEAR(6),
    KNOW_LEVEL(7),
    MEET(8),
    MEETING_LEVEL(9),
    PAY_TYPE(10),
    LIFE_ENVIRONMENT(11),
    INSTRUCTION_LEVEL(12)
}
