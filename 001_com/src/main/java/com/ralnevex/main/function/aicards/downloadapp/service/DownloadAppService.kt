/*
 * Runs a background service that downloads APK files, resumes partial files with an HTTP Range
 * request, and keeps each download's state in a database row keyed by package name. A start intent
 * carries the entity as JSON. processEntity merges it with any stored row and, by the stored
 * status, queues it, reports missing space or network, or passes it to startDownload, which gets a
 * URL and calls startDownloadTask. DownloadFileCallback streams bytes into a .tmp file, posts
 * progress through EventPoster and notifications, then renames the file to .apk and posts it for
 * install before pulling the next pending row. The companion's downloadingPackages list and
 * runningThreadCount act as shared gates that hold back a new transfer while one is recorded, and
 * cancelledPackages tells in-flight callbacks to skip saving a cancelled package.
 */
package com.ralnevex.main.function.aicards.downloadapp.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import com.ralnevex.common.R
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R as MainR
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.ApkFileHolder
import com.ralnevex.insurance.customer.ApkUtils
import com.ralnevex.insurance.customer.AppDirs
import com.ralnevex.insurance.customer.DownloadAppEntity
import com.ralnevex.insurance.customer.EventPoster
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.NotificationUtil
import com.ralnevex.insurance.customer.KeyValueStore as SharedPrefsHelper
import com.ralnevex.insurance.customer.TaskExecutor2
import com.ralnevex.insurance.customer.ToastUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileCallBack
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import okhttp3.Call
import okhttp3.Response

/**
 * 下载APP后台服务
 */
class DownloadAppService : Service() {

    // 网络广播接收器
    private var networkReceiver: NetworkReceiver? = null
    // 点击下载完成通知的广播接收器
    private var apkInstallReceiver: ApkInstallReceiver? = null
    // 网络状态 （1：wifi  2:4G 0：无网络）
    private var networkState: Int = 0
    // 是否停止下载所有任务
    private var stopping: Boolean = false
    // 下载出错时保存的entity，网络恢复后重新处理
    private var currentEntity: DownloadAppEntity? = null

    /**
     * Gives NotificationUtil a main-looper handler before anything can post a notification, then
     * registers both receivers and seeds networkState from current connectivity: Wi-Fi gives 1,
     * any other connection gives 2, and no connection leaves the field at 0.
     */
    override fun onCreate() {
        super.onCreate()
        // The download notifications are posted through NotificationUtil on the main thread.
        NotificationUtil.init(Handler(Looper.getMainLooper()), applicationContext)
        // 注册网络广播接收器
        registerNetworkReceiver()
        // 注册下载完成通知的广播接收器
        registerApkInstallReceiver()
        // 记录网络状态
        if (NetworkUtils.isConnected(applicationContext)) {
            networkState = if (NetworkUtils.isWifi(applicationContext)) 1 else 2
        }
    }

    /**
     * Unregisters both receivers from the application object, the same context that registered
     * them. An exception is printed and not rethrown; if the first unregister throws, the second
     * is not attempted.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            networkReceiver?.let {
                MainApplication.application.unregisterReceiver(it)
            }
            apkInstallReceiver?.let {
                MainApplication.application.unregisterReceiver(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Binding returns null, so the service is driven only through start intents that carry
     * "entity_json".
     */
    override fun onBind(intent: Intent): IBinder? = null

