/*
 * Manages two overlay windows drawn over other apps: a draggable icon shown while the home screen
 * is in front, and a text bubble beside it that shows a push message's title. A main-looper
 * handler drives everything: startVisibilityPolling begins a once-a-second check that adds or
 * hides the views, touch events move the icon and post messages that dock it to an edge or restore
 * its full layout, and clicks either broadcast the message or open the app. The shared iconParams
 * hold the icon's position and width and are reused by every layout update. The flags isTextShown,
 * isMoved, isDraggingFar and isIconAttached coordinate touch, click and snapping, and one instance
 * lives in the companion object until release clears it.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.widget.FloatIconView
import com.ralnevex.main.function.main.widget.FloatTextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.math.abs

/**
 * Float window manager.
 *
 */
@SuppressLint("ClickableViewAccessibility")
class FloatWindowManager private constructor() : View.OnTouchListener, View.OnClickListener {
    /**
     * Application context, so the singleton holds no activity; it is used for every system
     * service, broadcast and resource lookup.
     */
    private val context: Context
    private val windowManager: WindowManager
    /**
     * Message last passed to showPushMessage, kept even when the bubble cannot be shown; a click
     * on the bubble broadcasts it.
     */
    private var messageEntity: ParcelableRecord? =
        null
    /**
     * True while the bubble is attached; onTouch ignores all events then, so the icon cannot be
     * dragged away from its bubble.
     */
    private var isTextShown: Boolean = false
    private val floatTextView: FloatTextView
    private val floatIconView: FloatIconView
    /**
     * Screen size is read once in init, so every side and edge calculation uses these values;
     * polling only shows the views in portrait.
     */
    private val screenWidth: Int
    private val screenHeight: Int
    private val iconParams: WindowManager.LayoutParams
    private val textParams: WindowManager.LayoutParams
    /**
     * Raw screen coordinates of the previous touch event, used to turn each ACTION_MOVE into a
     * relative offset for moveIconBy.
     */
    private var lastRawX = 0
    private var lastRawY = 0
    /**
     * Set by any move of more than 1 px and cleared only by onIconTouchUp; while set, clicks are
     * swallowed.
     */
    private var isMoved: Boolean = false
    /**
     * Set by a move of more than 5 px, cleared on the next ACTION_DOWN or by a swallowed click;
     * snapIconToEdge does nothing while it is set.
     */
    var isDraggingFar = false
        private set
    /**
     * Blocks repeated app launches from icon clicks until hideViews or snapIconToEdge clears it.
     */
    private var isOpeningApp = false
    /**
     * Tracks whether the icon has been added to the window manager; moveIconBy and snapIconToEdge
     * act only while it is true.
     */
    var isIconAttached = false
        private set

