/*
 * Loads one scanned signing record, identified by id and dataId, shows it through the view as a
 * bill, and submits edited values back. start only calls loadData. Each request checks the network
 * first, shows loading, then reports through its own ApiCallback, whose failures end in onError:
 * code 200 with a non-empty message shows that message, anything else a generic network error, and
 * the view then shows its network-error state. The presenter's own Void onSuccess and onError do
 * nothing.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.function.attendance.activity.ModifySigningActivity

/**
 * 修改签约单的presenter
 */
class ModifySigningPresenter(baseView: ModifySigningActivity, val id: Long, val dataId: Long) :
        BasePresenter<Void, SignTheBillView>(baseView) {

    override fun start() {
        loadData()
    }

    /**
     * 加载数据
     */
    override fun loadData() {
        // When offline it returns before showLoading, so only the toast appears and the view is
        // left as it was.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showNetError()
            return
        }
        view?.showLoading()
        InsuranceApi.queryScanDataInfo(id, dataId, object : ApiCallback<BaseEntity3<SignTheBillEntity>>() {
            override fun onSuccess(result: BaseEntity3<SignTheBillEntity>?) {
                view?.dismissNetError()
                // A null response goes to onError with an empty message, which gives the generic
                // network-error toast.
                if (result == null) {
                    onError(200, "")
                    return
                }
                // Code 200 matches the check in onError. A failed result therefore shows
                // result.message when the server sends one.
                if (!result.isSuccess || result.result == null) {
                    onError(200, result.message)
                    return
                }
                view?.showBill(result.result ?: return)
            }

            override fun onError(code: Int, errmsg: String?) {
                if (code == 200 && !errmsg.isNullOrEmpty()) {
                    ToastUtil.showToast(errmsg)
                } else {
                    ToastUtil.showNetError()
                }
                view?.showNetError()
            }
        })
    }

    /**
     * Left empty because the requests here report through their own callbacks, not through these.
     */
    override fun onSuccess(result: Void?) {
    }

    override fun onError(code: Int, errmsg: String?) {
    }

    /**
     * 提交修改后的数据
     * @param phone 手机号
     * @param sex 性别
     * @param insuranceList 保额信息
     * @param totalPrice 保费总价
     * @param remark 保单备注
     */
    fun modifySigning(
            dataId: Long,
            name: String?,
            idCardNo: String?,
            birthDay: Long?,
            phone: String?,
            sex: Int,
            insuranceList: ArrayList<InsuranceData>,
            totalPrice: Long,
            remark: String?
    ) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showNetError()
            return
        }
        view?.showLoading()
        // The dataId sent here is this method's parameter, which shadows the constructor's dataId,
        // and a null birthDay is sent as 0.
        InsuranceApi.updateScanData(
                id,
                dataId,
                name,
                idCardNo,
                birthDay ?: 0L,
                phone,
                sex,
                insuranceList,
                totalPrice,
                remark,
                object : ApiCallback<BaseResponse>() {
                    override fun onSuccess(result: BaseResponse?) {
                        view?.dismissNetError()
                        if (result == null) {
                            onError(200, "")
                            return
                        }
                        if (result.isSuccess) {
                            val list = ArrayList<String>()
                            for (data in insuranceList) {
                                if (data.checkFlag == true) {
                                    val name = data.name ?: ""
                                    list.add(name)
                                }
                            }
                            // A successful update switches the view to its empty state.
                            view?.showEmptyState()
                        } else {
                            // A response that is not successful only shows result.message; unlike
                            // onError, it does not switch the view to the network-error state.
                            ToastUtil.showMessage(result.message)
                        }
                    }

                    override fun onError(code: Int, errmsg: String?) {
                        if (code == 200 && !errmsg.isNullOrEmpty()) {
                            ToastUtil.showToast(errmsg)
                        } else {
                            ToastUtil.showNetError()
                        }
                        view?.showNetError()
                    }
                })
    }
}
