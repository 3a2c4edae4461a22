package com.ralnevex.insurance.customer

/**
 * 将数组转化为迭代器
 *
 * @param T 数组元素类型
 * @property array 元数组
 * @property index 当前游标
 */
class ArrayIterator<T>(private val array: Array<T>) : Iterator<T> {
    private var index = 0
    override fun hasNext() = index < array.size

    /**
     * Past the end this throws NoSuchElementException, and index stays at array.size, so hasNext
     * remains false.
     */
    override fun next(): T {
        try {
            return array[index++]
        } catch (e : ArrayIndexOutOfBoundsException) {
            index-- // 防止重复调用next造成的越界
            throw NoSuchElementException(e.message)
        }
    }
}