    /**
     * Decodes the "entity_json" extra with Gson; a missing extra or JSON null gives a null entity
     * and the command does nothing. A valid entity clears stopping so the error callbacks go back
     * to normal status handling, and then processEntity decides what happens to it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        val json = intent?.getStringExtra("entity_json")
        val type = object : TypeToken<DownloadAppEntity>() {}.type
        val entity = Gson().fromJson<DownloadAppEntity>(json, type)
        if (null != entity) {
            stopping = false
            processEntity(entity)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * 处理下载APP
     *
     * @param entity
     */
    private fun processEntity(entity: DownloadAppEntity) {
        // Inserts and updates go through the general instance, while the lookup uses
        // getDownloadDb(); both touch the same row for this package.
        val db = AnswerDatabase.getInstance()
        // The stored row decides the branch by its status; the incoming entity only supplies fresh
        // metadata such as icon, name, URL, size and extra.
        val realEntity = AnswerDatabase.getDownloadDb().findByPackageName(entity.packageName)
        if (null != realEntity) {
            realEntity.extra = entity.extra
            val status = realEntity.status
            // A status that no branch below matches, such as 0, 2, or 8 with the app installed,
            // leaves the row as it is, so a repeated start for an active download has no effect.
            when {
                // 下载完成：检查文件是否存在且是完整的APK
                status == 1 -> {
                    // A row marked finished is kept only when its .apk exists and parses as a
                    // package; otherwise the file is deleted and the download is redone from zero.
                    val file = File(AppDirs.apksDir, realEntity.fileBaseName + ".apk")
                    if (!file.exists() || null == ApkUtils.getApkPackageInfo(
                            MainApplication.application, file.absolutePath)) {
                        if (file.exists()) {
                            file.delete()
                        }
                        // An empty downloadingPackages means no transfer holds the gate, so this
                        // row can restart at once; otherwise it is reset and parked at status 3
                        // behind the running one.
                        if (downloadingPackages.size < 1) {
                            // 判断下载的内存
                            if (realEntity.size.toLong() > Environment.getExternalStorageDirectory().usableSpace) {
                                realEntity.status = 6
                                showNotificationWithIcon(realEntity.packageName, String.format(MainApplication.application
                                        .getString(MainR.string.downloadapp_notification_title2), entity.appName),
                                        MainApplication.application.getString(MainR.string.downloadapp_notification_des2),
                                        realEntity.appIcon)
                                postEntityEvent(realEntity)
                                ToastUtil.showToast(MainR.string.downloadapp_nomemory_hint)
                            } else {
                                realEntity.appIcon = entity.appIcon
                                realEntity.appName = entity.appName
                                realEntity.appDesc = entity.appDesc
                                realEntity.appUrl = entity.appUrl
                                realEntity.size = entity.size
                                // Progress is zeroed because the damaged file was removed, so no
                                // partial data is left to resume from.
                                realEntity.downloadedSize = 0
                                realEntity.progress = 0
                                realEntity.status = 0
                                db.update(realEntity)
                                startDownload(realEntity)
                            }
                        } else {
                            realEntity.appIcon = entity.appIcon
                            realEntity.appName = entity.appName
                            realEntity.appDesc = entity.appDesc
                            realEntity.appUrl = entity.appUrl
                            realEntity.size = entity.size
                            realEntity.downloadedSize = 0
                            realEntity.progress = 0
                            // Status 3 is the value this class uses for a row that waits while
                            // another download holds the gate.
                            realEntity.status = 3
                            db.update(realEntity)
                            postEntityEvent(realEntity)
                        }
                        db.update(realEntity)
                    }
                }
                // A status 4 row restarts only when nothing is downloading and the device is on
                // Wi-Fi; on a mobile connection the row keeps status 4 and is saved unchanged.
                status == 4 -> {
                    if (downloadingPackages.size < 1) {
                        if (NetworkUtils.isWifi(MainApplication.application)) {
                            // 判断下载的内存
                            if (realEntity.size.toLong() > Environment.getExternalStorageDirectory()
                                    .usableSpace) {
                                realEntity.status = 6
                                showNotificationWithIcon(realEntity.packageName, String.format(MainApplication.application
                                        .getString(MainR.string.downloadapp_notification_title2), entity.appName),
                                        MainApplication.application.getString(MainR.string.downloadapp_notification_des2),
                                        realEntity.appIcon)
                                postEntityEvent(realEntity)
                                ToastUtil.showToast(MainR.string.downloadapp_nomemory_hint)
                            } else {
                                // Unlike the reset branches, this path keeps the row's stored
                                // progress fields.
                                startDownload(realEntity)
                            }
                        }
                    } else {
                        realEntity.status = 3
                        postEntityEvent(realEntity)
                    }
                    db.update(realEntity)
                }
                // Statuses 3 and 5 first show the same queued notification that prepareDownload
                // uses, then go through prepareDownload, which checks the gate, network and space
                // again.
                status == 3 || status == 5 -> {
                    showNotificationWithIcon(realEntity.packageName, String.format(MainApplication.application
                            .getString(MainR.string.downloadapp_notification_title1), entity.appName),
                            MainApplication.application.getString(MainR.string.downloadapp_notification_des1),
                            realEntity.appIcon)
                    prepareDownload(realEntity)
                }
                // Statuses 6 and 7, which this class sets after missing space or a failed attempt,
                // retry through prepareDownload without resetting progress.
                status == 6 || status == 7 -> prepareDownload(realEntity)
                // 未安装或信息有变化时重新下载
                status == 8 && (!ApkUtils.isInstalled(applicationContext, realEntity.packageName)
                        || !TextUtils.equals(entity.extra, realEntity.extra)) -> {
                    // Reached for status 8 when the package is not installed or the extra differs;
                    // the row is refreshed from the incoming entity, reset to status 0 with zero
                    // progress and downloaded again.
                    realEntity.appIcon = entity.appIcon
                    realEntity.appName = entity.appName
                    realEntity.appDesc = entity.appDesc
                    realEntity.appUrl = entity.appUrl
                    realEntity.size = entity.size
                    realEntity.downloadedSize = 0
                    realEntity.progress = 0
                    realEntity.status = 0
                    db.update(realEntity)
                    prepareDownload(realEntity)
                }
            }
        } else {
            // An unknown package gets a new row at status 3 with the current time as timestamp,
            // and prepareDownload then decides whether it starts now.
            entity.downloadedSize = 0
            entity.progress = 0
            entity.status = 3
            entity.timestamp = System.currentTimeMillis()
            db.insert(entity)
            prepareDownload(entity)
        }
    }

    /**
     * 检查网络和存储空间后开始下载，已有下载任务时进入等待
     *
     * @param entity
     */
    private fun prepareDownload(entity: DownloadAppEntity) {
        // The checks run in a fixed order: gate held, then status 3; offline, then status 7; size
        // larger than free space, then status 6; otherwise startDownload. For example, with
        // nothing downloading and no connection, the row gets status 7, the des4 notification and
        // the error toast.
        if (downloadingPackages.size < 1) {
            if (!NetworkUtils.isConnected(MainApplication.application)) {
                entity.status = 7
                showNotificationWithIcon(entity.packageName, String.format(MainApplication.application
                        .getString(MainR.string.downloadapp_notification_title2), entity.appName),
                        MainApplication.application.getString(MainR.string.downloadapp_notification_des4),
                        entity.appIcon)
                postEntityEvent(entity)
                ToastUtil.showToast(MainR.string.downloadapp_status_error_hint)
            } else if (entity.size.toLong() > Environment.getExternalStorageDirectory().usableSpace) {
                entity.status = 6
                showNotificationWithIcon(entity.packageName, String.format(MainApplication.application
                        .getString(MainR.string.downloadapp_notification_title2), entity.appName),
                        MainApplication.application.getString(MainR.string.downloadapp_notification_des2),
                        entity.appIcon)
                postEntityEvent(entity)
                ToastUtil.showToast(MainR.string.downloadapp_nomemory_hint)
            } else {
                startDownload(entity)
            }
        } else {
            showNotificationWithIcon(entity.packageName, String.format(MainApplication.application
                    .getString(MainR.string.downloadapp_notification_title1), entity.appName),
                    MainApplication.application.getString(MainR.string.downloadapp_notification_des1),
                    entity.appIcon)
            entity.status = 3
            postEntityEvent(entity)
        }
        // The final update saves whatever status the chosen branch set, including the changes
        // startDownload makes to the same object.
        AnswerDatabase.getInstance().update(entity)
    }

