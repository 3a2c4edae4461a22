/*
 * Small standalone helpers: reflective class lookup, case-insensitive file and URL checks,
 * resource and process queries, an MM:SS duration formatter, an app-scoped broadcast PendingIntent
 * builder and null-to-default unboxing. They share no state, and each works only from its
 * receiver, its arguments and the given Context.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Process
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import java.util.Locale
import kotlin.math.roundToLong

// 安全加载类
fun String?.loadClassOrNull(): Class<*>? {
    // A null or empty name returns null without any lookup. A class that cannot be loaded prints
    // its stack trace and also returns null.
    return try {
        this?.takeIf { it.isNotEmpty() }?.let {
            Class.forName(it)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun String.isFlacFile(): Boolean {
    // Lowercasing first makes "SONG.FLAC" match as well as "song.flac".
    return lowercase(Locale.getDefault()).endsWith(".flac")
}

fun String.isRtmpUrl(): Boolean {
    return lowercase(Locale.getDefault()).startsWith("rtmp://")
}
fun Context.getResourceId(resName: String, resType: String): Int {
    val pkgName = applicationContext.packageName
    // Looks the name up in this app's own package. getIdentifier returns 0 when no such resource
    // exists.
    return applicationContext.resources.getIdentifier(resName, resType, pkgName)
}

fun String.md5(): String {
    return FileMd5Util.md5(this)
}

fun Context.isMainProcess(): Boolean {
    val pid = Process.myPid()
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Finds the entry for this process id and compares its name with the package name, which is
    // the name of the default process. A null list or no matching pid gives false.
    val runningAppProcesses = activityManager.runningAppProcesses
    runningAppProcesses?.let {
        for (appProcess in runningAppProcesses) {
            if (appProcess.pid == pid) {
                return packageName == appProcess.processName
            }
        }
    }
    return false
}

/**
 * 格式化播放时长
 */
fun formatDuration(durationMs: Int): String {
    // Rounds to whole seconds before splitting. 65499 ms gives 65 s, shown as 01:05, and 59500 ms
    // rounds to 60 s, shown as 01:00. Minutes are padded to two digits but not capped, so 6000000
    // ms shows as 100:00.
    val totalSeconds = (durationMs / 1000.0).roundToLong()
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    return buildString {
        if (minutes < 10) append("0")
        append(minutes).append(":")
        if (seconds < 10) append("0")
        append(seconds)
    }
}

// 创建 PendingIntent 的扩展函数
@SuppressLint("UnspecifiedImmutableFlag")
fun Context.createBroadcastPendingIntent(requestCode: Int, action: String): PendingIntent {
    val packageName = applicationContext.packageName
    val intent = Intent(action).apply {
        // Setting the package limits delivery to receivers inside this app.
        setPackage(packageName)
    }
    // FLAG_CANCEL_CURRENT replaces an earlier matching intent with the same request code.
    // FLAG_IMMUTABLE stops senders from filling in the intent.
    val flags = PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE

    // The analytics helper receives the arguments before creation and the created PendingIntent
    // after it.
    PushAutoTrackHelper.hookIntentGetBroadcast(this, requestCode, intent, flags)
    val broadcast = PendingIntent.getBroadcast(
        this, requestCode, intent,
        flags
    )
    PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, this, requestCode, intent, flags)
    return broadcast
}

/**
 * A nullable value falls back to the given default, which is false, 0 or 0L unless a different
 * default is passed.
 */
fun Boolean?.unbox(default: Boolean = false): Boolean = this ?: default
fun Int?.unbox(default: Int = 0): Int = this ?: default
fun Long?.unbox(default: Long = 0L): Long = this ?: default

// 检查索引是否在列表范围内，列表为 null 时返回 false
fun <T> isValidIndex(index: Int, list: List<T>?): Boolean =
    list != null && index >= 0 && index < list.size
