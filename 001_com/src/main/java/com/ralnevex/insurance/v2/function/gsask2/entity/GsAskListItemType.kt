package com.ralnevex.insurance.v2.function.gsask2.entity

/**
 * The kinds of rows in the ask list. The adapter uses the ordinal as the view type.
 */
enum class GsAskListItemType {
    INNER_SUGGESTION,
    QUESTION,
    ANSWER_NORMAL,
    ANSWER_LINK,
    ANSWER_IMAGE,
    ANSWER_VIDEO,
    ANSWER_ARTICLE,
    ANSWER_WIKI,
    ANSWER_CUSTOMER,
    ANSWER_ACTIVITY,
    ANSWER_BIRTHDAY_CARD,
    ANSWER_FEEDBACK,
    ANSWER_SIMILAR,
    ANSWER_GROUP,
    ANSWER_BUTTON,
    ANSWER_STATISTICS,
    ANSWER_CUSTOMER_SERVICE,
    ANSWER_CUSTOMER_SERVICE_WITHDRAW,
    ANSWER_CUSTOMER_SERVICE_QUOTE
}
