/*
 * A mutable box for an Int status, so one value can be shared and updated.
 */
package com.ralnevex.insurance.customer

class StatusHolder(var status: Int)
