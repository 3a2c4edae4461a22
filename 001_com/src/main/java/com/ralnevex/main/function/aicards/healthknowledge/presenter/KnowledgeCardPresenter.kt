/*
 * Loads the health knowledge card list for an OptionView and maps the reply to its loading,
 * content, hint or error states. loadCard hands this presenter to the API as the callback, so
 * onSuccess and onError receive the result. A main-looper Handler runs a ten-second timeout that
 * postTimeOut arms and cancelTimeOut clears.
 */
package com.ralnevex.main.function.aicards.healthknowledge.presenter

import android.os.Handler
import android.os.Looper
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.HealthCardEntity
import com.ralnevex.insurance.customer.HealthCardLikeEntity
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.OptionView
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.main.MainApplication
import com.ralnevex.main.function.main.service.AwardService

class KnowledgeCardPresenter(view: OptionView) : BasePresenter<ApiResponse<HealthCardEntity>, OptionView>(view) {
    private val mainHandler = Handler(Looper.getMainLooper())

    // Posted by postTimeOut; reads the presenter's current view, not the constructor argument
    private val timeOutTask: () -> Unit = {
                try { 
                    // Error shows only while getSelectedIndex is below 100; exceptions from the
                    // view are caught and printed.
                    if(this.view!=null&&this.view!!.getSelectedIndex()<100){
                        this.view!!.showError()
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
    }

    fun loadCard(){
        // Offline, no request is sent and the view goes straight to error.
        if(!NetworkUtils.isNetworkAvailable(MainApplication.application)){
            view?.let { it.showError() }
            return
        }
        view?.let { it.showLoading() }
        FeedbackApi.instance.queryHealthCardList(this)
    }

    override fun onSuccess(response: ApiResponse<HealthCardEntity>?) {
       view?.run {
           when{
               // A success with a null result returns without calling showContent.
               response!=null&&response.isSuccess()->{
                   response.result?.let {
                       setOptions(it)
                       AwardService.start(MainApplication.application)
                   }
                   return
               }
               // Code 12202 sets the message as a hint and falls through to showContent; a null
               // message returns with no change.
               response?.code == 12202 -> {
                   response?.message?.apply {
                       setHint(this)
                   }?:return
               }
               else -> {
                   showError()
                   return
               }
           }
           showContent()
       }
    }

    override fun onError(code: Int, message: String) {
        // Only code 200 shows a toast; every error ends in showError.
        if(code==200){
            ToastUtil.show(message)
        }
        view?.let { it.showError() }
    }

    fun postTimeOut() {
        mainHandler.postDelayed({timeOutTask()},10*1000)
    }

    fun cancelTimeOut() {
        // Passing null clears every pending task on this handler, not only the timeout.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        // Each resume reloads the cards.
        loadCard()
    }

    fun requestKnowledge(id: Long) {
        FeedbackApi.instance.likeHealthCard(id,object :ApiCallback<ApiResponse<HealthCardLikeEntity>>(){
            override fun onSuccess(response: ApiResponse<HealthCardLikeEntity>?) {
                if(response!=null&&response.isSuccess()&&response.result!=null){
                    // Only a true status reaches setChecked, so it is always passed true.
                    if(response.result?.status==true){
                        view?.setChecked(response.result?.status==true)
                    }
                }
            }

            // Like failures are ignored.
            override fun onError(code: Int, message: String) {

            }
        })
    }
}
