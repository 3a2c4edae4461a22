/*
 * Android Context extensions that read the app label, place calls or open the dialer depending on
 * the CALL_PHONE permission, open an SMS composer, and launch coroutines. They also gate activity
 * starts on the module application's active state and reach the skin library for colors and layout
 * inflation. The call and SMS helpers catch any exception from startActivity, print it and return
 * false instead of throwing.
 */
package com.ralnevex.insurance.customer

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.ColorInt
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.yanzhenjie.permission.AndPermission
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import skin.support.app.SkinActivityLifecycle
import skin.support.content.res.SkinCompatResources

/** Context 通用扩展 */

val Context.appName: String
    get() {
        val app = this.applicationInfo
        val stringId = app.labelRes
        // A labelRes of 0 means the label has no string resource, so the literal nonLocalizedLabel
        // is used instead.
        return if (stringId == 0) app.nonLocalizedLabel.toString() else getString(stringId)
    }

/**
 * 直接拨号，不打开拨号器
 * */
fun Context.callDirectly(number: String): Boolean {
    return try {
        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$number"))
        startActivity(intent)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/**
 * 调用系统拨号器
 * */
fun Context.dialNumber(number: String): Boolean {
    return try {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        // NEW_TASK lets this start from a non-Activity context such as the application context;
        // callDirectly and sendSms set no flags.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        return true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/**
 * 考虑权限之后拨打号码的正确姿势
 * */
fun Context.callPhone(number: String): Boolean {
    // With CALL_PHONE granted the number is called at once; without it the dialer opens and the
    // user must confirm. The result is whichever helper's boolean.
    return if (AndPermission.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
        this.callDirectly(number)
    } else {
        this.dialNumber(number)
    }
}

fun Context.sendSms(number: String, text: String): Boolean {
    return try {
        // The sms: URI picks the recipient and the sms_body extra pre-fills the text; the user
        // still sends the message.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("sms:${number}")).apply {
            putExtra("sms_body", text)
        }
        this.startActivity(intent)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

fun Context.launchInScope(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // A Context that isn't a ProgressView falls back to EmptyCoroutineScope, so the job
    // is not bound to that lifecycle.
    val owner = (this as? ProgressView)?.lifecycleScope ?: EmptyCoroutineScope
    // The returned Job lets the caller cancel the coroutine itself.
    return owner.launch(context, start, block)
}

/**
 * The property and both functions below share this one check. On the JVM, the property getter and
 * the extension function would both compile to isAppActive(Context), so the functions carry their
 * own JvmName.
 */
val Context.isAppActive: Boolean
    get() = NetworkUtils2.isAppActive(this)

/** The call form of [isAppActive] that most callers use. */
@JvmName("isAppActiveNow")
fun Context.isAppActive(): Boolean = isAppActive

/** The form that takes the context as an argument (null counts as not active). */
@JvmName("isAppActiveOf")
fun isAppActive(context: Context?): Boolean = context?.isAppActive ?: false

fun Context.startActivityIfReady(intent: Intent) {
    // This reads the module application's state, not anything about this context. When that state
    // is inactive, a toast is shown and the intent is dropped.
    if (BrBaseModuleApplication.initModule().isAppActive) {
        startActivity(intent)
    } else {
        ToastUtil.showAppInactive()
    }
}

@ColorInt
fun Context.getSkinColor(colorRes: Int): Int {
    return SkinCompatResources.getColor(this, colorRes)
}

/**
 * For each id, a new wrapper around applicationContext gets the skin layout factory installed
 * before ViewCache inflates that layout with no parent.
 */
fun Context.inflateSkinLayouts(vararg layoutId: Int) {
    layoutId.forEach {
        val wrapperContext = LayoutContextWrapper(applicationContext)
        SkinActivityLifecycle.getInstance().installLayoutFactory(wrapperContext)
        ViewCache.get(wrapperContext).inflate(it, null)
    }
}
