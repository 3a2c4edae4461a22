/*
 * Validates and saves a new customer contact for the add-customer screen, and can then assign that
 * customer to a batch. It also loads the occupation list and checks whether a phone number is
 * already taken. saveCustomer validates the input, sets isSaving and calls saveContact. When the
 * save returns a positive customer id and a method is given, the chain continues through
 * assignCustomers, then getContactsBatch, then checkDuplicateCustomer, then submitBatchRequest.
 * Each callback that ends this chain clears isSaving and dismisses loading. Results reach the view
 * through showStatus, showMessage and showResult.
 */
package com.ralnevex.insurance.function.customer.main.presenter

import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.AppealView
import com.ralnevex.insurance.customer.BatchNumEntity
import com.ralnevex.insurance.customer.CheckContactPhoneResultEntity
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.Customer
import com.common.CustomerSavedEvent
import com.ralnevex.insurance.customer.EnumerationAddResult
import com.ralnevex.insurance.customer.EventBus
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.NetworkUtils as NetworkStateUtils
import com.ralnevex.insurance.customer.PhoneFormatter
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.VocationListEntity as VocationInfo
import com.ralnevex.insurance.function.customer.main.helper.TotalCustomerHelper
import kotlin.text.Regex

/**
 * 添加客户 presenter
 */
class AddCustomerPresenter(view: AppealView) : BasePresenter<Any?, AppealView?>(view) {

    /**
     * Blocks overlapping saves. It is set just before saveContact and cleared only by the callback
     * that ends the save chain.
     */
    var isSaving = false

    /**
     * Returns false without a toast for null or empty input. A length of 2 to 16 is handed to
     * PhoneFormatter.isValidChineseName. Any other length shows the name-error toast on every
     * call, e.g. a 1-character name.
     */
    fun isValidName(name: String?): Boolean {
        if (name.isNullOrEmpty()) return false
        if (name.length in 2..16) return PhoneFormatter.isValidChineseName(name)
        ToastUtil.showToast(InsuranceApplication.application.getString(R.string.br_m_insurance_customer_edit_name_error_hint))
        return false
    }

    /**
     * 保存新建客户
     * @param name String 姓名
     * @param phone String 电话
     * @param address String 地址
     * @param customerId Long 客户 id
     * @param sex String 性别
     * @param birthday String 生日
     * @param job String 职业
     */
    fun saveCustomer(
        name: String?,
        phone: String?,
        address: String?,
        customerId: Long?,
        sex: String?,
        birthday: String?,
        job: String?,
        remark: String?,
        position: String?,
        method: String?,
        tag: String?
    ) {
        // Ignores repeated taps while a save or batch assignment is still in flight.
        if (isSaving) return
        // An empty name or phone returns silently, because the hint toasts below cover only
        // non-empty values that fail validation.
        if (name.isNullOrEmpty() || phone.isNullOrEmpty()) {
            return
        }
        val context = BrBaseModuleApplication.initModule()
        // When ContextCompatHelper.isAppActive reports false, the network-error toast is shown and
        // no request is sent.
        if (!ContextCompatHelper.isAppActive(context)) {
            ToastUtil.showNetworkErrorToast()
            return
        }
        // The order matters: the combined hint is used only when both fields fail, otherwise the
        // first failing field picks its own hint.
        if (!isValidName(name) && !isValidPhone(phone)) {
            ToastUtil.showToastRes(R.string.br_m_insurance_add_customer_save_name_phone_empty_hint)
            return
        }
        if (!isValidName(name)) {
            ToastUtil.showToastRes(R.string.br_m_insurance_add_customer_save_name_empty_hint)
            return
        }
        if (!isValidPhone(phone)) {
            ToastUtil.showToastRes(R.string.br_m_insurance_add_customer_save_phone_empty_hint)
            return
        }
        // The remark is optional but must be 2 to 78 characters when present. An empty remark
        // passes, while 1 or 79 characters are rejected.
        if (!remark.isNullOrEmpty() && (remark.length < 2 || remark.length > 78)) {
            ToastUtil.showToastRes(R.string.br_m_insurance_customer_detail_company_tip)
            return
        }
        // Loading and isSaving are set only after every check passes, so the early returns above
        // leave the flag false.
        view?.showLoading()
        isSaving = true
        // The method and tag are not sent here; they are used only after the save succeeds, to
        // drive the batch assignment.
        InsuranceApi.saveContact(
            name,
            phone,
            address,
            customerId,
            sex,
            birthday,
            job,
            remark,
            position,
            object : ApiCallback<ApiResponse<Customer>>() {
                override fun onSuccess(response: ApiResponse<Customer>?) {
                    if (response != null && response.isSuccess) {
                        val customerEntity: Customer? = response.result
                        customerEntity?.let {
                            // A null customer id, or an id of 0 or less, counts as a failure and
                            // falls through to the error handling below.
                            if ((it.customerId ?: 0L) > 0L) {
                                EventTracker.trackCode(100377)
                                // Without a method, the save ends here with showStatus(false, 0).
                                // With a method, the flag and the loading state stay on until the
                                // batch assignment finishes.
                                if (method.isNullOrEmpty()) {
                                    isSaving = false
                                    view?.dismissLoading()
                                    view?.showStatus(false, 0)
                                } else {
                                    assignCustomers(
                                        method,
                                        tag,
                                        arrayListOf(
                                            it.customerId ?: 0L
                                        )
                                    )
                                }

                                // Updates the cached entity and posts CustomerSavedEvent in the
                                // application scope, in both branches above, without waiting for
                                // the batch assignment.
                                ContextCompatHelper.launchInScope(InsuranceApplication.application) {
                                    TotalCustomerHelper.updateEntity(it)
                                    EventBus.post(CustomerSavedEvent())
                                }
                                // Stops the failure handling below from also running after a
                                // successful save.
                                return
                            }
                        }
                    }
                    // Response code 1300400 calls view.showMessage(phone) instead of a toast, the
                    // same view call checkPhone makes for status 1.
                    if (response?.code == 1300400) {
                        isSaving = false
                        view?.dismissLoading()
                        view?.showMessage(phone)
                    } else {
                        isSaving = false
                        view?.dismissLoading()
                        ToastUtil.showToast(response?.message)
                    }
                }

                // Transport failures end the chain and toast the message.
                override fun onError(code: Int, message: String?) {
                    isSaving = false
                    ToastUtil.showToast(message)
                    view?.dismissLoading()
                }
            })
    }

