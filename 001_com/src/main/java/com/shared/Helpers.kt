package com.shared

import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.customer.StatusBarUtils
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ValidatorUtils
import java.io.File

/** Shows the "no network" message. */
fun NetworkError() = ToastUtil.showNetworkError()

/** Whole-number helpers. */
object MathUtils2 {
    @JvmStatic
    fun min(a: Int, b: Int): Int = kotlin.math.min(a, b)

    @JvmStatic
    fun minOf(a: Int, b: Int): Int = kotlin.math.min(a, b)

    /** [value], or [minimum] when it is smaller. */
    @JvmStatic
    fun coerceAtLeast(minimum: Int, value: Int): Int = value.coerceAtLeast(minimum)
}

/** Sets the status bar colour, with dark icons on a light colour and light icons on a dark one. */
object StatusBarHelper {
    @JvmStatic
    fun setColor(activity: Activity?, colorRes: Int) {
        if (activity == null) return
        val color = ContextCompat.getColor(activity, colorRes)
        val darkText = Color.alpha(color) < 128 || ColorUtils.calculateLuminance(color) > 0.5
        StatusBarUtils.setStatusBarColor(activity, colorRes, darkText)
    }
}

typealias SystemBarUtil = StatusBarHelper

/** Opens this app's page in the system settings (to grant permissions). */
object AppSettingsHelper {
    @JvmStatic
    fun openAppSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            activity.startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }
}

object PermissionSettings {
    @JvmStatic
    fun open(activity: Activity) = AppSettingsHelper.openAppSettings(activity)
}

/** Whether a phone call is going on (set by the phone state receiver). */
object CallStateHelper {
    @Volatile
    private var inCall = false

    @JvmStatic
    fun setInCall(value: Boolean) {
        inCall = value
    }

    @JvmStatic
    fun isInCall(): Boolean = inCall
}

/** Scrolls lists smoothly to an item or a child view. */
object ScrollHelper {
    @JvmStatic
    fun smoothScrollToPosition(recyclerView: RecyclerView?, layoutManager: LinearLayoutManager?, position: Int) {
        val count = recyclerView?.adapter?.itemCount ?: return
        if (position < 0 || position >= count) return
        if (layoutManager != null) {
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            if (position in first..last) {
                val child = layoutManager.findViewByPosition(position)
                if (child != null) {
                    smoothScrollToTargetView(recyclerView, child)
                    return
                }
            }
        }
        recyclerView.smoothScrollToPosition(position)
    }

    /** Scrolls so that the child view comes to the middle of the list. */
    @JvmStatic
    fun smoothScrollToTargetView(recyclerView: RecyclerView?, view: View) {
        if (recyclerView == null) return
        val horizontal = (recyclerView.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (horizontal) {
            val dx = (view.left + view.right) / 2 - recyclerView.width / 2
            recyclerView.smoothScrollBy(dx, 0)
        } else {
            val dy = (view.top + view.bottom) / 2 - recyclerView.height / 2
            recyclerView.smoothScrollBy(0, dy)
        }
    }
}

/** Whether typed text may stand in a Chinese name. */
object CharCheck {
    @JvmStatic
    fun isValidName(text: CharSequence?): Boolean = text != null && ValidatorUtils.matchesChineseName(text.toString())
}

/** The letters of the contact index bar, A to Z and then "#". */
object IndexUtil {
    @JvmStatic
    fun getLetters(): List<String> = ('A'..'Z').map { it.toString() } + "#"
}

/** From Android 10 on, files are shared as content uris of the media store. */
object UriCompat {
    @JvmStatic
    fun useContentUri(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}

object UriUtil {
    /** The media store uri of the image file, added to the store when it isn't there yet. */
    @JvmStatic
    fun getImageContentUri(context: Context?, file: File): Uri? {
        val resolver = context?.contentResolver ?: return null
        val path = file.absolutePath
        resolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID),
            MediaStore.Images.Media.DATA + "=?", arrayOf(path), null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
            }
        }
        if (!file.exists()) return null
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DATA, path)
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }
}
