/*
 * Drives a gift-choice screen: it loads a customer's gift list and coin balance through
 * InsuranceApi, filters gifts by whether they carry an award record id, turns them into
 * ChoiceGiftItem rows for the view, and submits an exchange request. Every callback reaches the
 * screen through the nullable view, so a response that arrives after the view is gone only skips
 * the view calls. The two load methods check connectivity first and show a network-error toast
 * instead of calling the API when offline.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.function.main.activity.GiftChoiceActivity

class ExchangePresenter(baseView: GiftChoiceActivity) :
    BasePresenter<Void, GiftChoiceView>(baseView) {
    /**
     * Nothing is released here, and the base-class result and error hooks are left empty because
     * each request below supplies its own callback.
     */
    override fun onDestroy() {
    }

    override fun onResult(v: Void?) {
    }

    override fun onError(code: Int, message: String?) {
    }

    fun showFilteredMembers(h5PengingEntity: H5PendingEntity, z: Boolean) {
        // With z set only entries that have an award record id are kept, otherwise only those without one
        val collection =
            h5PengingEntity.data?.filter {
                // A null awrId counts as 0, so such entries are kept only when z is false; an
                // entry with awrId 5 is kept only when z is true.
                val awrId = it.awrId ?: 0L
                !(if (z) awrId <= 0 else awrId > 0)
            } ?: emptyList()

        view?.apply {
            // The mapped rows are copied into a new ArrayList for showItems, and an empty filter
            // result still reaches the view as an empty list.
            showItems(ArrayList(collection.map {
                ChoiceGiftItem(
                    it.name,
                    it.awrId,
                    it.cost?.toInt(),
                    it.type,
                    it.giftId,
                    it.giftType
                )
            }))
        }
    }

    fun loadMembers(cusId: Long, uid: Long, z: Boolean) {
        if (NetworkUtils2.isConnected(context)) {
            // Loading is shown before the request; the error callback below is the one that hides
            // it.
            view?.let { it.showLoading() }
            InsuranceApi.queryTouchGifts(
                cusId, uid,
                object : ApiCallback<ApiResponse<GiftListEntity>>() {
                    override fun onSuccess(response: ApiResponse<GiftListEntity>?) {
                        view?.dismissNetError()
                        if (response == null) {
                            return
                        }
                        // A successful response with a null result falls to the else branch, which
                        // shows the response message as a toast.
                        if (response.isSuccess && response.result != null) {
                            val collection =
                                response.result?.giftList?.filter {
                                    val awrId = it.awardRecordId ?: 0L
                                    // Same rule as showFilteredMembers, keyed on awardRecordId: z
                                    // true keeps only ids above 0, and z false keeps 0, negative
                                    // and null ids.
                                    !(if (z) awrId <= 0 else awrId > 0)
                                } ?: emptyList()
                            view?.apply {
                                showItems(ArrayList(collection.map {
                                    ChoiceGiftItem(
                                        it.giftName,
                                        it.awardRecordId,
                                        it.costCoin,
                                        it.costType,
                                        it.giftId,
                                        it.giftType
                                    )
                                }))
                            }
                        } else {
                            ToastUtil.showToast(response.message)
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        // Failures here only hide loading and show no message.
                        if (view == null) {
                            return
                        }
                        view?.let {
                            it.hideLoading()
                        }
                    }

                })
        } else {
            ToastUtil.showNetworkError()
        }
    }

    fun loadGiftCount(cusId: Long, uid: Long) {
        if (NetworkUtils2.isConnected(context)) {
            InsuranceApi.queryCustomerAccount(
                cusId, uid,
                object : ApiCallback<ApiResponse<AccountCoin>>() {
                    override fun onSuccess(response: ApiResponse<AccountCoin>?) {
                        view?.dismissNetError()
                        if (response == null) {
                            return
                        }
                        if (response.isSuccess) {
                            response.result?.let {
                                // A missing coins value reaches the view as 0, while a null result
                                // on success skips the view call entirely.
                                view?.onPositionSelected(it.coins?:0)
                            }
                        } else {
                            ToastUtil.showToast(response.message)
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        if (code == 200) {
                            ToastUtil.showErrorMessage(message)
                        } else {
                            ToastUtil.showNetworkError()
                        }
                    }

                })
        } else {
            ToastUtil.showNetworkError()
        }
    }

    fun submitExchange(
        custId: Long?,
        custUid: Long?,
        touchType: Int,
        materialName: String?,
        materialCountFv: Int?,
        coins: Long,
        source: Int,
        locationInfo: LocationInfo?,
        faceData: String?,
        pendingData: PendingData?,
        activityId: Long?,
        giftId: Int?,
        giftType: Int?
    ) {
        // Every argument except pendingData is sent with the request; pendingData stays local and
        // is handed back to the view together with the result.
        InsuranceApi.sendTouch(
            custId,
            custUid,
            touchType,
            materialName,
            materialCountFv,
            coins,
            source,
            locationInfo,
            faceData,
            activityId,
            null,
            giftId,
            giftType,
            object : ApiCallback<ApiResponse<TouchOrderEntity>>() {
                override fun onSuccess(response: ApiResponse<TouchOrderEntity>?) {
                    val res = response?.result
                    if (response?.isSuccess == true && res != null) {
                        // touchId and interval fall back to 0 when absent, while seconds is passed
                        // on as returned.
                        view?.onItemEvent(
                            res.touchId ?: 0L,
                            res.interval ?: 0,
                            res.seconds,
                            pendingData
                        )
                    } else {
                        // A failed response, or a success with no result, goes through onError
                        // with code 200, so the server's message is shown instead of the generic
                        // network-error toast.
                        onError(200, response?.message)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    if (code == 200) {
                        ToastUtil.showErrorMessage(message)
                    } else {
                        ToastUtil.showNetworkError()
                    }
                }

            })
    }
}
