/*
 * Gson model for a response that holds a list of OSS tokens.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class AliyunOssEntity(@SerializedName("tokenList") val tokenList: List<OssToken>)
