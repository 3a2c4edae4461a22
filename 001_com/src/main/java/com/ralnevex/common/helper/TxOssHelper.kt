/*
 * Wraps two COS clients, a default one and a media one, whose region, bucket and endpoint are read
 * from a preference file and fall back to values from BrAppInitHelper. rebuildClients creates both
 * clients from the stored regions. Each client gets a credential provider that reuses cached
 * session credentials or fetches the server's config list, then stores the matching entry's
 * location and keys. Region updates store the value and rebuild both clients, while bucket and
 * endpoint updates only store. Transfer methods rebuild when their client is null, start an
 * asynchronous transfer and report only a success flag to the callback.
 */
package com.ralnevex.common.helper

import android.net.Uri
import com.ralnevex.common.base.init.BrAppInitHelper
import retrofit2.Call
import com.ralnevex.insurance.customer.BaseEntity3
import com.ralnevex.insurance.customer.OssInfo
import com.ralnevex.insurance.customer.OssService
import com.ralnevex.insurance.customer.Logger as TagLogger
import com.google.gson.reflect.TypeToken
import com.shared.getLong2
import com.ralnevex.insurance.customer.SpUtils.getString
import com.ralnevex.insurance.customer.putLong
import com.ralnevex.insurance.customer.SpUtils.putString
import com.ralnevex.insurance.customer.ToastUtil.showToast
import com.google.gson.Gson
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.model.`object`.DeleteObjectRequest
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import okhttp3.ResponseBody

data object TxOssHelper : OssService {

    /**
     * These fields are assigned by the updaters, but the getters and rebuildClients read the
     * preference file instead, so the file is the value that takes effect.
     */
    private var region = BrAppInitHelper.tcRegion

    private var bucket = BrAppInitHelper.tcBucket

    private var endPoint = BrAppInitHelper.tcEndPoint

    // 视频tc
    private var mediaRegion = BrAppInitHelper.tcRegionMedia

    private var mediaBucket = BrAppInitHelper.tcBucketMedia

    private var mediaEndPoint = BrAppInitHelper.tcEndPointMedia

    @Volatile
    private var cosService: CosXmlService? = null

    @Volatile
    private var mediaCosService: CosXmlService? = null

    /**
     * A Kotlin object runs this on first access, so both clients use whatever regions are stored
     * at that moment.
     */
    init {
        rebuildClients()
    }


    /**
     * The init value is passed as the preference default, and the elvis also covers a null result
     * from the read.
     */
    fun getRegion(): String {
        return getString(KEY_REGION, BrAppInitHelper.tcRegion, FILE_NAME)
            ?: BrAppInitHelper.tcRegion
    }

    fun getMediaRegion(): String {
        return getString(KEY_Media_REGION, BrAppInitHelper.tcRegionMedia, FILE_NAME)
            ?: BrAppInitHelper.tcRegionMedia
    }

    /**
     * Stores the value as the default region; when it differs, both clients are rebuilt.
     */
    override fun setRegion(region: String) {
        updateRegion(region)
    }

    fun getEndPoint(): String {
        return getString(KEY_END_POINT, BrAppInitHelper.tcEndPoint, FILE_NAME)
            ?: BrAppInitHelper.tcEndPoint
    }

    fun getMediaEndPoint(): String {
        return getString(KEY_Media_END_POINT, BrAppInitHelper.tcEndPointMedia, FILE_NAME)
            ?: BrAppInitHelper.tcEndPointMedia
    }

    /**
     * type and expire are ignored; the stored default endpoint is returned.
     */
    override fun getEndPoint(type: String, expire: Int): String {
        return getEndPoint()
    }

    fun getBucket(): String {
        return getString(KEY_BUCKET, BrAppInitHelper.tcBucket, FILE_NAME)
            ?: BrAppInitHelper.tcBucket
    }

    fun getMediaBucket(): String {
        return getString(KEY_Media_BUCKET, BrAppInitHelper.tcBucketMedia, FILE_NAME)
            ?: BrAppInitHelper.tcBucketMedia
    }

