package com.shared

import com.ralnevex.charting.data.RadarEntry

/** One value of the personal report's radar chart, in percent. */
class ProgressValue(percent: Int) : RadarEntry(percent.toFloat())
