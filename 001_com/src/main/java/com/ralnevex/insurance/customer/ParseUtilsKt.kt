/*
 * String extension helpers that forward parsing to ParseUtilsImpl with a fallback default and, for
 * numbers, min and max bounds; normalizeText and toVersion simply delegate to getSystemProperty
 * and currentVersion.
 */
package com.ralnevex.insurance.customer

 fun String.normalizeText(): String = this.getSystemProperty()

 fun String.parseBooleanOr(default: Boolean): Boolean {
    return ParseUtilsImpl.parseBooleanOr(this, default)
}

 fun String.parseIntOr(default: Int, min: Int, max: Int): Int {
    return ParseUtilsImpl.parseIntOr(this, default, min, max)
}

 fun toVersion(): Int {
    return currentVersion()
}

 fun String.parseLongOr(default: Long, min: Long, max: Long): Long {
    return ParseUtilsImpl.parseLongOr(this, default, min, max)
}
