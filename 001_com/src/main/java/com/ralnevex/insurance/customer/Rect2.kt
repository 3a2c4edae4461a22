/*
 * Immutable rectangle given by position x, y and size width, height as doubles.
 */
package com.ralnevex.insurance.customer

class Rect2(val x: Double, val y: Double, val width: Double, val height: Double)
