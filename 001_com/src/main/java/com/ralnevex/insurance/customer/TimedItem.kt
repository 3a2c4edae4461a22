/*
 * Base class for items that report a timestamp as a Long.
 */
package com.ralnevex.insurance.customer

abstract class TimedItem {
    abstract fun getTimestamp(): Long
}
