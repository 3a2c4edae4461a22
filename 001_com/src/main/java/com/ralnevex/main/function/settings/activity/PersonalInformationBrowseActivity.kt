/*
 * Offers three records of the user's browsing: video watch history, knowledge card usage and
 * forwarding history. All three rows share onClick. It first throttles taps with ClickGuard, then
 * opens the matching screen. It reports the click to Sensors analytics on both the rejected and
 * the handled paths. The forwarding row is shown only to logged-in users, decided once in
 * initData.
 */
package com.ralnevex.main.function.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ActivationChecker
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.ServiceHolder
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.healthknowledge.activity.MyHealthCardActivity
import com.ralnevex.main.function.health.expertdoctor.activity.VideoHistoryActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindView
import skin.support.annotation.SkinUnable

@SkinUnable
class PersonalInformationBrowseActivity : BaseActivity<DialogViewModel>(), View.OnClickListener {

    companion object LAUNCHER {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, PersonalInformationBrowseActivity::class.java))
        }
    }

    val mClRecord: ConstraintLayout? by bindView(R.id.cl_record)
    val mClKnowledgeCard: ConstraintLayout? by bindView(R.id.cl_knowledgecard)
    val mClForward: ConstraintLayout? by bindView(R.id.cl_forward)

    override fun getLayoutId2(): Int = R.layout.activity_personal_information_browse

    override fun initView() {
        titleBarView.setTitle(R.string.personal_information_browse_title)

        mClRecord?.setOnClickListener(this)
        mClKnowledgeCard?.setOnClickListener(this)
        mClForward?.setOnClickListener(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A GONE row receives no clicks, so the forwarding branch in onClick is only reached by a
        // logged-in user.
        mClForward?.visibility = if (AccountSession.getCurrentUser().isLoggedIn) View.VISIBLE else View.GONE
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // 快速双击处理
        if (!ClickGuard.allowClick()) {
            // A rejected double tap is still reported before returning.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when {
            v == mClRecord -> {
                //视频观看记录
                startActivity(Intent(this, VideoHistoryActivity::class.java))
            }
            v == mClKnowledgeCard -> {
                //知识卡片使用记录
                if (isAppActive(BrBaseModuleApplication.sApplication)) {
                    if (ActivationChecker.checkActivation()) {
                        startActivity(MyHealthCardActivity.newIntent(this))
                    }
                } else {
                    ToastUtil.showTip()
                }
            }
            v == mClForward -> {
                // Forwarding history is opened through the cache service by its route name rather
                // than a direct intent, with no extra data.
                ServiceHolder.cacheService.navigate(this, "history_forward", null, false)
            }
        }
        // Every accepted click is reported here, including taps on views that matched no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
