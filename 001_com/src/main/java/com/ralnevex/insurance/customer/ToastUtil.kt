/*
 * Shows toasts from anywhere in the app and also offers a few log and Android-version helpers.
 * Every show-style entry point ends in the private toast method. That method picks a context (the
 * one passed in, else the one stored by init), drops empty text, and on the main thread cancels
 * the previous toast before showing the new one. Resource forms first look up their text through
 * text, so a missing context or string shows no toast. The single toast in current is the state
 * that toast and hide share, and init must run before any call without a context can show
 * anything.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Short messages at the bottom of the screen. The context comes from [init] (called when the
 * app starts) unless the caller passes one; calls from other threads are posted to the main one.
 */
@SuppressLint("StaticFieldLeak")
object ToastUtil {

    /**
     * Default log tag for the debug helpers when no tag is passed.
     */
    private const val TAG = "ToastUtil"
    /**
     * Set only by init; while it is null, any call without a context, or whose host yields none,
     * shows nothing.
     */
    private var appContext: Context? = null
    /**
     * The toast shown last; toast's runnable replaces it and hide clears it.
     */
    private var current: Toast? = null
    /**
     * Built on first use, which is the first call made off the main thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun init(context: Context) {
        // Keeps the application context so the stored reference is not tied to one activity; it
        // keeps the raw context only when that has no application context.
        appContext = context.applicationContext ?: context
    }

    /**
     * Looks the string up with the given context, else appContext; returns null when neither
     * exists, and toast then ignores the call.
     */
    private fun text(@StringRes resId: Int, context: Context? = null): String? =
        (context ?: appContext)?.getString(resId)

    private fun toast(context: Context?, message: CharSequence?, duration: Int) {
        // Prefers the application context of whichever context is available, so the toast held in
        // current is not tied to an activity. It falls back to the raw context and returns without
        // showing anything when there is no context at all.
        val ctx = (context ?: appContext)?.applicationContext ?: context ?: appContext ?: return
        // Null or empty text shows nothing; for example, show(resId) before init resolves to null
        // and stops here.
        if (message.isNullOrEmpty()) return
        val shown = Runnable {
            // Cancelling first makes a new message replace the one on screen instead of waiting
            // behind it.
            current?.cancel()
            current = Toast.makeText(ctx, message, duration).also { it.show() }
        }
        // Toasts are created and shown on the main looper: called there, the runnable runs at
        // once; from another thread it is posted and shows later.
        if (Looper.myLooper() == Looper.getMainLooper()) shown.run() else mainHandler.post(shown)
    }

    /**
     * The forms without a context use appContext, and all of them show for Toast.LENGTH_SHORT.
     */
    @JvmStatic fun show(message: CharSequence?) = toast(null, message, Toast.LENGTH_SHORT)
    @JvmStatic fun show(@StringRes resId: Int) = show(text(resId))
    @JvmStatic fun show(context: Context?, message: CharSequence?) = toast(context, message, Toast.LENGTH_SHORT)
    @JvmStatic fun show(context: Context?, @StringRes resId: Int) = show(context, text(resId, context))
    /**
     * With no arguments it shows the generic data-error text, as showToast() does.
     */
    @JvmStatic fun show() = showDefault()

    /**
     * showToast mirrors the show overloads one for one.
     */
    @JvmStatic fun showToast(message: CharSequence?) = show(message)
    @JvmStatic fun showToast(@StringRes resId: Int) = show(resId)
    @JvmStatic fun showToast(context: Context?, message: CharSequence?) = show(context, message)
    @JvmStatic fun showToast(context: Context?, @StringRes resId: Int) = show(context, resId)
    @JvmStatic fun showToast() = showDefault()

    /** The forms whose first argument is the caller itself (a fragment, view, presenter or callback). */
    @JvmStatic fun show(host: Any?, message: CharSequence?) = show(hostContext(host), message)
    /**
     * Same as the host form above but with a string resource, looked up through the context found
     * for the host.
     */
    @JvmStatic fun show(host: Any?, @StringRes resId: Int) = show(hostContext(host), resId)
    @JvmStatic fun showToast(host: Any?, message: CharSequence?) = show(hostContext(host), message)
    @JvmStatic fun showToast(host: Any?, @StringRes resId: Int) = show(hostContext(host), resId)

