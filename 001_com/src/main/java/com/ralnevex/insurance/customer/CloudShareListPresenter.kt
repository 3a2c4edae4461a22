/*
 * Drives a list screen of scan activities. loadList fetches a page and tells the view to show the
 * list, an empty placeholder, or to dismiss the error view. It stores its arguments so that
 * loadData can repeat the last query. The other methods delete a scan or an application and then
 * update the view. The presenter's own onSuccess and onError are empty; each request passes its
 * own callback instead.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.R
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import kotlin.properties.Delegates

class CloudShareListPresenter(baseView: MainPageView) :
    BasePresenter<ApiResponse<Any?>?, MainPageView?>(baseView) {
    private var startTime: Long? = null
    private var endTime: Long? = null
    /**
     * Delegates.notNull throws IllegalStateException if this is read before loadList assigns it,
     * so loadData must not run before the first loadList.
     */
    private var mQueryType: Int by Delegates.notNull()
    private var mOperate: String by Delegates.notNull()
    override fun onSuccess(response: ApiResponse<Any?>?) {}
    override fun onError(code: Int, msg: String?) {}

    /**
     * Sends a delete request for the scan with the entity's id. Only a successful response shows
     * the award dialog; otherwise the server message is toasted. The progress dialog cannot be
     * cancelled, so both callbacks dismiss it.
     */
    fun loadDetail(entity: ScanActivityEntity) {
        if (NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            view?.showProgressDialog(cancelable = false)

            ApiClient.deleteScan(entity.id.toString(), object :
                ApiCallback<ApiResponse<Any>>() {
                override fun onSuccess(response: ApiResponse<Any>?) {
                    view?.dismissLoading()
                    if (response?.isSuccess() == true) {
                        view?.showAwardDialog(entity)
                    } else {
                        ToastUtil.showToast(response?.message)
                    }
                }


                override fun onError(code: Int, msg: String?) {
                    view?.dismissLoading()
                    ToastUtil.showToast(msg)
                }

            })


        } else {
            ToastUtil.showNoNetwork()
        }
    }

    /**
     * 报名通知
     */
    fun deleteItem(entity: ScanActivityEntity) {
        if (NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            // Falls back to 0 when there is no apply info or its applyActId is null, and the
            // request is still sent with that 0.
            var applyActId = 0L
            entity.applyStatisticsInfo?.apply {
                applyActId = this.applyActId ?: 0L
            }
            ApiClient.deleteApply(applyActId, object : ApiCallback<ApiResponse<Any>>() {
                override fun onSuccess(response: ApiResponse<Any>?) {
                    if (response?.isSuccess() == true) {
                        // Only a successful delete refreshes the view; a failed response that
                        // arrives without an error shows nothing.
                        view?.refreshAwards()
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    ToastUtil.showToast(msg)
                }

            })
        } else {
            ToastUtil.showNoNetwork()
        }
    }

    fun loadList(startTime: Long?, endTime: Long?, queryType: Int, operate: String) {
        this.startTime = startTime
        this.endTime = endTime
        this.mQueryType = queryType
        this.mOperate = operate
        if (NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            if (operate == "FIRST") { //第一次初始化的时候调出loadding浮层
                view?.showProgressDialog(cancelable = false)
            }
            // FIRST查询不对后端进行区分，故这里处理下，但是脚标还是需要FIRST
            val queryOperate = if (operate == "FIRST") "DOWN" else operate

            // 取云分享的数据列表
            ApiClient.queryScanList(startTime,
                endTime,
                queryType,
                queryOperate,
                object :
                    ApiCallback<ApiResponse<ScanActivitiesResponseEntity2>>() {
                    override fun onSuccess(response: ApiResponse<ScanActivitiesResponseEntity2>?) {
                        // The callback uses the operate captured from this call, not mOperate, so
                        // a later loadList does not change how this response is handled.
                        if (operate == "FIRST") view?.dismissLoading()
                        var entityList: List<ScanActivityEntity>? = null
                        if (response?.isSuccess() == true && response.result != null) {
                            view?.showLinkList(response.result, operate)
                            entityList = response.result?.activityList

                            // An empty or missing list shows the placeholder only for FIRST and
                            // DOWN. For any other operate, the else branch runs and dismisses the
                            // error view.
                            if ((entityList == null || entityList.isEmpty()) && (operate == "FIRST" || operate == "DOWN")) {
                                view?.showEmptyView(
                                    R.mipmap.br_pager_no_data,
                                    context.getResources().getString(R.string.br_sign_in_activity_list_no_data)
                                )
                            } else {
                                view?.dismissNetError()
                            }
                        } else {
                            // A failed response passes a null list with the operate to the view,
                            // then shows the placeholder only for FIRST and DOWN.
                            view?.showLinkList(null, operate)
                            if (operate == "FIRST" || operate == "DOWN") {
                                view?.showEmptyView(
                                    R.mipmap.br_pager_no_data,
                                    context.getResources()
                                        .getString(R.string.br_sign_in_activity_list_no_data)
                                )
                            }
                        }
                    }

                    override fun onError(code: Int, msg: String?) {
                        if (operate == "FIRST") view?.dismissLoading()
                        view?.showLinkList(null, operate)
                        if (operate == "FIRST" || operate == "DOWN") {
                            view?.showEmptyView(
                                R.mipmap.br_pager_no_data,
                                context.getResources()
                                    .getString(R.string.br_sign_in_activity_list_no_data)
                            )
                        }
                    }

                })
        } else {
            // With no network the progress dialog is never shown, and the view gets the same null
            // list and placeholder as on failure.
            view?.showLinkList(null, operate)
            if (operate == "FIRST" || operate == "DOWN") {
                view?.showEmptyView(
                    R.mipmap.br_pager_no_data,
                    context.getResources()
                        .getString(R.string.br_sign_in_activity_list_no_data)
                )
            }
        }
    }

    override fun loadData() {
        // Repeats the last query with the same operate, so a reload after a FIRST load shows the
        // progress dialog again.
        loadList(this.startTime, this.endTime, this.mQueryType, this.mOperate)
    }
}
