/*
 * Base for OSS upload steps. Subclasses report an upload type and directory and build their
 * requests. The shared helpers form object keys under the current user and pick a bucket by
 * content type.
 */
package com.ralnevex.insurance.customer

import android.net.Uri
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.ralnevex.common.helper.BrOssHelper

/**
 * One file of an upload chain: createRequest gives the next request still to upload, or null once
 * everything of the task has its object key (onRequestCreated records it).
 */
abstract class OssUploadTask(var request: PutObjectRequest? = null) {

    abstract fun getUploadType():Int

    fun extractLejianPath(url: String?): String? {
        if (url != null && url.startsWith("http")) {
            val split = url.split("lejian")
            if (split.size > 1) {
                return "lejian" + split[1]
            } else {
                return null
            }
        } else {
            return null
        }
    }

    /**
     * Example: user 7, millis 1000 and "jpg" give lejian/user-card/android/7/1000.jpg.
     */
    fun buildObjectKey(format: String): String {
        return "lejian/user-card/android/${UserManager.currentUser.userId}/${System.currentTimeMillis()}.$format"
    }

    abstract fun createRequest():PutObjectRequest?

    abstract fun onRequestCreated(request: PutObjectRequest)

    abstract fun getUploadDirectory():String?

    open fun getSubDirectory() = ""

    fun buildPutObjectRequest(
        contentType: String,
        suffix: String,
        path: String? = null,
        uri: Uri? = null
    ): PutObjectRequest {
        val metadata = ObjectMetadata().apply {
            this@apply.contentType = contentType
        }
        // A non-empty path wins over uri. "video/mp4" selects bucket type 1 and every other
        // content type selects type 0. With neither source, an IllegalArgumentException is thrown.
        val request = if (!path.isNullOrEmpty()) {
            PutObjectRequest(
                BrOssHelper.getBucket("aliyun", if ("video/mp4" == contentType) 1 else 0),
                buildObjectKey(suffix),
                path
            )
        } else {
            if (uri == null) {
                throw IllegalArgumentException("path 和 uri需要至少传一个值")
            }
            PutObjectRequest(
                BrOssHelper.getBucket("aliyun", if ("video/mp4" == contentType) 1 else 0),
                buildObjectKey(suffix),
                uri
            )
        }
        request.metadata = metadata
        return request
    }
}
