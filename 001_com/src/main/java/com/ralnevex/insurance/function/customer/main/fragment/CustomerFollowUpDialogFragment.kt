/*
 * Shows a follow-up dialog for one customer with entries for adding a reminder, a mark or a
 * meeting, sending an agent invite and starting a location-based touch visit. The customer and
 * statistic source live in the fragment's arguments and are set by show before the dialog is
 * displayed, then read in onViewCreated and in the location callback. Most entries start another
 * screen and then dismiss the dialog. The touch entry checks location services, then permission,
 * then shows a progress dialog and requests a location, which locationCallback turns into a visit
 * query or a failure toast.
 */
package com.ralnevex.insurance.function.customer.main.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BasePresenterDialogFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CommonCustomerEntity
import com.ralnevex.insurance.customer.CustomerInfo
import com.evtelin.EventTracker as DataUploadManager
import com.ralnevex.insurance.customer.LocationDialogHelper
import com.ralnevex.insurance.customer.LocationInfo as LocationEntity
import com.ralnevex.insurance.customer.LocationServiceChecker
import com.ralnevex.insurance.customer.Markers
import com.ralnevex.insurance.customer.NoOpPresenter2
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PermissionConstants
import com.ralnevex.insurance.customer.ProgressView
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.ToolBox
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.insurance.customer.argumentWithDefault
import com.ralnevex.insurance.function.customer.main.activity.AddMeetActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerMarkAddActivity
import com.ralnevex.insurance.function.customer.main.helper.AgentInviteCloudActivateHelper
import com.ralnevex.insurance.function.customer.managerecord.activity.CustomerReminderActivity
import com.ralnevex.insurance.function.touch.helper.TouchHelper
import kotterknife.bindOptionalView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 客户跟进弹窗样式
 */
class CustomerFollowUpDialogFragment : BasePresenterDialogFragment<NoOpPresenter2>() {
    override fun getLayoutId3(): Int {
        return R.layout.br_m_insurance_dialog_customer_follow_up
    }

    /**
     * Optional bindings are null when the layout lacks the id, so every use below goes through a
     * safe call.
     */
    private val mFlAddReminder: FrameLayout? by bindOptionalView(R.id.fl_add_reminder)
    private val mFlAddMark: FrameLayout? by bindOptionalView(R.id.fl_add_mark)
    private val mFlAddMeet: FrameLayout? by bindOptionalView(R.id.fl_add_meet)
    private val mFlAgentInvite: FrameLayout? by bindOptionalView(R.id.fl_agent_invite)
    private val mClose: TextView? by bindOptionalView(R.id.close)
    private val mIvStartTouch: ImageView? by bindOptionalView(R.id.iv_start_touch)

    /**
     * Backed by the fragment arguments, so it has to be assigned before the dialog is shown, as
     * show does.
     */
    private var mCustomer: CommonCustomerEntity by argumentOrNothing()
    /**
     * Stays -1 unless a caller sets it, and is passed unchanged to TouchHelper.queryFaceVisitType.
     */
    private var mStatisticSource: Int by argumentWithDefault(-1)

