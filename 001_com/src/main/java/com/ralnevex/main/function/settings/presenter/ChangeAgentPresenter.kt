/*
 * Loads the list of agents the user can choose from and turns the reply into the view's loading,
 * content, empty or error states. getData sends the request; a true isLoading flag first removes
 * entries already marked as chosen. changeAgent sends the selection for the current user and, on
 * success, posts an AgentInfo event for other listeners. Errors appear as toasts, and a
 * non-success reply is routed into the callback's own onError with code 200.
 */
package com.ralnevex.main.function.settings.presenter

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.AgentInfo
import com.ralnevex.insurance.customer.ApiResponse
import com.google.gson.JsonElement
import com.ralnevex.insurance.customer.ChangeAgentListResponse
import com.ralnevex.insurance.customer.EventBusHolder
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.ListUtils2
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.RecommendInviteView
import com.ralnevex.insurance.customer.ApiCallback as ResponseCallback
import com.ralnevex.insurance.customer.ToastUtil

class ChangeAgentPresenter(baseView: RecommendInviteView, adCode: String? = null) :
    BasePresenter<Void, RecommendInviteView>(baseView) {
    /**
     * A null value sends 0 as the first query argument, and any other value sends 1.
     */
    private val adCode: String?

    var isLoading = false

    init {
        this.adCode = adCode
    }

    fun getData(callType: Int) {
        baseView?.showLoading()
        // When there is no connection, no request is made: the view shows its error state and a
        // network toast appears.
        if (NetworkUtils.isConnected(context)) {
            FeedbackApi
                .queryAgentChooseList(if (adCode == null) 0 else 1, adCode,
                    callType, object : ResponseCallback<ApiResponse<ChangeAgentListResponse>>() {
                        override fun onSuccess(response: ApiResponse<ChangeAgentListResponse>?) {
                            if (response == null) {
                                baseView?.showError()
                                return
                            }
                            if (response.isSuccess) {
                                val result = response.result
                                baseView?.apply {
                                    showContent()
                                    // Filtering happens before the emptiness check. For example,
                                    // with 3 entries and 1 already chosen, 2 are shown; if all 3
                                    // are chosen, showEmpty is called.
                                    if (isLoading && result != null) {
                                        // Drop entries already marked as chosen
                                        result.dataList?.let { list ->
                                            ListUtils2.removeAll(list) { it.choose == true }
                                        }
                                    }
                                    if (result?.dataList.isNullOrEmpty()) showEmpty() else showRecommendResult(
                                        result
                                    )
                                }
                            } else {
                                // This call resolves to the callback object's onError, not the
                                // presenter's empty one, so the view shows an error and the server
                                // message is toasted.
                                onError(200, response.message)
                            }
                        }

                        override fun onError(code: Int, message: String?) {
                            baseView?.showError()
                            ToastUtil.showToast(message)
                        }
                    })
        } else {
            baseView?.showError()
            ToastUtil.showNetworkError()
        }
    }

    override fun onError(code: Int, message: String?) {}

    fun changeAgent(agentUid: Long, agentName: String?) {
        // The loading dialog is dismissed on both the success path and the error path.
        baseView?.showLoadingDialog()
        FeedbackApi.queryAgentChoose(
            agentUid,
            AccountSession.getCurrentUser().uid,
            object : ResponseCallback<ApiResponse<JsonElement>>() {
                override fun onSuccess(response: ApiResponse<JsonElement>?) {
                    if (response != null && response.isSuccess) {
                        baseView?.dismissLoading()
                        EventBusHolder.getDefault().post(AgentInfo(agentUid, agentName))
                    } else {
                        // A null response reaches this call with a null message.
                        onError(200, response?.message)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    baseView?.dismissLoading()
                    // Only code 200 with a non-empty message shows the server text. Any other
                    // combination, including a null response from onSuccess, shows the
                    // network-error toast.
                    if (code == 200 && !message.isNullOrEmpty()) {
                        ToastUtil.showToast(message)
                    } else {
                        ToastUtil.showNetworkError()
                    }
                }
            })
    }

    override fun refresh() {
        // A refresh always reloads with callType 1.
        getData(1)
    }

    override fun onResult(v: Void?) {
    }
}
