/*
 * Wraps an integer task type; the companion object is empty.
 */
package com.ralnevex.insurance.customer

class TaskType(val type: Int) {
    companion object
}
