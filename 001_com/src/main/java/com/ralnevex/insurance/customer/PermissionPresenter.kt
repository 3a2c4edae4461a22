/*
 * Builds a list of permission rows, each a label with 1 for granted and 0 otherwise, and gives it
 * to the view in one pass. loadPermissions first shows loading. It then checks notifications,
 * runtime permissions, the overlay setting, package installs and step-counter support, and appends
 * a footer note. Finally it passes the list to showActivityConfig and dismisses the network error
 * state. The BasePresenter callbacks do nothing here.
 */
package com.ralnevex.insurance.customer

import com.yanzhenjie.permission.AndPermission
import android.Manifest
import android.os.Build
import android.provider.Settings
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.StepCounterHelper

class PermissionPresenter(view: ActivityConfigView) : BasePresenter<Any, ActivityConfigView>(view) {
    fun loadPermissions() {
        view?.let {
            it.showLoading()
        }
        val items = arrayListOf<ItemTyped>()
        val isNoticePermissionOpened = NotificationHelper2.isNotificationEnabled(context)
        items.add(PermissionDataEntity("通知", if (isNoticePermissionOpened) 1 else 0))

        items.add(PermissionDataEntity("麦克风", if (AndPermission.hasPermissions(context, Manifest.permission.RECORD_AUDIO)) 1 else 0))
        items.add(PermissionDataEntity("相机", if (AndPermission.hasPermissions(context, Manifest.permission.CAMERA)) 1 else 0))
        items.add(PermissionDataEntity("通讯录", if (AndPermission.hasPermissions(context, Manifest.permission.READ_CONTACTS)) 1 else 0))

        // The call-log and phone rows appear only when the current user's isRoleTwo() is true, so
        // the list length depends on the role.
        if (AccountSession.getCurrentUser().isRoleTwo()) {
            items.add(PermissionDataEntity("通话记录", if (AndPermission.hasPermissions(context, Manifest.permission.READ_CALL_LOG)) 1 else 0))
            items.add(PermissionDataEntity("电话", if (AndPermission.hasPermissions(context, Manifest.permission.CALL_PHONE)) 1 else 0))
        }

        items.add(PermissionDataEntity("日历", if (AndPermission.hasPermissions(context, PermissionConstants.Group.CALENDAR)) 1 else 0))
        items.add(PermissionDataEntity("位置信息", if (AndPermission.hasPermissions(context, PermissionConstants.Group.LOCATION)) 1 else 0))
        // Settings.canDrawOverlays exists only from API 23. Below that, the stored
        // is_float_view_open flag, which defaults to true, decides the value alone. From API 23
        // on, both the flag and the overlay permission must hold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            items.add(PermissionDataEntity("悬浮窗", if (KeyValueStore.getDefault().getBoolean("is_float_view_open", true) && Settings.canDrawOverlays(context)) 1 else 0))
        } else {
            items.add(PermissionDataEntity("悬浮窗", if (KeyValueStore.getDefault().getBoolean("is_float_view_open", true)) 1 else 0))
        }
        // Reported as 0 below API 26, where canRequestPackageInstalls is not available. A null
        // packageManager also gives 0.
        items.add(PermissionDataEntity("应用内安装其他应用", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.packageManager?.canRequestPackageInstalls() == true) 1 else 0))
        items.add(PermissionDataEntity("健身运动", if (StepCounterHelper.isStepCounterSupported()) 1 else 0))
        items.add(PermissionDataEntity("存储", if (AndPermission.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) 1 else 0))
        items.add(PermissionFooterEntity("温馨提示：仅展示能查询到的已授权系统权限"))
        view?.showActivityConfig(items)
        view?.dismissNetError()
    }

    override fun onSuccess(data: Any) {

    }

    override fun onError(code: Int, message: String) {

    }

    override fun onFinish() {
    }
}
