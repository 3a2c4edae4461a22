/*
 * Describes a document chosen by Uri as an upload task whose target path comes from the request it
 * builds. createRequest builds and stores a put request only while fileUri is non-null and
 * targetPath is empty. When onRequestCreated receives that stored request, it copies the object
 * key into targetPath, and getUploadDirectory returns it. After that, createRequest returns null,
 * so the same document is not built twice.
 */
package com.ralnevex.insurance.customer

import android.net.Uri
import com.alibaba.sdk.android.oss.model.PutObjectRequest

class UgcDocumentEntity(val fileUri: Uri?, val mimeType: String, val fileName: String, var targetPath: String? = null) : OssUploadTask() {
    /**
     * Because the check matches against the stored request, a call for any other request leaves
     * targetPath unchanged, so createRequest has to run first.
     */
    override fun onRequestCreated(putRequest: PutObjectRequest) {
        if (request == putRequest) {
            targetPath = putRequest.objectKey
        }
    }

    override fun getUploadType(): Int {
        // PDF maps to 5, both PowerPoint formats map to 4, and any other MIME type maps to -1.
        return when(mimeType) {
            "application/pdf" -> 5
            "application/vnd.openxmlformats-officedocument.presentationml.presentation" -> 4
            "application/vnd.ms-powerpoint" -> 4
            else -> -1
        }
    }

    override fun createRequest(): PutObjectRequest? {
        return if (fileUri != null && targetPath.isNullOrEmpty()) {
            val extension = when(mimeType) {
                "application/pdf" -> "pdf"
                "application/vnd.openxmlformats-officedocument.presentationml.presentation" -> "pptx"
                "application/vnd.ms-powerpoint" -> "ppt"
                else -> ""
            }
            val request = buildPutObjectRequest(mimeType, extension, uri = fileUri)
            this.request = request
            request
        } else {
            null
        }
    }

    override fun getUploadDirectory(): String? {
        return targetPath
    }

    override fun toString(): String {
        return "UgcDocumentEntity(uri=$fileUri, mimeType=$mimeType, fileName=$fileName, targetPath=$targetPath)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UgcDocumentEntity) return false

        if (fileUri != other.fileUri) return false
        if (mimeType != other.mimeType) return false
        if (fileName != other.fileName) return false
        if (targetPath != other.targetPath) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fileUri?.hashCode() ?: 0
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + (targetPath?.hashCode() ?: 0)
        return result
    }
}
