package com.support

/**
 * One axis of a radar chart: its name, the value text shown at it, and how far out its point
 * lies (0 at the centre to 1 at the rim).
 */
class RadarItem(val name: String?, val value: String, val percent: Float)
