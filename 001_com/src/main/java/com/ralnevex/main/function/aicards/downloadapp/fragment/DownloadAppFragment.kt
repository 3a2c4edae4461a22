/*
 * Shows a list of downloadable apps and moves each item through download, install and open.
 * Entries come from the "key_obj" string list given to newInstance. The presenter parses that list
 * and returns it through onDataLoaded into appItems, which backs the adapter. Taps go to
 * onItemAction, which picks an action from the item's integer status, and downloads are handed to
 * DownloadAppService as JSON. EventBus events for progress and package add/remove update the
 * matching row on the main thread, and installs on Android O and later may first detour through
 * the unknown-sources settings screen.
 */
package com.ralnevex.main.function.aicards.downloadapp.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.customer.AppDirectories
import com.ralnevex.insurance.customer.ApkUtils
import com.ralnevex.insurance.customer.AppDownloadPresenter
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.DownloadAppAdapter
import com.ralnevex.insurance.customer.DownloadAppEntity
import com.ralnevex.insurance.customer.ListCallback2 as DownloadAppView
import com.common.PackageChangeEvent as DownloadStatusEvent
import com.ralnevex.insurance.customer.NetworkHelper
import com.ralnevex.insurance.customer.PreferenceStore
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.downloadapp.service.DownloadAppService
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.google.gson.Gson
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import kotlin.properties.Delegates

@SensorsDataFragmentTitle(title = "应用下载")
class DownloadAppFragment : BaseJaneCardFragment<AppDownloadPresenter>(), DownloadAppView    {

    /**
     * Holds an APK waiting for the install-permission screen to return; only installApk sets it,
     * and onActivityResult with request code 1211 consumes it.
     */
    private var pendingApkFile: File? = null
    override fun isAnimateOnTransition(): Boolean
        = cacheEnabled
    override fun getContentLayoutId(): Int
        = R.layout.fragment_downloadapp
    override fun isShowHeader(): Boolean
        = lazyLoadEnabled
    override fun getCardConfig(): BaseJaneCardFragment.CardConfig
        = defaultCardConfig

    /**
     * Reads the arguments set by newInstance: the description is shown, and the raw string list
     * goes to the presenter, whose parsed result comes back through onDataLoaded.
     */
    override fun onViewReady() {
        super.onViewReady()

        showTitleRes(R.string.downloadapp_title)
        val arguments = arguments
        if (arguments != null) {
            showMessage3(arguments.getString("key_desc"))
            val strList = arguments.getStringArrayList("key_obj")
            presenter?.parseAppEntities(strList)
        }
    }

    override fun createPresenter(): AppDownloadPresenter {
        return AppDownloadPresenter(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1211 is the request code installApk uses for the unknown-sources screen; on RESULT_OK
        // the kept file goes through installApk again, which re-checks the permission and reopens
        // the screen if it is still missing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1211) {
            val context = this.context ?: return
            val pendingFile = pendingApkFile ?: return
            installApk(context, pendingFile)
        }
    }

    override fun initViews() {
        super.initViews()
        initRecyclerView()
    }

    override fun isEventBusEnabled(): Boolean
        = true

    /**
     * Only the first item whose package name matches is changed: an added package becomes status 8
     * at 100%, a removed one is reset to status 0 at 0%, and events for unknown packages do
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadStatusEvent(event: DownloadStatusEvent) {
        for ((index, item) in appItems.withIndex()) {
            if (!TextUtils.equals(event.packageName, item.packageName)) {
                continue
            }
            if (event.isAdded) {
                appItems[index].progress = 100
                appItems[index].status = 8
            } else {
                appItems[index].progress = 0
                appItems[index].status = 0
            }
            mAdapter.notifyItemChanged(index)
            break
        }
    }

    /**
     * When the status is unchanged, the row is refreshed with payload 1 so the adapter's bind
     * receives it; a changed status triggers a full rebind of the row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppItemEvent(event: DownloadAppEntity) {
        for ((index, item) in appItems.withIndex()) {
            if (!TextUtils.equals(event.packageName, item.packageName)) {
                continue
            }
            appItems[index].progress = event.progress
            if (appItems[index].status == event.status) {
                mAdapter.notifyItemChanged(index, 1)
            } else {
                appItems[index].status = event.status
                mAdapter.notifyItemChanged(index)
            }
            break
        }
    }

    /**
     * A null list keeps the current items; otherwise the whole list is replaced.
     */
    override fun onDataLoaded(list: List<DownloadAppEntity?>?) {
        if (list != null) {
            appItems.clear()
            appItems.addAll(list as Collection<DownloadAppEntity>)
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Changes the status locally, redraws the row, and then passes the item and new status to the
     * presenter.
     */
    private fun updateItemStatus(cur_pos: Int, status: Int) {
        appItems[cur_pos].status = status
        mAdapter.notifyItemChanged(cur_pos)
        presenter?.updateAppStatus(appItems[cur_pos], status)
    }

    /**
     * The row is marked status 2 before the context check, so it changes even when the fragment is
     * detached and no service starts; the whole entity is serialised to JSON for the service.
     */
    private fun startDownload(cur_pos: Int) {
        appItems[cur_pos].status = 2
        mAdapter.notifyItemChanged(cur_pos)

        val context = this.context ?: return
        DownloadAppService.startDownloadService(
            context,
            Gson().toJson(appItems[cur_pos])
        )
    }

    /**
     * Downloads at once on Wi-Fi or when "sp_download_app_4g" is already true; otherwise it asks.
     * Confirming stores that flag permanently and starts the download, while cancelling sets
     * status 5. With no network, only a toast is shown and the status stays unchanged.
     */
    private fun startDownloadWithNetCheck(cur_pos: Int) {
        val appContext = MainApplication.application
        if (NetworkHelper.isNetworkAvailable(appContext)) {
            if (NetworkHelper.isWifi(appContext) || PreferenceStore.getDefault()
                    .getBoolean(
                        "sp_download_app_4g",
                        false
                    )
            ) {
                startDownload(cur_pos)
            } else {
                val context = context ?: return
                DialogUtils.showConfirmDialog(context,
                    message = getString(R.string.downloadapp_net_hint),
                    okClickListener = { view ->
                        PreferenceStore.getDefault()
                            .putBoolean("sp_download_app_4g", true)
                        startDownload(cur_pos)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    },
                    cancelClickListener = { view ->
                        updateItemStatus(cur_pos, 5)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    })
            }
        } else {
            ToastUtils.showNoNetwork()
        }
    }

    /**
     * 安装应用
     */
    private fun installApk(context: Context, apkFile: File) {
        // Cleared first, so a file is kept again only when the permission is still missing.
        pendingApkFile = null
        // From Android O, installing needs the per-app unknown-sources permission; without it the
        // user is sent to that settings page for this package, and the install resumes in
        // onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val packageManager = context.packageManager
            if (packageManager?.canRequestPackageInstalls() != true) {
                pendingApkFile = apkFile
                ToastUtils.showToast(getString(R.string.tips_install_apk_permission))
                val uri = Uri.parse("package:" + context.packageName)
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri)
                startActivityForResult(intent, 1211)
                return
            }
        }
        ApkUtils.install(context, apkFile)
    }

