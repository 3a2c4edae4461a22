/*
 * Shows a message dialog on AIInsuranceActivity and may follow it with a full-screen image popup,
 * as one ViewTask. The dialog's dismiss listener either opens the popup and clears the saved
 * certification flag, or reports completion at once. When the popup opens, completion is reported
 * only when that window is dismissed, so viewDismissCallback runs once on either path. The open
 * PopupWindow is kept in extras so that a later call can close it first.
 */
package com.ralnevex.insurance.customer

import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.common.helper.InsuranceConfigHelper
import com.ralnevex.insurance.function.main.activity.AIInsuranceActivity
import com.ralnevex.common.R as CommonR
import com.ralnevex.lib_dimens.R as DimensR

class InsuranceAiPopupTask(
    val popupEntity: ModifyDialog?
): ViewTask() {
    /**
     * True when an entity exists, or when the saved flag is true and windowInfoIcon is non-null;
     * either one is enough.
     */
    override suspend fun checkCondition(taskContainer: TaskContainer) =
        toCheckResult(popupEntity != null || (SharedPrefs.getDefault().getBoolean("sp_certification_flag", false) && InsuranceConfigHelper.windowInfoIcon != null))

    override fun getTargetActivities(): List<Class<out TaskContainer>>? = listOf<Class<out TaskContainer>>(AIInsuranceActivity::class.java)
    override fun getPriority(): Int = 352

    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit) {
        // Any other container type ends here without showing anything or calling
        // viewDismissCallback.
        val activity = taskContainer as? AIInsuranceActivity ?: return

        // The title row is hidden when the entity's title is null or empty.
        val builder = MessageDialog.Builder(activity)
            .setCancelLayoutMode(AppDialog.DEFAULT_CANCEL_LAYOUT_MODE)
            .setTitleVisibility(if (TextUtils.isEmpty(popupEntity?.title)) View.GONE else View.VISIBLE)
            .setTitle(popupEntity?.title)
            .setMessageText(popupEntity?.content)
            .setMessageGravity(Gravity.LEFT)
            .setMessageTextSize(activity.resources.getDimension(DimensR.dimen.x28))
            .setCancelTextColor(CommonR.color.br_color_323232)
            .setOkTextColor(CommonR.color.br_color_323232)
            .setOkText(activity.getString(R.string.br_m_insurance_i_know))
            .setCancelTextSize(activity.resources.getDimension(DimensR.dimen.x32))
            .setOkTextSize(activity.resources.getDimension(DimensR.dimen.x32))
            .setMessageClickListener(View.OnClickListener {
                // A tap dials serviceTel; with no entity or no number, the tap does nothing.
                popupEntity?.serviceTel?.let { it1 -> ContextCompatHelper.callPhone(activity, it1) }
            })
            .setDismissListener { dialog ->
                //设置认证入口图标弹窗
                if (SharedPrefs.getDefault().getBoolean("sp_certification_flag", false) && InsuranceConfigHelper.windowInfoIcon != null) {
                    // The null check above lets an empty string through, so this check excludes
                    // it; an empty icon skips the popup and completes the task.
                    if ( !InsuranceConfigHelper.windowInfoIcon.isNullOrEmpty()) {
                        InsuranceConfigHelper.windowInfoIcon?.let { icon ->
                            showAiInsurancePopup(icon, activity, viewDismissCallback)
                            // Clearing the flag makes the flag branch of checkCondition false on
                            // later checks.
                            SharedPrefs.getDefault().putBoolean("sp_certification_flag", false)
                        }
                    } else {
                        viewDismissCallback.invoke()
                    }
                } else {
                    viewDismissCallback.invoke()
                }
            }
        val dialog = builder.create()
        dialog?.window?.setWindowAnimations(CommonR.style.br_bounce_dialog_style)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    //图片弹窗
    private fun showAiInsurancePopup(imageUrl: String, activity: AIInsuranceActivity, viewDismissCallback: () -> Unit) {
        // A popup from an earlier call, stored under this key, is dismissed before a new one is
        // built.
        var popWin = extras?.get("mWindowPopWin") as? PopupWindow

        if (popWin != null) popWin.dismiss()
        val popupView: View =
            LayoutInflater.from(activity).inflate(R.layout.br_m_insurance_pop_aiinsurance, null, false)
        val ivCenter: ImageView = popupView.findViewById<View>(R.id.iv_center) as ImageView
        val ivClose: ImageView = popupView.findViewById<View>(R.id.iv_close) as ImageView

        AvatarLoader.loadArgbWithError(
            imageUrl, CommonR.mipmap.br_icon_def_xt_249_249, CommonR.mipmap.br_icon_def_xt_249_249,
            ivCenter
        )

        ivCenter.setOnClickListener {
            val url = InsuranceConfigHelper.windowInfoUrl

            // The URL opens only when it is non-empty and the app is active; an inactive app shows
            // a toast instead.
            if (!url.isNullOrEmpty()) if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.initModule())) {
                openWebPage(activity, null, url)
                popWin?.dismiss()
            } else ToastUtil.showAppInactiveToast()
        }

        // popWin is a captured var, so when this runs it refers to the window assigned below.
        ivClose.setOnClickListener {
            popWin?.dismiss()
        }

        // 获取屏幕高度
        var heightPixels = ScreenUtils.getScreenHeight(activity)
        // 减去导航栏高度
        val ba: Int = if (ScreenUtils.hasNavigationBar(activity)) ScreenUtils.getNavigationBarHeight(activity) else 0
        // Example: a 2340-pixel screen with a 126-pixel navigation bar gives a 2214-pixel popup.
        heightPixels -= ba

        // 设置popWin的基本属性
        popWin = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, heightPixels, true)
        popWin.setTouchable(true)
        // 设置允许popWin超越屏幕的边界
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) { popWin.isClippingEnabled = false }
        // Completion waits for this window, not for the dialog.
        popWin.setOnDismissListener {
            viewDismissCallback.invoke()
        }
        popWin.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        popWin.setBackgroundDrawable(BitmapDrawable())
        // 以DecorView为父容器显示在顶部
        popWin.showAtLocation(activity.window.decorView, Gravity.TOP, 0, 0)

        // Stored so that the next call can dismiss this window.
        extras?.put("mWindowPopWin", popWin)
    }

    companion object
}
