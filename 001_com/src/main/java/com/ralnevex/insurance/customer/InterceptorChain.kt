/*
 * Passes a request through an ordered list of handlers, each paired with a thread tag, before
 * handing it to the callback. start begins at index 0. dispatchAt runs the handler at that index
 * on the UI thread when its tag is "UI" and on the AsyncTask thread pool otherwise. Each handler's
 * onAction moves on to the next index, and after the last handler the callback gets onAction on
 * the UI thread. A handler's onTextSelected ends the chain and forwards its message to the
 * callback on the UI thread.
 */
package com.ralnevex.insurance.customer

import android.os.AsyncTask
import com.lzx.starrysky.utils.MainLooper

/**
 * 请求拦截器调用链，按照顺序调用前置请求拦截器，如果最后一个拦截器处理完毕后，执行原有请求
 */
class InterceptorChain {
    val interceptors = mutableListOf<Pair<BaseRequestHandler, String>>()
    /**
     * Copies the given pairs, so later changes to the caller's list do not affect the chain.
     */
    fun setInterceptors(interceptors: MutableList<Pair<BaseRequestHandler, String>>) {
        this.interceptors.clear()
        this.interceptors.addAll(interceptors)
    }

    fun start(request: RequestTask, callback: TalkActionListener?) {
        if (interceptors.isEmpty()) {
            callback?.onAction(request)
        } else {
            try {
                dispatchAt(0, request, callback)
            } catch (t: Throwable) {
                callback?.onTextSelected(t.message)
            }
        }
    }


    fun dispatchAt(current: Int, request: RequestTask, callback: TalkActionListener?) {
        if (current < interceptors.size) {
            val pair = interceptors[current]
            val interceptor = pair.first
            if (pair.second == "UI") {
                MainLooper.ᵔˑᵢ.getInstance().runOnUiThread({
                    invokeInterceptor(interceptor, current, request, callback)
                })
            } else {
                AsyncTask.THREAD_POOL_EXECUTOR.execute {
                    invokeInterceptor(interceptor, current, request, callback)
                }
            }

        } else {
            MainLooper.ᵔˑᵢ.getInstance().runOnUiThread {
                callback?.onAction(request)
            }
        }
    }

    private fun invokeInterceptor(interceptor: BaseRequestHandler, current: Int, request: RequestTask, callback: TalkActionListener?) {
        interceptor.handle(request, object : TalkActionListener {
            override fun onAction(request: RequestTask) {
                dispatchAt(current + 1, request, callback)
            }

            override fun onTextSelected(msg: String?) {
                MainLooper.ᵔˑᵢ.getInstance().runOnUiThread {
                    callback?.onTextSelected(msg)
                }
            }
        })
    }
}
