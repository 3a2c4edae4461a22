package com.ralnevex.insurance.customer

/**
 * A FlexibleType resolves to its upper bound; a plain SettingsOptions is returned unchanged.
 */
public inline fun CheckStep.upperIfFlexible(): SettingsOptions = when (val type = this.type) {
    is FlexibleType -> type.upperBound
    is SettingsOptions -> type
}

public fun CheckStep.isFlexible(): Boolean = type is FlexibleType

/**
 * Same as upperIfFlexible, but picks the lower bound.
 */
public inline fun CheckStep.lowerIfFlexible(): SettingsOptions = when (val type = this.type) {
    is FlexibleType -> type.lowerBound
    is SettingsOptions -> type
}

/**
 * Casts the current type as [FlexibleType]
 *
 * @throws ClassCastException if the current type isn't [FlexibleType]
 */
public fun CheckStep.asFlexibleType(): FlexibleType = type as FlexibleType
