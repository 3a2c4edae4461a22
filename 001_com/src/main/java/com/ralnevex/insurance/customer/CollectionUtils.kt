package com.ralnevex.insurance.customer

/** Small list helpers. */
object CollectionUtils {

    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    @JvmStatic
    fun <T> singletonList(item: T): MutableList<T> = mutableListOf(item)

    @JvmStatic
    fun <T> asList(vararg items: T): List<T> = items.toList()

    /** The value itself, boxed where a platform type is wanted. */
    @JvmStatic
    fun <T> wrap(item: T): T = item

    /** Up to [count] items of the list in random order, each picked once. */
    @JvmStatic
    fun <T> pickRandom(list: List<T>?, count: Int): MutableList<T> =
        (list ?: emptyList()).shuffled().take(count).toMutableList()
}
