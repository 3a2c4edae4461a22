/*
 * Presenter for web-backed pages that hides the view's loading indicator on each result, and also
 * ten seconds after startTimeout unless cancelTimeout runs first. startTimeout and cancelTimeout
 * share mHandler and mActive, and onDetachView clears both the pending timeout and the view
 * reference.
 */
package com.ralnevex.common.base.presenter

import android.os.Handler
import android.os.Looper
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.PageView
import com.ralnevex.insurance.customer.ToastUtil

open class BaseWebPresenter<T : PageView>(mView: T?) : BasePresenter<ApiResponse<*>, T>(mView) {

    private var mActive = true
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Runs on the main thread. It skips hiding when itemCount is 100 or more, then resets mActive
     * to true for the next cycle.
     */
    private val mTimeOutRunnable: () -> Unit = {
        try {
            if (mActive) {
                val view = getView()
                if (view != null && view.itemCount < 100) {
                    view.hideLoading()
                }
            }
            mActive = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun cancelTimeout(){
        mActive = false
        mHandler.removeCallbacksAndMessages(null)
    }

    fun startTimeout(){
        mHandler.removeCallbacksAndMessages(null)
        mActive = true
        mHandler.postDelayed({mTimeOutRunnable.invoke()},10000L)
    }

    override fun onResult(code: Int, message: String?) {
        // Only code 200 shows the message as a toast, but loading is hidden for every code.
        if (code == 200){
            ToastUtil.show(message)
        }
        getView()?.hideLoading()
    }

    override fun onModelBound(result: ApiResponse<*>?) {

    }

    override fun getView(): T? {
        return mView
    }

    override fun setView(view: T?) {
        mView = view
    }

    override fun onDetachView() {
        // Called before setView(null), because afterwards getView returns null and this call would
        // be skipped.
        getView()?.showEmptyView()
        mHandler.removeCallbacksAndMessages(null)
        setView(null)
    }

}