    private fun initRecyclerView() {
        mRvAppList.layoutManager = LinearLayoutManager(
            context, RecyclerView.VERTICAL,
            false
        )
        // Row actions are routed to onItemAction with the tapped item, its position and an action
        // id.
        mAdapter = DownloadAppAdapter(appItems) { item, position, actionId ->
            onItemAction(item, position, actionId)
        }
        mRvAppList.adapter = mAdapter
    }

    private val appItems: MutableList<DownloadAppEntity> = ArrayList()
    private val mRvAppList: RecyclerView by bindView(R.id.rv_list)
    /**
     * Assigned in initRecyclerView; reading it before initViews has run throws
     * IllegalStateException.
     */
    private var mAdapter: DownloadAppAdapter by Delegates.notNull()

    private fun onItemAction(item: DownloadAppEntity, position: Int, actionId: Int) {
        if (!ClickGuard.allowClick()) return
        val context = this.context ?: return
        // Action id 2 chooses by status: 1 installs the APK, 3, 4 and 5 retry the download unless
        // another download is active, and 8 opens the app; other statuses are ignored. Any other
        // action id starts a download, except that status 7 becomes status 3 while another
        // download is active.
        if (actionId == 2) {
            when (item.status) {
                1 -> {
                    // The APK is looked up as apksDir/<fileName>.apk; if it is gone, the row is
                    // reset to status 0 at 0% and the presenter removes the package.
                    val apkFile = File(AppDirectories.apksDir, item.fileName + ".apk")
                    if (apkFile.exists()) {
                        installApk(context, apkFile)
                    } else {
                        ToastUtils.showToast(R.string.downloadapp_install_errorhint)
                        appItems[position].progress = 0
                        appItems[position].status = 0
                        mAdapter.notifyItemChanged(position)
                        presenter?.removeApp(item.packageName)
                    }
                }
                3, 4, 5 -> {
                    if (!DownloadAppService.hasActiveDownloads) {
                        startDownloadWithNetCheck(position)
                    }
                }
                8 -> {
                    // If the package is still installed, it is launched. Otherwise the item is
                    // reset and removed.
                    if (!ApkUtils.isInstalled(MainApplication.application, item.packageName)) {
                        ToastUtils.showToast(R.string.downloadapp_open_errorhint)
                        appItems[position].progress = 0
                        appItems[position].status = 0
                        mAdapter.notifyItemChanged(position)
                        presenter?.removeApp(item.packageName)
                    } else {
                        item.packageName?.let { ApkUtils.openApp(context, it) }
                    }
                }
            }
        } else {
            when (item.status) {
                7 -> {
                    if (!DownloadAppService.hasActiveDownloads) {
                        startDownloadWithNetCheck(position)
                    } else {
                        updateItemStatus(position, 3)
                    }
                }
                else -> startDownloadWithNetCheck(position)
            }
        }
    }

    private val lazyLoadEnabled = true
    private val defaultCardConfig: BaseJaneCardFragment.CardConfig =
        BaseJaneCardFragment.CardConfig(false, false, false, false, false)
    private val cacheEnabled = true

    companion object {
        /**
         * id, desc and list are stored under "key_id", "key_desc" and "key_obj"; onViewReady reads
         * the last two.
         */
        fun newInstance(id: Int, desc: String, list: ArrayList<String>): DownloadAppFragment {
            val fragment = DownloadAppFragment()
            val args = Bundle()
            args.putStringArrayList("key_obj", list)
            args.putInt("key_id", id)
            args.putString("key_desc", desc)
            fragment.arguments = args
            return fragment
        }
    }
}
