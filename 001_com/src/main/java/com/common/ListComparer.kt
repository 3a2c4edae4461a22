package com.common

/**
 * Compares two lists element by element.
 */
object ListComparer {

    /**
     * True when the lists differ in size or in any element (by equals) at the same position.
     */
    @JvmStatic
    fun <T> isDifferent(old: List<T>?, new: List<T>?): Boolean {
        if (old === new) return false
        if (old == null || new == null || old.size != new.size) return true
        return old.indices.any { old[it] != new[it] }
    }
}