    /**
     * The value is stored as the default endpoint, with no client rebuild.
     */
    override fun setBucket(endpoint: String) {
        updateEndPoint(endpoint)
    }

    /**
     * Asynchronously deletes the object at targetPath from the stored default bucket. Results only
     * reach the log, so the caller learns nothing of the outcome. If the client is still null
     * after the rebuild, no request is sent.
     */
    override fun setEndPoint(targetPath: String) {
        if (cosService == null) {
            rebuildClients()
        }
        val client = cosService
        if (client != null) {
            val deleteRequest = DeleteObjectRequest(getBucket(), targetPath)
            client.deleteObjectAsync(deleteRequest, object : CosXmlResultListener {
                override fun onFail(
                    requestCd: CosXmlRequest?,
                    clientExCd: CosXmlClientException?,
                    serviceExCd: CosXmlServiceException?
                ) {
                    // The request and both exceptions are serialized with Gson into one log line
                    // under the "tx" tag.
                    TagLogger.tag("tx").log(
                        "deleteFile  onFail  request: ${Gson().toJson(requestCd)}" +
                                " ::clientException: ${Gson().toJson(clientExCd)}" +
                                " ::serviceException: ${Gson().toJson(serviceExCd)}"
                    )
                }

                override fun onSuccess(
                    requestCd: CosXmlRequest?,
                    resultCd: CosXmlResult?
                ) {
                    TagLogger.tag("tx").log(
                        "deleteFile  onSuccess  request: ${Gson().toJson(requestCd)}" +
                                " result: ${Gson().toJson(resultCd)}"
                    )
                }
            })
        }
    }

    /**
     * Stores the value as the media endpoint; the media client is not rebuilt.
     */
    override fun setAccessKey(endpoint: String) {
        updateMediaEndPoint(endpoint)
    }

