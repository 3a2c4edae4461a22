package com.ralnevex.insurance.v2.function.practicecard.entities

/**
 * The review state of a published practice card; value is the server's status number (code is
 * the same number).
 */
enum class CardState(val value: Int) {
    REVIEWING(0),
    PASSED(1),
    REFUSE(2),
    TRANSCODING(3),
    TRANSCODING_FAILED(4),
    CONTENT_VIOLATION(5);

    val code: Int get() = value
}
