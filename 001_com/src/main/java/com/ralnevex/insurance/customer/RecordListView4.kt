package com.ralnevex.insurance.customer

/**
 * 采集记录列表视图接口
 */
interface RecordListView4 :LoadingView {

    /**
     * 显示加载中状态
     */
    override fun showLoading()

    /**
     * 隐藏加载中状态
     */
    override fun hideLoading()

    /**
     * 显示空状态
     */
    override fun showEmpty()

    /**
     * 显示错误状态
     */
    fun showError()

    /**
     * 显示采集记录列表
     * @param records 采集记录列表
     * @param hasMore 是否有更多数据
     */
    fun showRecords(records: List<ResponseType1.Item>, hasMore: Boolean)

    /**
     * 追加采集记录列表（加载更多）
     * @param records 采集记录列表
     */
    fun appendRecords(records: List<ResponseType1.Item>)

    /**
     * Takes the same SectionItem type as showRecords and appendRecords but has no hasMore flag.
     */
    fun showItems(notice: List<ResponseType1.Item>)

    /**
     * 刷新完成
     */
    fun onRefreshComplete()

    /**
     * 加载更多完成
     */
    fun onLoadMoreComplete()
}