    /**
     * Tries, in order, a Context, a Fragment's context (null when the fragment is not attached), a
     * View's context and a LoadingView's hostContext. Any other host, or null, gives null, and
     * toast then falls back to appContext.
     */
    private fun hostContext(host: Any?): Context? =
        host as? Context ?: (host as? androidx.fragment.app.Fragment)?.context ?: (host as? android.view.View)?.context
            ?: (host as? LoadingView)?.hostContext
    /**
     * Each of these names forwards to a short show form; the message is shown as given, whatever
     * the name.
     */
    @JvmStatic fun showText(message: CharSequence?) = show(message)
    @JvmStatic fun showText(context: Context?, message: CharSequence?) = show(context, message)
    @JvmStatic fun showToastText(message: CharSequence?) = show(message)
    @JvmStatic fun showToastText(context: Context?, message: CharSequence?) = show(context, message)
    @JvmStatic fun showToastMessage(message: CharSequence?) = show(message)
    @JvmStatic fun showMessage(message: CharSequence?) = show(message)
    @JvmStatic fun showMessage(context: Context?, message: CharSequence?) = show(context, message)
    @JvmStatic fun showServerMessage(message: CharSequence?) = show(message)
    @JvmStatic fun showErrorMessage(message: CharSequence?) = show(message)
    @JvmStatic fun showApiError(context: Context?, message: CharSequence?) = show(context, message)
    @JvmStatic fun showSuccess(message: CharSequence?) = show(message)
    @JvmStatic fun showTip(message: CharSequence?) = show(message)
    @JvmStatic fun showTip(@StringRes resId: Int) = show(resId)
    @JvmStatic fun showTip() = showDefault()
    @JvmStatic fun toast(message: CharSequence?) = show(message)
    @JvmStatic fun showShort(message: CharSequence?) = show(message)
    @JvmStatic fun showShort(@StringRes resId: Int) = show(resId)
    @JvmStatic fun showShort(context: Context?, @StringRes resId: Int) = show(context, resId)
    /**
     * The only long-duration entry; it takes no context, so it needs init.
     */
    @JvmStatic fun showLong(message: CharSequence?) = toast(null, message, Toast.LENGTH_LONG)
    @JvmStatic fun showLongToast(message: CharSequence?) = showLong(message)

    /**
     * Resource aliases: each resolves resId and shows the text for the short duration; a failed
     * lookup shows nothing.
     */
    @JvmStatic fun showRes(@StringRes resId: Int) = show(resId)
    @JvmStatic fun showRes(context: Context?, @StringRes resId: Int) = show(context, resId)
    @JvmStatic fun showResId(@StringRes resId: Int) = show(resId)
    @JvmStatic fun showResId(context: Context?, @StringRes resId: Int) = show(context, resId)
    @JvmStatic fun showResource(context: Context?, @StringRes resId: Int) = show(context, resId)
    @JvmStatic fun showResToast(@StringRes resId: Int) = show(resId)
    @JvmStatic fun showToastRes(@StringRes resId: Int) = show(resId)
    @JvmStatic fun showToastRes(context: Context?, @StringRes resId: Int) = show(context, resId)
    @JvmStatic fun showMessageRes(@StringRes resId: Int) = show(resId)
    @JvmStatic fun toastRes(context: Context?, @StringRes resId: Int) = show(context, resId)

    /** The server's or the caller's error text, or the generic one when there is none. */
    @JvmStatic fun showError(message: CharSequence?) = if (message.isNullOrEmpty()) showDefault() else show(message)
    /**
     * An empty message switches to showDefault, which takes no context and so uses appContext even
     * when a context is given here.
     */
    @JvmStatic fun showError(context: Context?, message: CharSequence?) =
        if (message.isNullOrEmpty()) showDefault() else show(context, message)
    /**
     * No fallback in this form: if the string cannot be resolved, nothing is shown.
     */
    @JvmStatic fun showError(context: Context?, @StringRes resId: Int) = show(context, resId)
    @JvmStatic fun showErrorToast(message: CharSequence?) = showError(message)

    /** The generic "data error, please try again later". */
    @JvmStatic fun showDefault() = show(com.ralnevex.common.R.string.br_data_error_please_try_again_later)
    /**
     * Aliases of showDefault; the zero-argument showError and showErrorToast overload the message
     * forms above.
     */
    @JvmStatic fun showDefaultError() = showDefault()
    @JvmStatic fun showDefaultTip() = showDefault()
    @JvmStatic fun showDefaultToast() = showDefault()
    @JvmStatic fun showError() = showDefault()
    @JvmStatic fun showErrorToast() = showDefault()
    @JvmStatic fun showFailure() = showDefault()
    @JvmStatic fun showLoadFailed() = showDefault()

