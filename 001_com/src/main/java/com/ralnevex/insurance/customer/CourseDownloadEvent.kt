/*
 * Mutable event pairing a download's progress and result code with its URL.
 */
package com.ralnevex.insurance.customer

data class CourseDownloadEvent (
    var progress:Int ,// 下载进度
    var code: Int,
    val url: String
)
