/*
 * Starts navigation to a destination in an installed external map app, or shows an in-app card
 * when neither of the two checked packages is installed. openWebNavigation calls
 * navigateIfMapInstalled, which shows a chooser dialog listing the installed apps. The item the
 * user picks is matched against string resources, and the matching builder encodes coordinates,
 * place names and travel mode into that app's URI scheme and starts it. TtsManager.stop runs only
 * when startActivity returns without throwing.
 */
package com.ralnevex.main.common.helper

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.ralnevex.common.R
import com.ralnevex.insurance.customer.ApkUtils
import com.ralnevex.insurance.customer.CardBundleFactory
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.main.function.main.activity.CardContainerActivity
import com.ralnevex.widget.dialog.SelectDialog

object MapHelper {
    fun openWebNavigation(context: Context?,
                          startLat: Double, startLon: Double, startPoi: String,
                          endLat: Double, endLon: Double, endPoi: String?, type: Int) {
        if (context == null) return
        // The fallback path passes an empty name when endPoi is null.
        if (!navigateIfMapInstalled(context, startLat, startLon, startPoi, endLat, endLon, endPoi, type)) {
            // Reached only when neither package is installed; the travel type is passed into the
            // bundle unchanged.
            CardContainerActivity
                .showWithExtras(
                    context, 37,
                    CardBundleFactory.createNavBundle(startLat, startLon, startPoi, endLat, endLon, endPoi ?: "", type, ""))
        }
    }

    /**
     * Clicks are matched by exact text against the two string resources, so an item with any other
     * text does nothing.
     */
    fun showMapChooserDialog(context: Context, mapList: ArrayList<String>, startLat: Double, startLon: Double, startPoi: String, endLat: Double, endLon: Double, endPoi: String?, type: Int) {
        val dialog: Dialog? = SelectDialog.Builder(context)
            .setItems(mapList)
            .setItemClickCallback { text, _ ->
                if (text == context.getString(R.string.br_map_gaode)) {
                    startAmapRoute(context, startLat, startLon, startPoi, endLat, endLon, endPoi, type)
                } else if (text == context.getString(R.string.br_map_baidu)) {
                    startBaiduMapRoute(context, startLat, startLon, startPoi, endLat, endLon, endPoi, type)
                }

            }.build()

        // If build returns null, no dialog is shown and nothing happens.
        dialog?.show()

    }

    /**
     * Builds a direction URI and sends it in an intent that has no action or package, so
     * resolution depends on the data URI alone.
     */
    fun startBaiduMapRoute(context: Context, startLat: Double, startLon: Double, startPoi: String,
                           endLat: Double, endLon: Double, endPoi: String?, navType: Int) {
        try {
            val intent = Intent()
            val intentUri = StringBuilder()
            // 起点 终点 起点坐标
            intentUri.append("baidumap://map/direction?")
            // The origin is added only when both coordinates are nonzero; a start with either
            // value exactly 0.0 leaves the URI with no origin.
            if (startLat != 0.0 && startLon != 0.0) {
                intentUri.append("origin=name:")
                    .append(Uri.encode(startPoi))
                    .append("|latlng:")
                    .append(startLat)
                    .append(",")
                    .append(startLon)
                    .append("&")
            }
            // An unknown navType adds no mode parameter.
            when (navType) {
                1001 -> intentUri.append("mode=walking&") //步行
                1002 -> intentUri.append("mode=riding&") //骑行
                1003 -> intentUri.append("mode=driving&") //驾车
                1004 -> intentUri.append("mode=transit&") //公交
                else -> {
                }
            }
            // A null endPoi is encoded as an empty name; Uri.encode turns a space into %20.
            intentUri.append("destination=name:")
                .append(Uri.encode(endPoi ?: ""))
                .append("|latlng:")
                .append(endLat)
                .append(",")
                .append(endLon)
                .append("&") // 终点
                .append("coord_type=gcj02&") // 指定为 gcj02 坐标类型
                .append("src=")
                .append(context.packageName)
            // Any exception thrown while parsing or starting the activity, such as when nothing
            // handles the intent, is caught and the method returns silently.
            intent.data = Uri.parse(intentUri.toString())
            context.startActivity(intent)
            TtsManager.stop()
        } catch (e: Exception) {
        }
    }

    fun startAmapRoute(context: Context, startLat: Double, startLon: Double, startPoi: String,
                       endLat: Double, endLon: Double, endPoi: String?, navType: Int) {
        try {
            // Each known navType maps to a t parameter, and any other value leaves type empty, so
            // the URI carries no t.
            var type = ""
            when (navType) {
                1003 -> type = "&t=0" // 驾车
                1004 -> type = "&t=1" // 公交
                1001 -> type = "&t=2" // 步行
                1002 -> type = "&t=3" // 骑行
                else -> {
                }
            }
            val uriString = StringBuilder()
            // 起点 终点 起点坐标
            uriString.append("amapuri://route/plan/?")
            // The same both-nonzero rule applies here; sname is added only for a non-empty
            // startPoi, for example slat=31.2&slon=121.5&sname=Home&dlat=….
            if (startLat != 0.0 && startLon != 0.0) {
                uriString.append("slat=")
                    .append(startLat)
                    .append("&slon=")
                    .append(startLon)
                if (!TextUtils.isEmpty(startPoi)) {
                    uriString.append("&sname=").append(Uri.encode(startPoi))
                }
                uriString.append("&")
            }
            uriString.append("dlat=")
                .append(endLat)
                .append("&dlon=")
                .append(endLon)
                .append("&dname=")
                .append(Uri.encode(endPoi ?: ""))
                .append(type)
                .append("&dev=0&style=2")
            // Setting the package means only that one app can handle the intent.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString.toString()))
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.setPackage("com.autonavi.minimap")
            context.startActivity(intent)
            TtsManager.stop()
        } catch (e: Exception) {
        }
    }

    /**
     * Returns true as soon as a dialog is shown, before the user picks an app, so the caller skips
     * its fallback even if the dialog is dismissed.
     */
    fun navigateIfMapInstalled(context: Context?,
                               startLat: Double, startLon: Double, startPoi: String,
                               endLat: Double, endLon: Double, endPoi: String?, navType: Int): Boolean {
        if (context == null) return false
        val hasAmap = ApkUtils.isInstalled(context, "com.autonavi.minimap")
        val hasBaidu = ApkUtils.isInstalled(context, "com.baidu.BaiduMap")
        if (hasBaidu || hasAmap) {
            // When both apps are installed, the list puts br_map_baidu first and br_map_gaode
            // second.
            showMapChooserDialog(context, if (hasBaidu && hasAmap) arrayListOf(context.getString(R.string.br_map_baidu), context.getString(R.string.br_map_gaode))
            else if (hasBaidu) arrayListOf(context.getString(R.string.br_map_baidu)) else arrayListOf(context.getString(R.string.br_map_gaode)),
                startLat, startLon, startPoi, endLat, endLon, endPoi, navType)
        }
        return hasBaidu || hasAmap
    }
}
