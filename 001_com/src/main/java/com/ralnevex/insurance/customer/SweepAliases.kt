package com.ralnevex.insurance.customer

/*
 * Names that files of this package use for classes that stand in the tree (or in Kotlin) under
 * another name.
 */

/** A meeting location or scope agent entry (code/uid/name/parentName/neiQinFlag/haveNext/status). */
typealias MeetingTypeRef = LocationInfoEntity

/** The POI of a meeting place (longitude, latitude, province ... poiName, typeCode). */
typealias MeetingSummary = PoiItemEntity

/** The supervise/location code query result (agentInfos, locationInfos). */
typealias SuperviseQueryResponse = SuperviseQueryResponseEntity

/** A two-argument callback (kotlin Function2) under the name the adapters give it. */
typealias ItemClickHandler<A, B, R> = (A, B) -> R
