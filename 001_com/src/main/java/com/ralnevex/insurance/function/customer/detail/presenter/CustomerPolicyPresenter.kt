/*
 * Drives a customer policy detail screen: it loads a policy's detail or the element config, saves,
 * deletes and prices premium documents, and reports each outcome to a CustomerDetailListener view.
 * Each action follows one path: reject non-positive ids, check the network, show a loading or
 * progress indicator, call ApiClient asynchronously, then in the callback pass the result to the
 * view or route a failed response into that callback's own onError. loadData repeats whichever
 * load was last set up, using the fromConfig flag and the ids stored by loadPolicyDetail, so
 * setFromConfig or loadPolicyDetail must run before a refresh repeats the intended request.
 */
package com.ralnevex.insurance.function.customer.detail.presenter

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.CustomerDetailListener
import com.ralnevex.insurance.customer.DocumentPremiumInfoEntity
import com.ralnevex.insurance.customer.ElementConfigManager
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PremiumDelResult
import com.ralnevex.insurance.customer.PremiumDetailResultEntity
import com.ralnevex.insurance.customer.PremiumSaveResultEntity
import com.ralnevex.insurance.customer.PremiumSaveResultEntity2
import com.ralnevex.insurance.customer.ToastUtil

class CustomerPolicyPresenter(view: CustomerDetailListener) : BasePresenter<Any, CustomerDetailListener>(view) {
    /**
     * When true, loadData loads the element config groups instead of a policy detail.
     */
    private var fromConfig = false

    /**
     * Ids from the latest loadPolicyDetail call, kept so loadData can repeat it; both stay null
     * until that call, which makes loadData show the empty view.
     */
    private var customerId : Long? = null
    private var policyId : Long? = null

    override fun loadData() {
        if (fromConfig) {
            loadConfig()
            return
        }
        loadPolicyDetail(customerId, policyId)
    }


    fun setFromConfig(value : Boolean) {
        fromConfig = value
    }

    /**
     * The ids are stored before they are checked, so a later loadData retries the same pair even
     * if it was rejected. For example, customer 5 with policy null gives policyId ?: 0 = 0, so the
     * view shows empty and no request is sent.
     */
    fun loadPolicyDetail(customer : Long?, policy : Long?) {
        customerId = customer
        policyId = policy

        if ((customerId?:0) <= 0 || (policyId ?: 0) <= 0) {
            view?.showEmpty()
            return
        }

        // 检查网络状态
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view?.showNetError()
            return
        }
        // 显示加载中
        view?.showLoading()

        // 请求保单详情
        ApiClient.queryCustomerPremium(customer ?: return, policy ?: return, object : ApiCallback<ApiResponse<PremiumDetailResultEntity>>() {
            // A success flag without documentPremiumInfo still counts as a failure.
            override fun onSuccess(result: ApiResponse<PremiumDetailResultEntity>?) {
                if (result?.isSuccess() == true && result.result?.documentPremiumInfo != null) {
                    view?.dismissNetError()
                    result.result?.documentPremiumInfo?.let { view?.onCustomerLoaded(it) }
                } else {
                    // This resolves to the callback's own onError, not the presenter's empty
                    // override, so the 200 code and message are dropped and only the network error
                    // view is shown.
                    onError(200, result?.message)
                }
            }

            override fun onError(errCode: Int, errMsg: String?) {
                view?.showNetError()
            }
        })
    }

    fun loadConfig() {

        // 检查网络状态
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view?.showNetError()
            return
        }

        // 显示加载中
        view?.showLoading()
        // The groups are only checked for content: null or empty shows the network error view, and
        // a non-empty list just hides it without being passed to the view.
        ElementConfigManager.loadGroups { groups ->
            if (groups.isNullOrEmpty()) {
                view?.showNetError()
                return@loadGroups
            }
            view?.dismissNetError()
        }
    }

    /**
     * Both presenter-level handlers do nothing; every request handles its own result in its
     * callback.
     */
    override fun onData(data: Any?) {
    }

    override fun onError(errCode: Int, errMsg: String?) {
    }

    /**
     * A null, zero or negative customerId returns silently with no toast. Without a network
     * connection, a no-network toast is shown instead of a request.
     */
    fun savePremiumInfo(customerId: Long?, premiumInfo: DocumentPremiumInfoEntity) {
        if ((customerId?:0) <= 0) {
            return
        }
        val isNet: Boolean = NetworkUtils.isNetworkAvailable(context)
        if(isNet) {
            view?.showProgressDialog();
            // Repeats the earlier check so customerId smart-casts to Long for the call.
            if (customerId == null) return;
            ApiClient.savePolicyQuantify(customerId, premiumInfo, object : ApiCallback<ApiResponse<PremiumSaveResultEntity>>() {
                override fun onSuccess(response : ApiResponse<PremiumSaveResultEntity>?) {
                    // The view gets the server's policyId through onCustomerUpdated; a missing
                    // policyId is treated like a failed response and its message is toasted.
                    if (response?.isSuccess() == true && response.result?.policyId != null) {
                        view?.dismissLoading()
                        view?.onCustomerUpdated(response.result?.policyId)
                    } else {
                        onError(200, response?.message)
                    }
                }
                override fun onError(errCode : Int,  errMsg : String?) {
                    view?.dismissLoading()
                    ToastUtil.show(errMsg)
                }
            })
        } else {//没有网络
            ToastUtil.showNoNetwork();
        }
    }

    // 终止保单
    fun terminatePolicy(customerId: Long?, policyId: Long?) {
        if ((customerId?:0) <= 0 || (policyId?:0) <= 0) {
            return
        }

        // 检查网络状态
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showNoNetwork()
            return
        }

        // 显示加载中
        view?.showProgressDialog()
        if (customerId == null) return;
        if (policyId == null) return;
        ApiClient.deletePremiumDocument(customerId, policyId, object : ApiCallback<ApiResponse<PremiumDelResult>>() {
            override fun onSuccess(response : ApiResponse<PremiumDelResult>?) {
                // Deletion counts as done only when the server reports status 1; any other status
                // toasts the response message.
                if (response?.isSuccess() == true && response.result?.status == 1) {
                    view?.dismissLoading()
                    // The view receives the policyId passed in, not a value from the server.
                    view?.onCustomerSelected(policyId)
                } else {
                    onError(200, response?.message)
                }
            }
            override fun onError(errCode : Int,  errMsg : String?) {
                view?.dismissLoading()
                ToastUtil.show(errMsg)
            }
        })
    }

    /**
     * Sends the premium info through ApiClient.savePremium and gives the returned premium id,
     * converted with toLong, to the view's onCustomerDeleted.
     */
    fun fetchPremiumAmount(customerId: Long?, premiumInfo: DocumentPremiumInfoEntity) {
        if ((customerId?:0) <= 0) {
            return
        }
        // 检查网络状态
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showNoNetwork()
            return
        }
        // 显示加载中
        view?.showProgressDialog()
        if (customerId == null) return;
        ApiClient.savePremium(customerId, premiumInfo, object : ApiCallback<ApiResponse<PremiumSaveResultEntity2>>() {
            override fun onSuccess(response : ApiResponse<PremiumSaveResultEntity2>?) {
                if (response?.isSuccess() == true && response.result?.getPremiumId() != null) {
                    view?.dismissLoading()
                    val pmId = response.result?.getPremiumId()
                    if (pmId != null) view?.onCustomerDeleted(pmId.toLong())
                } else {
                    onError(200, response?.message)
                }
            }
            override fun onError(errCode : Int,  errMsg : String?) {
                view?.dismissLoading()
                ToastUtil.show(errMsg)
            }
        })
    }

}
