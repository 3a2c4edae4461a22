/*
 * Uploads and deletes objects through the Alibaba OSS Android SDK, using two lazily built clients
 * chosen by an integer type, 0 (bj) or 1 (jx). initOssService creates a client on first need, with
 * a credential provider that fetches a token list from the backend, picks the token of the
 * matching type and stores that token's bucket and endpoint in preferences. Every bucket or
 * endpoint read goes through the preference getters, so the values from the latest token win.
 * Image uploads use the type-0 client, either asynchronously through putObjectAsync or blocking
 * when isVideo is false; video uploads block on the type-1 client. Every upload outcome reaches
 * the caller's callback as (true, null) on HTTP 200, or as false with an optional message, and
 * records a tracking event.
 */
package com.ralnevex.common.helper

import android.net.Uri
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.ralnevex.common.R
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.insurance.customer.AliyunOssEntity
import com.ralnevex.insurance.customer.BaseEntity3
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.OssService
import com.ralnevex.insurance.customer.SpUtils
import com.evtelin.EventTracker.trackCode
import com.evtelin.EventTracker.trackEventMap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 阿里OSS上传助手
 */
data object AliOssHelper : OssService {

    /**
     * The volatile flag lets the null checks in the upload methods, which run outside the lock,
     * see a client published inside the synchronized block in initOssService.
     */
    @Volatile
    private var bjOssClient: OSS? = null
    @Volatile
    private var jxOssClient: OSS? = null
    private var bjEndpoint = "https://oss-cn-beijing.aliyuncs.com"
    private var bjBucket = BrAppInitHelper.bucket
    private var jxEndpoint = "https://oss-cn-beijing.aliyuncs.com"
    private var jxBucket = BrAppInitHelper.bucket

    override fun setRegion(region: String) {
    }

    override fun setEndPoint(endpoint: String) {
    }

    /**
     * 设置accessKey
     */
    override fun setAccessKey(region: String) {

    }

    /**
     * 设置setSecretKey
     */
    override fun setSecretKey(endpoint: String) {
    }

    override fun setBucket(bucket: String) {
    }

    private fun setBjBucket(bucket: String) {
        // The value is compared with the stored one, so a token bucket that differs from it is
        // always written to storage.
        if (getBjBucket() != bucket) {
            bjBucket = bucket
            SpUtils.putString(bucket, "aliosshelper_key_bucket_bj", "safety_oss_config")
        }
    }

    /**
     * The bucket falls back to BrAppInitHelper.bucket twice: once as the preference default and
     * again if the read returns null.
     */
    private fun getBjBucket(): String {
        return SpUtils.getString("aliosshelper_key_bucket_bj", BrAppInitHelper.bucket, "safety_oss_config")
                ?: BrAppInitHelper.bucket
    }

    /**
     * The endpoint is written only when it differs from the stored one, so a token refresh that
     * repeats the same endpoint does not rewrite preferences.
     */
    private fun setBjEndpoint(end: String) {
        if (getBjEndpoint() != end) {
            bjEndpoint = end
            SpUtils.putString(end, "aliosshelper_key_end_point_bj", "safety_oss_config")
        }
    }

    private fun getBjEndpoint(): String {
        return SpUtils.getString("aliosshelper_key_end_point_bj", "https://oss-cn-beijing.aliyuncs.com", "safety_oss_config")
                ?: "https://oss-cn-beijing.aliyuncs.com"
    }

    private fun setJxBucket(bucket: String) {
        if (getJxBucket() != bucket) {
            jxBucket = bucket
            SpUtils.putString(bucket, "aliosshelper_key_bucket_jx", "safety_oss_config")
        }
    }

    private fun getJxBucket(): String {
        return SpUtils.getString("aliosshelper_key_bucket_jx", BrAppInitHelper.bucket, "safety_oss_config")
                ?: BrAppInitHelper.bucket
    }

    private fun setJxEndpoint(end: String) {
        if (getJxEndpoint() != end) {
            jxEndpoint = end
            SpUtils.putString(end, "aliosshelper_key_end_point_jx", "safety_oss_config")
        }
    }

    private fun getJxEndpoint(): String {
        return SpUtils.getString("aliosshelper_key_end_point_jx", "https://oss-cn-beijing.aliyuncs.com", "safety_oss_config")
                ?: "https://oss-cn-beijing.aliyuncs.com"
    }

