package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication

/**
 * The phone visit records still kept on the device (not yet uploaded) of the signed-in agent.
 * loadCustomers asks the server for the customer of each kept record made between [startTime]
 * and [endTime] (0: no bound) and hands the list to the view. When the screen is opened to
 * upload ([uploadLocalData]), start first sends the kept records in one batch and drops the ones
 * the server took.
 */
class CustomerManagePresenter(
    view: UgcResultView?,
    private val uploadLocalData: Boolean,
    h5Config: PhoneVisitRecordListH5Entity?
) : BasePresenter<Any, UgcResultView>(view) {

    var startTime: Long = h5Config?.beginTime ?: 0L
    var endTime: Long = h5Config?.endTime ?: 0L

    override fun onSuccess(data: Any?) {
    }

    override fun onError(code: Int, msg: String?) {
    }

    override fun start() {
        if (uploadLocalData) uploadLocalRecords() else loadCustomers()
    }

    /** The kept records of the agent; createTime (duration) is the record's local id. */
    private fun localRecords(): List<ShareEventRecord> =
        AnswerDatabase.getRecordsByUser(UserManager.getCurrentUser().userId).filter { it.duration != null }

    private fun uploadLocalRecords() {
        val records = localRecords()
        if (records.isEmpty() || !NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            loadCustomers()
            return
        }
        val batch = ArrayList(records.map {
            AddUntreatedRequestEntity(
                it.duration.toString(), it.priority ?: 0, it.expiresAt, it.retryCount?.toLong(),
                it.status?.toLong(), it.channel ?: "", it.code, it.attempts, it.synced ?: false, it.duration ?: 0L
            )
        })
        InsuranceApi.addPhoneVisitBatch(batch, object : ApiCallback<ApiResponse<AddUntreatedResponseEntity>>() {
            override fun onSuccess(response: ApiResponse<AddUntreatedResponseEntity>?) {
                if (response?.isSuccess == true) {
                    val uid = UserManager.getCurrentUser().userId
                    response.result?.phoneRecords?.forEach { added ->
                        added.localId?.toLongOrNull()?.let { AnswerDatabase.removeVisitRecord(uid, it) }
                    }
                }
                loadCustomers()
            }

            override fun onError(code: Int, message: String?) {
                loadCustomers()
            }
        })
    }

    fun loadCustomers() {
        if (!NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            view?.showNetError()
            return
        }
        val requests = ArrayList(localRecords().filter {
            val time = it.duration ?: 0L
            (startTime == 0L || time >= startTime) && (endTime == 0L || time <= endTime)
        }.map {
            CustInfoRequestEntity(
                it.duration.toString(), it.channel ?: "", it.retryCount?.toLong(), it.expiresAt,
                it.status?.toLong(), it.priority ?: 0
            )
        })
        if (requests.isEmpty()) {
            view?.showUgcList(emptyList())
            return
        }
        view?.showLoading()
        InsuranceApi.getBatchCustomerInfo(requests, object : ApiCallback<ApiResponse<CustomerInfoResultEntity>>() {
            override fun onSuccess(response: ApiResponse<CustomerInfoResultEntity>?) {
                view?.dismissLoading()
                if (response?.isSuccess == true) {
                    view?.showUgcList(response.result?.custsInfoResponse.orEmpty())
                } else {
                    onError(response?.code ?: 0, response?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                view?.dismissLoading()
                view?.showNetError()
            }
        })
    }
}