    /**
     * Registered at construction with the fragment as lifecycle owner; each reported status
     * decides whether the agent invite entry is shown.
     */
    init {
        AgentInviteCloudActivateHelper.getInviteStatus().observe(this) {
            updateAgentInviteVisibility(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mClose?.setOnClickListener {
            dismiss()
        }
        mFlAddMark?.setOnClickListener {
            // Each click handler first asks ClickGuard, so a rejected tap does nothing at all.
            if (ClickGuard.allowClick()) {
                // When the app is not active, only a tip is shown and the dialog stays open.
                if (ToolBox.isAppActive(BrBaseModuleApplication.sApplication)) {
                    DataUploadManager.trackCode(100180)
                    // With no attached activity, neither the navigation nor the dismiss happens.
                    activity?.let {
                        CustomerMarkAddActivity.start(it, mCustomer.customerId)
                        dismiss()
                    }
                } else {
                    ToastUtils.showTip()
                }
            }
        }
        mFlAddReminder?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                DataUploadManager.trackCode(100179)
                activity?.let {
                    CustomerReminderActivity.start(it, mCustomer.getDisplayName(), mCustomer.customerId)
                    dismiss()
                }

            }
        }
        mFlAgentInvite?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // The activity is passed only if it is a ProgressView, otherwise null, and this
                // entry leaves the dialog open.
                AgentInviteCloudActivateHelper.handleInviteData(activity as? ProgressView, mCustomer)
                DataUploadManager.trackCode(100337)
            }
        }

        // The touch entry is shown only for special customers.
        mIvStartTouch?.isVisible = mCustomer.isSpecialCustomer()
        mIvStartTouch?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // Location services are checked before permission, and both failure paths show the
                // same GPS tip.
                if (LocationServiceChecker.isLocationEnabled(activity)) {
                    if (AndPermission.hasPermissions(
                            this,
                            PermissionConstants.Location.LOCATION
                        )
                    ) {
                        (activity as? ProgressView)?.showProgressDialog(
                            "定位中...",
                            canceledOnTouchOutside = false
                        )
                        // The progress dialog opened above is closed by onLocationFailed when
                        // locating fails.
                        activity?.let { it1 -> LocationHelper.startLocation(it1, locationCallback) }
                    } else {
                        // Requests the permission at runtime; when granted, it repeats the same
                        // progress-then-locate steps as the branch above.
                        AndPermission.with(this).runtime()
                            .permission(PermissionConstants.Location.LOCATION)
                            .onGranted {
                                (activity as? ProgressView)?.showProgressDialog(
                                    "定位中...",
                                    canceledOnTouchOutside = false
                                )
                                activity?.let { it1 ->
                                    LocationHelper.startLocation(
                                        it1,
                                        locationCallback
                                    )
                                }
                            }
                            .onDenied {
                                LocationDialogHelper.showLocationTips(
                                    context,
                                    getString
                                        (R.string.br_m_insurance_location_launch_failure_gps)
                                )
                            }.start()
                    }
                } else {
                    LocationDialogHelper.showLocationTips(
                        context,
                        getString
                            (R.string.br_m_insurance_location_launch_failure_gps)
                    )
                }
            }
        }

        // The meeting entry is shown only when the primary phone is non-empty.
        mFlAddMeet?.isVisible = !mCustomer.phone.isNullOrEmpty()
        mFlAddMeet?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                activity?.let {
                    // The phone sent is the primary phone, or the first entry's phone2 when the
                    // primary phone is null.
                    AddMeetActivity.start(
                        it, CustomerInfo(
                            mCustomer.customerId, null, mCustomer.name,
                            mCustomer.phone ?: mCustomer.phones.firstOrNull()?.phone2, mCustomer.sex, null
                        )
                    )
                    DataUploadManager.trackCode(100409)
                    dismiss()
                }
            }
        }
    }

    /**
     * Any Markers event posted on EventBus closes the dialog on the main thread; delivery depends
     * on isEventBusRegistered returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Markers) {
        dismiss()
    }

    private val locationCallback =
        object : LocationHelper.LocationCallback {
            override fun onResult(location: LocationEntity?) {
                // A null result goes straight to the failure path without reading lastLocation.
                if (location == null) {
                    onLocationFailed()
                } else {
                    // Only a null result is read from the callback argument; the coordinates
                    // themselves come from LocationHelper.lastLocation.
                    var bdLoc =
                        LocationHelper.lastLocation?.let {
                            LocationEntity(
                                province = it.province,
                                city = it.city,
                                county = it.district,
                                street = it.street,
                                number = it.streetNum,
                                longitude = it.longitude,
                                latitude = it.latitude
                            )
                        }
                    // A zero longitude or latitude counts as a failure; for example, lastLocation
                    // at longitude 0.0 leads to onLocationFailed even though the callback result
                    // was non-null.
                    if (bdLoc != null && bdLoc.longitude != 0.0 && bdLoc.latitude != 0.0) {
                        TouchHelper.queryFaceVisitType(
                            activity ?: return, mCustomer,
                            mStatisticSource, bdLoc, activity as? ProgressView
                        )
                    } else {
                        onLocationFailed()
                    }
                }
            }
        }

    /**
     * Hides the loading indicator before showing the network failure toast, so the progress dialog
     * does not stay on screen.
     */
    private fun onLocationFailed() {
        dismissLoading()
        ToastUtils.show("定位失败,请检查您的网络")
    }

    companion object {
        fun show(
            activity: FragmentActivity,
            customer: CommonCustomerEntity,
            statisticSource: Int
        ) {
            // Both arguments are assigned inside apply, before show, so they are already in place
            // when onViewCreated reads them.
            CustomerFollowUpDialogFragment().apply {
                mStatisticSource = statisticSource
                mCustomer = customer
            }.also {
                // The show event is tracked before the fragment transaction is requested, under
                // the tag customer_follow_up_dialog.
                DataUploadManager.trackCode(100423)
                it.show(activity.supportFragmentManager, "customer_follow_up_dialog")
            }
        }
    }

    private fun updateAgentInviteVisibility(status: Boolean?) {
        // A null or false status hides the entry, and a true status shows it only for normal
        // customers.
        mFlAgentInvite?.isVisible = status == true && mCustomer.isNormalCustomer()
    }

    /**
     * Returning true opts this dialog into EventBus registration, which onEvent relies on.
     */
    override fun isEventBusRegistered(): Boolean {
        return true
    }
}
