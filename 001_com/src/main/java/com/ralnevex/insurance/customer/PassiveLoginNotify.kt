/*
 * Shows a notice when a PassiveLoginEvent arrives, then sends the user to login. The object keeps
 * a weak reference to the resumed activity and is subscribed to EventBusHolder only between
 * onResume and onPause. Because the subscription is sticky, an event posted while no activity is
 * resumed is delivered on the next onResume. The handler removes that sticky event, clears the
 * client's local data and shows a single dialog. Closing the dialog posts LoginStateEvent and
 * starts login from the same activity.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ralnevex.common.R
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.insurance.InsuranceApplication
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 处理被动登录事件, 在当前 Activity 上弹出提示对话框
 */
@SuppressLint("StaticFieldLeak")
object PassiveLoginNotify {
    var phoneClickable = false
    /**
     * Holds at most one dialog at a time, and is cleared on dismiss so the next event can show a
     * dialog again.
     */
    private var dialog: AppDialog? = null
    /**
     * Weak, so holding it does not keep a destroyed activity alive.
     */
    private var activityRef: WeakReference<Activity>? = null

    fun onResume(activity: Activity) {
        activityRef = WeakReference(activity)
        // The guard makes repeated onResume calls register only once.
        if (!EventBusHolder.getDefault().isRegistered(this)) {
            EventBusHolder.getDefault().register(this)
        }
        Logger.withTag("PassiveLoginNotify").logInfo("onResume：" + activity.javaClass.simpleName)
    }

    fun onPause() {
        if (EventBusHolder.getDefault().isRegistered(this)) {
            EventBusHolder.getDefault().unregister(this)
        }
        Logger.withTag("PassiveLoginNotify").logInfo("onPause")
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onLoginEvent(event: PassiveLoginEvent) {
        // Removed first so a later registration does not receive the same event again.
        EventBusHolder.getDefault().removeStickyEvent(event) // 清除粘性事件
        InsuranceApplication.insuranceClient.clearLocalData()
        showLoginDialog(event)
    }

    fun showLoginDialog(event: PassiveLoginEvent) {
        // Returns silently when no activity is held, when it is finishing, or when a dialog is
        // already showing.
        activityRef?.get()?.takeIf { !it.isFinishing && dialog?.isShowing != true }?.let { activity ->
            if (event.showDialog) {
                val view = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.br_view_service_phone, null, false) as LinearLayout
                val tvPhone = view.findViewById<TextView>(R.id.tv_phone)
                val phone = InsuranceApplication.insuranceClient.servicePhone
                tvPhone.text = phone
                tvPhone.setOnClickListener { v: View? ->
                    if (phone != null) {
                        val intent = Intent()
                        intent.action = Intent.ACTION_DIAL
                        intent.data = Uri.parse("tel:$phone")
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        activity.startActivity(intent)
                    }
                    // Dismissing also runs the dismiss listener, so tapping the number still leads
                    // to login.
                    dialog?.dismiss()
                }
                val grayColor = R.color.br_color_666666
                dialog = MessageDialog.Builder(activity)
                    .setCancelLayoutMode(AppDialog.defaultCancelLayoutMode)
                    .setBodyView(view)
                    .setTitleVisibility(View.GONE)
                    .setCancelTextColor(grayColor)
                    .setMessageText(event.message)
                    .setMessageTextColor(grayColor)
                    .setOkTextColor(R.color.br_color_333333)
                    .setCancelable(false)
                    .setOkText(activity.resources.getString(R.string.br_sure))
                    .setDismissListener { _: DialogInterface? ->
                        // 对话框关闭后通知登录状态变化并进入登录
                        dialog = null
                        EventBusUtils.post(LoginStateEvent())
                        BrAppInitHelper.getCommonClient().startLogin(activity)
                    }
                    .create()
            } else {
                // With showDialog false nothing is shown and login is not started, though local
                // data was already cleared.
                dialog = null
            }
            dialog?.show()
        }
    }
}
