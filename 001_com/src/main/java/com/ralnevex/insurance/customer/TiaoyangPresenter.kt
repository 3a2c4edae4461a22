/*
 * Drives a TiaoyangView through three FeedbackApi requests, each handled in its own ApiCallback.
 * start chooses by categoryMode: either loadList, or loadAgents with type 0 and the last known
 * location's adCode. submitApply sends a sign-up for a chosen agent and, when it succeeds, marks
 * that agent as applied and removes it from the view. Each request puts a loading indicator on the
 * view first, and its callback then shows items, an empty state, a network error or a toast.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.insurance.customer.InvitedActiveAgentResponseEntity as AgentListResponse
import com.ralnevex.insurance.customer.RecommendInviteActiveAgentResponseEntity as AgentListData

class TiaoyangPresenter(baseView: TiaoyangView, private val categoryMode: Boolean) : BasePresenter<ApiResponse<Any?>?, TiaoyangView>(baseView) {

    /**
     * When isAppActive returns false, no request is sent and only a network-error toast is shown.
     */
    fun submitApply(agent: AgentItem, name: String, sex: String) {
        if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.getApplication())){
            view?.showLoading()
            // agent.uid!! throws if uid is null, before any request goes out.
            FeedbackApi.createSignUpAgent(name, sex, agent.uid!!,object : ApiCallback<ApiResponse<Any?>>() {
                override fun onSuccess(response: ApiResponse<Any?>?) {
                    view?.dismissLoading()
                    if (response?.isSuccess == true) {
                        // The flag is set on the same object that is then passed to removeItem, so
                        // anything else holding that agent sees it as applied.
                        agent.hasApply = true
                        ToastUtil2.showToast(this, "已发送申请，请等待业务经理联系您")
                        view?.removeItem(agent)
                    }else{
                        ToastUtil2.showToast(this, response?.message)
                    }
                }

                // A transport failure only dismisses loading and gives the user no message.
                override fun onError(code: Int, message: String?) {
                    view?.dismissLoading()
                }

            })
        }else{
            ToastUtil.showNetworkError()
        }
    }


    fun loadList() {
        view?.showLoadingNotCancelable()
        FeedbackApi.queryAgentSignUp( object : ApiCallback<ApiResponse<AgentListResponse?>?>() {
            override fun onSuccess(response: ApiResponse<AgentListResponse?>?) {
                // Only the first agent of agentDtoList is shown; any others are ignored.
                val info = response?.result?.agentDtoList?.firstOrNull()
                if (response?.isSuccess == true && info != null) {
                    view?.dismissNetError()
                    view?.addItem(info)
                } else {
                    // Routes a failed reply or an empty list into the error path with code 200, so
                    // the net-error view shows and the server message is toasted.
                    onError(200, response?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                view?.showNetError()
                // Code 200 marks a reply that arrived but was unusable; for any other code only
                // the net-error view is shown.
                when (code) {
                    200 -> {
                        ToastUtil.showToast(message)
                    }
                }
            }
        })
    }

    /**
     * Left empty because results are handled in each request's own callback.
     */
    override fun onFailure(code: Int, message: String?) {
    }

    override fun onResult(response: ApiResponse<Any?>?) {
    }

    override fun start() {
        if (categoryMode){
            loadList()
        }else{
            val lastLocation = LocationHelper.lastLocation
            val adCode = lastLocation?.adCode
            // With no last location, adCode is null and an empty string is sent.
            loadAgents(0, adCode?:"")
        }
    }

    /**
     * type 0 is the first load, using a non-cancelable loader with net-error and empty views; any
     * other type is a reload that keeps or clears the current items.
     */
    fun loadAgents(type: Int, adCode: String){
        if (type==0){
            view?.showLoadingNotCancelable()
        }else{
            view?.showLoading()
        }
        FeedbackApi.queryRecommendAgent(type, adCode, object : ApiCallback<ApiResponse<AgentListData?>?>() {
            override fun onSuccess(response: ApiResponse<AgentListData?>?) {
                val list = response?.result?.agentDtoList
                if (type == 0){
                    view?.dismissNetError()
                    // For example, a successful reply with an empty list shows the empty view for
                    // type 0 but calls clearItems for type 1.
                    if (response?.isSuccess == true && list?.isNotEmpty() == true) {
                        view?.showItems(list)
                    }else{
                        view?.showEmptyView()
                    }
                }else{
                    view?.dismissLoading()
                    if (response?.isSuccess == true && list?.isNotEmpty() == true) {
                        view?.showItems(list)
                    }else{
                        view?.clearItems()
                    }
                }

            }

            override fun onError(code: Int, message: String?) {
                if (type == 0) {
                    view?.showNetError()
                }else{
                    // For reloads, a failure keeps the current items on screen.
                    view?.dismissLoading()
                }
            }

        })
    }
}