    /**
     * 注册网络广播接收器
     */
    private fun registerNetworkReceiver() {
        // Subscribes only to the package-scoped "<package>.network.mcast" action, so
        // NetworkReceiver reacts to broadcasts sent with that action and not to the system
        // connectivity broadcast.
        networkReceiver = NetworkReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("${this.packageName}.network.mcast")
        MainApplication.application.registerReceiver(networkReceiver, intentFilter)
    }

    /**
     * 注册下载完成通知的广播接收器
     */
    private fun registerApkInstallReceiver() {
        // This action is the same one onResponse sets on the intent attached to the completion
        // notification.
        apkInstallReceiver = ApkInstallReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.ralnevex.gsjk.notification.downloadapp")
        MainApplication.application.registerReceiver(apkInstallReceiver, intentFilter)
    }

    /**
     * 显示Notification（APP下载完成）
     *
     * @param id
     * @param title
     * @param content
     * @param icon
     * @param intent
     */
    private fun showNotification(id: String, title: String, content: String, icon: String, intent: Intent) {
        // Uses the bundled default mipmap when the icon URL is empty; both variants attach the
        // given intent, which showNotificationWithIcon does not.
        if (TextUtils.isEmpty(icon)) {
            NotificationUtil.showUpdateNotificationWithIconAndIntent(id, title, content, R.mipmap.br_icon_def_xt_249_249, intent)
        } else {
            NotificationUtil.showUpdateNotificationWithLogo(id, title, content, icon, intent)
        }
    }

    /**
     * 通知服务器保存下载进度
     *
     * @param packageName
     * @param size
     */
    fun saveDownloadedSize(packageName: String, size: Long) {
        // Empty names and the text "null" in any letter case are skipped; for example "Null"
        // uppercases to "NULL" and returns. Otherwise the report is sent only while connected, so
        // a report made offline is dropped, not queued.
        if (!TextUtils.isEmpty(packageName)) {
            if (TextUtils.equals(packageName.uppercase(Locale.getDefault()), "NULL")) {
                return
            }
            if (NetworkUtils.isConnected(MainApplication.application)) {
                FeedbackApi.reportEvent(packageName, size)
            }
        }
    }

    /**
     * 开始下一个任务
     */
    fun startNextDownload() {
        // Offline, the method returns without stopping the service, so the queue stays as it is
        // until a later call.
        val context = MainApplication.application
        if (!NetworkUtils.isConnected(context)) {
            return
        }
        // On Wi-Fi the first entry of pendingDownloads is started; if that list is empty the
        // service stops itself.
        if (NetworkUtils.isWifi(context)) {
            val list = AnswerDatabase.getInstance().pendingDownloads
            if (null != list && list.size > 0) {
                val realEntity = list[0]
                realEntity.status = 3
                postEntityEvent(realEntity)
                startDownload(realEntity)
            } else {
                stopSelf()
            }
        } else {
            var list: List<DownloadAppEntity>? = null
            // On a mobile connection the "sp_download_app_4g" preference picks pendingDownloads;
            // without it only downloadingList is used. An empty result stops the service.
            if (SharedPrefsHelper.getDefault().getBoolean("sp_download_app_4g", false)) {
                list = AnswerDatabase.getInstance().pendingDownloads
            } else {
                list = AnswerDatabase.getInstance().downloadingList
            }
            if (null == list || list.isEmpty()) {
                stopSelf()
            } else {
                val realEntity = list[0]
                realEntity.status = 3
                postEntityEvent(realEntity)
                startDownload(realEntity)
            }
        }
    }

    /**
     * 开始下载，已有下载线程时进入等待
     *
     * @param entity
     */
    private fun startDownload(entity: DownloadAppEntity?) {
        // Shows the queued notification first, then checks runningThreadCount: with one transfer
        // already counted, the entity stays at status 3 and the method returns.
        if (null == entity) {
            return
        }
        showNotificationWithIcon(entity.packageName, String.format(MainApplication.application
                .getString(MainR.string.downloadapp_notification_title1), entity.appName),
                MainApplication.application.getString(MainR.string.downloadapp_notification_des1),
                entity.appIcon)
        if (runningThreadCount >= 1) {
            entity.status = 3
            postEntityEvent(entity)
            return
        }
        // The counter is raised before a URL is known, so the counter gate already counts this
        // entity while getAppDownloadUrl waits for a callback. A stored downloadUrl sets status 2
        // and goes straight to startDownloadTask; otherwise getAppDownloadUrl is called.
        runningThreadCount++
        if (!TextUtils.isEmpty(entity.downloadUrl)) {
            entity.status = 2
            startDownloadTask(entity)
            AnswerDatabase.getInstance().update(entity)
        } else {
            getAppDownloadUrl(entity)
        }
    }

