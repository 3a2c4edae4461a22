/*
 * An OssUploadTask built with null that reports upload type -1 and an empty directory, and creates
 * no PutObjectRequest.
 */
package com.ralnevex.insurance.customer

import com.alibaba.sdk.android.oss.model.PutObjectRequest

class EmptyOssUploadRequest : OssUploadTask(null) {

    override fun getUploadType(): Int {
        return -1
    }

    override fun getUploadDirectory(): String? {
        return ""
    }

    override fun createRequest(): PutObjectRequest? {
        return null
    }

    override fun onRequestCreated(putRequest: PutObjectRequest) {

    }
}
