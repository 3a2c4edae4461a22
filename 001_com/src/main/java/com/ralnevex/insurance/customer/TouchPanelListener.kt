/*
 * Callbacks for one touch sequence on an AskSuperviseMessage: start, progress with a float value,
 * and end.
 */
package com.ralnevex.insurance.customer

interface TouchPanelListener {
    /**
     * 触摸事件开始
     */
    fun onStart(message: AskSuperviseMessage)

    /**
     * 触摸事件进行中
     */
    fun onProgress(message: AskSuperviseMessage, progress: Float)

    /**
     * 触摸事件结束
     */
    fun onEnd(message: AskSuperviseMessage)
}
