package com.shared

import com.ralnevex.insurance.customer.ScanConfigEntity

/**
 * A recognition screen's scan state (AiRecognitionFragment): the scan type it runs (null before a
 * configuration arrived) and the configuration it was handed.
 */
interface RecognitionStateView {
    fun getScanCount(): Int?

    fun onScanResult(scanConfigEntity: ScanConfigEntity)
}