    /**
     * 获取APP下载URL
     * @param entity
     */
    private fun getAppDownloadUrl(entity: DownloadAppEntity) {
        // An appUrl that ends in ".apk" is used directly: it is copied into filePath, the row is
        // saved at status 2, and the task starts at once.
        if (!TextUtils.isEmpty(entity.appUrl) && entity.appUrl!!.endsWith(".apk")) {
            entity.status = 2
            entity.filePath = entity.appUrl
            AnswerDatabase.getInstance().update(entity)
            NotificationUtil.showDownloadNotification(entity.packageName, String.format(MainApplication.application
                    .getString(MainR.string.downloadapp_notification_title3), entity.appName), entity.appIcon)
            startDownloadTask(entity)
        } else {
            // Any other appUrl goes to FeedbackApi.checkAccountCancelCode; the onSuccess override
            // stores the returned URL in filePath and then starts the task.
            FeedbackApi.checkAccountCancelCode(entity.appUrl, object : FeedbackApi.UrlCallback {
                override fun onSuccess(url: String?) {
                    entity.filePath = url
                    startDownloadTask(entity)
                }
            })
        }
    }

    /**
     * 开始下载APP
     * @param entity
     */
    @Synchronized
    fun startDownloadTask(entity: DownloadAppEntity?) {
        // @Synchronized locks this service instance, so two calls on it cannot both see an empty
        // downloadingPackages and both add a name. A null entity is ignored.
        if (null == entity) {
            return
        }
        try {
            // With another package already in downloadingPackages, the call returns with no status
            // change and no request.
            if (downloadingPackages.size < 1) {
                downloadingPackages.add(entity.packageName)
                NotificationUtil.showDownloadNotification(entity.packageName, String.format(MainApplication.application
                        .getString(MainR.string.downloadapp_notification_title3), entity.appName), entity.appIcon)
                entity.status = 2
                postEntityEvent(entity)
                AnswerDatabase.getInstance().update(entity)
                // The request is tagged with the package name so cancelDownload and onError can
                // abort it with cancelTag. The Range header resumes from dlsize; for example, a
                // dlsize of 1048576 sends "bytes=1048576-".
                OkHttpUtils.get().tag(entity.packageName).url(entity.downloadUrl)
                        .addHeader("Range", "bytes=" + entity.dlsize + "-").build()
                        .execute(DownloadFileCallback(AppDirs.apksDir, entity))
            }
        } catch (e: Exception) {
            // An exception while building or queuing the request rolls back: status 7, saved and
            // posted, error notification and toast, the gate entry and counter released, and the
            // next pending download tried.
            e.printStackTrace()
            entity.status = 7
            postEntityEvent(entity)
            AnswerDatabase.getInstance().update(entity)
            showNotificationWithIcon(entity.packageName, String.format(MainApplication.application
                    .getString(MainR.string.downloadapp_notification_title2), entity.appName),
                    MainApplication.application.getString(MainR.string.downloadapp_notification_des3),
                    entity.appIcon)
            ToastUtil.showToast(MainR.string.downloadapp_status_error_hint)
            downloadingPackages.remove(entity.packageName)
            if (runningThreadCount > 0) {
                runningThreadCount--
            }
            startNextDownload()
        }
    }

    /**
     * 发送下载状态事件
     *
     * @param entity
     */
    fun postEntityEvent(entity: DownloadAppEntity?) {
        // Every status and progress change goes through this single EventPoster call; a null
        // entity is accepted by the parameter type.
        EventPoster.post(entity)
    }

    /**
     * APP下载完成，跳转安装
     *
     * @param file
     */
    private fun installFile(file: File) {
        // Installation is only requested here by posting an ApkFileHolder event; this class does
        // not start an installer itself.
        EventPoster.post(ApkFileHolder(file))
    }

