/*
 * Loads the data for a screen backed by HealthEvaluateView and pushes results to it. getData
 * checks the network, then, on an IO coroutine in the view's lifecycle scope, fetches four
 * responses in turn and switches to the main thread to clear the error state, request supervise
 * tips and pass the results to bindData. The other request methods use callbacks and update the
 * view only on success. The refresh field keeps the last flag given to getData so that onRefresh
 * repeats the same kind of load.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.mvp

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.ActivityResultFlagEntity
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.BaseEntity3
import com.ralnevex.insurance.customer.HealthEvaluateView
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.StarConferenceResultEntity
import com.ralnevex.insurance.customer.SuperviseTipsResult
import retrofit2.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WisdomManagePresenter(view: HealthEvaluateView) : BasePresenter<Any, HealthEvaluateView>(view) {

    @JvmField
    var refresh = false

    /**
     * 获取数据
     */
    fun getData(refresh: Boolean) {
        this.refresh = refresh
        // With no network, no request starts and only showNetError is called.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // The coroutine is tied to the view's lifecycle scope. If the view or its scope is
            // null, nothing is launched.
            view?.lifecycleScope?.launch(Dispatchers.IO) {
                // On a non-refresh load, the loading indicator is dismissed on the main thread
                // before any request runs.
                if (!refresh) {
                    withContext(Dispatchers.Main) {
                        view?.dismissLoading()
                    }
                }
                // These three calls run one after another, before the star conference request.
                val functionDataResponse = functionDataDeferred()
                val userDataResponse = userDataDeferred()
                val planDataResponse = planDataDeferred()
                val starDataResponse: Response<ApiResponse<StarConferenceResultEntity>>? =
                    withContext(Dispatchers.IO) {
                        InsuranceApi.queryStarConferenceData(null)
                    }
                // Bind the results on the main thread; the star conference data is optional
                withContext(Dispatchers.Main) {
                    view?.dismissNetError()
                    // Supervise tips are requested on every load, even when the binding below is
                    // skipped.
                    querySuperviseTips()
                    view?.run {
                        // A null response, body or result for any of these three returns from the
                        // withContext block, so bindData is not called.
                        val bannerList = functionDataResponse?.body()?.result?.bannerInfoList ?: return@withContext
                        val userInfoData = userDataResponse?.body()?.result ?: return@withContext
                        val planInfoData = planDataResponse?.body()?.result ?: return@withContext
                        val conferenceData = starDataResponse?.body()?.result?.starConferenceData
                        bindData(bannerList, userInfoData, planInfoData, conferenceData)
                    }
                }
            }
        } else {
            view?.showNetError()
        }
    }


    fun querySuperviseTips() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            InsuranceApi.getSuperviseTips(object : ApiCallback<BaseEntity3<SuperviseTipsResult>>() {
                override fun onSuccess(data: BaseEntity3<SuperviseTipsResult>?) {
                    // A success flag and a non-null result are both required before superviseTips
                    // is passed to setLoading.
                    if (data?.isSuccess() == true && data.result != null) {
                        data.result?.let {
                            view?.setLoading(it.superviseTips)
                        }
                    }
                }

                override fun onError(code: Int, errorMessage: String) {

                }
            })
        }
    }

    fun viewNewActivity() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // Both callbacks are empty, so the outcome never reaches the view.
            InsuranceApi.viewNewActivity(object : ApiCallback<BaseEntity3<Any>>() {
                override fun onSuccess(data: BaseEntity3<Any>?) {
                }

                override fun onError(code: Int, errorMessage: String) {
                }
            })
        }
    }

    fun queryNewActivities() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            InsuranceApi.queryNewActivities(object : ApiCallback<BaseEntity3<ActivityResultFlagEntity>>() {
                override fun onSuccess(data: BaseEntity3<ActivityResultFlagEntity>?) {
                    if (data?.isSuccess() == true) {
                        // Only a true flag changes the view. False or null leaves the checked
                        // state as it was.
                        if (data.result?.flag == true) {
                            view?.setChecked(true)
                        }
                    }
                }

                override fun onError(code: Int, errorMessage: String) {
                }
            })
        }
    }

    override fun onRefresh() {
        // Repeats the load with the refresh value from the last getData call, or false if there
        // has been none.
        getData(refresh)
    }


    override fun onError(shortRes: Int, result: String) {
    }

    override fun onDataLoaded(any: Any?) {
    }
}
