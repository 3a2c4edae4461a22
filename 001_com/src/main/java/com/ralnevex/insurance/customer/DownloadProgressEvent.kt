package com.ralnevex.insurance.customer

/**
 * The app update download's progress (DownAppService posts it, AppUpgradeActivity's download
 * dialog shows it).
 */
data class DownloadProgressEvent(
    val packageName: String,
    val url: String,
    val progress: Int
)
