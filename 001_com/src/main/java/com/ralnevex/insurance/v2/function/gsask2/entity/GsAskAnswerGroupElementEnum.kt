package com.ralnevex.insurance.v2.function.gsask2.entity

/**
 * The kinds of element in a group answer. The adapter uses the ordinal as the view type.
 */
enum class GsAskAnswerGroupElementEnum {
    ARTICLE,
    ACTIVITY,
    CUSTOMER,
    COMMON
}
