/*
 * Describes one user image for an OSS upload, tracking the local path and the remote object key.
 * createRequest() either takes a key derived from the local path or builds a JPEG put request and
 * remembers it. onRequestCreated() copies back the object key only for that same request, and both
 * directory getters then return targetPath.
 */
package com.ralnevex.insurance.customer

import com.alibaba.sdk.android.oss.model.PutObjectRequest

data class UgcImageEntity(
    val path: String?,
    var targetPath: String? = null
) : OssUploadTask() {

    override fun getUploadType(): Int = 3

    override fun getUploadDirectory(): String? = targetPath

    override fun getSubDirectory(): String {
        return targetPath ?: ""
    }

    override fun onRequestCreated(putRequest: PutObjectRequest) {
        if (this.request == putRequest) {
            this.targetPath = putRequest.objectKey
        }
    }

    override fun createRequest(): PutObjectRequest? {
        // This only runs while no target path is known; otherwise no request is built and null is
        // returned.
        if (this.targetPath.isNullOrEmpty()) {
            val lejian = extractLejianPath(path)
            if (lejian.isNullOrEmpty()) {
                val result = buildPutObjectRequest("image/jpeg", "jpg", path)
                this.request = result
                return result
            } else {
                targetPath = lejian
            }
        }
        return null
    }

}