    // 1: poll visibility, 2: icon released, 8: icon width (arg1 1 = right edge, 2 = left edge, 3 = restore)
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Every case runs on the main thread, the same thread as touch events, so posted
            // messages run after the current event finishes.
            when (msg.what) {
                1 -> {
                    refreshVisibility()
                    // The poll reschedules itself, so one startVisibilityPolling call keeps it
                    // running until release removes all messages.
                    sendMessageDelayed(obtainMessage(1), 1000)
                }

                2 -> {
                    // The sender always puts the icon view in obj; onIconTouchUp checks it is the
                    // icon before docking.
                    onIconTouchUp(msg.obj as View)
                }

                8 -> {
                    if (msg.arg1 == 1) {
                        // arg1 1 docks on the right (isLeft false), arg1 2 docks on the left, arg1
                        // 3 puts back the full-width centre layout.
                        switchIconSide(false)
                    } else if (msg.arg1 == 2) {
                        switchIconSide(true)
                    } else if (msg.arg1 == 3) {
                        restoreIconLayout()
                    }
                }
            }
        }
    }

    init {
        this.context = MainApplication.getApplication()
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        floatTextView = FloatTextView(context)
        floatTextView.setOnClickListener(this)
        floatIconView = FloatIconView(context)
        floatIconView.setOnTouchListener(this)
        floatIconView.setOnClickListener(this)

        // Whole-display size in pixels, captured once at construction.
        screenWidth = windowManager.defaultDisplay.width
        screenHeight = windowManager.defaultDisplay.height

        iconParams = WindowManager.LayoutParams()
        // The overlay window type depends on the API level: from O onward apps must use
        // TYPE_APPLICATION_OVERLAY.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            iconParams.type = WindowManager.LayoutParams.TYPE_PHONE
        } else {
            iconParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        }
        // Not focusable and not touch-modal, so key input and touches outside the small window
        // still reach the app underneath.
        iconParams.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        iconParams.format = PixelFormat.RGBA_8888
        // START|TOP gravity makes x and y offsets from the top-left corner, which all the edge
        // arithmetic below assumes.
        iconParams.gravity = Gravity.START or Gravity.TOP
        iconParams.width = floatIconView.floatViewWidth
        iconParams.height = floatIconView.floatViewHeight

        // Starts docked to the right, a third of the way down; on a 1080x2340 screen with a 150 px
        // icon that is x=930, y=780.
        iconParams.x = screenWidth - iconParams.width
        iconParams.y = screenHeight / 3

        // Set up the layout for the LayoutParams
        textParams = WindowManager.LayoutParams()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            textParams.type = WindowManager.LayoutParams.TYPE_PHONE
        } else {
            textParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        }
        textParams.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        textParams.format = PixelFormat.RGBA_8888
        textParams.gravity = Gravity.START or Gravity.TOP
        // The bubble wraps its text; its x and y are chosen in showPushMessage each time it is
        // shown.
        textParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        textParams.height = WindowManager.LayoutParams.WRAP_CONTENT
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // A click that ends a drag is swallowed; only isDraggingFar is reset here, while isMoved
        // is cleared by the posted message 2.
        if (this.isDraggingFar || this.isMoved) {
            this.isDraggingFar = false
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (v is FloatTextView) {
            val entity = this.messageEntity
            if (entity != null) {
                // The broadcast is limited to this app's own package by setPackage, and carries
                // the stored message under "message_entity".
                val intent = Intent("com.ralnevex.action.open.push.notification")
                intent.putExtra(
                    "message_entity",
                    entity
                )
                intent.putExtra("message_source", "2")
                intent.putExtra("source", "2")
                intent.setPackage(context.packageName)
                context.sendBroadcast(intent)
            }
        } else {
            // A click on the icon opens the app only once until isOpeningApp is cleared by
            // hideViews or snapIconToEdge.
            if (this.isOpeningApp) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            this.isOpeningApp = true
            // Debug builds start MainActivity directly; other builds open the app through ApkUtils
            // by package name.
            if (BrAppInitHelper.isDebugMode()) {
                MainActivity.launch(context)
            } else {
                ApkUtils.openApp(context, context.packageName)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // While the bubble is shown the icon takes no drag tracking, but returning false still
        // lets its click handling run.
        if (this.isTextShown) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                Logger.withTag(TAG).logDebug("down time:" + System.currentTimeMillis())
                this.lastRawX = event.rawX.toInt()
                this.lastRawY = event.rawY.toInt()
                this.isDraggingFar = false
                // If the icon is at its narrow docked width, message 8 with arg1 3 restores full
                // width before the drag moves it.
                if (iconParams.width == floatIconView.getmIconWidthSideTemp()) {
                    this@FloatWindowManager.handler.sendMessage(
                        this@FloatWindowManager.handler.obtainMessage(
                            8,
                            3, 0
                        )
                    )
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val x = event.rawX.toInt()
                val y = event.rawY.toInt()
                // Two thresholds: a 3 px move sets isMoved but not isDraggingFar, while a 6 px
                // move sets both.
                if ((abs((x - this.lastRawX).toDouble()) > 1) ||
                    (abs((y - this.lastRawY).toDouble()) > 1)
                ) {
                    this.isMoved = true
                }
                if ((abs((x - this.lastRawX).toDouble()) > 5) ||
                    (abs((y - this.lastRawY).toDouble()) > 5)
                ) {
                    this.isDraggingFar = true
                }

                if (iconParams.width == floatIconView.getmIconWidthSideTemp()) {
                    this@FloatWindowManager.handler.sendMessage(
                        this@FloatWindowManager.handler.obtainMessage(
                            8,
                            3, 0
                        )
                    )
                }
                // Moves by the delta since the last event and then stores the new point, so each
                // move is relative to the previous one.
                this.moveIconBy(x - this.lastRawX, y - this.lastRawY)
                this.lastRawX = x
                this.lastRawY = y
            }

            // Docking happens only after a move; a plain tap leaves the icon where it is and is
            // handled as a click.
            MotionEvent.ACTION_UP -> {
                if (this.isMoved) {
                    if (iconParams.width == floatIconView.getmIconWidthSideTemp()) {
                        this@FloatWindowManager.handler.sendMessage(
                            this@FloatWindowManager.handler.obtainMessage(
                                8,
                                3, 0
                            )
                        )
                    }

                    // Posted after any restore message from this same gesture, so full width is
                    // restored before onIconTouchUp docks the icon again.
                    handler.sendMessage(handler.obtainMessage(2, floatIconView))
                }
            }

            else -> {}
        }
        // Returning false leaves the view's own touch handling in place, which is what produces
        // onClick.
        return false
    }

    /**
     * Stores the message first, then removes any bubble already on screen, so a new message
     * replaces the old bubble.
     */
    fun showPushMessage(message: ParcelableRecord?) {
        this.messageEntity = message
        try {
            if ((this.isTextShown) && (floatTextView.getParent() != null)) {
                windowManager.removeView(this.floatTextView)
            }
        } catch (ignored: Exception) {
        }
        if (message != null) {
            // Without overlay permission this returns after storing the message, leaving the icon
            // untouched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    if (!Settings.canDrawOverlays(context)) {
                        return
                    }
                } catch (e: RuntimeException) {
                    return
                }
            }
            // The icon is put back to full width and centre image before the side is chosen and
            // the bubble placed next to it.
            restoreIconLayout()

            // The side comes from the icon's x against half the screen: x=930 on a 1080 px screen
            // is above 540, so the bubble goes right with textParams.x = screenWidth.
            if (iconParams.x > screenWidth / 2) {
                floatIconView.mImgIconCenter?.setImageResource(
                    R.mipmap.float_icon_active_right
                )
                floatTextView.showText(message.getTitle(), true)
                textParams.x = screenWidth
            } else {
                floatIconView.mImgIconCenter?.setImageResource(
                    R.mipmap.float_icon_active_left
                )
                floatTextView.showText(message.getTitle(), false)
                textParams.x = 0
            }

            val textParams = textParams
            // Centres the bubble vertically on the icon: icon y=780 and height 150 with bubble
            // height 90 give y = 780 + 30 = 810.
            textParams.y =
                iconParams.y + (iconParams.height - floatTextView.floatTextHeight) / 2
            try {
                windowManager.addView(floatTextView, textParams)
                // This is set only once addView succeeded, and it turns off dragging until a null
                // message arrives.
                this.isTextShown = true
            } catch (_: Exception) {
            }
        } else {
            // The flag is cleared before snapIconToEdge because that method does nothing while a
            // bubble is shown.
            this.isTextShown = false
            snapIconToEdge()
            floatIconView.mImgIconCenter?.setImageResource(R.mipmap.float_icon_center)
        }
    }

    fun startVisibilityPolling() {
        // The first poll runs after 500 ms and later ones every 1000 ms; each call starts another
        // chain of polls.
        handler.sendMessageDelayed(handler.obtainMessage(1), 500)
    }

    fun release() {
        // Passing null removes every pending message, including the poll and any queued docking.
        handler.removeCallbacksAndMessages(null)
        instance = null
    }

    fun hideViews() {
        // Re-enables app launch from the icon for the next time it is shown.
        isOpeningApp = false
        if (isIconAttached && (floatIconView.getParent() != null)) {
            isIconAttached = false
            windowManager.removeView(this.floatIconView)
            // After removal the icon is set to the docked layout of the side it was last on, using
            // the same half-screen test as snapIconToEdge.
            if (iconParams.x > screenWidth / 2) {
                switchIconSide(false)
            } else {
                switchIconSide(true)
            }
        }
        // The bubble is removed whenever it has a parent, and isTextShown is cleared with it so
        // dragging works again.
        if (floatTextView.getParent() != null) {
            this.isTextShown = false
            windowManager.removeView(this.floatTextView)
        }
    }

    private val homeActivityClassNames: List<String>
        get() {
            val names: MutableList<String> = ArrayList()
            val packageManager = context.packageManager
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            val resolveInfos = packageManager.queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
            for (resolveInfo in resolveInfos) {
                names.add(resolveInfo.activityInfo.name)
            }
            return names
        }

    private fun onIconTouchUp(v: View) {
        // Compares the icon's centre with one pixel left of screen middle: on a 1080 px screen,
        // x=400 and width 150 give 475 < 539, so it docks left.
        if (iconParams.x + iconParams.width / 2 >= screenWidth / 2 - 1) {
            if (v === floatIconView) {
                isMoved = false
                // Docking is posted as message 8 rather than called directly, keeping it behind
                // other handler work already queued.
                this.handler.sendMessage(
                    this.handler.obtainMessage(
                        8,
                        1, 0
                    )
                )
            }
        } else {
            if (v === floatIconView) {
                isMoved = false
                this.handler.sendMessage(
                    this.handler.obtainMessage(
                        8,
                        2, 0
                    )
                )
            }
        }
    }

    /**
     * Docks the icon to the nearer side only when no far drag is in progress, the icon is attached
     * and no bubble is shown.
     */
    fun snapIconToEdge() {
        isOpeningApp = false
        if (!this.isDraggingFar && this.isIconAttached && !this.isTextShown) {
            if (iconParams.x > screenWidth / 2) {
                switchIconSide(false)
            } else {
                switchIconSide(true)
            }
        }
    }

    /**
     * isLeft true docks at x=0 with the left animation; false docks at screenWidth minus the side
     * width plus 1, e.g. 1080 - 60 + 1 = 1021.
     */
    private fun switchIconSide(isLeft: Boolean) {
        // Layout or animation errors are printed and swallowed, so iconParams may hold the new
        // values even when the window was not updated.
        try {
            if (isLeft) {
                floatIconView.mImgIconCenter?.visibility = View.GONE
                floatIconView.mLavIconLeft?.visibility = View.VISIBLE
                floatIconView.mLavIconLeft?.playAnimation()
                floatIconView.mLavIconRight?.visibility = View.GONE
                floatIconView.mLavIconRight?.cancelAnimation()

                iconParams.x = 0
                iconParams.width = floatIconView.getmIconWidthSideTemp()
                windowManager.updateViewLayout(floatIconView, iconParams)
            } else {
                floatIconView.mImgIconCenter?.visibility = View.GONE
                floatIconView.mLavIconLeft?.visibility = View.GONE
                floatIconView.mLavIconLeft?.cancelAnimation()
                floatIconView.mLavIconRight?.visibility = View.VISIBLE
                floatIconView.mLavIconRight?.playAnimation()

                iconParams.width = floatIconView.getmIconWidthSideTemp()
                iconParams.x = screenWidth - floatIconView.getmIconWidthSideTemp() + 1
                windowManager.updateViewLayout(floatIconView, iconParams)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Moves without clamping to the screen, and only while the icon is attached to a window.
     */
    private fun moveIconBy(offsetX: Int, offsetY: Int) {
        try {
            if (this.isIconAttached && (floatIconView.getParent() != null)) {
                iconParams.x += offsetX
                iconParams.y += offsetY
                windowManager.updateViewLayout(floatIconView, iconParams)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the centre image and sets the width from getmIconWidth, converted from dp to pixels;
     * x, y and height stay as they are.
     */
    private fun restoreIconLayout() {
        try {
            if (floatIconView.getParent() != null) {
                floatIconView.mImgIconCenter?.setImageResource(R.mipmap.float_icon_center)
                floatIconView.mImgIconCenter?.visibility = View.VISIBLE
                floatIconView.mLavIconLeft?.visibility = View.GONE
                floatIconView.mLavIconLeft?.cancelAnimation()
                floatIconView.mLavIconRight?.visibility = View.GONE
                floatIconView.mLavIconRight?.cancelAnimation()
                iconParams.width = DensityUtils.dpToPx(
                    context,
                    floatIconView.getmIconWidth().toFloat()
                )
                windowManager.updateViewLayout(floatIconView, iconParams)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val isLauncherInForeground: Boolean
        get() {
            // For the manufacturer matched here, the answer is simply that the app itself is not
            // in front, as reported by ForegroundTracker.
            if ("Xiaomi".equals(
                    Build.MANUFACTURER,
                    true
                )
            ) {
                return !ForegroundTracker.isInForeground()
            }
            // Defaults to true, so an empty task list or any exception counts as the home screen
            // being in front.
            var isLauncher = true
            try {
                val activityManager =
                    context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val runningTaskInfoList = activityManager.getRunningTasks(1)
                if (runningTaskInfoList.size != 0) {
                    // If the top task belongs to this app the answer is false; otherwise it is
                    // true only when the top activity is one of the home activities.
                    if (runningTaskInfoList.get(0).topActivity!!.packageName ==
                        context.packageName
                    ) {
                        isLauncher = false
                    } else {
                        val classNames = this.homeActivityClassNames
                        isLauncher = classNames.contains(
                            runningTaskInfoList.get(0).topActivity!!.className
                        )
                    }
                }
            } catch (ignored: Exception) {
            }
            return isLauncher
        }

    /**
     * The icon is shown only in portrait, with the home screen in front and the
     * "is_float_view_open" preference true (its default); otherwise hideViews removes both views.
     */
    private fun refreshVisibility() {
        val isLauncher = this.isLauncherInForeground
        val activityOrientation = context.getResources().getConfiguration().orientation
        if (activityOrientation == Configuration.ORIENTATION_PORTRAIT && isLauncher &&
            SpUtils.getDefault().getBoolean("is_float_view_open", true)
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    if (!Settings.canDrawOverlays(context)) {
                        return
                    }
                } catch (e: RuntimeException) {
                    return
                }
            }
            if (!this.isIconAttached) {
                // The flag is set before addView and cleared if adding fails, so later polls add
                // the icon again only after a failure.
                isIconAttached = true
                try {
                    // Uses the same centre test as onIconTouchUp to start the matching side
                    // animation before the window is added.
                    if (iconParams.x + iconParams.width / 2 >= screenWidth / 2 - 1) {
                        floatIconView.mImgIconCenter?.visibility = View.GONE
                        floatIconView.mLavIconLeft?.visibility = View.GONE
                        floatIconView.mLavIconLeft?.cancelAnimation()
                        floatIconView.mLavIconRight?.visibility = View.VISIBLE
                        floatIconView.mLavIconRight?.playAnimation()
                    } else {
                        floatIconView.mImgIconCenter?.visibility = View.GONE
                        floatIconView.mLavIconLeft?.visibility = View.VISIBLE
                        floatIconView.mLavIconLeft?.playAnimation()
                        floatIconView.mLavIconRight?.visibility = View.GONE
                        floatIconView.mLavIconRight?.cancelAnimation()
                    }
                    // The icon is always added at its full floatViewWidth, whatever width docking
                    // left in iconParams.
                    iconParams.width = floatIconView.floatViewWidth
                    windowManager.addView(floatIconView, iconParams)
                } catch (e: Exception) {
                    isIconAttached = false
                }
            }
        } else {
            hideViews()
        }
    }

    companion object {
        /**
         * The single instance, created lazily and cleared by release so the next getInstance
         * builds a new one.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: FloatWindowManager? = null

        /**
         * Tag for the debug log written on ACTION_DOWN.
         */
        private val TAG: String = FloatWindowManager::class.java.getSimpleName()

        /**
         * Double-checked locking on the class with a volatile field, so concurrent callers create
         * at most one instance.
         */
        fun getInstance(): FloatWindowManager? {
            if (instance == null) {
                synchronized(FloatWindowManager::class.java) {
                    if (instance == null) {
                        instance = FloatWindowManager()
                    }
                }
            }
            return instance
        }
    }
}
