package com.ralnevex.gsjk

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.ConnectivityManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.signin.login.activity.LoginLoadActivity
import com.ralnevex.umpush.UmpushNotificationClickHandler
import com.umeng.message.entity.UMessage
import okhttp3.OkHttpClient
import org.json.JSONObject
import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDisplay
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import java.io.File
import java.time.Duration
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Does the host's part under Robolectric: Robolectric creates the Application that the manifest
 * names, and this launches the activity that the manifest marks MAIN/LAUNCHER, as a launcher would.
 * Before the app, it starts the stand-in server (stubs/server) in a process of its own, and stops
 * it when this JVM ends.
 */
object AppHost {
    /** What the stand-in server printed: its log (the SMS codes it "sends" among it). */
    val serverLog: MutableList<String> = CopyOnWriteArrayList()

    private var server: Process? = null

    fun launch(): ActivityController<out Activity> {
        startServer()
        val app = RuntimeEnvironment.getApplication()
        // A device with a connection: Robolectric's default network has no internet capability.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity.getNetworkCapabilities(connectivity.activeNetwork))
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        connectBoundServices()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(screen, intent).setup()
    }

    /**
     * The start as a new agent makes it: the app launched, the privacy policy accepted, the guide
     * passed, and sign-in on the sign-in screen with [phone] and the SMS code that the stand-in
     * server "sent" (read from its log). Gives back the home screen that sign-in returns to.
     */
    fun signIn(phone: String = "13800138000"): MainActivity {
        val welcome = launch().get()
        ShadowDialog.getLatestDialog().findViewById<View>(com.ralnevex.widget.R.id.bt_dialog_ok).performClick()
        idle()
        val guide = next(next(welcome))
        // The guide's pages swiped through to the last, which holds its next button.
        guide.findViewById<androidx.viewpager.widget.ViewPager>(com.ralnevex.main.R.id.vpguide).setCurrentItem(2, false)
        tap(guide.findViewById(com.ralnevex.main.R.id.tv_next))
        val home = next(guide) as MainActivity
        val login = next(home) as LoginLoadActivity
        login.findViewById<EditText>(com.ralnevex.signin.R.id.et_login_phone_number).setText(phone)
        tap(login.findViewById(com.ralnevex.signin.R.id.tv_login_auth_code))
        val code = serverLog.last { it.contains("SMS code for $phone: ") }.substringAfterLast(' ')
        login.findViewById<EditText>(com.ralnevex.signin.R.id.et_login_auth_code).setText(code)
        tap(login.findViewById(com.ralnevex.signin.R.id.tv_login))
        check(login.isFinishing) { "sign-in did not finish: ${serverLog.takeLast(5)}" }
        return home
    }

    /**
     * Sign-in (see [signIn]), then the screen that [start] opens from the home, shown with its
     * first requests answered; the home that sign-in opens and the screens that that screen opened
     * on their own are passed over: only those [passing] names (see [passOver]).
     */
    fun open(vararg passing: Class<out Activity>, start: (Activity) -> Unit): Activity {
        val home = signIn()
        start(home)
        val screen = next(home)
        settle()
        passOver(MainActivity::class.java, *passing)
        return screen
    }

    /**
     * Sign-in (see [signIn]), the home that it opens passed over, and the other screens it opened
     * that [passing] names (see [passOver]); gives back the home as [signIn] does.
     */
    fun signInAndPassOver(vararg passing: Class<out Activity>): MainActivity {
        val home = signIn()
        passOver(MainActivity::class.java, *passing)
        return home
    }

    /**
     * The screen that a tap on [viewId] of [screen] opens, shown with its first requests answered;
     * the screens opened on their own so far are passed over: only those [passing] names (see
     * [passOver]).
     */
    fun openFrom(screen: Activity, viewId: Int, vararg passing: Class<out Activity>): Activity {
        tap(screen.findViewById(viewId))
        val opened = next(screen)
        settle()
        passOver(*passing)
        return opened
    }

