package com.ralnevex.insurance.customer

interface ScanCallback {
    /**
     * Nullable, so callers must handle a callback that reports no count.
     */
    val scanCount: Int?

    fun onScanResult(result: StoreQrInfo)
}
