package com.ralnevex.insurance.customer

/**
 * One row of the bus card (BusFragment, BusRouteAdapter): the line name and its stations.
 */
data class BusLineItem(
    val content: String? = null,
    val desc: String? = null
)
