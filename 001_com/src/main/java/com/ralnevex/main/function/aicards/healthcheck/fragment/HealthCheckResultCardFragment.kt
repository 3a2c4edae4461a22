/*
 * Shows three measured values that arrive as strings in the fragment arguments, each formatted
 * into its own text view. When all three parse as numbers, it asks WeChatMoneyPresenter for
 * recommendations. Use newInstance so initViews finds the values under the same three keys; a
 * missing key reads as empty text. The DataCallback3 callback onResult appends a course view and a
 * tips view to the container, one for each non-empty list.
 */
package com.ralnevex.main.function.aicards.healthcheck.fragment

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.ralnevex.insurance.customer.DataCallback3
import com.ralnevex.insurance.customer.HealthRecommendEntity
import com.ralnevex.insurance.customer.WeChatMoneyPresenter
import com.ralnevex.main.R
import com.ralnevex.main.function.health.huofar.widget.DoctorCourseView
import com.ralnevex.main.function.health.huofar.widget.HealthTipsView
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView

/**
 * The heart-rate result card (type 2): the measured heart rate, blood oxygen and blood viscosity,
 * and the doctors' courses and health tips recommended for them.
 */
@SensorsDataFragmentTitle(title = "心率自测结果")
class HealthCheckResultCardFragment : BaseJaneCardFragment<WeChatMoneyPresenter>(), DataCallback3 {

    private val mTvHeartRate by bindView<TextView>(R.id.tv_heart_rate)
    private val mTvBloodOxygen by bindView<TextView>(R.id.tv_blood_oxygen)
    private val mTvBloodViscosity by bindView<TextView>(R.id.tv_blood_viscosity)
    /**
     * Holds the recommendation views that onResult appends; initViews leaves it empty.
     */
    private val mContainerHealth by bindView<LinearLayout>(R.id.ll_health_container)

    companion object {
        // initViews reads back the keys written here. A value that is not a number is still shown,
        // but it stops the recommendation request.
        fun newInstance(heartRate: String, bloodOxygen: String, bloodViscosity: String): HealthCheckResultCardFragment {
            return HealthCheckResultCardFragment().apply {
                arguments = Bundle().apply {
                    putString("key_heart_rate", heartRate)
                    putString("key_blood_oxygen", bloodOxygen)
                    putString("key_blood_viscosity", bloodViscosity)
                }
            }
        }
    }

    override fun getAnim(): JaneCardHeaderView.JaneCardAnim = JaneCardHeaderView.JaneCardAnim.HEART_RATE

    override fun getContentLayoutId(): Int = R.layout.view_healthcheck_result_card

    override fun createPresenter(): WeChatMoneyPresenter = WeChatMoneyPresenter(this)

    override fun initViews() {
        super.initViews()
        // orEmpty turns a missing argument into empty text, which still formats and then fails the
        // number check below.
        val heartRate = arguments?.getString("key_heart_rate").orEmpty()
        val bloodOxygen = arguments?.getString("key_blood_oxygen").orEmpty()
        val bloodViscosity = arguments?.getString("key_blood_viscosity").orEmpty()
        showTitleRes(R.string.title_healchcheck)
        mTvHeartRate.text = getString(R.string.health_check_result_heart_rate, heartRate)
        mTvBloodOxygen.text = getString(R.string.health_check_result_blood_oxygen, bloodOxygen)
        mTvBloodViscosity.text = getString(R.string.health_check_result_blood_viscosity, bloodViscosity)
        // The recommendations need all three values as numbers.
        if (heartRate.toDoubleOrNull() != null && bloodOxygen.toDoubleOrNull() != null && bloodViscosity.toDoubleOrNull() != null) {
            // The presenter takes heart rate, then viscosity, then oxygen. For example "72", "98"
            // and "4.5" pass the check above, while "--" in any of the three skips this call.
            presenter?.submitMeasurement(heartRate, bloodViscosity, bloodOxygen)
        }
    }

    override fun onResult(entity: HealthRecommendEntity) {
        // A detached fragment has no context, so the result is dropped instead of building views.
        val context = context ?: return
        // Each call appends, so the container grows by up to two views per result; an empty list
        // adds nothing.
        if (entity.videoList.isNotEmpty()) {
            mContainerHealth.addView(DoctorCourseView(context, entity.videoList))
        }
        if (entity.infoList.isNotEmpty()) {
            mContainerHealth.addView(HealthTipsView(context, entity.infoList))
        }
    }
}