    /**
     * Uploads the local file at srcPath to targetPath in the stored default bucket. A fresh
     * TransferManager with default config is built on every call. The callback always gets a null
     * string, and failure details are dropped.
     */
    override fun uploadFile(
        targetPath: String,
        srcPath: String,
        ossCallback: (Boolean, String?) -> Unit
    ) {
        if (cosService == null) {
            rebuildClients()
        }
        showToast("start upload image : bucket=${getBucket()}, cosPath=$targetPath, srcPath=$srcPath")
        val transferConfig = TransferConfig.Builder().build()
        val transferManager = TransferManager(cosService, transferConfig)
        val cosTask = transferManager.upload(getBucket(), targetPath, srcPath, null)
        cosTask.setCosXmlResultListener(object : CosXmlResultListener {
            override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                ossCallback.invoke(true, null)
            }

            override fun onFail(
                request: CosXmlRequest?,
                exception: CosXmlClientException?,
                serviceException: CosXmlServiceException?
            ) {
                ossCallback.invoke(false, null)
            }
        })
        // State changes only show toasts; neither progress nor state reaches ossCallback.
        cosTask.setTransferStateListener {
            showToast("cos transfer state: = $it")
        }
    }

    /**
     * Same flow as uploadFile, except that the source is read through a content Uri instead of a
     * file path.
     */
    override fun uploadFromUri(
        targetPath: String,
        srcUri: Uri,
        ossCallback: (Boolean, String?) -> Unit
    ) {
        if (cosService == null) {
            rebuildClients()
        }
        showToast("start upload image : bucket=${getBucket()}, cosPath=$targetPath, srcPath=$srcUri")
        val transferConfig = TransferConfig.Builder().build()
        val transferManager = TransferManager(cosService, transferConfig)
        val cosTask = transferManager.upload(getBucket(), targetPath, srcUri, null)
        cosTask.setCosXmlResultListener(object : CosXmlResultListener {
            override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                ossCallback.invoke(true, null)
            }

            override fun onFail(
                request: CosXmlRequest?,
                exception: CosXmlClientException?,
                serviceException: CosXmlServiceException?
            ) {
                ossCallback.invoke(false, null)
            }
        })
        cosTask.setTransferStateListener {
            showToast("cos transfer state: = $it")
        }
    }


    /**
     * Stores the value as the media region; when it differs, both clients are rebuilt.
     */
    override fun deleteFile(region: String) {
        updateMediaRegion(region)
    }


    /**
     * Sends srcPath to targetPath through TransferManager.upload, using the media or default
     * client and bucket according to isMedia. Only the chosen client is checked for null, but a
     * rebuild recreates both.
     */
    override fun downloadFile(
        targetPath: String,
        srcPath: String,
        isMedia: Boolean,
        ossCallback: (Boolean, String?) -> Unit
    ) {
        if (isMedia) {
            if (mediaCosService == null) {
                rebuildClients()
            }
        } else {
            if (cosService == null) {
                rebuildClients()
            }
        }
        val transferConfig = TransferConfig.Builder().build()
        val transferManager = if (isMedia) {
            TransferManager(mediaCosService, transferConfig)
        } else {
            TransferManager(cosService, transferConfig)
        }
        // For example, with isMedia=true the transfer uses mediaCosService and getMediaBucket();
        // with false it uses cosService and getBucket().
        val cosTask =
            transferManager.upload(if (isMedia) getMediaBucket() else getBucket(), targetPath, srcPath, null)
        cosTask.setCosXmlResultListener(object : CosXmlResultListener {
            override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                ossCallback.invoke(true, null)
            }

            override fun onFail(
                request: CosXmlRequest?,
                exception: CosXmlClientException?,
                serviceException: CosXmlServiceException?
            ) {
                ossCallback.invoke(false, null)
            }
        })
        cosTask.setTransferStateListener {
            showToast("cos transfer state: = $it")
        }
    }

    /**
     * Stores the value as the default bucket; bucket changes need no rebuild because the bucket is
     * read again on each transfer.
     */
    override fun setSecretKey(bucket: String) {
        updateBucket(bucket)
    }

    /**
     * type and expire are ignored; the stored default bucket is returned.
     */
    override fun getBucket(type: String, expire: Int): String {
        return getBucket()
    }

    /**
     * Uri upload that picks the media or default client and bucket by isMedia, with the same null
     * check, listeners and callback values as downloadFile.
     */
    override fun uploadFromUriOverwrite(
        targetPath: String,
        srcUri: Uri,
        isMedia: Boolean,
        ossCallback: (Boolean, String?) -> Unit
    ) {
        if (isMedia) {
            if (mediaCosService == null) {
                rebuildClients()
            }
        } else {
            if (cosService == null) {
                rebuildClients()
            }
        }
        val transferConfig = TransferConfig.Builder().build()
        val transferManager = if (isMedia) {
            TransferManager(mediaCosService, transferConfig)
        } else {
            TransferManager(cosService, transferConfig)
        }
        val cosTask = transferManager.upload(if (isMedia) getMediaBucket() else getBucket(), targetPath, srcUri, null)
        cosTask.setCosXmlResultListener(object : CosXmlResultListener {
            override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                ossCallback.invoke(true, null)
            }

            override fun onFail(
                request: CosXmlRequest?,
                exception: CosXmlClientException?,
                serviceException: CosXmlServiceException?
            ) {
                ossCallback.invoke(false, null)
            }
        })
        cosTask.setTransferStateListener {
            showToast("cos transfer state: = $it")
        }
    }


    /**
     * Replaces both clients on every call, even when only one region changed. Both clients use
     * HTTPS and the region read from storage, so a new region must be stored before this runs.
     * Each client gets its own credential provider instance.
     */
    private fun rebuildClients() {
        val serviceConfig = CosXmlServiceConfig.Builder()
            .setRegion(getRegion())
            .isHttps(true)
            .builder()
        cosService = CosXmlService(
            BrAppInitHelper.application,
            serviceConfig,
            MySessionCredentialProvider()
        )

        val mediaServiceConfig = CosXmlServiceConfig.Builder()
            .setRegion(getMediaRegion())
            .isHttps(true)
            .builder()
        mediaCosService = CosXmlService(
            BrAppInitHelper.application,
            mediaServiceConfig,
            MediaSessionCredentialProvider()
        )
    }

    /**
     * Credentials are fetched from the server when one of the three stored strings is empty or the
     * stored expiry time has passed. Otherwise the stored values are returned. A missing time is
     * read as 0L.
     */
    class MySessionCredentialProvider : BasicLifecycleCredentialProvider() {
        /**
         * The expiry is compared in whole seconds. For example, a stored expiry of 1700 with the
         * clock at 1700.9 s gives 1700 after integer division, and 1700 <= 1700 forces a fetch. At
         * 1699.9 s the cached values are reused.
         */
        override fun fetchNewCredentials(): QCloudLifecycleCredentials? {
            try {
                var TC_ACCESS_ID = getString(KEY_TC_ACCESS_ID, "", FILE_NAME)
                var TC_ACCESS_KEY = getString(KEY_TC_ACCESS_KEY, "", FILE_NAME)
                var TC_ACCESS_TOKEN = getString(KEY_TC_ACCESS_TOKEN, "", FILE_NAME)
                var TC_TOKEN_CREATE_TIME:Long = getLong2(KEY_TC_TOKEN_CREATE_TIME, 0L, FILE_NAME)
                var TC_EXPIRED_TIME:Long = getLong2(KEY_TC_EXPIRED_TIME, 0L, FILE_NAME)
                if (TC_ACCESS_ID.isNullOrEmpty() || TC_ACCESS_KEY.isNullOrEmpty() || TC_ACCESS_TOKEN.isNullOrEmpty() || TC_EXPIRED_TIME <= System.currentTimeMillis() / 1000) {
                    // execute() runs the request on the calling thread and blocks until the
                    // response arrives.
                    val body: Call<ResponseBody>? = BrAppInitHelper.commonClient.getOssConfig()
                    body?.let { item ->
                        val execute = item.execute()
                        if (execute.isSuccessful()) {
                            // A null body is parsed as an empty string. Any exception from parsing
                            // or from reading the result is caught below, and the method then
                            // returns null.
                            val data = Gson().fromJson<BaseEntity3<List<OssInfo>>>(
                                String(execute.body()?.bytes() ?: ByteArray(0)),
                                object : TypeToken<BaseEntity3<List<OssInfo>>>() {}.type
                            )
                            val element: BaseEntity3<List<OssInfo>> = data
                            // Only the first entry whose type is "tc" is used. With no such entry,
                            // nothing is stored and null is returned.
                            val ossInfo = element.result?.firstOrNull {
                                it.type == "tc"
                            }
                            // Location values are written before the keys. updateRegion may
                            // rebuild both clients here, from inside this provider's own fetch. A
                            // field missing from the entry keeps the currently stored value.
                            ossInfo?.let {
                                updateRegion(it.region ?: getRegion())
                                updateBucket(it.bucket ?: getBucket())
                                updateEndPoint(it.endpoint ?: getEndPoint())
                                // Points BrOssHelper's download provider at this entry's download
                                // value, or at the init default when the entry has none.
                                BrOssHelper.downloadProvider = {
                                    it.download ?: BrAppInitHelper.tcDownload
                                }
                                // Only non-null fields are stored, so a missing field keeps the
                                // old cached value. The returned credentials still carry the null,
                                // and missing times become 0L.
                                it.accessId?.let { putString(it, KEY_TC_ACCESS_ID, FILE_NAME) }
                                it.accessKey?.let { putString(it, KEY_TC_ACCESS_KEY, FILE_NAME) }
                                it.accessToken?.let { putString(it, KEY_TC_ACCESS_TOKEN, FILE_NAME) }
                                it.tokenCreateTime?.let { putLong(it, KEY_TC_TOKEN_CREATE_TIME, FILE_NAME) }
                                it.expiredTime?.let { putLong(it, KEY_TC_EXPIRED_TIME, FILE_NAME) }
                                return SessionQCloudCredentials(it.accessId, it.accessKey, it.accessToken, it.tokenCreateTime ?: 0L, it.expiredTime ?: 0L)
                            }

                        }
                    }
                } else {
                    // Cached path: all three strings are non-empty and the stored expiry is still
                    // ahead of the current second.
                    return SessionQCloudCredentials(TC_ACCESS_ID, TC_ACCESS_KEY, TC_ACCESS_TOKEN, TC_TOKEN_CREATE_TIME, TC_EXPIRED_TIME)
                }
            } catch (e: Exception) {
                // request session credentials error
                e.printStackTrace()
            }
            // Reached when the call is null, the response is unsuccessful, no matching entry
            // exists, or an exception is thrown.
            return null
        }
    }

    /**
     * Same flow as MySessionCredentialProvider, but it uses the media keys and the "tc_media"
     * entry, and it leaves BrOssHelper's download provider untouched.
     */
    class MediaSessionCredentialProvider : BasicLifecycleCredentialProvider() {
        override fun fetchNewCredentials(): QCloudLifecycleCredentials? {
            try {
                var TC_Media_ACCESS_ID = getString(KEY_TC_Media_ACCESS_ID, "", FILE_NAME)
                var TC_Media_ACCESS_KEY = getString(KEY_TC_Media_ACCESS_KEY, "", FILE_NAME)
                var TC_Media_ACCESS_TOKEN = getString(KEY_TC_Media_ACCESS_TOKEN, "", FILE_NAME)
                var TC_Media_TOKEN_CREATE_TIME:Long = getLong2(KEY_TC_Media_TOKEN_CREATE_TIME, 0L, FILE_NAME)
                var TC_Media_EXPIRED_TIME:Long = getLong2(KEY_TC_Media_EXPIRED_TIME, 0L, FILE_NAME)
                // Same seconds-based check: an empty cached string or an expiry at or before the
                // current second triggers a server fetch.
                if (TC_Media_ACCESS_ID.isNullOrEmpty() || TC_Media_ACCESS_KEY.isNullOrEmpty() || TC_Media_ACCESS_TOKEN.isNullOrEmpty() || TC_Media_EXPIRED_TIME <= System.currentTimeMillis() / 1000) {
                    val body: Call<ResponseBody>? = BrAppInitHelper.commonClient.getOssConfig()
                    body?.let { item ->
                        val execute = item.execute()
                        if (execute.isSuccessful()) {
                            val data = Gson().fromJson<BaseEntity3<List<OssInfo>>>(
                                String(execute.body()?.bytes() ?: ByteArray(0)),
                                object : TypeToken<BaseEntity3<List<OssInfo>>>() {}.type
                            )
                            val element: BaseEntity3<List<OssInfo>> = data
                            val ossInfo = element.result?.firstOrNull {
                                it.type == "tc_media"
                            }
                            // updateMediaRegion may rebuild both clients, the default one
                            // included, while this provider is fetching.
                            ossInfo?.let {
                                updateMediaRegion(it.region ?: getMediaRegion())
                                updateMediaBucket(it.bucket ?: getMediaBucket())
                                updateMediaEndPoint(it.endpoint ?: getMediaEndPoint())
                                it.accessId?.let { putString(it, KEY_TC_Media_ACCESS_ID, FILE_NAME) }
                                it.accessKey?.let { putString(it, KEY_TC_Media_ACCESS_KEY, FILE_NAME) }
                                it.accessToken?.let { putString(it, KEY_TC_Media_ACCESS_TOKEN, FILE_NAME) }
                                it.tokenCreateTime?.let { putLong(it, KEY_TC_Media_TOKEN_CREATE_TIME, FILE_NAME) }
                                it.expiredTime?.let { putLong(it, KEY_TC_Media_EXPIRED_TIME, FILE_NAME) }
                                // Times missing from the entry become 0L, so the next check in
                                // this method sees them as already expired.
                                return SessionQCloudCredentials(it.accessId, it.accessKey, it.accessToken, it.tokenCreateTime ?: 0L, it.expiredTime ?: 0L)
                            }

                        }
                    }
                } else {
                    return SessionQCloudCredentials(TC_Media_ACCESS_ID, TC_Media_ACCESS_KEY, TC_Media_ACCESS_TOKEN, TC_Media_TOKEN_CREATE_TIME, TC_Media_EXPIRED_TIME)
                }
            } catch (e: Exception) {
                // request session credentials error
                e.printStackTrace()
            }
            return null
        }
    }


    /**
     * Writing happens only when the value differs from the stored one. The value is stored before
     * rebuildClients because the rebuild reads the region from storage.
     */
    private fun updateRegion(value: String) {
        if (getRegion() != value) {
            region = value
            putString(value, KEY_REGION, FILE_NAME)
            rebuildClients()
        }
    }

    /**
     * Stores the endpoint only when it differs. There is no rebuild because rebuildClients takes
     * nothing from the endpoint.
     */
    private fun updateEndPoint(value: String) {
        if (getEndPoint() != value) {
            endPoint = value
            putString(value, KEY_END_POINT, FILE_NAME)
        }
    }

    /**
     * Stores the bucket only when it differs; each transfer reads it back through getBucket().
     */
    private fun updateBucket(value: String) {
        if (getBucket() != value) {
            bucket = value
            putString(value, KEY_BUCKET, FILE_NAME)
        }
    }

    /**
     * Unlike updateRegion, this is public. A changed media region triggers a rebuild of both
     * clients.
     */
    fun updateMediaRegion(value: String) {
        if (getMediaRegion() != value) {
            mediaRegion = value
            putString(value, KEY_Media_REGION, FILE_NAME)
            rebuildClients()
        }
    }

    /**
     * Stores the media endpoint only when it differs; the clients are not rebuilt.
     */
    private fun updateMediaEndPoint(value: String) {
        if (getMediaEndPoint() != value) {
            mediaEndPoint = value
            putString(value, KEY_Media_END_POINT, FILE_NAME)
        }
    }

    /**
     * Public and store-only; the media transfers pick up the new bucket through getMediaBucket().
     */
    fun updateMediaBucket(value: String) {
        if (getMediaBucket() != value) {
            mediaBucket = value
            putString(value, KEY_Media_BUCKET, FILE_NAME)
        }
    }


    /**
     * All location values and cached credentials of both clients live in this one preference file.
     */
    private const val FILE_NAME = "safety_oss_config"
    private const val KEY_END_POINT = "txosshelper_key_end_point"
    private const val KEY_REGION = "txosshelper_key_region"
    private val KEY_BUCKET = "txosshelper_key_bucket"

    /**
     * Cached session credentials for the default client. The times are treated as seconds by the
     * expiry check.
     */
    private const val KEY_TC_ACCESS_ID = "txosshelper_key_tc_access_id"
    private const val KEY_TC_ACCESS_KEY = "txosshelper_key_tc_access_key"
    private val KEY_TC_ACCESS_TOKEN = "txosshelper_key_tc_access_token"
    private val KEY_TC_TOKEN_CREATE_TIME = "txosshelper_key_tc_token_create_time"
    private val KEY_TC_EXPIRED_TIME = "txosshelper_key_tc_expired_time"

    // 视频tc
    private const val KEY_Media_END_POINT = "txosshelper_key_end_point_Media"
    private const val KEY_Media_REGION = "txosshelper_key_region_Media"
    private val KEY_Media_BUCKET = "txosshelper_key_bucket_Media"

    /**
     * Cached session credentials for the media client, kept apart so that each client refreshes on
     * its own expiry.
     */
    private val KEY_TC_Media_ACCESS_ID = "txosshelper_key_tc_media_access_id"
    private val KEY_TC_Media_ACCESS_KEY = "txosshelper_key_tc_media_access_key"
    private val KEY_TC_Media_ACCESS_TOKEN = "txosshelper_key_tc_media_access_token"
    private val KEY_TC_Media_TOKEN_CREATE_TIME = "txosshelper_key_tc_media_token_create_time"
    private val KEY_TC_Media_EXPIRED_TIME = "txosshelper_key_tc_media_expired_time"


}