    /**
     * Builds the credential provider and client configuration, then creates the client for the
     * type if it is still absent. The lock plus the inner null re-checks mean two threads racing
     * past the outer checks build only one client. A type other than 0 or 1 creates nothing.
     */
    private fun initOssService(type: Int) {
        synchronized(BrOssHelper::class.java) {
            val credentialProvider = object : OSSFederationCredentialProvider() {
                // Runs a blocking backend call on whatever thread the SDK uses to ask for
                // credentials. Any exception or unsuccessful response yields null, which leaves
                // the SDK without a token.
                override fun getFederationToken(): OSSFederationToken? {
                    try {
                        val tokenCall = BrAppInitHelper.commonClient.ossToken
                        val response = tokenCall?.execute()
                        if (response?.isSuccessful == true) {
                            var bean: BaseEntity3<AliyunOssEntity>? = null
                            val builder = Gson()
                            // An empty or missing body turns into "", which Gson parses to null.
                            // That leaves token null, and null is returned.
                            bean = builder.fromJson(
                                    (response.body()?.bytes() ?: ByteArray(0)).toString(Charsets.UTF_8),
                                    object : TypeToken<BaseEntity3<AliyunOssEntity>>() {}.type)
                            val tokenList = bean?.result?.tokenList
                            // Takes the first token whose tokenType equals the requested type. For
                            // example, with tokens of types [1, 0] and type 0, the second entry is
                            // used. If no token matches, the stored bucket and endpoint stay
                            // unchanged and null is returned.
                            val token = tokenList?.find {
                                it.tokenType == type
                            }

                            val bucket = token?.bucket
                            if (bucket != null) {
                                // Only 0 and 1 are passed in from this object, so every type other
                                // than 0 writes the jx keys.
                                if (type == 0) {
                                    setBjBucket(bucket)
                                } else {
                                    setJxBucket(bucket)
                                }
                            }
                            val endPoint = token?.endpoint
                            if (endPoint != null) {
                                if (type == 0) {
                                    setBjEndpoint(endPoint)
                                } else {
                                    setJxEndpoint(endPoint)
                                }
                            }

                            // This is set on every successful response, even when no matching
                            // token was found, and it delegates to whatever uploadProvider holds
                            // at call time.
                            BrOssHelper.downloadProvider = {
                                BrOssHelper.uploadProvider?.invoke()
                            }

                            if (token == null) return null
                            return OSSFederationToken(token?.accessId, token?.accessKey, token?.securityToken, token?.expiration)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return null

                }
            }
            // Each request gets 15-second connect and socket timeouts, at most 5 concurrent
            // requests and no retries, so a failed transfer goes straight to the callback.
            val conf = ClientConfiguration()
            conf.connectionTimeout = 15 * 1000 // 连接超时时间
            conf.socketTimeout = 15 * 1000 // Socket超时时间
            conf.maxConcurrentRequest = 5 // 最大并发请求数
            conf.maxErrorRetry = 0 // 失败后重试次数
            if (BrAppInitHelper.isDebugMode()) {
                OSSLog.enableLog() // 在控制台打印日志
            }
            when (type) {
                0 -> {
                    if (bjOssClient == null) {
                        // The endpoint is read from preferences at construction time. An endpoint
                        // stored later by the credential provider changes only what getEndPoint
                        // returns, not this client.
                        bjOssClient = OSSClient(BrAppInitHelper.application, getBjEndpoint(), credentialProvider, conf)
                    }
                }
                1 -> {
                    if (jxOssClient == null) {
                        jxOssClient = OSSClient(BrAppInitHelper.application, getJxEndpoint(), credentialProvider, conf)
                    }
                }
            }
        }
    }


    /**
     * 上传文件
     * @param targetPath 上传目标 objectKey
     * @param srcPath 上传源文件
     */
    override fun uploadFile(targetPath: String, srcPath: String, ossCallback: Function2<Boolean, String?, Unit>) {
        // This check is unlocked. initOssService checks again under the lock, so a concurrent
        // caller cannot create a second client.
        if (bjOssClient == null) {
            initOssService(0)
        }
        // The content type is fixed to image/jpeg whatever the source file is.
        val metadata = ObjectMetadata()
        metadata.contentType = "image/jpeg"
        // The method returns at once, and the outcome arrives later through ossCallback via
        // putObjectAsync.
        putObjectAsync(buildPutRequest(getBjBucket(), targetPath, srcPath, metadata), ossCallback)
    }

    /**
     * 上传文件
     * @param targetPath 上传目标 objectKey
     * @param srcUri 上传源文件
     */
    override fun uploadFromUri(targetPath: String, srcUri: Uri, ossCallback: Function2<Boolean, String?, Unit>) {
        if (bjOssClient == null) {
            initOssService(0)
        }
        //设置上传源文件的metadata信息
        val metadata = ObjectMetadata()
        metadata.contentType = "image/jpeg"
        putObjectAsync(buildPutUriRequest(getBjBucket(), targetPath, srcUri, metadata), ossCallback)
    }

    /**
     * 构建OssPutObject对象
     * @param bucketName bucketName
     * @param dstPath targetPath
     * @param srcPath srcPath
     */
    fun buildPutRequest(bucketName: String, dstPath: String, srcPath: String, metadata: ObjectMetadata?): PutObjectRequest {
        // A null metadata selects the constructor without metadata. Either way the request gets
        // the same progress logger.
        return if (metadata == null) {
            PutObjectRequest(bucketName, dstPath, srcPath)
        } else {
            PutObjectRequest(bucketName, dstPath, srcPath, metadata)
        }.apply {
            // Progress is only logged at debug level under the tag PutObject, and none of it
            // reaches ossCallback.
            progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize -> Logger.withTag("PutObject").logDebug("currentSize: $currentSize totalSize: $totalSize") }
        }
    }

    /**
     * 构建OssPutObject对象
     * @param bucketName bucketName
     * @param dstPath targetPath
     * @param srcUri srcUri
     */
    fun buildPutUriRequest(bucketName: String, dstPath: String, srcUri: Uri, metadata: ObjectMetadata?): PutObjectRequest {
        return if (metadata == null) {
            PutObjectRequest(bucketName, dstPath, srcUri)
        } else {
            PutObjectRequest(bucketName, dstPath, srcUri, metadata)
        }.apply {
            progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize -> Logger.withTag("PutObject").logDebug("currentSize: $currentSize totalSize: $totalSize") }
        }
    }

