package com.ralnevex.insurance.customer

import kotlin.jvm.internal.markers.KMappedMarker

/**
 * A read-only list of enum constants.
 */
interface TaskTypeList<E : Enum<E>> : List<E>, KMappedMarker
