package com.ralnevex.insurance.customer

/**
 * 标签列表回调
 */
interface TagListCallback : BaseView<List<AnswerGroupElement>> {
    /**
     * 点击标签时调用
     */
    fun onTagSelected(source: ShareSource)
}
