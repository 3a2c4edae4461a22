package com.ralnevex.insurance.customer

/**
 * 输入事件处理器接口
 */
interface InputEventHandler {
    /**
     * 处理事件
     */
    fun handleEvent(qaItem: QaItem)

    /**
     * 绑定消息到界面
     */
    fun bindMessage(question: Question, answer: Answer)

    /**
     * 应用消息状态
     */
    fun applyMessageState(question: Question, answer: Answer)

    /**
     * 标记消息为已选中
     */
    fun selectMessage(question: Question)

    /**
     * 隐藏消息
     */
    fun dismissMessage(question: Question)

    /**
     * 视频点击处理
     */
    fun videoClick(url: String, keepBinding: Boolean = false)

    /**
     * 更新输入框状态
     */
    fun updateInputStatus(question: Question?, nextAction: (() -> Unit)? = null)

    /**
     * 处理输入框文本点击事件
     */
    fun evaluateTextClick(notify: Boolean = false)

    /**
     * 在UI线程执行代码
     */
    fun runOnUiThread(runnable: Runnable)

    /**
     * 处理文本输入完成事件
     * @param question 关联的问题
     * @param text 输入的文本内容
     */
    fun onTextEntered(question: Question, text: String)

    /**
     * 滚动到指定位置
     */
    fun scrollToPosition(position: Int, smooth: Boolean = true)
}
