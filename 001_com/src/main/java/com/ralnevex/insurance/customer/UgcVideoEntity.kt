/*
 * Upload task for a video and its cover image. onRequestCreated stores each built request's object
 * key in targetPath for the video request or targetCoverPath for the cover request. createRequest
 * relies on those keys, so later calls can move on to the next upload.
 */
package com.ralnevex.insurance.customer

import android.graphics.Bitmap
import android.net.Uri
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.ralnevex.insurance.InsuranceApplication

data class UgcVideoEntity(
    val path:String?, val uri:Uri?, var cover:String?,
    var targetPath:String? = null,
    var targetCoverPath:String? = null) : OssUploadTask(null){
    var videoId: Long? = null
    var uploadRequest:PutObjectRequest? = null
    var pathGenerated = false
    var coverBitmap:Bitmap? = null

    override fun onRequestCreated(putRequest: PutObjectRequest) {
        // Equality with the stored request fields tells which upload this key belongs to.
        if (request == putRequest) {
            targetPath = putRequest.objectKey
        }
        if(uploadRequest == putRequest) {
            targetCoverPath = putRequest.objectKey
        }
    }

    // 先创建视频的上传请求，视频已有路径后再创建封面的上传请求，都已有路径时返回null
    override fun createRequest(): PutObjectRequest? {
        if (targetPath.isNullOrEmpty()) {
            val dir = extractLejianPath(path)
            if(dir.isNullOrEmpty()) {
                // When the video itself is uploaded, the cover's existing path is not looked up
                // below, so the cover is built from a fresh image.
                pathGenerated = true
                // A content Uri takes precedence over the file path.
                uri?.run {
                    return buildPutObjectRequest("video/mp4", "mp4", uri = uri).also {
                        request = it
                    }
                }
                return buildPutObjectRequest("video/mp4", "mp4", path).also {
                    request = it
                }
            }else {
                targetPath = dir
            }
        }

        if(!pathGenerated) {
            if (targetCoverPath.isNullOrEmpty()) {
                targetCoverPath = extractLejianPath(cover)
            }
        }
        if(targetCoverPath.isNullOrEmpty()) {
            // Uses the given bitmap or else a frame taken from the video at path; the compressed
            // file's path replaces cover.
            cover = ImageCompressor.compress(coverBitmap?: VideoFrameUtil.extractFrame(InsuranceApplication.application, path), AppDirectories.imageDir.absolutePath)?.absolutePath
            uploadRequest = buildPutObjectRequest("image/jpeg", "jpg", cover)
            return uploadRequest
        }

        return null
    }
    override fun getUploadDirectory(): String? {
        return targetPath
    }
    override fun getSubDirectory(): String {
        // Empty string while no cover key is recorded.
        return targetCoverPath ?: ""
    }

    override fun getUploadType(): Int {
        return 2
    }
}
