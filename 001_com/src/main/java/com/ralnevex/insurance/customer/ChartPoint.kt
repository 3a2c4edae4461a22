/*
 * Holds a chart point's x and y position and its value.
 */
package com.ralnevex.insurance.customer

class ChartPoint(val x: Float, val y: Float, val value: Float)
