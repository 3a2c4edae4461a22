/*
 * Holds an optional start timestamp that is null when none is given.
 */
package com.ralnevex.insurance.customer

class ListStartTime(val startTime: Long? = null)
