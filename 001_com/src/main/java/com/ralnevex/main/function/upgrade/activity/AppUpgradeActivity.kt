/*
 * Hosts the app-upgrade flow in an activity: an upgrade prompt, a download dialog, a mobile-data
 * warning and the install of an already downloaded apk. The companion start helpers put extras on
 * the intent, and initData turns them into a prompt, a progress dialog or a download result;
 * onNewIntent reruns initData so later starts reaching this instance are handled the same way.
 * checkInfo and forceUpdate are shared by every dialog and decide which buttons appear and what
 * cancelling does. Slow work runs on TaskExecutor2, and its UI changes are posted back with
 * runOnUiThread or UiDispatcher. Download progress arrives through an EventBus subscription.
 */
package com.ralnevex.main.function.upgrade.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.ralnevex.insurance.customer.AppDirs
import com.ralnevex.insurance.customer.AppUpgradePresenter
import com.ralnevex.insurance.customer.AppUpgradeView
import com.ralnevex.insurance.customer.CancelDownloadEvent
import com.ralnevex.insurance.customer.ConfirmDialog
import com.ralnevex.insurance.customer.DownloadDialog
import com.ralnevex.insurance.customer.DownloadProgressEvent
import com.ralnevex.insurance.customer.EventBus
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.NetworkUtils
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.TaskExecutor2
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UiDispatcher
import com.ralnevex.insurance.customer.UpdateInfo
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.upgrade.service.CheckUpdateService
import com.ralnevex.main.function.upgrade.service.DownAppService
import java.io.File
import org.greenrobot.eventbus.ThreadMode

/**
 * 版本更新对话框Activity
 */
class AppUpgradeActivity : BaseActivity<AppUpgradePresenter>(), AppUpgradeView {

    /**
     * Kept so that onResume can show it again and showUpgradeDialog can return early while it is
     * up; the close listener clears it.
     */
    var upgradeDialog: ConfirmDialog? = null
    /**
     * Filled once from CheckUpdateService's cache in initData and kept after that; feeds the
     * upgrade prompt.
     */
    private var checkInfo: UpdateInfo? = null
    /**
     * The current download dialog; initData either dismisses it or switches it to an error, and
     * progress events update it only while it is showing.
     */
    var downloadDialog: DownloadDialog? = null

    /**
     * Nullable and tested only with == true or == false, so null counts as neither forced nor
     * optional: with null, setCancelVisible(forceUpdate == false) hides the cancel button and the
     * checking dialog is not cancelable.
     */
    private var forceUpdate: Boolean? = null
    override fun getLayoutId2(): Int {
        return R.layout.activity_app_upgrade
    }

    override fun getHostActivity(): Activity = this

    override fun createPresenter(): AppUpgradePresenter {
        return AppUpgradePresenter(this)
    }

    override fun initView() {
    }

    /**
     * FLAG_UPGRADE picks the upgrade prompt or the download progress dialog, and FLAG_DOWNLOAD
     * reports a finished download; the two extras are checked one after the other, so a single
     * intent could carry both.
     */
    override fun initData(bundle: Bundle?) {
        // Update info is taken once and kept across later intents. forceUpdate is recomputed only
        // while no info is held, and is false when no update info is cached.
        if (checkInfo == null) {
            checkInfo = CheckUpdateService.getCachedUpdateInfo()
            forceUpdate = checkInfo != null && checkInfo!!.lastApk?.forceUpdate == 1
        }

        if (intent.hasExtra(FLAG_UPGRADE)) {
            val flag = intent.getStringExtra(FLAG_UPGRADE)
            if (FLAG_SHOW_UPGRADE.equals(flag)) {
                // With no cached info there is nothing to prompt for; this return also skips the
                // FLAG_DOWNLOAD handling below.
                if (checkInfo == null) return
                showUpgradeDialog(checkInfo!!)
            } else if (FLAG_SHOW_DOWNLOAD.equals(flag)) {
                showDownloadProgress()
            }
        }
        if (intent.hasExtra(FLAG_DOWNLOAD)) {
            val success = intent.getBooleanExtra(FLAG_DOWNLOAD, false)
            if (success) {
                // A successful download arms the mobile-data warning again for the next download,
                // through the companion flag.
                enableUpgradeDialog()
                if (downloadDialog != null && downloadDialog!!.isShowing) {
                    downloadDialog!!.dismiss()
                    downloadDialog = null
                }
                // Install verification runs on TaskExecutor2, and verifyDownloadedApk posts its
                // dialog changes back to the main thread.
                TaskExecutor2.getInstance().execute { verifyDownloadedApk() }
            } else {
                // On failure, a visible download dialog switches to an error with a retry label;
                // otherwise only a toast is shown.
                if (downloadDialog != null && downloadDialog!!.isShowing) {
                    downloadDialog!!.showError(
                        resources.getString(com.ralnevex.widget.R.string.br_lib_widget_setting_update_retry),
                        getString(com.ralnevex.widget.R.string.br_lib_widget_setting_update_error)
                    )
                } else {
                    ToastUtil.showToast(com.ralnevex.widget.R.string.br_lib_widget_setting_update_error)
                }
            }
        }
    }

