package com.ralnevex.insurance.customer

/**
 * A read-only list of enum constants. It is covariant, so a list of a subtype can be used as
 * TaskTypeList of its supertype.
 */
interface TaskTypeList<out E : Enum<E>> : List<E>, CollectionMarker
