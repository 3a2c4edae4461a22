/*
 * Intro card shown before the heart-rate self-check. When its views are initialised, it submits a
 * measurement through its presenter, wires the start button and shows the title and message.
 * Tapping start passes a click guard, then requests camera permission. Granting it leads to
 * HealthCheckCardFragment, but only on devices with a camera flash; otherwise a toast is shown.
 * The presenter is built with this fragment, and as a DataCallback3 the fragment receives
 * onResult, which appends course and tips views to the health container.
 */
package com.ralnevex.main.function.aicards.healthcheck.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DataCallback3
import com.ralnevex.insurance.customer.DialogUtils
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.HealthRecommendEntity
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.WeChatMoneyPresenter
import com.ralnevex.common.R as CommonR
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.health.huofar.widget.DoctorCourseView
import com.ralnevex.main.function.health.huofar.widget.HealthTipsView
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView

@SensorsDataFragmentTitle(title = "心率自测")
class HealthCheckPreCardFragment : BaseJaneCardFragment<WeChatMoneyPresenter>(), DataCallback3 {

    val mTvStartFastCheck by bindView<TextView>(R.id.tv_start_fast_check)
    val mContainerHealth by bindView<LinearLayout>(R.id.ll_health_container)


    override fun getAnim(): JaneCardHeaderView.JaneCardAnim {
        return JaneCardHeaderView.JaneCardAnim.HEART_RATE
    }

    override fun isAnimateOnTransition(): Boolean {
        return true
    }

    companion object {

        fun newInstance(): HealthCheckPreCardFragment {
            return HealthCheckPreCardFragment()
        }

    }

    override fun onStart() {
        super.onStart()
        // onStart runs every time the fragment becomes visible again, so this prompt is shown on
        // each return, not just once.
        showToastRes(R.string.health_check_pre_tts)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.view_healthcheck_pre_card
    }

    override fun initViews() {
        super.initViews()
        // The literal values are sent unchanged as soon as views are set up. Any result delivered
        // to this fragment as a DataCallback3 arrives in onResult.
        presenter?.submitMeasurement("75", "4.5", "95")
        mTvStartFastCheck?.setOnClickListener {
            onCheckClick(it)
        }
        showTitleRes(R.string.title_healchcheck)
        showMessageRes(R.string.check_principle_tips)
    }


    //点击开始自测 获取权限
    private fun onCheckClick(v: View) {
        // When ClickGuard.allowClick() returns false the tap is ignored. Otherwise the camera
        // permission request decides between the grant and deny handlers.
        if (ClickGuard.allowClick()) {
            // 权限判断
            AndPermission
                .with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .onGranted { permissions -> // 已获取权限
                    onCameraPermissionGranted(permissions)
                }
                .onDenied { permissions -> // 权限被拒绝了
                    showCameraPermissionDenied(permissions)
                }
                .start()
        }
    }

    private fun showCameraPermissionDenied(permissions: List<String>) {
        // If hostContext is null, the method returns before any dialog is built.
        DialogUtils.showSingleButtonDialog(
            hostContext ?: return,
            resources.getString(CommonR.string.br_permission_cannot_use_camera),
            resources.getString(CommonR.string.br_permission_cannot_use_camera_msg),
            resources.getString(CommonR.string.br_cancel),
            resources.getString(CommonR.string.br_go_setting)
        )
    }

    /**
     * 相机权限通过
     */
    private fun onCameraPermissionGranted(permissions: List<String>) {
        // A flash is required to continue. Without one, the user sees a toast and stays on this
        // card.
        if (MainApplication.getApplication().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            EventTracker.trackCode(100076)
            // Speech is stopped before this card hands over to HealthCheckCardFragment.
            TtsManager.stop()
            startFragment(HealthCheckCardFragment.newInstance(), false)
        } else {
            // 如果没有闪光灯功能
            ToastUtil.show(R.string.health_check_no_flash_tip)
        }

    }

    override fun createPresenter(): WeChatMoneyPresenter {
        // The fragment passes itself to the presenter, which makes it the presenter's
        // DataCallback3.
        return WeChatMoneyPresenter(this)
    }

    override fun onResult(healthRecommendEntity: HealthRecommendEntity) {
        // Each section is added only when its list is non-null and non-empty. Because the video
        // check runs first, the course view comes before the tips view in the container.
        if (healthRecommendEntity.videoList.isNullOrEmpty().not()) {
            mContainerHealth?.addView(context?.let {
                DoctorCourseView(it, healthRecommendEntity.videoList)
            })
        }
        if (healthRecommendEntity.infoList.isNullOrEmpty().not()) {
            mContainerHealth?.addView(context?.let {
                HealthTipsView(it, healthRecommendEntity.infoList)
            })
        }
    }
}
