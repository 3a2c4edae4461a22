/*
 * Acts as a scan callback. It takes only the first scan result, or null when the list is empty,
 * and passes that result's text to ScanFragment.
 */
package com.ralnevex.main.function.main.fragment

import com.bradavik.ScanResult

/**
 * 扫码结果处理，取第一个结果交给ScanFragment
 */
class ScanResultHandler(private val fragment: ScanFragment) : (List<ScanResult>) -> Unit {

    override fun invoke(results: List<ScanResult>) {
        handleScanResults(results)
    }

    private fun handleScanResults(results: List<ScanResult>) {
        val result = results.firstOrNull()
        ScanFragment.Companion.sendScanResultOf(fragment, result?.text)
    }

}