    /**
     * 上传文件
     */
    override fun downloadFile(targetPath: String, srcPath: String, isVideo: Boolean, ossCallback: Function2<Boolean, String?, Unit>) {
        // Uploads srcPath with a blocking putObject, so the calling thread waits for the whole
        // transfer, and ossCallback runs on that thread before this returns.
        try {
            var result: PutObjectResult? = null
            // Video goes to the type-1 client and bucket as video/mp4. Anything else goes to the
            // type-0 client with no metadata, which leaves the content type to the SDK.
            if (isVideo) {
                if (jxOssClient == null) {
                    initOssService(1)
                }
                val metadata = ObjectMetadata()
                metadata.contentType = "video/mp4"
                result = jxOssClient?.putObject(buildPutRequest(getJxBucket(), targetPath, srcPath, metadata))
            } else {
                if (bjOssClient == null) {
                    initOssService(0)
                }
                result = bjOssClient?.putObject(buildPutRequest(getBjBucket(), targetPath, srcPath, null))
            }

            // Only exactly 200 counts as success. A 204 reports failure with errorMsg 204, and a
            // null result, when the client is still null, reports errorMsg null.
            if (result?.statusCode == 200) {
                trackCode(100434)
                ossCallback(true, null)
            } else {
                trackEventMap(100435, mapOf("errorMsg" to if (result != null) {
                    // HTTP状态码
                    result.statusCode
                } else {
                    null
                }))
                ossCallback(false, null)
            }
        } catch (clientException: ClientException) {
            // 本地异常，如网络异常等。
            trackEventMap(100435, mapOf("errorMsg" to clientException.message))
            clientException.printStackTrace()
            ossCallback(false, null)
        } catch (serviceException: ServiceException) {
            // 服务异常
            trackEventMap(100435, mapOf("errorMsg" to serviceException.message))
            serviceException.printStackTrace()
            // RequestTimeTooSkewed is the OSS error for a device clock too far from the server's.
            // Only this case passes a message, the localized br_system_time_error string; every
            // other failure passes null.
            if (serviceException.errorCode == "RequestTimeTooSkewed") {
                ossCallback(false, BrAppInitHelper.application.getString(R.string.br_system_time_error))
            } else {
                ossCallback(false, null)
            }
        } catch (e: Exception) {
            trackEventMap(100435, mapOf("errorMsg" to e.message))
            e.printStackTrace()
            ossCallback(false, null)
        }
    }

