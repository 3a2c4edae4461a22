/*
 * Declares what a scanner screen offers to scan handlers: showing a result, setting a title with
 * an optional click callback, and starting, stopping, restarting or closing the scan.
 */
package com.ralnevex.main.function.main.fragment

import com.ralnevex.insurance.customer.LocationInfo

interface QrScanView {
    fun showScanResult(result: String,imgs: LocationInfo?)

    fun setScanActivityTitle(title: String?, useCustomTitle:Boolean = false,onClickCallback:(()->Unit)?=null)

    fun restartScan()

    fun startScan()

    fun stopScan(defaultTarchOff:Boolean = true)

    fun close()
}
