/*
 * Holds a JSON-named location response with two optional location lists of different element
 * types.
 */
package com.ralnevex.insurance.customer

import java.util.ArrayList

/**
 * Only fromNeiQinFlag lacks a default, so every other field starts as null.
 */
data class CardLocationResponseEntity(
    @SerializedName("locationList")
    val locationList: ArrayList<LocationInfoEntity>? = null,
    @SerializedName("locations")
    val locations: ArrayList<TargetLocation>? = null,
    @SerializedName("fromParentName")
    val fromParentName: String? = null,
    @SerializedName("fromNeiQinFlag")
    val fromNeiQinFlag: Int
)
