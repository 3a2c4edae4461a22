package com.ralnevex.insurance.customer

/**
 * Declares an empty class with no members, visible only inside this module.
 */
internal class EmptyMarker
