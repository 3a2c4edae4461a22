package com.ralnevex.insurance.v2.function.practicecard.entities

/**
 * The kinds of message about a practice card; value is the server's type number (code and type
 * are the same number).
 */
enum class CardMsgType(val value: Int) {
    SYSTEM(1),
    SENDME(2),
    ATME(3),
    LIKE(4),
    COMMENT(5),
    REPLY(6),
    LIKE_COMMENT(7),
    REPLY_SEND(8);

    val code: Int get() = value
    val type: Int get() = value
}
