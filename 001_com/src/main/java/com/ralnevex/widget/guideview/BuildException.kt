package com.ralnevex.widget.guideview

/** Thrown when a GuideBuilder is changed after build(): each builder makes one guide. */
class BuildException(message: String) : RuntimeException(message)
