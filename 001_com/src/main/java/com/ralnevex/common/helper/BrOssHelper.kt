/*
 * Acts as a single storage facade: transfers, deletes and setters are forwarded to TxOssHelper,
 * while endpoint and bucket lookups pick AliOssHelper or TxOssHelper by a type string.
 * getTCOssConfig fetches a list of storage configurations and keeps the entries typed "tc" and
 * "tc_media". It stores their credentials and times in SpUtils under "safety_oss_config", replaces
 * downloadProvider, and pushes region and bucket values into TxOssHelper. Callers that read
 * downloadProvider or the stored values before that call completes get the init helper's defaults.
 */
package com.ralnevex.common.helper

import android.net.Uri
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.insurance.customer.BaseEntity3
import com.ralnevex.insurance.customer.OssInfo
import com.ralnevex.insurance.customer.OssService
import com.ralnevex.insurance.customer.SpUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

data object BrOssHelper : OssService {

    var uploadProvider: (() -> String)? = null
    /**
     * Defaults to BrAppInitHelper.getTCDownload(). After a "tc" entry arrives, it returns that
     * entry's download value, or the init helper's value when that is null.
     */
    var downloadProvider: (() -> String?) = {
        BrAppInitHelper.getTCDownload()
    }
    /**
     * Transfers and the generic setters all go through this accessor. selectProvider is used only
     * by getEndPoint and getBucket.
     */
    fun getTxHelper(): OssService {
        return TxOssHelper
    }

    /**
     * The callback receives whatever success flag and optional string TxOssHelper reports. This
     * object adds no handling of its own.
     */
    override fun uploadFile(targetPath: String,
                            filePath: String,
                            ossCallback: (Boolean, String?) -> Unit) {
        getTxHelper().uploadFile(targetPath, filePath, ossCallback)
    }

    override fun uploadFromUri(targetPath: String,
                               contentUri: Uri,
                               ossCallback: (Boolean, String?) -> Unit) {
        getTxHelper().uploadFromUri(targetPath, contentUri, ossCallback)
    }

    override fun uploadFromUriOverwrite(
        targetPath: String,
        contentUri: Uri,
        isAlert: Boolean,
        ossCallback: (Boolean, String?) -> Unit) {
        getTxHelper().uploadFromUriOverwrite(targetPath, contentUri, isAlert, ossCallback)
    }
    override fun downloadFile(targetPath: String,
                              filePath: String, isPublic: Boolean,
                              ossCallback: (Boolean, String?) -> Unit) {
        getTxHelper().downloadFile(targetPath, filePath, isPublic, ossCallback)
    }

    override fun deleteFile(targetPath: String) {
        getTxHelper().deleteFile(targetPath)
    }