    /** Sign-in (see [signIn]), then the home that sign-in opens, shown with its first requests answered. */
    fun openHome(): ActivityController<MainActivity> {
        val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(signIn()).nextStartedActivity).setup()
        settle()
        return home
    }

    /** A phone with a step counter and an accelerometer, which the agent lets the app read (the activity permission). */
    fun stepCounter() {
        val app = RuntimeEnvironment.getApplication()
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER))
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        shadowOf(app).grantPermissions("android.permission.ACTIVITY_RECOGNITION")
    }

    /**
     * The agent walks [steps] steps with the phone: a step each half second (the step detector
     * times the steps by the clock, so the walk takes as long), the accelerometer's ten readings a
     * second rising and falling with it (gravity and the step's bounce), handed to its listeners as
     * the device's sensor hands them.
     */
    fun walk(steps: Int) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)
        val accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        repeat(steps) {
            for (bounce in floatArrayOf(-1.8f, 0.2f, 2.2f, 3.2f, -0.8f)) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(floatArrayOf(0f, 0f, SensorManager.GRAVITY_EARTH + bounce))
                    .setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), accelerometer)
            }
        }
        idle()
    }

    /**
     * Passes over the screens started so far (by any activity), as the agent closing them would:
     * only the [screens] named; any other screen started fails the step, as one the app opened by
     * mistake.
     */
    fun passOver(vararg screens: Class<out Activity>) {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        generateSequence { app.nextStartedActivity }.forEach { passedOver(it, screens) }
    }

    private fun passedOver(intent: Intent, screens: Array<out Class<out Activity>>) {
        check(screens.any { it.name == intent.component?.className }) { "a screen that the step doesn't name was started: $intent" }
    }

    /**
     * A notification of the push service tapped: its SDK hands the app the [message] (its JSON)
     * with its [custom] part, as it calls the click handler.
     */
    fun tapPush(message: String, custom: String) {
        val tapped = UMessage(JSONObject(message))
        tapped.custom = custom
        UmpushNotificationClickHandler.dealWithCustomAction(RuntimeEnvironment.getApplication(), tapped)
    }

    /**
     * Waits (at most 5 s) for the app to start a screen that [match]es, as one started from another
     * thread (a tapped notification) comes; the other screens started by then are passed over:
     * only those [passing] names (see [passOver]).
     */
    fun awaitStarted(vararg passing: Class<out Activity>, match: (Intent) -> Boolean = { true }): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var waited = 0
        while (waited++ < 100) {
            Thread.sleep(50)
            idle()
            for (intent in generateSequence { app.nextStartedActivity }) {
                if (match(intent)) return intent
                passedOver(intent, passing)
            }
        }
        return null
    }

    /**
     * A step the app refuses: [start] run from [from] shows the toast [tip] (a string resource)
     * and opens no screen.
     */
    fun assertRefused(from: Activity, tip: Int, start: () -> Unit) {
        ShadowToast.reset()
        start()
        assertEquals(from.getString(tip), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(from).nextStartedActivity)
    }

    /** Picks [time] in the date dialog and then the time dialog that a tap on [field] opens. */
    fun pickDateTime(field: View, time: Calendar) {
        tap(field)
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        date.updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH))
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val clock = ShadowDialog.getLatestDialog() as TimePickerDialog
        clock.updateTime(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE))
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * The window that shows [view] (the activity's or dialog's decor view) measured and laid out on
     * a phone's screen, 1080×1920, as the phone lays it out; gives back [view], which the user
     * must see there (see [shows]).
     */
    fun laidOut(view: View): View {
        val window = view.rootView
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        window.layout(0, 0, 1080, 1920)
        check(shows(view)) { "not on the screen: $view, ${view.width}×${view.height} px" }
        return view
    }

    /** The phone's screen, 1080×1920 px, in which the windows are framed and seen (see [shows]). */
    fun phoneScreen() {
        val display = shadowOf(ShadowDisplay.getDefaultDisplay())
        display.setWidth(1080); display.setHeight(1920); display.setRealWidth(1080); display.setRealHeight(1920)
    }

    /** Whether the user sees [view] in its window as last laid out: shown, not 0 px, not off the screen. */
    fun shows(view: View): Boolean = view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(Rect())

    /** [root] and all the views inside it that the user sees, its window laid out (see [laidOut]). */
    fun views(root: View): List<View> = inside(laidOut(root)).filter(::shows)

    /**
     * The controls in [window], as last laid out, that are shown and that the code listens to (a
     * click listener) but that are 0 px wide or high, so the user can't see or tap them: each by
     * its type, id and size.
     */
    fun unseen(window: View): List<String> = inside(window)
        .filter { it.isShown && it.hasOnClickListeners() && (it.width == 0 || it.height == 0) }
        .map { "${it.javaClass.simpleName} ${runCatching { it.resources.getResourceEntryName(it.id) }.getOrDefault("-")} ${it.width}×${it.height} px" }

    private fun inside(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { inside(root.getChildAt(it)) } else emptyList()

    /** The fragments that [screen] shows, and those they show in turn. */
    fun fragments(screen: FragmentActivity): List<Fragment> = fragments(screen.supportFragmentManager.fragments)

    private fun fragments(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    /** The screens that [from] started, oldest last, by class name. */
    fun started(from: Activity): List<String?> =
        generateSequence { shadowOf(from).nextStartedActivity }.map { it.component?.className }.toList()

    /** The screen that [from] started last, created and shown as the system would. */
    fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: error("${from.javaClass.simpleName} started no screen")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * A tap by the agent, who is slower than ClickGuard's 500 ms between taps; then what it set off.
     * The window tapped in must show every control in it that the code listens to (see [unseen]).
     */
    fun tap(view: View) {
        laidOut(view)
        val unseen = unseen(view.rootView)
        check(unseen.isEmpty()) { "controls that the code listens to are 0 px on the screen: ${unseen.joinToString()}" }
        ClickGuard.reset()
        view.performClick()
        settle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Waits (at most 20 s each time) until the app's HTTP client runs no request, and runs what
     * the answers posted to the main thread, until nothing more is asked.
     */
    fun settle() {
        val dispatcher = (BrAppInitHelper.retrofitClient.mClient.callFactory() as OkHttpClient).dispatcher
        idle()
        repeat(20) {
            var waited = 0
            while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && waited++ < 2000) Thread.sleep(10)
            idle()
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) return
        }
    }

    /**
     * Starts the stand-in server on a free port of this machine and points the device's network at
     * it: the manifest's addresses (http://127.0.0.1:8080/) reach it through the JVM's HTTP proxy
     * setting, as a device's proxy would carry them, so that test classes running side by side each
     * have a server of their own.
     */
    fun startServer() {
        if (server != null) return
        val classPath = System.getProperty("surefire.test.class.path") ?: System.getProperty("java.class.path")
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "-cp", classPath, "server.StandInServerKt", "0", "stubs/server")
            .redirectErrorStream(true).start()
        server = process
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val port = LinkedBlockingQueue<Int>()
        Thread {
            process.inputStream.bufferedReader().forEachLine { line ->
                serverLog.add(line)
                println(line)
                Regex("listening on (\\d+)").find(line)?.let { port.add(it.groupValues[1].toInt()) }
            }
        }.apply { isDaemon = true }.start()
        val listening = port.poll(60, TimeUnit.SECONDS) ?: error("the stand-in server did not start: $serverLog")
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", listening.toString())
        System.setProperty("http.nonProxyHosts", "")
    }

    /**
     * A device creates a service that the app binds and hands its binder to the connection;
     * Robolectric connects a bind only to a binder it was given. The manifest's services that
     * answer onBind themselves are created here and their binders handed to Robolectric.
     */
    private fun connectBoundServices() {
        val app = RuntimeEnvironment.getApplication()
        val services = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services
        for (info in services.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(info.name) as Class<out Service>
            if (type.declaredMethods.none { it.name == "onBind" }) continue
            val component = ComponentName(app.packageName, info.name)
            val intent = Intent().setComponent(component)
            val binder = Robolectric.buildService(type, intent).create().get().onBind(intent) ?: continue
            // Robolectric matches a bind by its intent: one that names the component, with or
            // without the package, or one of the service's actions in this package.
            val actions = shadowOf(app.packageManager).getIntentFiltersForService(component)
                .flatMap { filter -> (0 until filter.countActions()).map { filter.getAction(it) } }
            val binds = listOf(intent, Intent(intent).setPackage(app.packageName)) +
                actions.map { Intent(it).setPackage(app.packageName) }
            for (bind in binds) {
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, component, binder)
            }
        }
    }
}

/**
 * Runs a test class as the host runs the app: the stand-in server is started (in the sandbox's
 * AppHost) before Robolectric creates the app, so what the app asks at its creation reaches it.
 */
class AppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val host = sandbox.bootstrappedClass<Any>(AppHost::class.java)
        host.getMethod("startServer").invoke(host.getField("INSTANCE").get(null))
        super.beforeTest(sandbox, method, bootstrappedMethod)
        host.getMethod("phoneScreen").invoke(host.getField("INSTANCE").get(null))
    }
}
