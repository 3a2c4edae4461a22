package com.helper

/** The text without any whitespace (spaces, tabs, line breaks). */
fun String?.removeWhitespace(): String? = this?.replace(Regex("\\s"), "")
