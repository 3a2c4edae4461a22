package com.ralnevex.insurance.customer

interface ScanCallback {
    /**
     * Nullable, so callers must handle a callback that reports no count.
     */
    val scanCount: Int? get() = null

    /** The scan configuration (type, operate link and image) the screen runs with. */
    fun onScanResult(result: ScanConfigEntity)
}