    /**
     * 文件是否位于APK下载目录内
     *
     * @param file
     * @return
     */
    private fun isInApksDir(file: File): Boolean {
        // Compares canonical paths, so symlinks and ".." segments are resolved before the prefix
        // test. Adding the separator rejects siblings that share a prefix: with base /x/apks,
        // /x/apks2/a.apk fails. The directory itself also fails, and an IOException gives false.
        return try {
            val base = File(AppDirs.apksDir).canonicalFile
            val target = file.canonicalFile
            target.path.startsWith(base.path + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * 是否取消下载了（主要是在下载过程中点取消后，进行判断）
     *
     * @param packageName
     * @return
     */
    fun isNotCancelled(packageName: String): Boolean {
        // Scans cancelledPackages one by one. cancelDownload leaves a name there for about 500 ms,
        // and during that time the callbacks skip saving that package's row.
        for (i in cancelledPackages.indices) {
            val item = cancelledPackages[i]
            if (TextUtils.equals(item, packageName)) {
                return false
            }
        }
        return true
    }

    /**
     * 网络广播接收器
     */
    inner class NetworkReceiver : BroadcastReceiver() {
        /**
         * The "networkstate" extra uses the same 1 and 2 coding as the networkState field. Any
         * other value, including a missing extra read as 0, is only logged and does not change the
         * field.
         */
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            Logger.withTag("MNetworkReceiver").logDebug(
                    "---收到了通知" + intent.getIntExtra("networkstate", 0))
            val networkState = intent.getIntExtra("networkstate", 0)
            if (1 == networkState) {
                this@DownloadAppService.networkState = 1
                Logger.withTag("DownloadAppService").logDebug("网络通知：WiFi网络")
                // On Wi-Fi, an entity remembered after a failure with status 7 or 5 is reprocessed
                // first, and the method returns without calling startNextDownload; otherwise the
                // next queued download is tried.
                if (null != currentEntity
                        && (currentEntity!!.status == 7 || currentEntity!!.status == 5)) {
                    processEntity(currentEntity!!)
                    // After processEntity the remembered object is set to status 2 and posted, and
                    // currentEntity is cleared so a later Wi-Fi broadcast does not reprocess it.
                    currentEntity!!.status = 2
                    postEntityEvent(currentEntity!!)
                    currentEntity = null
                    return
                }
                startNextDownload()
            } else if (2 == networkState) {
                this@DownloadAppService.networkState = 2
                Logger.withTag("DownloadAppService").logDebug("网络通知：4G网络---1")
            } else {
                Logger.withTag("DownloadAppService").logDebug("网络通知：无网络")
            }
        }
    }

    /**
     * 点击下载完成通知后安装APK
     */
    inner class ApkInstallReceiver : BroadcastReceiver() {
        /**
         * The "apk_path_notification" extra holds an absolute path. installFile runs only when the
         * path is inside the APK directory, names an existing regular file and parses as a
         * package; any other path is ignored without notice.
         */
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            val action = intent.getStringExtra("apk_path_notification")
            if (null != action) {
                val file = File(action)
                if (isInApksDir(file) && file.exists() && file.isFile) {
                    if (null != ApkUtils.getApkPackageInfo(MainApplication.application, action)) {
                        installFile(file)
                    }
                }
            }
        }
    }

    /**
     * 文件下载回调
     */
    inner class DownloadFileCallback(private val destFileDir: String, private val entity: DownloadAppEntity) :
            FileCallBack(destFileDir, entity.fileBaseName) {
        /**
         * Counts bytes received by this request only; oldSize, the dlsize the resume started from,
         * is added back wherever a total is needed. Each callback instance serves one entity and
         * writes "<fileBaseName>.apk.tmp", which onResponse later renames to ".apk".
         */
        private var downloadedBytes: Long = 0
        private val apkFileName: String = "${entity.fileBaseName}.apk"
        private val tmpApkFileName: String = "$apkFileName.tmp"
        private val packageName: String = entity.packageName
        /**
         * Last percent that was posted; used to thin out progress events.
         */
        private var lastPercent: Int = 0
        private val oldSize: Long = entity.dlsize.toLong()
        /**
         * Time of the last notification progress update; starting at 0 lets the first qualifying
         * update through.
         */
        private var elapsedTime: Long = 0

        /**
         * Opens the .tmp file in append mode so new bytes land after the partial data that matches
         * the Range offset, reads in 2 KB chunks and updates progress after each chunk. The
         * finally block closes both streams and saves the entity whatever the outcome.
         */
        @Throws(IOException::class)
        override fun saveFile(response: Response, id: Int): File {
            var currentSize: Long = 0
            val buf = ByteArray(2048)
            var len: Int
            var bufferStream: InputStream? = null
            var fos: FileOutputStream? = null
            try {
                bufferStream = response.body!!.byteStream()
                // For a range response this length is the count of bytes still to come, not the
                // full file size, which is why updateProgress adds oldSize to it.
                val totalSize: Long = response.body!!.contentLength()
                val dir = File(destFileDir)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val file = File(dir, tmpApkFileName)
                fos = FileOutputStream(file, true)
                // apply assigns the byte count to len before the comparison; read returns -1 at
                // end of stream, which ends the loop.
                while (bufferStream!!.read(buf).apply { len = this } != -1) {
                    currentSize += len.toLong()
                    fos.write(buf, 0, len)
                    updateProgress(currentSize, totalSize)
                }
                fos.flush()
                return file
            } finally {
                try {
                    response.body!!.close()
                    bufferStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    fos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // The save is skipped for a package being cancelled, so progress is not written
                // back while cancelDownload deletes its row.
                if (isNotCancelled(entity.packageName)) {
                    AnswerDatabase.getInstance().update(entity)
                }
                Logger.withTag("zzz").logDebug(
                        "保存文件---mRunningThread=" + runningThreadCount + " name=" + entity.appName + "  net:::" + NetworkUtils.isConnected(this@DownloadAppService.applicationContext))
            }
        }

        /**
         * 更新进度
         *
         * @param currentSize
         * @param totalSize
         */
        private fun updateProgress(currentSize: Long, totalSize: Long) {
            // Percent covers the whole file, not just this request: with oldSize 40, totalSize 60
            // and currentSize 30, the result is 100 * 70 / 100 = 70. The multiplication comes
            // before the integer division so the fraction is not truncated to 0 first.
            this.downloadedBytes = currentSize
            val realtotal = totalSize + oldSize
            val realcurrent = currentSize + oldSize
            val process = (100 * realcurrent / realtotal).toInt()
            this.entity.downloadedSize = realcurrent
            this.entity.progress = process.toLong()
            // An event is posted only when the percent rose by more than 1 since the last post: 70
            // to 72 posts, 70 to 71 does not. Among those, the notification is updated at most
            // every 500 ms.
            if ((process - lastPercent) > 1) {
                Logger.logDebug("进度==$process currentSize==$currentSize oldSize==$oldSize total=$totalSize")
                lastPercent = process
                postEntityEvent(this.entity)
                val now = System.currentTimeMillis()
                if (now - elapsedTime > 500) {
                    elapsedTime = now
                    NotificationUtil.updateProgress(this.entity.packageName, process)
                }
            }
        }

        /**
         * Splits on connectivity. While connected, handling waits 200 ms on the main handler, then
         * sets status 7, or 5 if the connection dropped meanwhile, saves the row, keeps it in
         * currentEntity for NetworkReceiver, releases the gates and may start the next download.
         * Offline, it runs at once: status 6 or 5, currentEntity cleared, no next download. If
         * that handling throws, a fallback repeats the bookkeeping. Whenever stopping is set, the
         * status becomes 2.
         */
        override fun onError(call: Call, e: Exception, id: Int) {
            try {
                try {
                    Logger.withTag("aaa").logDebug(
                            "--保存下载进度 mRunningThread=" + runningThreadCount + " name=" + entity.appName + "  net:::" + NetworkUtils.isConnected(this@DownloadAppService.applicationContext) + " workType::" + NetworkUtils.getWorkType(this@DownloadAppService.applicationContext) + " isWiFi::" + NetworkUtils.isWifi(this@DownloadAppService.applicationContext))
                    // The delay is 1000 / 5 = 200 ms; by then the connectivity checks below see
                    // the state after the failure.
                    if (NetworkUtils.isConnected(this@DownloadAppService.applicationContext)) {
                        // 有网络时稍后再处理错误
                        MainApplication.mainHandler.postDelayed({
                            Logger.withTag("aaa").logDebug("保存下载进度 mRunningThread=" + runningThreadCount + " name=" + entity.appName + "  net:::" + NetworkUtils.isConnected(this@DownloadAppService.applicationContext) + " workType::" + NetworkUtils.getWorkType(this@DownloadAppService.applicationContext) + " isWiFi::" + NetworkUtils.isWifi(this@DownloadAppService.applicationContext) + " isMobile::" + NetworkUtils.isMobile(this@DownloadAppService.applicationContext))
                            // The resume point saved is this request's bytes plus the starting
                            // offset.
                            entity.downloadedSize = this.downloadedBytes + this.oldSize
                            if (isNotCancelled(entity.packageName)) {
                                if (NetworkUtils.isConnected(MainApplication.application)) {
                                    entity.status = 7
                                } else {
                                    entity.status = 5
                                }
                                if (this@DownloadAppService.stopping) {
                                    entity.status = 2
                                }
                                AnswerDatabase.getInstance().update(entity)
                                currentEntity = entity
                                // The event, notification and toast are skipped only when the
                                // device is connected on Wi-Fi while networkState is 2; for
                                // example, Wi-Fi with networkState 1 still posts them.
                                if (!NetworkUtils.isWifi(this@DownloadAppService.applicationContext)
                                        || this@DownloadAppService.networkState != 2
                                        || !NetworkUtils.isConnected(this@DownloadAppService.applicationContext)) {
                                    postEntityEvent(entity)
                                    if (!this@DownloadAppService.stopping) {
                                        showNotificationWithIcon(entity.packageName, String.format(
                                                MainApplication.application.getString(MainR.string.downloadapp_notification_title2),
                                                entity.appName), MainApplication.application.getString(MainR.string.downloadapp_notification_des3),
                                                entity.appIcon)
                                    }
                                    if (entity.status == 7) {
                                        ToastUtil.showToast(MainR.string.downloadapp_status_error_hint)
                                    }
                                }
                            }
                            // Aborts the tagged request and releases both gates; the counter never
                            // drops below zero.
                            OkHttpUtils.getInstance().cancelTag(packageName)
                            // 取消下载
                            downloadingPackages.remove(packageName)
                            if (runningThreadCount > 0) {
                                runningThreadCount--
                            }
                            // The next download starts only when not stopping, when connected, and
                            // not in the case of Wi-Fi with networkState 2.
                            if (!this@DownloadAppService.stopping && NetworkUtils.isConnected(this@DownloadAppService.applicationContext)) {
                                if (!(NetworkUtils.isWifi(this@DownloadAppService.applicationContext)
                                                && this@DownloadAppService.networkState == 2)) {
                                    startNextDownload()
                                }
                            }
                        }, (1000 / 5).toLong())
                    } else {
                        entity.downloadedSize = downloadedBytes + oldSize
                        if (isNotCancelled(entity.packageName)) {
                            // 判断下载的内存
                            val neededSpace = entity.size.toLong() - entity.dlsize.toLong()
                            // neededSpace counts only the bytes still missing: with size 100 MB,
                            // dlsize 40 MB and 50 MB free, 60 > 50 gives status 6; with 70 MB free
                            // the status is 5.
                            val usableSpace = Environment.getExternalStorageDirectory().usableSpace
                            if (neededSpace > usableSpace) {
                                entity.status = 6
                            } else {
                                entity.status = 5
                            }
                            if (this@DownloadAppService.stopping) {
                                entity.status = 2
                            }
                            AnswerDatabase.getInstance().update(entity)
                            postEntityEvent(entity)
                            currentEntity = null
                            if (!this@DownloadAppService.stopping) {
                                showNotificationWithIcon(entity.packageName, String.format(
                                        MainApplication.application.getString(MainR.string.downloadapp_notification_title2),
                                        entity.appName), MainApplication.application.getString(MainR.string.downloadapp_notification_des3),
                                        entity.appIcon)
                            }
                            if (entity.status != 7) {
                                if (entity.status == 6) {
                                    ToastUtil.showToast(MainR.string.downloadapp_nomemory_hint)
                                }
                            } else {
                                ToastUtil.showToast(MainR.string.downloadapp_status_error_hint)
                            }
                        }
                        OkHttpUtils.getInstance().cancelTag(packageName)
                        // 取消下载
                        downloadingPackages.remove(packageName)
                        if (runningThreadCount > 0) {
                            runningThreadCount--
                        }
                    }
                } catch (ee: Exception) {
                    // Fallback if any step above threw: it checks space first, then connectivity,
                    // to pick status 6, 7 or 5, saves and posts the row, releases the gates, and
                    // tries the next download when connected.
                    ee.printStackTrace()
                    try {
                        entity.downloadedSize = downloadedBytes + oldSize
                        currentEntity = null
                        if (isNotCancelled(entity.packageName)) {
                            // 判断下载的内存
                            val neededSpace = entity.size.toLong() - entity.dlsize.toLong()
                            val usableSpace = Environment.getExternalStorageDirectory().usableSpace
                            if (neededSpace > usableSpace) {
                                entity.status = 6
                            } else if (NetworkUtils.isConnected(MainApplication.application)) {
                                entity.status = 7
                            } else {
                                entity.status = 5
                            }
                            if (this@DownloadAppService.stopping) {
                                entity.status = 2
                            }
                            AnswerDatabase.getInstance().update(entity)
                            postEntityEvent(entity)
                            if (entity.status != 7) {
                                if (entity.status == 6) {
                                    ToastUtil.showToast(MainR.string.downloadapp_nomemory_hint)
                                }
                            } else {
                                ToastUtil.showToast(MainR.string.downloadapp_status_error_hint)
                            }
                            if (!this@DownloadAppService.stopping) {
                                showNotificationWithIcon(entity.packageName, String.format(
                                        MainApplication.application.getString(MainR.string.downloadapp_notification_title2),
                                        entity.appName), MainApplication.application.getString(MainR.string.downloadapp_notification_des3),
                                        entity.appIcon)
                            }
                        }
                        OkHttpUtils.getInstance().cancelTag(packageName)
                        downloadingPackages.remove(packageName)
                        if (runningThreadCount > 0) {
                            runningThreadCount--
                        }
                        if (!this@DownloadAppService.stopping && NetworkUtils.isConnected(MainApplication.application)) {
                            startNextDownload()
                        }
                    } catch (e2: Exception) {
                        // If the fallback also fails, only the failure notification is shown, and
                        // only for a package that is not being cancelled while the service is not
                        // stopping.
                        e2.printStackTrace()
                        if (isNotCancelled(entity.packageName) && !this@DownloadAppService.stopping) {
                            showNotificationWithIcon(entity.packageName, String.format(
                                    MainApplication.application.getString(MainR.string.downloadapp_notification_title2),
                                    entity.appName), MainApplication.application.getString(MainR.string.downloadapp_notification_des3),
                                    entity.appIcon)
                        }
                    }
                }
            } finally {
                // With stopping set, rows with empty progress are purged after every error path,
                // including the ones that threw.
                if (this@DownloadAppService.stopping) {
                    AnswerDatabase.getDownloadDb().deleteEmptyProgressEntities()
                }
            }
        }

        /**
         * Order matters: the counter is released, the .tmp file is renamed to .apk, the entity is
         * marked status 1 with full size and progress 100, and the gate is freed before
         * startNextDownload runs. The file is then parsed; a valid package is posted for install,
         * and an invalid one is deleted and reset to status 7 with zero progress.
         */
        override fun onResponse(response: File, id: Int) {
            Logger.withTag("aaa").logDebug("下载成功  mRunningThread=$runningThreadCount")
            try {
                try {
                    if (runningThreadCount > 0) {
                        runningThreadCount--
                    }
                    currentEntity = null
                    val old = File(destFileDir, tmpApkFileName)
                    val dest = File(destFileDir, apkFileName)
                    // The final name is fileBaseName + ".apk", the same name processEntity checks
                    // and deleteApkFiles removes.
                    old.renameTo(dest)
                    entity.status = 1
                    entity.downloadedSize = entity.size
                    entity.progress = 100
                    downloadingPackages.remove(packageName)
                    postEntityEvent(entity)
                    // Runs only when both callback and dataId are set; callback is passed as the
                    // first argument of saveDownloadedSize and dataId as the size.
                    if (entity.callback != null && entity.dataId != null) {
                        saveDownloadedSize(entity.callback, entity.dataId!!.toLong())
                    }
                    AnswerDatabase.getInstance().update(entity)
                    if (!stopping) {
                        startNextDownload()
                        // The action and the "apk_path_notification" extra match what
                        // ApkInstallReceiver filters for and reads, so a broadcast of this intent
                        // brings the path back to this service.
                        val intent = Intent()
                        intent.putExtra("apk_path_notification", dest.absolutePath)
                        intent.action = "com.ralnevex.gsjk.notification.downloadapp"
                        showNotification(entity.packageName, MainApplication.application
                                .getString(MainR.string.downloadapp_notification_title4), String.format(
                                MainApplication.application.getString(MainR.string.downloadapp_notification_des5), entity.appName),
                                entity.appIcon, intent)
                    }
                    try {
                        // Checks that the renamed file parses as a package before installFile is
                        // called.
                        if (null != ApkUtils.getApkPackageInfo(MainApplication.application, dest.absolutePath)) {
                            installFile(dest)
                        } else {
                            dest.delete()
                            entity.status = 7
                            entity.downloadedSize = 0
                            entity.progress = 0
                            postEntityEvent(entity)
                            AnswerDatabase.getInstance().update(entity)
                            showNotificationWithIcon(entity.packageName, String.format(MainApplication.application
                                    .getString(MainR.string.downloadapp_notification_title2), entity.appName),
                                    MainApplication.application.getString(MainR.string.downloadapp_notification_des3),
                                    entity.appIcon)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            } finally {
                if (stopping) {
                    AnswerDatabase.getDownloadDb().deleteEmptyProgressEntities()
                }
            }
        }
    }

    /**
     * Companion state is static, so the two gates and the cancelled list outlive a single service
     * instance within the process. runningThreadCount rises in startDownload and falls, never
     * below zero, when a transfer ends or fails; downloadingPackages gets a name only when
     * startDownloadTask finds it empty.
     */
    companion object {
        // 正在下载的包名
        val downloadingPackages: MutableList<String> = ArrayList()
        // 取消下载的包名
        private val cancelledPackages: MutableList<String> = ArrayList()
        // 运行的线程数
        var runningThreadCount: Int = 0

        /**
         * 取消下载任务
         *
         * @param packageName
         */
        fun cancelDownload(packageName: String) {
            // The name is marked cancelled first so callbacks still running skip their saves; then
            // the tagged request is aborted. The package must have a stored row, because the !!
            // below throws when there is none.
            cancelledPackages.add(packageName)
            OkHttpUtils.getInstance().cancelTag(packageName)
            val db = AnswerDatabase.getInstance()
            val entity = AnswerDatabase.getDownloadDb().findByPackageName(packageName)
            // The row is read before deletion so deleteApkFiles still has fileBaseName; the
            // deletion runs on TaskExecutor2, off the calling thread.
            TaskExecutor2.getInstance().execute { deleteApkFiles(packageName, entity) }
            entity!!.status = 0
            entity.progress = 0
            entity.downloadedSize = 0
            // The in-memory entity is reset to status 0 with zero progress. The 500 ms delay keeps
            // the name marked while the 200 ms deferred handler in onError may still run, and then
            // the reset entity is posted.
            MainApplication.mainHandler.postDelayed({ removeCancelledPackage(entity, packageName) }, 500)
        }

        /**
         * 删除下载记录及APK文件
         *
         * @param packageName
         * @param entity
         */
        private fun deleteApkFiles(packageName: String, entity: DownloadAppEntity?) {
            // Deletes the row first, then the finished .apk and the partial .apk.tmp, both named
            // from fileBaseName; a failure on one file does not stop the attempt on the other.
            AnswerDatabase.getDownloadDb().deleteByPackageName(packageName)
            val path = AppDirs.apksDir
            val apk = File(path, entity!!.fileBaseName + ".apk")
            val tmp = File(path, entity.fileBaseName + ".apk.tmp")
            try {
                if (apk.exists()) {
                    apk.delete()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (tmp.exists()) {
                    tmp.delete()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * 删除取消的包名
         *
         * @param entity
         * @param packageName
         */
        private fun removeCancelledPackage(entity: DownloadAppEntity?, packageName: String) {
            // Posts the reset entity so listeners see status 0, then unmarks the package so later
            // callbacks save normally again.
            EventPoster.post(entity)
            cancelledPackages.remove(packageName)
        }

        /**
         * 开启下载服务
         *
         * @param context
         * @param entityJson
         */
        fun startDownloadService(context: Context, entityJson: String?) {
            // Passes the JSON unchanged for onStartCommand to parse. Any exception from
            // startService, such as the IllegalStateException Android raises for some background
            // starts, is swallowed and the download is not started.
            val intent = Intent(context, DownloadAppService::class.java)
            intent.putExtra("entity_json", entityJson)
            try {
                context.startService(intent)
            } catch (e: Exception) {
            }

        }

        /**
         * 显示状态通知
         *
         * @param entity
         */
        fun showStatusNotification(entity: DownloadAppEntity?) {
            // Maps the status to a notification: 3, 4 and 5 get the same title1/des1 pair used for
            // queued downloads, 6 gets des2 with the no-space toast, 7 gets des3 with the error
            // toast, and any other status shows nothing.
            if (null == entity) {
                return
            }
            when (entity.status) {
                3, 4, 5 ->
                    showNotificationWithIcon(entity.packageName, String.format(MainApplication.application
                            .getString(MainR.string.downloadapp_notification_title1), entity.appName),
                            MainApplication.application.getString(MainR.string.downloadapp_notification_des1),
                            entity.appIcon)
                6 -> {
                    showNotificationWithIcon(entity.packageName, String.format(MainApplication.application
                            .getString(MainR.string.downloadapp_notification_title2), entity.appName),
                            MainApplication.application.getString(MainR.string.downloadapp_notification_des2),
                            entity.appIcon)
                    ToastUtil.showToast(MainR.string.downloadapp_nomemory_hint)
                }
                7 -> {
                    showNotificationWithIcon(entity.packageName, String.format(MainApplication.application
                            .getString(MainR.string.downloadapp_notification_title2), entity.appName),
                            MainApplication.application.getString(MainR.string.downloadapp_notification_des3),
                            entity.appIcon)
                    ToastUtil.showToast(MainR.string.downloadapp_status_error_hint)
                }
            }
        }

        /**
         * 使用Icon的notification，无Icon时使用默认图标
         *
         * @param id
         * @param title
         * @param content
         * @param icon
         */
        fun showNotificationWithIcon(id: String, title: String, content: String, icon: String) {
            // An empty icon falls back to the bundled default mipmap; otherwise the icon string is
            // passed to NotificationUtil, with no intent attached.
            if (TextUtils.isEmpty(icon)) {
                NotificationUtil.showUpdateNotificationWithIcon(id, title, content, R.mipmap.br_icon_def_xt_249_249)
            } else {
                NotificationUtil.showUpdateNotification(id, title, content, icon)
            }
        }

        /**
         * 是否在进行下载操作
         *
         * @return
         */
        val hasActiveDownloads: Boolean
            get() = downloadingPackages.size >= 1 || runningThreadCount >= 1
    }
}
