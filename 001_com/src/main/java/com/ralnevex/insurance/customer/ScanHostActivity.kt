package com.ralnevex.insurance.customer

import com.ralnevex.main.function.main.fragment.QrScanView

/**
 * The scan screen as its stubs ([CategoryItem]) and SignInPresenter2 see it: scanning control,
 * title and close from [QrScanView], loading and hostContext from [LoadingView], and the code lookups of the
 * screen (ScanFragment).
 */
interface ScanHostActivity : QrScanView, LoadingView {
    /** Holds the camera without closing it (the stub opens another page on top). */
    fun pauseScan() = stopScanning()

    /*
     * The screen's own names (ScanFragment); the stub-side names of [QrScanView] hand on to them.
     */
    fun startScanning()

    fun stopScanning()

    /** Starts the camera again a moment after a failed code. */
    fun showScanError()

    /** Sets the screen's title, whether back is allowed, and what back does. */
    fun updateScanTitle(title: String?, allowBack: Boolean, onBack: (() -> Unit)?)

    /** Signs in at a meeting with the scanned sign code and where the user is. */
    fun onAiMeetingSignCode(aiMeetingSignCodeUrl: String, entity: LocationInfo)

    /** A code was found (true) or the scan state changed otherwise: result callbacks stop. */
    fun onStatusChanged(found: Boolean)

    fun finishPage()

    /** The page style the screen shows (no caller in the tree). */
    fun getPageStyle(): Int?

    override fun startScan() = startScanning()

    override fun stopScan(defaultTarchOff: Boolean) = stopScanning()

    override fun restartScan() = showScanError()

    override fun setScanActivityTitle(title: String?, useCustomTitle: Boolean, onClickCallback: (() -> Unit)?) =
        updateScanTitle(title, useCustomTitle, onClickCallback)

    override fun showScanResult(result: String, imgs: LocationInfo?) {
        if (imgs != null) onAiMeetingSignCode(result, imgs)
    }

    /** Looks up a scanned code (the app activate query) and hands the found info on. */
    fun queryScanResult(code: String?, callBack: (StoreQrInfo) -> Unit)

    /** Offers the tools for a code no stub handles. */
    fun showToolsForCode(code: String?)

    /** Opens the tool configured for the display status, with the scanned code when needResult. */
    fun findMatchingTool(displayStatus: Int, keywords: String?, needResult: Boolean)

    /** Starts or holds the camera as the screen now allows (after a meeting sign-in). */
    fun refreshScanState()

    /** Opens the sign-in of a tool with the activities found for it. */
    fun onSignInToolClick(tool: ScanToolEntity, activitiesEntity: ScanActivitiesResponseEntity, activitiesTitle: String?)
}
