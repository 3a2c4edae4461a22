package com.ralnevex.insurance.customer

/**
 * Open but has no members, so it adds no behaviour.
 */
open class StringIndentHelper {
}
