package com.ralnevex.insurance.customer

/**
 * The receiver string is passed as the key to DataUploadManager tracking calls.
 */
fun String.showMessage() {
    DataUploadManager.trackTimerStart2(this)
}

fun String.showMessageWith(arg:Any? = null) {
    DataUploadManager.trackTimerEnd2(this,arg)
}

fun String.showMessageAt(arg:Any? = null) {
    DataUploadManager.track2(this,arg)
}
