package com.ralnevex.main.function.main.fragment

import com.ralnevex.insurance.customer.CategoryItem

/**
 * Refreshes the selected stub and hands the scanned QR result to it.
 */
suspend fun ScanFragment.applySelectedStub(stub: CategoryItem, qrResult: String?) {
    if (!qrResult.isNullOrEmpty()) {
        (stub as? SignInScanStub)?.pendingMessage = qrResult
    }

    stub.refresh()
    this.lastResultTime = 0L

    if (!qrResult.isNullOrEmpty() && stub !is SignInScanStub) {
        stub.onScanResult(qrResult)
    }
}
