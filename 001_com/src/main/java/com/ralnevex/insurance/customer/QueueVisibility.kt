/*
 * Immutable pair of a show flag and a nullable integer type.
 */
package com.ralnevex.insurance.customer

class QueueVisibility(val show: Boolean, val type: Int?)