    /**
     * The type argument is ignored. An accessType of 0 selects the type-0 endpoint, and any other
     * value selects type 1.
     */
    override fun getEndPoint(type: String, accessType: Int): String {
        return if (accessType == 0) getBjEndpoint() else getJxEndpoint()
    }

    /**
     * Same selection as getEndPoint: 0 gives the type-0 bucket, anything else the type-1 bucket.
     */
    override fun getBucket(type: String, accessType: Int): String {
        return if (accessType == 0) getBjBucket() else getJxBucket()
    }

    /**
     * 删除文件
     */
    override fun deleteFile(targetPath: String) {
        // The delete is blocking, and nothing here catches ClientException or ServiceException, so
        // callers must handle them. The outcome is not reported back.
        if (bjOssClient == null) {
            initOssService(0)
        }
        bjOssClient?.deleteObject(
            DeleteObjectRequest(getBjBucket(), targetPath)
        )
    }

    /**
     * 上传文件
     * @param targetPath 上传目标 objectKey
     * @param srcUri 上传源文件
     */
    override fun uploadFromUriOverwrite(targetPath: String, srcUri: Uri, isVideo: Boolean, ossCallback: Function2<Boolean, String?, Unit>) {
        // Same flow and callback rules as downloadFile, but the source is read from a Uri instead
        // of a file path.
        try {
            var result: PutObjectResult? = null
            if (isVideo) {
                if (jxOssClient == null) {
                    initOssService(1)
                }
                val metadata = ObjectMetadata()
                metadata.contentType = "video/mp4"
                result = jxOssClient?.putObject(buildPutUriRequest(getJxBucket(), targetPath, srcUri, metadata))
            } else {
                if (bjOssClient == null) {
                    initOssService(0)
                }
                result = bjOssClient?.putObject(buildPutUriRequest(getBjBucket(), targetPath, srcUri, null))
            }

            if (result?.statusCode == 200) {
                trackCode(100434)
                ossCallback(true, null)
            } else {
                trackEventMap(100435, mapOf("errorMsg" to if (result != null) {
                    // HTTP状态码
                    result.statusCode
                } else {
                    null
                }))
                ossCallback(false, null)
            }
        } catch (clientException: ClientException) {
            // 本地异常，如网络异常等。
            trackEventMap(100435, mapOf("errorMsg" to clientException.message))
            clientException.printStackTrace()
            ossCallback(false, null)
        } catch (serviceException: ServiceException) {
            // 服务异常
            trackEventMap(100435, mapOf("errorMsg" to serviceException.message))
            serviceException.printStackTrace()
            if (serviceException.errorCode == "RequestTimeTooSkewed") {
                ossCallback(false, BrAppInitHelper.application.getString(R.string.br_system_time_error))
            } else {
                ossCallback(false, null)
            }
        } catch (e: Exception) {
            trackEventMap(100435, mapOf("errorMsg" to e.message))
            e.printStackTrace()
            ossCallback(false, null)
        }
    }

    /**
     *
     * 异步上传
     */
    fun putObjectAsync(request: PutObjectRequest, ossCallback: Function2<Boolean, String?, Unit>) {
        // The request is always sent on the type-0 client, whichever bucket it names. If that
        // client is null, the safe call sends nothing and ossCallback never runs.
        bjOssClient?.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult?) {
                // A completed request that is not 200 is still reported as a failure, with the
                // status code as errorMsg.
                if (result?.statusCode == 200) {
                    trackCode(100434)
                    ossCallback(true, null)
                } else {
                    trackEventMap(100435, mapOf("errorMsg" to if (result != null) {

                        // HTTP状态码
                        result.statusCode
                    } else {
                        null
                    }))
                    ossCallback(false, null)
                }

            }

            // Either exception may be null, and both are logged when present.
            override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                // 请求异常
                clientException?.printStackTrace()
                if (serviceException != null) {
                    // 服务异常
                    serviceException.printStackTrace()
                }
                // The client exception's message takes precedence; the service message is used
                // only when the client exception is absent or has no message.
                trackEventMap(100435, mapOf("errorMsg" to (clientException?.message ?: serviceException?.message)))
                if (serviceException?.errorCode == "RequestTimeTooSkewed") {
                    ossCallback(false, BrAppInitHelper.application.getString(R.string.br_system_time_error))
                } else {
                    ossCallback(false, null)
                }
            }
        })
    }
}
