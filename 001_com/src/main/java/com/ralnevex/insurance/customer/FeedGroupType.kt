package com.ralnevex.insurance.customer

/**
 * Feed group types of the home feeds that HealthFeedsManager names rather than numbers. The tree
 * gives no numbers for them: each is a group number that no other feed uses (the click and
 * exposure dispatch puts the solar term group between 4 and 6 and the web group between 6 and 9).
 */
object FeedGroupType {
    /** Feeds of the recent period, pruned by add time with the other ranged groups. */
    const val RECENT_GROUP_TYPE = 3
    const val solarTermType = 5
    /** Web (H5) feeds, shown by their show type, read time and begin/end times. */
    const val webType = 7
    const val firstPeriodType = 8
    const val secondPeriodType = 11
}
