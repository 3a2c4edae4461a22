/*
 * Wraps a single mutable step count set at construction.
 */
package com.ralnevex.insurance.customer

class StepCounter(var curStepCount: Int)
