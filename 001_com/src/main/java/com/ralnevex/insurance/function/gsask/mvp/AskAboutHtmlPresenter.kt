/*
 * Dismisses a loading view if nothing arrives in time. startTimeout schedules timeoutRunnable on
 * the main looper after 10 seconds, and stopTimeout cancels it. The active flag is shared by these
 * two calls and the runnable, and it gates the dismissal.
 */
package com.ralnevex.insurance.function.gsask.mvp

import android.os.Handler
import android.os.Looper
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.InterviewListener
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.ToastUtil

class AskAboutHtmlPresenter(view: InterviewListener) :
    BasePresenter<Any, InterviewListener>(view) {

    private var active = true
    private val handler = Handler(Looper.getMainLooper())

    // 超时后仍未返回数据时关闭加载框
    private val timeoutRunnable = {
        try {
            if (active) {
                val currentView = this.view
                // The view is skipped when it is null. It is dismissed only while it reports fewer
                // than 100 retries.
                if (currentView != null && currentView.getRetryCount() < 100) {
                    currentView.dismissLoading()
                }
            }
            active = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun startTimeout() {
        // Clears every pending message on this handler, so repeated calls restart the 10-second
        // window instead of stacking runnables.
        handler.removeCallbacksAndMessages(null)
        active = true
        handler.postDelayed(timeoutRunnable, 10000)
    }

    override fun onError(code: Int, message: String?) {
        // A toast appears only for code 200, but loading is dismissed for every code.
        if (code == 200) {
            ToastUtil.show(message)
        }
        view?.let {
            it.dismissLoading()
        }
    }

    override fun onResult(result: Any?) {
    }

    override fun onDestroy() {
        // Tells the view it is complete when the presenter is destroyed.
        view?.onComplete()
    }

    fun stopTimeout() {
        active = false
        handler.removeCallbacksAndMessages(null)
    }
}
