/*
 * Opens the phone doctor VIP service for a user and keeps the local VIP cache and the view in step
 * with the result. fetchRelation checks connectivity, shows progress if the view supports it, then
 * calls the API. On success it updates or creates the cached entry with id 2, saves it, posts a
 * VipServiceUpdateEvent and hands the entry to the view through onAction. A failure by response
 * code, a transport error or a null response dismisses the progress, records a DoctorGet analytics
 * event and shows a toast. The BasePresenter callbacks stay empty because results go straight to
 * the view.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R

class RelationEditPresenter(baseView: ButtonActionListener) : BasePresenter<Void, ButtonActionListener>(baseView) {

    fun fetchRelation(userId: Int, name: String, emergencyPhone: String?) {
        // When offline, no request is made and only the network toast is shown.
        if (NetworkUtils2.isNetworkAvailable(context)) {
            (this.view as? ProgressView)?.showProgressDialog()
            HealthApiClient.instance.openVipService(userId, emergencyPhone, name, object : ApiCallback<ApiResponse<PhoneDoctorEntity>>() { override fun onSuccess(response: ApiResponse<PhoneDoctorEntity>?) {
                    (this@RelationEditPresenter.view as? ProgressView)?.dismissLoading()
                    if (response != null) {
                        if (response.isSuccess) {
                            // The status is read once here and checked only after the view is
                            // notified.
                            val status = response.result?.status

                            // 2 = 电话医生服务
                            var holder = VipServiceCache.instance.getVipServiceById(2)
                            if (holder != null) {
                                // If status, type, phone, pdPhone or endDate is null, the callback
                                // returns here, so nothing is saved, no event is posted and the
                                // view gets no onAction, though progress is already dismissed.
                                // name, idCard and endTime may be null.
                                holder.status = response.result?.status ?: return
                                holder.type = response.result?.type ?: return
                                holder.data.phone = response.result?.phone ?: return
                                holder.data.pdPhone = response.result?.pdPhone ?: return
                                holder.data.endDate = response.result?.endDate ?: return
                                holder.data.name = response.result?.name
                                holder.data.idCard = response.result?.idCard
                                holder.data.endTime = response.result?.endTime
                            } else {
                                // With no cached entry, a new one is built from the response. The
                                // same required fields cause an early return, and slots the
                                // response does not carry are filled with empty strings or null.
                                holder = VipService(
                                    response.result?.type ?: return,
                                    response.result?.status ?: return,
                                    VipServiceData(
                                        "",
                                        response.result?.phone ?: return,
                                        response.result?.pdPhone ?: return,
                                        response.result?.endDate ?: return,
                                        null,
                                        "",
                                        "",
                                        null,
                                        response.result?.name,
                                        response.result?.idCard,
                                        null,
                                        null,
                                        response.result?.endTime
                                    )
                                )
                            }
                            // The entry is saved on both paths before the event is posted, so
                            // listeners that read the cache see the new values.
                            VipServiceCache.instance.saveVipService(holder)

                            EventDispatcher.post(VipServiceUpdateEvent())

                            this@RelationEditPresenter.view?.onAction(holder)
                            // Only status 1 or 2 records a success event; any other status still
                            // reaches the cache and the view but records nothing.
                            if (1 == status || 2 == status) {
                                // 成功
                                reportDoctorGet(true)
                            }
                        } else {
                            if (12401 == response.code) {
                                reportDoctorGet(false, response.message)
                                EventDispatcher.post(VipServiceUpdateEvent())
                                // For code 12401, listeners are notified and the view receives
                                // whatever entry the cache already holds for id 2, which may be
                                // null.
                                this@RelationEditPresenter.view?.onAction(VipServiceCache.instance.getVipServiceById(2))
                            } else if (10415 == response.code) {
                                // 失败
                                reportDoctorGet(false, response.message)
                                // For code 10415, the toast uses a fixed app string instead of the
                                // server message.
                                ToastHelper.showError(MainApplication.getApplication().getString(R.string.phone_check_id))
                            } else {
                                // 失败
                                reportDoctorGet(false, response.message)
                                ToastHelper.showError(response.message)
                            }
                        }
                    } else {
                        // Here this is the callback object, so its own onError runs: progress is
                        // dismissed, the failure is reported with reason "" (kept as is because it
                        // is not null), and an empty error toast is shown.
                        this.onError(200, "")
                    }
                }

                override fun onError(i: Int, s: String?) {
                    (this@RelationEditPresenter.view as? ProgressView)?.dismissLoading()
                    // 失败
                    reportDoctorGet(false, s)
                    ToastHelper.showErrorMessage(s)
                }
            })
        } else {
            ToastHelper.showNetworkError()
        }
    }

    /**
     * 开通私家医生上报
     */
    private fun reportDoctorGet(success: Boolean, failReason: String? = null) {
        // A null failReason is sent as a fixed placeholder, so the field always has a value.
        AnalyticsTracker.track("DoctorGet", mapOf(
            "is_success" to success,
            "fail_reason" to (failReason ?: "无")
        ))
    }

    /**
     * Left empty because this presenter has no data type (Void) and delivers its results to the
     * view itself.
     */
    override fun onStart() {

    }

    override fun onSuccess(data: Void?) {

    }

    override fun onError(code: Int, message: String?) {

    }

}
