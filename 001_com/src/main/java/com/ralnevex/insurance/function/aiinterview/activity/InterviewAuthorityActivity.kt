/*
 * Shows a greeting with the current user's name and a next button that opens MyInfoFillInActivity
 * with the act id, source page and interview data this screen received through its intent. The
 * button first passes a click guard and an app-active check, then requests camera permission. The
 * companion's start2 packs those three extras, and initView reads them back under the same keys,
 * so both sides must keep the keys in sync. An EmptyMarker event delivered on the main thread
 * finishes the screen.
 */
package com.ralnevex.insurance.function.aiinterview.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.EmptyMarker
import com.ralnevex.insurance.customer.InterviewData
import com.yanzhenjie.permission.AndPermission
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.ToastUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode

class InterviewAuthorityActivity : BaseActivity<DialogViewModel>() {

    /**
     * Filled from the "act_id" extra in initView; stays 0 when the extra is absent.
     */
    private var actId = 0L
    /**
     * Filled from the "from" extra; 1 is used when the extra is absent.
     */
    private var fromPage = 1
    /**
     * Stays null if no "data" extra was sent, and then the next button opens nothing.
     */
    private var interviewData: InterviewData? = null

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_interview_authority
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun initView() {
        titleBarView.applyStyle(1)
        mTvName?.text = getString(R.string.br_m_insurance_hello, AccountSession.getCurrentUser().name)
        mTvToNext?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                // Taps the guard rejects do nothing apart from the tracking call at the end; the
                // lock below is taken only once the app is active, before the permission request
                // starts.
                if (ClickGuard.allowClick()) {
                    if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.getContext())) {
                        ClickGuard.lockClick(2000L)
                        // Camera permission is requested, but the next step opens either way
                        AndPermission.with(this@InterviewAuthorityActivity)
                            .runtime()
                            .permission(Manifest.permission.CAMERA)
                            .onGranted {
                                openFillIn()
                            }
                            .onDenied {
                                openFillIn()
                            }
                            .start()
                    } else {
                        // When the app is not active, no lock is taken and no permission is asked.
                        ToastUtil.showError()
                    }
                }
                // Click tracking runs on every tap, including ones the guard rejects.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        // Reading the extras after the listener is set is fine, because the listener only uses
        // these fields when tapped.
        actId = intent.getLongExtra("act_id", 0L)
        fromPage = intent.getIntExtra("from", 1)
        interviewData = intent.getParcelableExtra("data")
    }

    private fun openFillIn() {
        // Does nothing when no interview data was passed.
        interviewData?.let {
            MyInfoFillInActivity.launch(this, actId, fromPage, it)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    private val mTvName: TextView? by bindView(R.id.tv_name)
    private val mTvToNext: TextView? by bindView(R.id.tv_to_next)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseEvent(event: EmptyMarker) {
        finish()
    }

    companion object {

        /**
         * The screen opens only when the app is active; otherwise a generic error toast is shown.
         */
        fun start2(context: Context, actId: Long, from: Int, interviewData: InterviewData) {
            if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.getContext())) {
                val intent = Intent(context, InterviewAuthorityActivity::class.java)
                intent.putExtra("act_id", actId)
                intent.putExtra("from", from)
                intent.putExtra("data", interviewData)
                context.startActivity(intent)
            } else {
                ToastUtil.showError()
            }
        }
    }
}
