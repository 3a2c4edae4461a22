/*
 * Polls the backend for a touch reply and for the agent's reply, and tells the view what happened.
 * fetchTouchResult sends a single replyAgentTouch call, and the requesting flag blocks a second
 * call while a non-silent one is still waiting. queryAgentReply runs a loop in the view's
 * lifecycle scope that fetches on the IO dispatcher, reacts on the main side, waits and fetches
 * again. The loop ends once a final state has been sent to the view.
 */
package com.ralnevex.insurance.function.touch.mvp

import androidx.lifecycle.LifecycleCoroutineScope
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.CsTouchAgentReplyEntity
import com.ralnevex.insurance.customer.HomeView2
import com.ralnevex.insurance.customer.TouchResultEntity as TouchDetail
import com.ralnevex.insurance.customer.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class TouchCustomerPresenter(view: HomeView2?) : BasePresenter<Any, HomeView2>(view) {

    /**是否重复请求参数**/
    private var requesting:Boolean = false


    /**
     * 获取接口
     */
    fun fetchTouchResult(touchId: Long,reply:Boolean,useErrorView:Boolean,silent: Boolean) {
        // A call that arrives while another is in flight is dropped, not queued, so its arguments
        // are lost.
        if (requesting) {
            return
        }
        requesting = true
        // A silent fetch gets no callback, so it shows no dialog and reports nothing to the view.
        val callback: ApiCallback<ApiResponse<TouchDetail>>? = when (silent) {
            true -> {
                // No callback will clear the flag for a silent fetch.
                requesting = false
                null
            }
            false -> {
                //展示加载中状态
                view?.showProgressDialog(cancelable = false, canceledOnTouchOutside = false)
                // Both callback paths clear requesting, so the flag is reset whichever way the
                // request ends.
                object : ApiCallback<ApiResponse<TouchDetail>>() {
                    override fun onSuccess(response: ApiResponse<TouchDetail>?) {
                        requesting=false
                        // A response counts as success only when isSuccess is true and result is
                        // non-null. Anything else, including a null response, takes the else
                        // branch.
                        if (response?.isSuccess == true && response?.result!=null) {
                            view?.apply {
                                //隐藏加载中状态
                                dismissLoading()
                                //展示当前内容
                                view?.onReplySuccess(response.result ?: return)
                            }
                        } else {
                            // This calls the callback's own onError, not the presenter's empty
                            // one. So the flag is cleared, the loading state is hidden and the
                            // server message is toasted, and only then is finishPage called.
                            onError(200,response?.message)
                            //加载更多的接口
                            view?.finishPage()
                        }

                    }

                    override fun onError(code: Int, message: String?) {
                        requesting=false
                        //隐藏加载中状态
                        view?.dismissLoading()
                        // Code 200 marks a business failure that has a server message. Any other
                        // code is treated as a transport error.
                        if (code==200){
                            ToastUtil.showMessage(message)
                        }else  if (useErrorView) {
                            //展示一个重试
                            view?.onError()
                        } else {
                            //展示一个吐司
                            ToastUtil.showDefaultError()
                        }

                    }

                }
            }
        }
        // The request is sent in both modes. In silent mode callback is null.
        ApiClient.replyAgentTouch(touchId,
                reply,
                callback)
    }

    /**
     * The overrides are empty because the presenter keeps no data of its own to release or
     * deliver.
     */
    override fun onDetach() {
    }

    override fun onData(data: Any?) {
    }

    override fun onError(code: Int, message: String?) {
    }

    /**
     * 查询代答结果
     * @param touchId 触达id
     * @param freqTime 轮循间隔(毫秒)，为空时默认2000
     */
    fun queryAgentReply(touchId: Long?,freqTime:Long?) {
        // Without an id or a view lifecycle scope, no poll is started.
        if (touchId == null) {
            return
        }
        val scope:LifecycleCoroutineScope? = view?.lifecycleScope
        if (scope == null) {
            return
        }
        // launchWhenResumed suspends the loop while the view is below RESUMED and cancels it on
        // destroy.
        scope.launchWhenResumed {
            //最多查询五次
            var count = 0
            // 记住上次的请求结果
            var response: ApiResponse<CsTouchAgentReplyEntity>? = withContext(Dispatchers.IO) {
                // A null body is handled like a failed response and counts toward the retry limit.
                ApiClient.getAgentReply(touchId)?.body()
            }
            while (true) {
                var needPollAgain = false
                val result = response?.result
                if (response?.isSuccess == true && result != null) {
                    // Status 1 (the touch record is closed) ends the touch and the polling.
                    when (result.touchRecordStatus) {
                        1 -> {
                            //展示加载中
                            view?.overtimeExitTouch()
                        }
                        else -> {
                            val agentReplyFlag = result.agentReplyFlag
                            if (agentReplyFlag == true) {
                                val agentReplyStatus = result.agentReplyStatus
                                when (agentReplyStatus) {
                                    0 -> {
                                        //恢复状态
                                        view?.continueTouch()
                                    }
                                    1, 2 -> {
                                        // Status 1 is the agent cancelling (a warning), 2 a refusal.
                                        view?.showTouchErrorTip(agentReplyStatus == 1)
                                    }
                                    else -> {}
                                }
                            } else {
                                //继续轮循
                                needPollAgain = true
                            }
                        }
                    }
                } else {
                    // Only failed responses raise count, so a successful reply whose
                    // agentReplyFlag is not true keeps polling with no upper limit. Five failures
                    // in a row mean the first request plus four retries before
                    // queryAgentReplyError is called.
                    count++;
                    if (count >= 5) {
                        //最多轮循5次
                        view?.queryAgentReplyError()
                    } else {
                        needPollAgain = true
                    }
                }

                // The wait also runs on the last pass, before the break. With freqTime null, a
                // final result is therefore followed by 2000 ms before the coroutine ends.
                delay(freqTime ?: 2_000)
                if (needPollAgain) {
                    response = withContext(Dispatchers.IO) {
                        ApiClient.getAgentReply(touchId)?.body()
                    }
                } else {
                    break
                }
            }
        }
    }

}
