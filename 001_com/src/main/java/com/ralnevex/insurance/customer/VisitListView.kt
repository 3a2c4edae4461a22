package com.ralnevex.insurance.customer

interface VisitListView : ProgressView {
    /**
     * 加载数据
     *
     * @param data 列表数据
     */
    fun onLoaded(data: List<Customer>?, hasNext: Boolean)

    /**
     * 加载更多数据
     *
     * @param data 列表数据
     */
    fun onAdded(data: List<Customer>?)

    /**
     * 删除
     *
     * @param position 删除位置
     */
    fun onDeleted(position: Int)

    /**
     * 删除提示
     *
     * @param progress 删除频率
     */
    fun onProgress(progress: Int)
}
