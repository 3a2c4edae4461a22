/*
 * Loads location and agent items from the server for a selection screen. It sets a selection
 * status on each item, then passes both lists to the view. loadCardList stores the codes and the
 * selection mode it was given, so reload can send the same request again. Each status starts from
 * LocationSelectHelper.matchLevel. From the second successful load on, every item whose status is
 * not 4 is also compared with LocationSelectHelper.selections, by uid or by code-list containment.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.v2.function.practicecard.helper.LocationSelectHelper

class CardSelectPresenter(view: CardSelectView) : BasePresenter<Any, CardSelectView>(view) {

    /**
     * Stays true until a successful response reaches the view. While it is true, the comparison
     * with current selections is skipped.
     */
    private var isFirstLoad = true
    /**
     * Holds the codes from the last request so reload can resend them.
     */
    private val selectedCodes = ArrayList<String>()
    private var isMultiSelect = true

    fun loadCardList(multi: Boolean, codeList: ArrayList<String>) {
        // The copy is taken before selectedCodes is cleared. reload passes selectedCodes itself as
        // codeList, so clearing it first would empty the list being copied.
        val checksCode = ArrayList<String>()
        checksCode.addAll(codeList)
        this.selectedCodes.clear()
        this.selectedCodes.addAll(checksCode)
        this.isMultiSelect = multi
        // Without a network connection, no request is sent and the view shows its error state;
        // reload can retry with the stored arguments.
        if (NetworkUtils.isNetworkAvailable(context)) {
            view?.showLoading()
            ApiClient.querySuperviseCodes(multi, checksCode, object : ApiCallback<ApiResponse<SuperviseQueryResponse>>() {
                override fun onSuccess(result: ApiResponse<SuperviseQueryResponse>?) {
                    // A null response, a failed flag or a missing payload all go through onError
                    // with code 0, which shows a toast and the error state.
                    if (result == null || !result.isSuccess() || result.result == null) {
                        onError(0, result?.message)
                    } else {
                        val response = result.result
                        // 与已选中的项比对, 更新每项的选中状态
                        response?.agentInfos?.map { item ->
                            item.status = LocationSelectHelper.matchLevel(item)
                            item.originalStatus = item.status
                            // For each item, the first selection that matches sets the status and
                            // ends the loop. Status 4 keeps its matchLevel value. Because an empty
                            // selection code list is contained in every list, such a selection
                            // matches at once.
                            if (!isFirstLoad && item.status != 4) {
                                for (other in LocationSelectHelper.selections) {
                                    // The item has a uid. Against a selection with a uid, equal
                                    // uids give 3. Against one without a uid, the item's codes
                                    // covering the selection's codes gives 3.
                                    if (item.hasValidUid()) {
                                        if (other.hasValidUid()) {
                                            if (item.uid == other.uid) {
                                                item.status = 3
                                                break
                                            }
                                        } else if (item.codeList.containsAll(other.codeList)) {
                                            item.status = 3
                                            break
                                        }
                                    } else if (other.hasValidUid()) {
                                        if (other.codeList.containsAll(item.codeList)) {
                                            item.status = 2
                                            break
                                        }
                                    } else {
                                        // Neither side has a uid. Example: item codes [A,B] and
                                        // selection [A] give 3 if matchLevel returned 0, or 2 if
                                        // it returned 1. Any other status is kept, but the loop
                                        // still stops.
                                        if (item.codeList.containsAll(other.codeList)) {
                                            if (item.status == 0) {
                                                item.status = 3
                                                break
                                            }
                                            if (item.status == 1) {
                                                item.status = 2
                                            }
                                            break
                                        }
                                        // Reached only when the item does not cover the selection.
                                        // A selection that covers the item gives 2.
                                        if (other.codeList.containsAll(item.codeList)) {
                                            item.status = 2
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        // Location items follow the same rules as agent items.
                        response?.locationInfos?.map { item ->
                            item.status = LocationSelectHelper.matchLevel(item)
                            item.originalStatus = item.status
                            if (!isFirstLoad && item.status != 4) {
                                for (other in LocationSelectHelper.selections) {
                                    if (item.hasValidUid()) {
                                        if (other.hasValidUid()) {
                                            if (item.uid == other.uid) {
                                                item.status = 3
                                                break
                                            }
                                        } else if (item.codeList.containsAll(other.codeList)) {
                                            item.status = 3
                                            break
                                        }
                                    } else if (other.hasValidUid()) {
                                        if (other.codeList.containsAll(item.codeList)) {
                                            item.status = 2
                                            break
                                        }
                                    } else {
                                        if (item.codeList.containsAll(other.codeList)) {
                                            if (item.status == 0) {
                                                item.status = 3
                                                break
                                            }
                                            if (item.status == 1) {
                                                item.status = 2
                                            }
                                            break
                                        }
                                        if (other.codeList.containsAll(item.codeList)) {
                                            item.status = 2
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        view?.showContent()
                        // Either list may be null when the payload lacks it.
                        view?.onListUpdated(response?.locationInfos, response?.agentInfos, isFirstLoad)
                        // Cleared after the view call, so the view receives true on the first
                        // successful load.
                        isFirstLoad = false
                    }
                }

                override fun onError(code: Int, message: String?) {
                    ToastUtil.show(message)
                    view?.showError()
                }
            })
        } else {
            view?.showError()
        }
    }

    /**
     * Left empty. This presenter handles its request through the ApiCallback in loadCardList.
     */
    override fun onRequestError(errorCode: Int, errorMessage: String?) {}

    override fun onRequestSuccess(serviceResult: Any?) {}

    /**
     * Sends the last request again with the stored mode and codes.
     */
    override fun reload() {
        loadCardList(isMultiSelect, selectedCodes)
    }
}
