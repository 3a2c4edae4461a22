package com.ralnevex.insurance.v2.function.smallmeeting.fragment

/**
 * The lists of meeting moments: the square, one topic's moments, and the agent's posted and
 * waiting ones. value is the list type the server is asked for.
 */
enum class AiMeetingMomentsListType(val value: Int) {
    MOMENTS(0),
    TOPIC(1),
    POSTED(2),
    POSTING(3)
}