    /**
     * The lifecycle hooks are left empty, so attaching and detaching keep no state.
     */
    override fun onAttach(data: Any?) {
    }

    override fun onLoadFailed(code: Int, message: String?) {
    }

    override fun onDetach() {
    }


    /**
     * Fetches a batch number, then submits the given ids under it. From saveCustomer the list
     * holds the single new customer id. Every failure path clears isSaving.
     */
    fun assignCustomers(
        method: String,
        tag: String?,
        customerIds: ArrayList<Long>
    ) {
        InsuranceApi.getContactsBatch(object : ApiCallback<ApiResponse<BatchNumEntity>>() {
            override fun onSuccess(response: ApiResponse<BatchNumEntity>?) {
                if (response != null && response.isSuccess) {
                    // A missing or empty batch number is sent to onError with code 200, which ends
                    // the chain with the server message.
                    if (!response.result?.batchNumber.isNullOrEmpty()) {
                        response.result?.batchNumber?.let {
                            checkDuplicateCustomer(method, tag, it, customerIds)
                        }
                    } else {
                        onError(200, response.message)
                    }
                } else {
                    onError(200, response?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                isSaving = false
                view?.dismissLoading()
                ToastUtil.showToast(message)
            }
        })
    }

    /**
     * Submits the method, tag, batch number and ids. This is the last network step of the save
     * chain.
     */
    private fun checkDuplicateCustomer(
        method: String,
        tag: String?,
        batchNumber: String,
        customerIds: List<Long>
    ) {
        InsuranceApi.submitBatchRequest(
            method,
            tag,
            batchNumber,
            customerIds,
            object : ApiCallback<ApiResponse<EnumerationAddResult>>() {
                override fun onSuccess(response: ApiResponse<EnumerationAddResult>?) {
                    if (response != null && response.isSuccess) {
                        val result = response.result
                        // Only status 1 counts as success and shows showStatus(true, repeatCount),
                        // with a null count shown as 0. Anything else goes to onError(0, message).
                        if (result != null && result.status == 1) {
                            isSaving = false
                            view?.dismissLoading()
                            view?.showStatus(true, result.repeatCount ?: 0)
                            return
                        }
                    }
                    onError(0, response?.message)
                }

                override fun onError(code: Int, message: String?) {
                    isSaving = false
                    view?.dismissLoading()
                    ToastUtil.showToast(message)
                }
            })
    }

    /**
     * Requests the occupation list and passes it to view.showResult. It leaves isSaving and the
     * loading state untouched.
     */
    fun loadCustomerInfo() {
        if (NetworkStateUtils.isConnected(context)) {
            InsuranceApi.queryVocationList(object : ApiCallback<ApiResponse<VocationInfo>>() {
                override fun onSuccess(response: ApiResponse<VocationInfo>?) {
                    // A null response is dropped silently, with no toast.
                    if (response == null) return
                    if (response.isSuccess && response.result != null) {
                        val result = response.result
                        view?.showResult(result)
                    } else {
                        ToastUtil.showErrorToast(response.message)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    // Errors are not toasted once the view is gone.
                    if (view == null) return
                    ToastUtil.showErrorToast(message)
                }
            })
        } else {
            ToastUtil.showNetworkErrorToast()
        }
    }

    /**
     * 验证电话号码
     * @param phone String?
     * @return Boolean
     */
    fun isValidPhone(phone: String?): Boolean {
        if (phone.isNullOrEmpty()) return false
        // Only the space character is removed before the check, so a number typed in
        // space-separated groups still validates, but tabs would remain.
        return PhoneFormatter.isPhone(phone.replace(Regex(" "), ""))
    }

    /**
     * 检查手机号是否重复
     * @param phone String?
     */
    fun checkPhone(phone: String?) {
        // An empty phone or no network returns silently here, unlike loadCustomerInfo, which shows
        // the network toast.
        if (phone.isNullOrEmpty()) return
        if (NetworkStateUtils.isConnected(InsuranceApplication.application)) {
            if (!isValidPhone(phone)) {
                ToastUtil.showToastRes(R.string.br_m_insurance_add_customer_save_phone_empty_hint)
                return
            }
            InsuranceApi.queryContactByPhone(
                phone,
                object : ApiCallback<ApiResponse<CheckContactPhoneResultEntity>>() {
                    override fun onSuccess(response: ApiResponse<CheckContactPhoneResultEntity>?) {
                        if (response != null && response.isSuccess) {
                            val result = response.result
                            // Only status 1 reaches the view. Any other status, or an unsuccessful
                            // response, changes nothing.
                            if (result != null && result.status == 1) {
                                view?.showMessage(phone)
                            }
                        }
                    }

                    // Failures of this check are ignored, so the user gets no feedback.
                    override fun onError(code: Int, message: String?) {
                    }
                })
        }
    }
}
