/*
 * Wraps a single Long activity id in a read-only holder.
 */
package com.ralnevex.insurance.customer

class ActivityIdHolder(actid: Long) {
    val activityId = actid
}
