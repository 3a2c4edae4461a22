/*
 * Brings locally stored data in line with the installed app version. It reads the version code and
 * name saved last time, overwrites them at once with the current ones, and then, on an upgrade,
 * runs every cleanup block whose threshold lies above the old code. The blocks are independent and
 * cumulative, so a user skipping several versions gets all the intervening cleanups in one pass. A
 * fresh install, with no saved code, only logs an install event. A real upgrade also clears config
 * versions and reports the old and new versions.
 */
package com.ralnevex.insurance.customer

import com.yanzhenjie.permission.AndPermission
import android.Manifest
import android.os.Environment
import android.text.TextUtils
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.main.MainApplication
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.insurance.customer.KeyValueStore as SpStore
import java.io.File
import java.util.HashMap

internal object AppConfigMigrator {

    /**
     * 数据迁移或可以表明新旧版本的，都在这里操作
     */
    fun migrate() {
        val sp = SpStore.getDefault()

        // The -1 default comes back only when no code was ever saved, which the branch below
        // treats as a new install.
        val lastVersionCode = sp.getLong("version_code", -1) 
        val lastVersionName = sp.getString("version_name", "")
        val newVersionCode = BrAppInitHelper.getVersionCode().toLong()
        val newVersionName = BrAppInitHelper.getVersionName()
        // Saved before any migration step runs, so if a later step throws, the next start already
        // sees the new code and the remaining steps are not retried.
        sp.putLong("version_code", newVersionCode) 
        sp.putString("version_name", newVersionName)

        if (lastVersionCode == -1L) {
            // 说明是新安装的新用户
            EventTracker.trackEvent(100103, null) 
        } else {
            // 按上次的版本号依次清理或迁移旧数据
            if (lastVersionCode!! <= 4) {
                LocalDatabase.clearAll()
                HealthFeedsManager.deleteFeedsByGroupType(PrefKeys.FeedTypes.typeOne)
            }

            if (lastVersionCode <= 15) {
                HealthFeedsManager.deleteFeedsByGroupType(PrefKeys.FeedTypes.typeZero)
                HealthFeedsManager.reloadGroup20()
                HealthFeedsManager.reloadGroup21()
                HealthFeedsManager.reloadPeriodGroupB()
            }

            // 性格与性别，兼容老数据
            if (lastVersionCode <= 26) {
                val sexKey = PrefKeys.sexKey
                // Migrates only when the old key exists: its int value is written into the current
                // user as a string and saved through the session, then the key is dropped so the
                // copy happens once.
                if (sp.contains(sexKey)) {
                    val user = AccountSession.getCurrentUser()
                    user.sex = sp.getInt(sexKey, 0).toString()
                    AccountSession.saveUser()
                    sp.remove(sexKey)
                }

                val characterKey = PrefKeys.characterTypeKey
                sp.remove(characterKey)
            }

            if (lastVersionCode <= 44) {
                LocalDatabase.clearAll()
                // 清空广告相关数据
                sp.remove(PrefKeys.adIdKey)
                sp.remove(PrefKeys.adImgKey)
                sp.remove(PrefKeys.adUrlKey)
            }

            if (lastVersionCode < 48) {
                // Replaces the old boolean flag under the same key with an int: true becomes 200,
                // and false or absent becomes 300.
                if (sp.getBoolean("sp_ai_insurance_to_ca", false)) {
                    sp.putInt("sp_ai_insurance_to_ca", 200)
                } else {
                    sp.putInt("sp_ai_insurance_to_ca", 300)
                }
            }

            if (lastVersionCode <= 50) {
                sp.remove(PrefKeys.aiInsuranceTimeKey)
            }

            if (lastVersionCode <= 61) {
                sp.remove("huofar_diet_data_cache")
                sp.remove("huofar_diet_data_cache_code")
                sp.remove("huofar_get_diet_time")

                ConfigHelper.removeCache("config_tiaoyang_service")
            }

            if (lastVersionCode < 116) {
                ConfigHelper.clearHealthConfig()
                ConfigHelper.clearBasicVersion()
                sp.remove(PrefKeys.hasShowSkinGuideKey)
            }

            if (lastVersionCode < 112) {
                sp.remove(PrefKeys.isShowSuperCardKey)
            }

            if (lastVersionCode < 135) {
                sp.remove(PrefKeys.isUploadLocationKey)
            }

            // 删除老版本的安全保护缓存
            if (lastVersionCode < 140) {
                val app = MainApplication.getCurrentApplication()
                // Deletes only when the application object is available and external write
                // permission is granted. Any exception is swallowed so the remaining steps still
                // run.
                if (app != null && AndPermission.hasPermissions(app, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    try {
                        val path = Environment.getExternalStorageDirectory()
                        FileUtil.deleteChildren(File(path, "Safety"))
                        FileUtil.deleteChildren(File(path, ".safety"))
                    } catch (ignored: Exception) {
                    }
                }
            }

            if (lastVersionCode < 146) {
                sp.removeKeys("sp_ad_img", "sp_ad_url", "sp_ad_id",
                    "sp_ad_time", "sp_ad_archive_type", "dpi_image_list")
            }

            if (lastVersionCode < 148) {
                sp.remove("cache_timely_config_time")
            }

            if (lastVersionCode < 163) {
                LocalDatabase.clearLegacy()
            }

            // Removes stored config version markers so that config is treated as never loaded.
            if (lastVersionCode < 200) {
                sp.remove("config_basic_version") 
                sp.remove("config_basic_next_load_time") 
                sp.remove("config_real_time_version") 
            }

            if (lastVersionCode < 230) {
                SpStore.getDefault().remove("sp_total_customer_last_id")
                SpStore.getDefault().remove("sp_total_customer_has_next")
                SpStore.getDefault().remove("sp_total_customer_update_last_id") 
                AnswerDatabase.getInstance().clearAll()
            }

            if (lastVersionCode < 260) {
                SpStore.getDefault().remove("sp_total_customer_server_time")
            }

            if (lastVersionCode < 320) {
                SpStore.getDefault().remove("current_web_text_size")
            }

            // 老用户升级后，上报新旧版本信息
            if (lastVersionCode > -1 && lastVersionCode < newVersionCode) {
                ConfigHelper.clearAllVersions()

                val extra = HashMap<String, String>(4)
                extra["oldVersionCode"] = lastVersionCode.toString()
                // The old name is added only when non-empty, so the event map carries three or
                // four entries.
                if (!TextUtils.isEmpty(lastVersionName)) {
                    extra["oldVersionName"]  = lastVersionName
                }
                extra["newVersionCode"] = newVersionCode.toString()
                extra["newVersionName"] = newVersionName
                EventTracker.trackEventMap(100043, extra)
            }
        }
    }
}