    /**
     * Returns nothing, so results show only as side effects. A null call, an unsuccessful response
     * or any caught exception leaves earlier stored values and providers as they were. A throw
     * partway through keeps only the writes made before it.
     */
    fun getTCOssConfig() {
        try {
            // 获取所有OSS配置
            val response = BrAppInitHelper.getCommonClient().getOssConfig()?.execute()
            if (response?.isSuccessful == true) {
                val gson = Gson()
                // A null body decodes as an empty string, for which Gson returns null. bean is
                // then null and nothing is stored.
                val bean: BaseEntity3<List<OssInfo>>? = gson.fromJson<BaseEntity3<List<OssInfo>>?>(String(response.body()?.bytes() ?: byteArrayOf()),
                    object : TypeToken<BaseEntity3<List<OssInfo>>?>() {
                    }.type
                )
                // 检查是否有结果
                if (bean != null && !bean.result.isNullOrEmpty()) {
                    // 解析TC类型配置
                    val tcConfig = bean.result?.firstOrNull { it.type == "tc" }
                    // firstOrNull uses only the first entry of each type. If a type is absent, its
                    // whole block is skipped.
                    val mediaTcConfig = bean.result?.firstOrNull { it.type == "tc_media" }
                    // 存储TC配置到SpUtils
                    tcConfig?.let {
                        // Each field is written only when non-null, so a null field keeps the
                        // previously stored value. For example, an entry with accessToken null and
                        // expiredTime 3600 rewrites expiredTime but leaves the stored token
                        // untouched.
                        it.accessId?.let { id -> SpUtils.putString(id, "txosshelper_key_tc_access_id", "safety_oss_config") }
                        it.accessKey?.let { key -> SpUtils.putString(key, "txosshelper_key_tc_access_key", "safety_oss_config") }
                        it.accessToken?.let { token -> SpUtils.putString(token, "txosshelper_key_tc_access_token", "safety_oss_config") }
                        it.tokenCreateTime?.let { createTime -> SpUtils.putLong(createTime, "txosshelper_key_tc_token_create_time", "safety_oss_config") }
                        it.expiredTime?.let { expiredTime -> SpUtils.putLong(expiredTime, "txosshelper_key_tc_expired_time", "safety_oss_config") }
                        downloadProvider = { it.download ?: BrAppInitHelper.getTCDownload() }
                        // The guard already excludes null and empty. An empty region, bucket or
                        // endpoint therefore leaves TxOssHelper's current value in place.
                        if (!it.region.isNullOrEmpty()) setRegion(it.region ?: BrAppInitHelper.getTCRegion())
                        if (!it.bucket.isNullOrEmpty()) setBucket(it.bucket ?: BrAppInitHelper.getTCBucket())
                        if (!it.endpoint.isNullOrEmpty()) setAccessKey(it.endpoint ?: BrAppInitHelper.getTCEndPoint())
                    }
                    // 存储TC media配置到SpUtils
                    mediaTcConfig?.let {
                        it.accessId?.let { id -> SpUtils.putString(id, "txosshelper_key_tc_media_access_id", "safety_oss_config") }
                        it.accessKey?.let { key -> SpUtils.putString(key, "txosshelper_key_tc_media_access_key", "safety_oss_config") }
                        it.accessToken?.let { token -> SpUtils.putString(token, "txosshelper_key_tc_media_access_token", "safety_oss_config") }
                        it.tokenCreateTime?.let { createTime -> SpUtils.putLong(createTime, "txosshelper_key_tc_media_token_create_time", "safety_oss_config") }
                        it.expiredTime?.let { expiredTime -> SpUtils.putLong(expiredTime, "txosshelper_key_tc_media_expired_time", "safety_oss_config") }
                        // Media region and bucket reach TxOssHelper through its update methods
                        // rather than the generic setters used for the "tc" entry.
                        if (!it.region.isNullOrEmpty()) setMediaRegion(it.region ?: BrAppInitHelper.getTCRegionMedia())
                        if (!it.bucket.isNullOrEmpty()) setMediaBucket(it.bucket ?: BrAppInitHelper.getTCBucketMedia())
                        if (!it.endpoint.isNullOrEmpty()) setEndPoint(it.endpoint ?: BrAppInitHelper.getTCEndPointMedia())
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Exact, case-sensitive match: only "aliyun" selects AliOssHelper. Any other string, including
     * an empty one, falls through to TxOssHelper.
     */
    fun selectProvider(type: String): OssService {
        return if (type == "aliyun") AliOssHelper else TxOssHelper
    }

    /**
     * The same type string chooses the helper and is passed on to it unchanged.
     */
    override fun getEndPoint(type: String, value: Int): String {
        return selectProvider(type).getEndPoint(type, value)
    }

    override fun getBucket(type: String, value: Int): String {
        return selectProvider(type).getBucket(type, value)
    }

    override fun setBucket(bucket: String) {
        getTxHelper().setBucket(bucket)
    }

    override fun setEndPoint(endpoint: String) {
        getTxHelper().setEndPoint(endpoint)
    }

    /**
     * Bypasses getTxHelper and calls TxOssHelper directly.
     */
    fun setMediaBucket(bucket: String) {
        TxOssHelper.updateMediaBucket(bucket)
    }

    override fun setAccessKey(endpoint: String) {
        getTxHelper().setAccessKey(endpoint)
    }

    fun setMediaRegion(region: String) {
        TxOssHelper.updateMediaRegion(region)
    }

    override fun setSecretKey(secretKey: String) {
        getTxHelper().setSecretKey(secretKey)
    }

    override fun setRegion(region: String) {
        getTxHelper().setRegion(region)
    }
}