    /** No network connection. */
    @JvmStatic fun showNoNetwork() = show(com.ralnevex.utils.R.string.lib_utils_network_not_available)
    @JvmStatic fun showNoNetworkTip() = showNoNetwork()
    @JvmStatic fun showNoNetworkToast() = showNoNetwork()
    @JvmStatic fun showNetworkUnavailable() = showNoNetwork()

    /** The request failed on the network. */
    @JvmStatic fun showNetworkError() = show(com.ralnevex.utils.R.string.lib_utils_net_error)
    @JvmStatic fun showNetError() = showNetworkError()
    @JvmStatic fun showNetErrorToast() = showNetworkError()
    @JvmStatic fun showNetworkErrorToast() = showNetworkError()
    @JvmStatic fun networkError() = showNetworkError()

    /** The app is not activated yet. */
    @JvmStatic fun showAppInactive() = show(com.ralnevex.common.R.string.br_app_no_activate_toast_tip)
    /**
     * Each name in this group shows the same not-activated text.
     */
    @JvmStatic fun showAppInactiveToast() = showAppInactive()
    @JvmStatic fun showAppNotActive() = showAppInactive()
    @JvmStatic fun showInactiveHint() = showAppInactive()
    @JvmStatic fun showInactiveTip() = showAppInactive()
    @JvmStatic fun showInactiveToast() = showAppInactive()
    @JvmStatic fun showNotActive() = showAppInactive()
    @JvmStatic fun showNotActiveTip() = showAppInactive()
    @JvmStatic fun showNotActiveToast() = showAppInactive()
    @JvmStatic fun showUnavailable() = showAppInactive()
    @JvmStatic fun showUnavailableTip() = showAppInactive()
    @JvmStatic fun showNotAvailable() = showAppInactive()
    @JvmStatic fun showNotReady() = showAppInactive()
    @JvmStatic fun showNoPermission() = showAppInactive()

    /** Not logged in. */
    @JvmStatic fun showNotLoggedIn() = show(com.ralnevex.insurance.R.string.br_m_insurance_activate_not_login)
    @JvmStatic fun showNotLoginToast() = showNotLoggedIn()
    @JvmStatic fun showNeedLogin() = showNotLoggedIn()
    @JvmStatic fun showLoginRequired() = showNotLoggedIn()
    @JvmStatic fun showLoginTip() = showNotLoggedIn()

    /** No more items to load. */
    @JvmStatic fun showNoMore() = show(com.ralnevex.insurance.R.string.br_m_insurance_no_more)
    @JvmStatic fun showNoMoreTip() = showNoMore()
    @JvmStatic fun showNoMoreToast() = showNoMore()

    /**
     * Cancels the toast this object showed last and forgets it; when there is none, it does
     * nothing.
     */
    @JvmStatic
    fun hide() {
        current?.cancel()
        current = null
    }

    @JvmStatic fun cancel() = hide()

    // Debug output, written to the log.
    @JvmStatic fun showDebug(message: String?, tag: String?) { Log.d(tag ?: TAG, message.toString()) }
    /**
     * message.toString() on a null String gives "null", so a null message is still logged.
     */
    @JvmStatic fun debug(message: String?) { Log.d(TAG, message.toString()) }
    @JvmStatic fun log(message: String?) { Log.d(TAG, message.toString()) }
    @JvmStatic fun log(tag: String?, message: String?) { Log.d(tag ?: TAG, message.toString()) }
    @JvmStatic fun printLog(message: String?) { Log.d(TAG, message.toString()) }

    // Platform checks that callers make through the same helper.
    /** Android 10 (Q) or later: files go through scoped storage and MediaStore. */
    @JvmStatic fun isAndroidQ(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    /**
     * These all return the same check as isAndroidQ: true on API level 29 (Q) and above.
     */
    @JvmStatic fun isAboveAndroidQ(): Boolean = isAndroidQ()
    @JvmStatic fun isAndroidQOrLater(): Boolean = isAndroidQ()
    @JvmStatic fun isScopedStorage(): Boolean = isAndroidQ()
    @JvmStatic fun isAvailable(): Boolean = isAndroidQ()

    /** Activity recognition is a runtime permission from Android 10 (Q) on. */
    @JvmStatic fun isSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}

/**
 * Lets callers write ToastUtils, ToastUtil2 or ToastUtils2 and still reach this same object and
 * its shared state.
 */
typealias ToastUtils = ToastUtil
typealias ToastUtil2 = ToastUtil
typealias ToastUtils2 = ToastUtil
