package com.ralnevex.insurance.customer

/**
 * [IndexingIterator] 是一个只读的 [Iterator] 迭代器，它会在每次调用
 * [next] 方法时从底层的 [Iterator] 迭代器中读取下一个元素，同时
 * 会递增计数，并将递增索引值和迭代器指向的值以 [IndexedValue]
 * 的形式一起返回。
 *
 * @param T 集合元素类型。
 * @param iterator 基础的 [Iterator] 迭代器。
 * @constructor 创建一个指定的 [Iterator] 的递增索引迭代器。
 */
internal class IndexingIterator<out T>(private val iterator: Iterator<T>) : Iterator<IndexedValue<T>> {
    private var index: Int = 0

    /**
     * 如果迭代有更多内容，则返回 true。
     */
    override fun hasNext(): Boolean = iterator.hasNext()

    /**
     * 获取下一个值及其索引位置。
     */
    override fun next(): IndexedValue<T> {
        // 索引溢出为负数时抛出异常。
        val indexInt = index
        // The index advances before the check, so after wrapping past Int.MAX_VALUE every later
        // call throws, and it throws before the underlying element is consumed.
        index = indexInt + 1
        if (indexInt < 0) {
            throw ArithmeticException("Index overflow has happened.")
        }
        return IndexedValue(indexInt, iterator.next())
    }
}
