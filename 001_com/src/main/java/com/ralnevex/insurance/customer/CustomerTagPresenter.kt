/*
 * Sends customer tag add, create and delete requests through ApiClient and reports the results to
 * the attached CustomerTagView. Each call is asynchronous; on success with isSuccess true the
 * matching view callback runs, otherwise the server message is toasted. Transport errors show the
 * supplied message only when the code is 200, and a default error otherwise. Create and remove
 * first check that the application is active and show the default error without any request if
 * not; add sends unconditionally.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter

class CustomerTagPresenter(view: CustomerTagView) : BasePresenter<Any, CustomerTagView>(view) {

    override fun onInit() {

    }

    override fun onError(code: Int, message: String?) {
    }

    override fun onDataLoaded(data: Any?) {
    }

    /**
     * 添加标签
     */
    fun addCustomerTags(id: Long, customerTagsList: ArrayList<CustomerTagEntity>) {
        // The full list goes in one request; on success the view only gets onTagsAdded, with no
        // tag data returned.
        ApiClient.updateCustomerRemarkTags(id, customerTagsList, object : ApiCallback<ApiResponse<Any>>() {
            override fun onSuccess(result: ApiResponse<Any>?) {
                // A null result also lands in the else branch, passing a null message to the
                // toast.
                if (result != null && result.isSuccess) {
                    view?.onTagsAdded()
                } else {
                    ToastUtil.showToast(result?.message)
                }
            }

            override fun onError(e: Int, errorMessage: String?) {
                if (e == 200) {
                    ToastUtil.showToast(errorMessage)
                } else {
                    ToastUtil.showDefaultError()
                }
            }
        })
    }

    /**
     * 添加并返回标签
     */
    fun createCustomerTag(id: Long, tagName: String) {
        if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.getApplication())) {
            ApiClient.saveCustomerRemarkTags(id, tagName, object : ApiCallback<ApiResponse<TagSave>>() {
                override fun onSuccess(result: ApiResponse<TagSave>?) {
                    if (result != null && result.isSuccess) {
                        // If the response carries no tagId, neither the view nor a toast is
                        // notified.
                        result.result?.tagId?.let {
                            view?.onTagCreated(it, tagName)
                        }
                    } else {
                        ToastUtil.showToast(result?.message)
                    }
                }

                override fun onError(e: Int, errorMessage: String?) {
                    if (e == 200) {
                        ToastUtil.showToast(errorMessage)
                    } else {
                        ToastUtil.showDefaultError()
                    }
                }
            })
        } else {
            ToastUtil.showDefaultError()
        }
    }

    /**
     * 移除标签
     */
    fun removeCustomerTags(position: Int, customerId: Long, tagId: Long) {
        // position is not sent to the server; it is only handed back to onTagRemoved on success.
        if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.getApplication())) {
            ApiClient.deleteRemarkTag(customerId, tagId, object : ApiCallback<ApiResponse<Any>>() {
                override fun onSuccess(result: ApiResponse<Any>?) {
                    if (result != null && result.isSuccess) {
                        view?.onTagRemoved(position)
                    } else {
                        ToastUtil.showToast(result?.message)
                    }
                }

                override fun onError(e: Int, errorMessage: String?) {
                    if (e == 200) {
                        ToastUtil.showToast(errorMessage)
                    } else {
                        ToastUtil.showDefaultError()
                    }
                }
            })
        } else {
            ToastUtil.showDefaultError()
        }
    }
}