    /**
     * Returns without showing anything if the prompt is already up or there is no network. OK
     * hands checkDownloadedFile to a worker thread. Cancel posts CancelDownloadEvent when the
     * update is forced; otherwise it finishes and records when the user declined in
     * CheckUpdateService.lastDonotUpdateTime. Dismissing the prompt finishes the activity.
     */
    fun showUpgradeDialog(info: UpdateInfo) {
        val mDialogBuilder: ConfirmDialog.Builder
        if (upgradeDialog != null && upgradeDialog!!.isShowing) {
            return
        }
        if (!NetworkUtils.isNetworkConnected(this@AppUpgradeActivity)) {
            return
        }
        // The force tip is appended only when forced: versionInfo "A" with tip "T" gives "AT", and
        // buildHighlightText then styles from the start of "T" to the end.
        val updateHint: String = info.lastApk.versionInfo +
                if (forceUpdate == true) getString(R.string.force_update_tips) else ""
        val replaceStr: String = getString(R.string.force_update_tips)
        val msgHintText: Spannable? = buildHighlightText(
            updateHint,
            replaceStr,
            forceUpdate == true,
            resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x26)
        )
        mDialogBuilder = ConfirmDialog.Builder(this@AppUpgradeActivity).setStyle(AppDialog.defaultMessageStyle).setTitle(
            this@AppUpgradeActivity.resources.getString(com.ralnevex.widget.R.string.br_lib_widget_app_upgrade) +
                    "V" + info.lastApk.versionName
        ).setMessage(msgHintText.toString()).setMessageGravity(Gravity.START)
            .setOkTextColor(com.ralnevex.common.R.color.br_color_1ba2ec)
            .setCancelTextColor(com.ralnevex.common.R.color.br_color_666666)
            .setMessageTextColor(com.ralnevex.common.R.color.br_color_666666)
            .setTitleColor(com.ralnevex.common.R.color.br_color_1ba2ec).setCancelVisible(forceUpdate == false)
            .setDismissListener { di -> finish() }
            .setCloseClickListener { view ->
                upgradeDialog = null
            }.setCancelText(getString(if (forceUpdate == true) R.string.exit else R.string.temporarily_not_update))
            .setOkText(getString(R.string.immediately_update)).setOkClickListener { view ->
                TaskExecutor2.getInstance().execute {
                    checkDownloadedFile(
                        info
                    )
                }
            }.setCancelClickListener { view ->
                if (forceUpdate == true) {
                    EventBus.post(CancelDownloadEvent())
                } else {
                    finish()
                    // finish() only schedules the activity's end, so this line still runs after
                    // it.
                    CheckUpdateService.lastDonotUpdateTime = System.currentTimeMillis()
                }
            }
        upgradeDialog = mDialogBuilder.setCancelable(false).create()
        upgradeDialog?.show()
    }

    /**
     * 文本高亮
     */
    fun buildHighlightText(
        content: String,
        highlight: String,
        forceUpdate: Boolean,
        size: Int
    ): SpannableString {
        // When forceUpdate is true, a size span and a colour span cover the text from the first
        // occurrence of highlight to the end of content. For content "v2 fixes.TIP" and highlight
        // "TIP", indexOf gives 9 and both spans cover [9,12). SPAN_EXCLUSIVE_EXCLUSIVE leaves text
        // inserted at either edge unstyled. When forceUpdate is false the text comes back
        // unstyled.
        val highlightSpan: SpannableString = SpannableString(content)
        if (forceUpdate) {
            val absoluteSizeSpan: AbsoluteSizeSpan =
                AbsoluteSizeSpan(size)
            val foregroundColorSpan: ForegroundColorSpan =
                ForegroundColorSpan(Color.parseColor("#fb6a3e"))
            highlightSpan.setSpan(
                absoluteSizeSpan,
                content.indexOf(highlight),
                content.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            highlightSpan.setSpan(
                foregroundColorSpan,
                content.indexOf(highlight),
                content.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return highlightSpan
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent is needed because initData reads the activity's intent; checkInfo stays as it
        // was.
        setIntent(intent)
        initData(null)
    }

    override fun onResume() {
        super.onResume()
        // Shows the upgrade prompt again when it still exists but is no longer on screen after the
        // activity comes back.
        if (upgradeDialog != null && !upgradeDialog!!.isShowing()) {
            upgradeDialog!!.show()
        }
    }

    fun showDownloadProgress() {
        // Opens the download dialog in its downloading layout.
        showDownloadDialog(true)
    }

    /**
     * 显示版本更新提示窗口
     */
    fun showDownloadDialog(isDownload: Boolean) {
        // isDownload=true gives the downloading layout: progress and retry visible and cancel
        // hidden. isDownload=false gives an error message with no progress or retry, and cancel is
        // shown unless forced. Example: isDownload=false and forceUpdate=false give a visible
        // cancel button labelled br_cancel. Returns early if a download dialog is already showing.
        if (downloadDialog != null && downloadDialog!!.isShowing()) return
        // setDownloading receives DownAppService.running as read right now; the checkbox is
        // hidden, and the dialog is cancelable only when forceUpdate is exactly false.
        downloadDialog = DownloadDialog.Builder(this@AppUpgradeActivity).setTitle(
            getString(com.ralnevex.widget.R.string.br_lib_widget_app_upgrade)
        ).setMessage(
            getString(if (isDownload) R.string.goon_download_newVersion else com.ralnevex.widget.R.string.br_lib_widget_setting_update_error)
        ).setProgressVisibility(if (isDownload) View.VISIBLE else View.GONE).setProgressHint(
            getString(com.ralnevex.widget.R.string.br_lib_widget_setting_update_thread)
        ).setCancelButtonVisibility(if (isDownload || forceUpdate == true) View.GONE else View.VISIBLE)
            .setRetryVisibility(if (isDownload) View.VISIBLE else View.GONE)
            .setTitleColor(com.ralnevex.common.R.color.br_color_333333)
            .setMessageColor(com.ralnevex.common.R.color.br_color_333333)
            .setCancelText(getString(if (forceUpdate == true) R.string.exit else com.ralnevex.common.R.string.br_cancel))
            .setOkText(getString(R.string.goon))
            .setDownloading(DownAppService.running)
            .setTipText(getString(R.string.force_update_tips_v2))
            .setLaterVisibility(if (forceUpdate == true) View.VISIBLE else View.GONE)
            .setDismissListener { dialog -> this.finish() }
            .setCheckedChangeListener { buttonView, isChecked ->
                if (!NetworkUtils.isNetworkConnected(
                        this@AppUpgradeActivity
                    )
                ) {
                    // Without any network the activity closes and a no-network toast is shown.
                    this@AppUpgradeActivity.finish()
                    ToastUtil.showNoNetworkToast()
                } else if (isChecked) {
                    // On mobile data without Wi-Fi, and while the warning is still armed, the
                    // download dialog is closed and the user is asked first; otherwise the update
                    // check starts again.
                    if (NetworkUtils.isMobileConnected(this@AppUpgradeActivity) && !NetworkUtils.isWifiConnected(
                            this@AppUpgradeActivity
                        ) && upgradeDialogEnabled
                    ) {
                        downloadDialog?.dismiss()
                        showCellularWarningDialog()
                    } else if (NetworkUtils.isNetworkConnected(this@AppUpgradeActivity)) {
                        CheckUpdateService.startCheckUpdate(
                            this@AppUpgradeActivity
                        )
                    }
                } else {
                    // Unchecking closes the dialog and the activity.
                    downloadDialog?.dismiss()
                    this@AppUpgradeActivity.finish()
                }
            }.setOkClickListener { v ->
                if (!NetworkUtils.isNetworkConnected(
                        this@AppUpgradeActivity
                    )
                ) {
                    // Same no-network exit as the checkbox handler; the return skips the network
                    // checks below.
                    this@AppUpgradeActivity.finish()
                    ToastUtil.showNoNetworkToast()
                    return@setOkClickListener
                }
                // Same three-part rule as elsewhere: mobile connected, Wi-Fi not connected and
                // upgradeDialogEnabled still true.
                if (NetworkUtils.isMobileConnected(this@AppUpgradeActivity) && !NetworkUtils.isWifiConnected(
                        this@AppUpgradeActivity
                    ) && upgradeDialogEnabled
                ) {
                    showCellularWarningDialog()
                } else if (NetworkUtils.isNetworkConnected(
                        this@AppUpgradeActivity
                    )
                ) {
                    CheckUpdateService.startCheckUpdate(this@AppUpgradeActivity)
                }
            }.setCancelClickListener { v ->
                downloadDialog?.dismiss()
                // A forced update is not closed here; the cancel is broadcast as
                // CancelDownloadEvent instead.
                if (forceUpdate == true) {
                    EventBus.post(CancelDownloadEvent())
                } else {
                    finish()
                }
            }.setCancelable(forceUpdate == false).setCheckBoxVisible(false).create()
        downloadDialog?.show()
    }

    fun showCellularWarningDialog() {
        // The cancel button is labelled ass_btn_ok and OK is labelled br_continue_use.
        AppDialog.Builder(this@AppUpgradeActivity).setCancelLayoutMode(
            AppDialog.defaultMessageStyle
        ).setTitleVisibility(View.VISIBLE).setTitle(
            resources.getString(
                com.ralnevex.common.R.string.br_hint
            )
        ).setMessageText(
            resources.getString(
                com.ralnevex.common.R.string.br_sure_to_use_4g
            )
        ).setTitleTextColor(R.color.txt_hint).setCancelTextColor(com.ralnevex.common.R.color.br_color_333333)
            .setMessageTextColor(com.ralnevex.common.R.color.br_color_2f2f2f)
            .setOkTextColor(com.ralnevex.common.R.color.br_color_333333)
            .setCancelText(resources.getString(R.string.ass_btn_ok)).setOkText(
                this@AppUpgradeActivity.resources.getString(
                    com.ralnevex.common.R.string.br_continue_use
                )
            ).setCancelClickListener { v ->
                if (forceUpdate == true) {
                    // Declining mobile data with a forced update broadcasts a cancel rather than
                    // finishing.
                    EventBus.post(CancelDownloadEvent())
                } else {
                    finish()
                }
            }.setOkClickListener { v ->
                // the user accepted mobile data, so do not ask again
                upgradeDialogEnabled = false
                // Starts the update check and then opens the download dialog with
                // isDownload=false, the layout without progress or retry.
                CheckUpdateService.startCheckUpdate(this@AppUpgradeActivity)
                showDownloadDialog(false)
            }.create()
            .show()
    }

    /**
     * Delivered on the main thread, where the dialog can be touched; progress is applied only
     * while the download dialog is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadProgressEvent(event: DownloadProgressEvent) {
        if (downloadDialog
            != null && downloadDialog!!.isShowing()
        ) {
            downloadDialog?.updateProgress(
                forceUpdate == true,
                event.progress,
                resources
                    .getString(com.ralnevex.widget.R.string.br_lib_widget_setting_update_thread)
            )
        }
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarDarkText(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded to the presenter; nothing happens when there is no presenter.
        presenter?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Used after a successful install from checkDownloadedFile.
     */
    private fun dismissAndFinish() {
        dismissLoading()
        finish()
    }

    private fun hideUpdateDialogs() {
        // Only the loading view is removed; the activity stays open so the download step can
        // follow.
        dismissLoading()
    }

    private fun showCheckingDialogOnUi() {
        // Posted through UiDispatcher; the dialog is cancelable only when forceUpdate is exactly
        // false.
        showProgressDialog(
            getString(R.string.checking_update_archive),
            cancelable = forceUpdate == false
        )
    }

    private fun showCheckingDialog() {
        // Same dialog as showCheckingDialogOnUi, reached through runOnUiThread in
        // verifyDownloadedApk.
        showProgressDialog(
            getString(R.string.checking_update_archive),
            cancelable = forceUpdate == false
        )
    }

    /**
     * Runs on a worker thread and reads the cached update info again rather than checkInfo. With
     * no presenter the comparison with false fails, so no toast is shown. The activity is finished
     * whether or not the install succeeded.
     */
    private fun verifyDownloadedApk() {
        runOnUiThread { showCheckingDialog() }
        if (presenter?.installCachedApk(CheckUpdateService.getCachedUpdateInfo()) == false) {
            ToastUtil.showToast(
                MainApplication.Companion.getApplication().getString(R.string.apk_error)
            )
        }
        runOnUiThread { dismissAndFinishOnUi() }
    }

    private fun dismissAndFinishOnUi() {
        dismissLoading()
        finish()
    }

    companion object {
        /**
         * Held in the companion, so it outlives single activity instances. It is set to false once
         * the user accepts mobile data, and set back to true by enableUpgradeDialog after a
         * successful download.
         */
        private var upgradeDialogEnabled: Boolean = true

        fun startUpgrade(context: Context) {
            val intent = Intent(context, AppUpgradeActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
            // not an Activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(FLAG_UPGRADE, FLAG_SHOW_UPGRADE)
            context.startActivity(intent)
        }

        fun startDownload(context: Context, success: Boolean) {
            val intent = Intent(context, AppUpgradeActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Carries the download result that initData reads under FLAG_DOWNLOAD.
            intent.putExtra(FLAG_DOWNLOAD, success)
            context.startActivity(intent)
        }

        fun startDownloadFlow(context: Context) {
            val intent = Intent(context, AppUpgradeActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Makes initData open the download progress dialog.
            intent.putExtra(FLAG_UPGRADE, FLAG_SHOW_DOWNLOAD)
            context.startActivity(intent)
        }

        /**
         * FLAG_UPGRADE and FLAG_DOWNLOAD are intent extra keys; FLAG_SHOW_UPGRADE and
         * FLAG_SHOW_DOWNLOAD are the two values of FLAG_UPGRADE.
         */
        const val FLAG_UPGRADE: String = "flag_upgrade"
        const val FLAG_SHOW_UPGRADE: String = "flag_show_upgrade"
        const val FLAG_SHOW_DOWNLOAD: String = "flag_show_download"
        const val FLAG_DOWNLOAD: String = "flag_download"
        fun enableUpgradeDialog() {
            upgradeDialogEnabled = true
        }
    }

    /**
     * Runs on a worker thread. If an apk file already exists, it shows the checking dialog and
     * tries to install it; success dismisses the dialog and finishes. When the install fails or
     * there is no file, the posts below either warn about mobile data or restart the update check
     * and show the download dialog. Without any network, neither branch runs.
     */
    private fun checkDownloadedFile(info: UpdateInfo) {
        if (File(AppDirs.gsjkApkPath).exists()) {
            UiDispatcher.post { this.showCheckingDialogOnUi() }
            if (presenter?.installCachedApk(info) == true) {
                UiDispatcher.post { this.dismissAndFinish() }
                return
            }
            // UiDispatcher posts queue in order, so the loading view is removed before the network
            // branch below runs.
            UiDispatcher.post { this.hideUpdateDialogs() }
        }
        UiDispatcher.post {
            if (NetworkUtils.isMobileConnected(this@AppUpgradeActivity) && !NetworkUtils.isWifiConnected(
                    this@AppUpgradeActivity
                ) && upgradeDialogEnabled
            ) {
                showCellularWarningDialog()
            } else if (NetworkUtils.isNetworkConnected(
                    this@AppUpgradeActivity
                )
            ) {
                // The update check starts before the download dialog is built.
                CheckUpdateService.startCheckUpdate(this@AppUpgradeActivity)
                showDownloadDialog(false)
            }
        }
    }
}
