package com.ralnevex.insurance.customer

/**
 * 遍历处理器基类
 *
 * @param T 数据元素类型
 */
abstract class ForEachProcessor<T> {

    /**
     * 依次处理数据集合中的全部元素
     *
     * @param data 可迭代数据集合
     */
    suspend fun processAll(data: Sequence<T>) {
        // Each call takes a fresh iterator. How much of it gets consumed is left to
        // processIterator.
        val iterator = data.iterator()
        processIterator(iterator)
    }

    /**
     * 处理迭代器中的数据（由子类实现）
     *
     * @param iterator 数据迭代器
     */
    abstract suspend fun processIterator(iterator: Iterator<T>)

    /**
     * 处理单条数据（由子类实现）
     *
     * @param item 待处理数据对象
     */
    abstract suspend fun processItem(item: T)
}
