package com.ralnevex.insurance.customer

import java.util.ArrayList

/**
 * Only fromNeiQinFlag lacks a default; both lists and fromParentName stay null when omitted.
 */
data class CardLocationResponseEntity(
    @JsonName("locationList")
    val locationList: ArrayList<LocationInfoEntity>? = null,
    @JsonName("locations")
    val locations: ArrayList<TargetLocation>? = null,
    @JsonName("fromParentName")
    val fromParentName: String? = null,
    @JsonName("fromNeiQinFlag")
    val fromNeiQinFlag: Int
)
