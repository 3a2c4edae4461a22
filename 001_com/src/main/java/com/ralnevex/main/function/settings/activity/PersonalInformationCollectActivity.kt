/*
 * Lists five kinds of personal information the app collects; each row opens
 * PersonalInformationListActivity with a category number from 1 to 5. The rows share onClick,
 * which throttles repeat taps with ClickGuard. It reports every click to Sensors analytics,
 * whether or not it was accepted. The contact-list row appears only for logged-in users, decided
 * once in initData.
 */
package com.ralnevex.main.function.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.main.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindView
import skin.support.annotation.SkinUnable

@SkinUnable
class PersonalInformationCollectActivity : BaseActivity<DialogViewModel>(), View.OnClickListener {

    companion object LAUNCHER {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, PersonalInformationCollectActivity::class.java))
        }
    }

    /**
     * The views are bound lazily and typed nullable, so each use goes through a safe call.
     */
    val mClAccount: ConstraintLayout? by bindView(R.id.cl_account)
    val mClUserInfo: ConstraintLayout? by bindView(R.id.cl_user_info)
    val mClPhoneList: ConstraintLayout? by bindView(R.id.cl_phone_list)
    val mClDevice: ConstraintLayout? by bindView(R.id.cl_device)
    val mClService: ConstraintLayout? by bindView(R.id.cl_user_service)

    override fun getLayoutId2(): Int = R.layout.activity_personal_information_collect

    override fun initView() {
        titleBarView.setTitle(R.string.personal_information_collect_title)

        mClAccount?.setOnClickListener(this)
        mClUserInfo?.setOnClickListener(this)
        mClPhoneList?.setOnClickListener(this)
        mClDevice?.setOnClickListener(this)
        mClService?.setOnClickListener(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A GONE row takes no clicks, so category 3 is only opened for a logged-in user.
        mClPhoneList?.visibility = if (AccountSession.getCurrentUser().isLoggedIn) View.VISIBLE else View.GONE
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // 快速双击处理
        if (!ClickGuard.allowClick()) {
            // Rejected taps are still reported before returning.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when {
            // The number picks the category: 1 account, 2 user info, 3 contact list, 4 device, 5
            // service usage; rows and numbers must stay matched.
            v == mClAccount -> {
                //账号信息
                PersonalInformationListActivity.start(this, 1)
            }
            v == mClUserInfo -> {
                //用户信息
                PersonalInformationListActivity.start(this, 2)
            }
            v == mClPhoneList -> {
                //通讯录列表
                PersonalInformationListActivity.start(this, 3)
            }
            v == mClDevice -> {
                //设备信息
                PersonalInformationListActivity.start(this, 4)
            }
            v == mClService -> {
                //使用服务信息
                PersonalInformationListActivity.start(this, 5)
            }
        }
        // Accepted taps are reported after navigation starts.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
