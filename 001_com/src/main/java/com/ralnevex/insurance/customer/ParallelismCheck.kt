/*
 * Rejects zero or negative parallelism with an IllegalArgumentException naming the value.
 */
package com.ralnevex.insurance.customer

fun checkParallelism(parallelism: Int) = require(parallelism > 0) {
    "Expected positive parallelism level, but got $parallelism"
}
