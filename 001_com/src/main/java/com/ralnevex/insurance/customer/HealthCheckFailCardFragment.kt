/*
 * Card fragment shown when a heart-rate self-check fails. On view creation it shows a toast with
 * the failure text and wires the retry button. Once the view is ready it sets a title and a tip.
 * Retrying opens a fresh health-check card and stops speech.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.healthcheck.fragment.HealthCheckCardFragment
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindView

@SensorsDataFragmentTitle(title = "  心率自测")
class HealthCheckFailCardFragment : BaseJaneCardFragment<DialogViewModel>() {
    /**
     * Bound lazily by kotterknife, so it can only be read once the view exists, as in
     * onViewCreated.
     */
    val tvReFastCheck: TextView by bindView(R.id.tv_re_fast_check)

    override fun getContentLayoutId(): Int {
        return R.layout.view_healthcheck_fail_card
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showToast(getString(R.string.health_check_fail_tts))
        tvReFastCheck.setOnClickListener{onFastCheckClick(it)}
    }

    override fun onViewReady() {
        showTitleRes(R.string.title_healchcheck)
        showMessageRes(R.string.check_fail_tips)
    }

    /**
     * Stops any playing speech, then returns the base class result unchanged.
     */
    override fun isChecked2(): Boolean {

        TtsManager.stop()
        return super.isChecked2()
    }
    @SensorsDataInstrumented
    fun onFastCheckClick(view: View?){
        // Rapid repeated taps are ignored; only an allowed click opens the new check card and
        // stops speech.
        if (ClickGuard.isClickAllowed()) {
            startFragment(HealthCheckCardFragment.newInstance(), false)
            TtsManager.stop()
        }
        // Runs for every click, including those the guard rejected, so analytics also counts
        // ignored taps.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun getAnim(): JaneCardHeaderView.JaneCardAnim = JaneCardHeaderView.JaneCardAnim.HEART_RATE
}
