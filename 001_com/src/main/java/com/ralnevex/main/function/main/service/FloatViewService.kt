/*
 * Keeps a queue of records for a floating window and feeds them one at a time through a
 * main-looper handler. onCreate registers for bus events and creates the window manager only when
 * the float-view preference is on and overlay drawing is allowed. It also registers a screen
 * receiver, loads today's records from the local store and sends the first tick. Each tick
 * reschedules itself every five seconds while the queue is non-empty. It hands over the oldest
 * record only when the screen is on and the icon is attached and not dragged far. Sticky
 * ShareOption events add records or remove one by summary.
 */
package com.ralnevex.main.function.main.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import com.ralnevex.main.MainApplication
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.ralnevex.insurance.customer.ActivationChecker
import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.insurance.customer.EventBus2
import com.ralnevex.insurance.customer.FloatWindowManager
import com.ralnevex.insurance.customer.LocalStore
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.ParcelableRecord
import com.ralnevex.recognize.SpeechRecognizerManager as ServiceUtils2
import com.ralnevex.insurance.customer.ShareOption
import com.ralnevex.insurance.customer.SpUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FloatViewService : Service() {

    /**
     * 悬浮窗
     */
    var floatWindow: FloatWindowManager? = null

    /**
     * 消息列表：保存待显示的消息
     */
    private val pendingItems = mutableListOf<ParcelableRecord>()

    /**
     * Set on screen-off and cleared only on user-present, so it stays true after the screen turns
     * on until the user unlocks.
     */
    private var screenOff = false

    @SuppressLint("HandlerLeak")
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Stays null unless a record is taken below.
            var item: ParcelableRecord? = null
            if (pendingItems.isNotEmpty()) {
                // The next tick is scheduled before the checks, so polling continues even when
                // nothing can be shown yet. Once the queue is empty the loop stops until a new
                // record arrives.
                sendEmptyMessageDelayed(0, 5000)
                if (!screenOff && floatWindow?.isIconAttached == true
                    && floatWindow?.isDraggingFar == false
                ) {
                    // Takes the oldest record, marks it flagged and saves it back to the store.
                    item = pendingItems.removeAt(0)
                    item?.let {
                        it.flagged = true
                        LocalStore.getInstance().save(it)
                    }
                }
            }
            // This branch also runs when item is null, so showPushMessage can receive null, for
            // example on a tick with an empty queue.
            if (floatWindow?.isIconAttached == true) {
                if (floatWindow?.isDraggingFar == false
                    && SpUtils.getDefault().getBoolean(
                        "is_float_view_open",
                        true
                    )
                    && ActivationChecker.hasPositiveBalance()
                ) {
                    floatWindow?.showPushMessage(item)
                }
            }
        }
    }

    private val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            // Close-system-dialogs fires when the Home key is pressed, which snaps the icon back
            // to the screen edge.
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == intent.action) {
                // 监听home键，使icon返回屏幕边缘
                floatWindow?.snapIconToEdge()
            }
            if (Intent.ACTION_SCREEN_ON == intent.action) {
                //屏幕打开
            }
            if (Intent.ACTION_SCREEN_OFF == intent.action) {
                //屏幕关闭
                screenOff = true
            }
            if (Intent.ACTION_USER_PRESENT == intent.action) {
                //屏幕解锁
                screenOff = false
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The check prevents a second registration of this instance.
        if (!EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().register(this)
        }

        if (SpUtils.getDefault().getBoolean("is_float_view_open", true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // From Android 6.0 on, overlay permission is checked at runtime; an exception
                    // is logged and leaves floatWindow null.
                    if (Settings.canDrawOverlays(this)) {
                        // 创建悬浮窗管理器
                        floatWindow = FloatWindowManager.getInstance()
                        floatWindow!!.startVisibilityPolling()
                    }
                } catch (e: Exception) {
                    Logger.logMessage(e.message.toString())
                }
            } else {
                //6.0以下不用动态获取悬浮窗权限
                floatWindow = FloatWindowManager.getInstance()
                floatWindow?.startVisibilityPolling()
            }
        }

        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_ON) //开屏
        filter.addAction(Intent.ACTION_SCREEN_OFF) //锁屏
        filter.addAction(Intent.ACTION_USER_PRESENT) //解锁
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS) //按下Home键
        // Unregistered in onDestroy.
        registerReceiver(screenReceiver, filter)

        try {
            // Records since the start of today are queued each time the service is created; a
            // failing query leaves the queue empty.
            pendingItems.addAll(
                LocalStore.getInstance()
                    .queryRecordsSince(DateUtils2.getTodayStartMillis())
            )
        } catch (e: Exception) {
            // ignore
        }
        // The first tick runs at once; with an empty queue it schedules nothing further.
        handler.sendEmptyMessage(0)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onFloatViewEvent(event: ShareOption) {
        // Removing the sticky event stops it from being redelivered to a later registration, for
        // example after the service is recreated.
        EventBus2.getDefault().removeStickyEvent(event)
        //需要显示的消息
        if (event.type != null) {
            // The Elvis return covers type reading null on its second access.
            pendingItems.add(event.type ?: return)
            // An empty queue means the loop had stopped, so a new tick is scheduled one second
            // later. With records already queued, the running loop reaches the new one in turn.
            if (pendingItems.size == 1) {
                //队列中只有一条消息，则直接显示出来,否则消息队列自动轮询显示
                handler.removeMessages(0)
                handler.sendEmptyMessageDelayed(0, 1000)
            }
        } else if (event.label != null) {
            //移除已显示的消息
            val total = pendingItems.size
            var i = 0
            // Removes only the first record whose summary equals the label, and leaves the queue
            // unchanged when none match. The break is needed because total is fixed and removal
            // shifts the indexes.
            while (i < total) {
                val summary = pendingItems[i].summary
                if (TextUtils.equals(event.label, summary)) {
                    pendingItems.removeAt(i)
                    break
                }
                i++
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().unregister(this)
        }
        // The window is hidden and released before the receiver and pending ticks are dropped.
        floatWindow?.hideViews()
        floatWindow?.release()
        unregisterReceiver(screenReceiver)
        handler.removeCallbacksAndMessages(null)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        // START_STICKY asks the system to recreate the service after it is killed; onCreate then
        // reloads today's records.
        return START_STICKY
    }

    companion object {

        /**
         * Does not check whether the service already runs; starting a running service calls only
         * onStartCommand, not onCreate.
         */
        fun startIfEnabled() {
            if (!SpUtils.getDefault().getBoolean("is_float_view_open", true)) {
                return
            }

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(MainApplication.application)) {
                        MainApplication.application.startService(
                            Intent(
                                MainApplication.application,
                                FloatViewService::class.java
                            )
                        )
                    }
                } else {
                    MainApplication.application.startService(
                        Intent(
                            MainApplication.application,
                            FloatViewService::class.java
                        )
                    )
                }
            } catch (e: Exception) {
                // ignore
            }
        }

        /**
         * Same gating as startIfEnabled, plus a running check by the class's simple name;
         * exceptions are swallowed.
         */
        fun startIfNotRunning() {
            if (!SpUtils.getDefault().getBoolean("is_float_view_open", true)) {
                return
            }

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(MainApplication.application) &&
                        !ServiceUtils2.isServiceRunning(
                            MainApplication.application,
                            MainApplication.application.packageName,
                            FloatViewService::class.java.simpleName
                        )
                    ) {
                        MainApplication.application.startService(
                            Intent(
                                MainApplication.application,
                                FloatViewService::class.java
                            )
                        )
                    }
                } else {
                    //6.0以下不用动态获取悬浮窗权限，直接启动服务
                    if (!ServiceUtils2.isServiceRunning(
                            MainApplication.application,
                            MainApplication.application.packageName,
                            FloatViewService::class.java.simpleName
                        )
                    ) {
                        MainApplication.application.startService(
                            Intent(
                                MainApplication.application,
                                FloatViewService::class.java
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // ignore
            }
        }

        /**
         * Stopping triggers onDestroy, which unregisters the bus and receiver and releases the
         * window.
         */
        fun stopService2() {
            MainApplication.application.stopService(
                Intent(
                    MainApplication.application,
                    FloatViewService::class.java
                )
            )
        }
    }
}
