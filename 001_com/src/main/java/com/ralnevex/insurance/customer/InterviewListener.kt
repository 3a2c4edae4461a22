/*
 * Listener that exposes a retry count and a completion callback.
 */
package com.ralnevex.insurance.customer

interface InterviewListener : LoadingView {

    /**
     * 获取重试次数
     */
    fun getRetryCount(): Int

    /**
     * 完成
     */
    fun onComplete()
}
