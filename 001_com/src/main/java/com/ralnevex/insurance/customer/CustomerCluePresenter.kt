/*
 * Loads the clue data for one customer and swaps single talk entries, each through an InsuranceApi
 * call whose callback drives the fragment view and toasts. Both calls check the network first;
 * when it is down they only toast and never contact the server. A successful clue result is
 * written to detailLiveData and passed to showDetail. A swapped talk goes to showRecord with the
 * row position the caller supplied.
 */
package com.ralnevex.insurance.customer

import androidx.lifecycle.MutableLiveData

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.function.customer.detail.fragment.CustomerDetailsClueFragment

/**
 * 客户详情页面——线索
 */
class CustomerCluePresenter(private val customerId: Long, baseView: CustomerDetailsClueFragment) : BasePresenter<Void, PremiumDetailView>(baseView) {

    /**
     * Holds the last clue payload; only loadClueData writes it, and only on a successful response.
     */
    var detailLiveData = MutableLiveData<CustomerReferralInfoEntity>()

    fun loadClueData() {
        if (NetworkUtils2.isNetworkAvailable(context)) {
            view?.showLoading()
            InsuranceApi.queryMakeMoneyCustomers(customerId, 2, object : ApiCallback<BaseEntity3<CustomerMakeMoney>>() {
                override fun onSuccess(data: BaseEntity3<CustomerMakeMoney>?) {
                    view?.dismissNetError()
                    if (data == null) {
                        // A null body is routed through onError with an empty message, so it shows
                        // the no-network toast and hides the loading state.
                        onError(200, "")
                        return
                    }
                    if (data.isSuccess && data.result != null) {
                        data.result?.let { result ->
                            view?.dismissNetError()
                            detailLiveData.value = result.customerMakeMoneyInfo
                            view?.showDetail(result.customerMakeMoneyInfo)
                        }
                    } else {
                        onError(200, data.message)
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    // The server message is toasted only for code 200 with non-empty text; every
                    // other case falls back to the no-network toast.
                    if (code == 200 && !msg.isNullOrEmpty()) {
                        ToastUtils.showToast(msg)
                    } else {
                        ToastUtils.showNoNetworkToast()
                    }
                    view?.hideLoading()
                }
            })
        } else {
            ToastUtils.showNoNetworkToast()
        }
    }

    fun loadClueItem(id: Long, position: Int) {
        if (NetworkUtils2.isNetworkAvailable(context)) {
            view?.showLoading()
            InsuranceApi.changeMakeMoneyTalk(id, customerId, object : ApiCallback<BaseEntity3<TalkEntity>>() {
                override fun onSuccess(result: BaseEntity3<TalkEntity>?) {
                    view?.dismissLoading()
                    if (result == null) {
                        onError(200, "")
                        return
                    }
                    if (result.isSuccess && result.result != null) {
                        result.result?.let {
                            view?.showRecord(it, position)
                        }
                    } else {
                        // Passing code 0 sends a failed result to the no-network toast, because
                        // onError shows the server message only for code 200.
                        onError(0, result.message)
                    }
                }


                override fun onError(code: Int, msg: String?) {
                    view?.dismissLoading()
                    if (code == 200 && !msg.isNullOrEmpty()) {
                        ToastUtils.showToast(msg)
                    } else {
                        ToastUtils.showNoNetworkToast()
                    }
                }
            })
        } else {
            ToastUtils.showNoNetworkToast()
        }
    }

    /**
     * These base callbacks are left empty; results arrive through the anonymous ApiCallback
     * objects instead.
     */
    override fun onDestroy() {

    }

    override fun onFailure(code: Int, msg: String?) {

    }

    override fun onSuccess(data: Void?) {

    }
}
