package com.ralnevex.insurance.customer

/** List helpers that change the list they are given. */
object ListUtils2 {

    /** Removes the elements that match; true when any was removed. */
    @JvmStatic
    fun <T> removeIf(collection: MutableCollection<T>, predicate: (T) -> Boolean): Boolean =
        collection.removeAll(predicate)

    /** Removes the matching elements from a list that Gson filled (an ArrayList); true when any was removed. */
    @JvmStatic
    fun <T> removeAll(list: List<T>, predicate: (T) -> Boolean): Boolean = (list as MutableList<T>).removeAll(predicate)

    /** Removes and returns the last element, or null when the list is empty. */
    @JvmStatic
    fun <T> removeLast(list: MutableList<T>?): T? = list?.removeLastOrNull()

    @JvmStatic
    fun <T> getFirstOrNull(list: List<T>?): T? = list?.firstOrNull()

    /** Takes a random element out of the list and returns it, or null when the list is empty. */
    @JvmStatic
    fun <T> pickRandom(list: MutableList<T>?): T? =
        if (list.isNullOrEmpty()) null else list.removeAt(list.indices.random())
}
