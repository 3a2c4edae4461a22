/*
 * Defines the contract for screens that show loading, error, empty and progress states. It also
 * exposes the lifecycle, a coroutine scope and contexts from the implementer. Three default
 * methods map simple calls onto the parameterised ones. showLoading() calls showLoading(true,
 * null, false), hideLoading() calls dismissNetError(), and showEmpty() calls showEmptyView() with
 * every argument left null.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope

/**
 * 包括转圈loading，提示文本信息，底部按钮事件，图片内容
 */
interface LoadingView {

    val lifecycle2: Lifecycle

    val lifecycleScope: LifecycleCoroutineScope

    fun isDialogShowing(): Boolean

    /**
     * hostContext may be null, while appContext must always return a Context.
     */
    val hostContext: Context?

    val appContext: Context

    /**
     * 显示自定义触发异常后页面
     */
    fun showNetError(isShowRefreshBtn: Boolean = true, message: String? = null, isShowFinishBtn: Boolean = false)


    /**
     * 取消显示自定义触发异常后页面
     */
    fun dismissNetError()

    fun showEmptyView(
        messageRes: Int? = null,
        message: String? = null,
        buttonMessage: Int? = null
    )

    fun showProgressDialog(
        message: String? = null,
        type: Int = 0, level: Int = 0,
        cancelable: Boolean = true,
        canceledOnTouchOutside: Boolean = true
    )

    /**
     * 显示指定样式的dialog
     * cancelOnBack 是否响应back事件
     */
    fun showLoading(
        cacheHttp: Boolean = true,
        message: String? = null,
        cancelOnBack: Boolean = false
    )

    /**
     * 取消显示等待框
     */
    fun dismissLoading()

    /**
     * 显示加载中页面（默认样式）；需要别的样式的页面覆写它
     */
    fun showLoading() = showLoading(true, null, false)

    /**
     * 取消加载中页面，恢复内容
     */
    fun hideLoading() = dismissNetError()

    /**
     * 显示无数据页面（默认图片与文字）
     */
    fun showEmpty() = showEmptyView()
}
