/*
 * Sends three parsed measurement strings to the heart-rate recommendation request and hands a
 * successful, non-null result to the attached view. Request errors and this presenter's own
 * callback overrides do nothing. createSampleRecord separately builds a RouteRecord from a heart
 * rate with fixed formulas and random offsets.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import java.text.DecimalFormat
import java.util.Random

class WeChatMoneyPresenter constructor(baseView: DataCallback3) : BasePresenter<ApiResponse<*>, DataCallback3>(baseView) {

    fun submitMeasurement(heartRate: String, bloodViscosity: String, bloodOxygen: String) {
        // A non-numeric or empty string throws NumberFormatException here, before any request is
        // made.
        val heartRateDouble = heartRate.toDouble()
        val bloodOxygenValue = bloodOxygen.toDouble()
        val bloodViscosityValue = bloodViscosity.toDouble()
        // Values go to the client as heart rate, oxygen, viscosity, not in this method's parameter
        // order.
        HealthApiClient.queryHeartRateRecommend(heartRateDouble, bloodOxygenValue, bloodViscosityValue,
            object : ApiCallback<ApiResponse<HealthRecommendEntity?>?>() {
                override fun onSuccess(response: ApiResponse<HealthRecommendEntity?>?) {
                    if (!isViewAttached) return
                    if (response != null && response.isSuccess() && null != response.result) {
                        val entity = response.result
                        if (entity != null) {
                            val view = baseView
                            view?.onResult(entity)
                        }
                    }
                }

                override fun onError(code: Int, message: String?) {
                }
            })
    }

    override fun onFinish(){
    }

    override fun onError(code: Int, key: String?){

    }

    override fun onSuccess(response: ApiResponse<*>?){

    }

    fun createSampleRecord(heartRate: Int): RouteRecord {
        val random = (1 + Math.random() * (10)).toInt()
        // random is 1 to 10, so the index 0 to 9 picks one of 90 to 99.
        val toName = intArrayOf(99, 98, 97, 96, 95, 94, 93, 92, 91, 90)[random - 1]
        val time = 4 + Random().nextDouble() * 0.5 + 0.30000000000000
        val df = DecimalFormat("#.00")
        val count = df.format(time).toDouble()
        // For heartRate 80: 69.165 + 30.24 = 99.405 truncates to 99, and subtracting 16 to 20
        // gives 79 to 83.
        val data =
            ((((69.165 + 0.378 * heartRate).toInt()) - (20 - (Random().nextInt(5))))).toDouble()
        val record = RouteRecord()
        record.fromName = heartRate.toString()
        record.toName = toName.toString()
        record.code = (105.34 + 0.1736 * heartRate).toString()
        record.remark = data.toString()
        record.toCity = count.toString()
        record.subtitle = System.currentTimeMillis().toString()
        record.count = AccountSession.currentUser.userId.toInt()
        record.title = AccountSession.currentUser.name
        record.extra = ""
        record.enabled = false
        return record
    }
}
