package com.ralnevex.insurance.customer

import com.ralnevex.main.function.main.fragment.QrScanView

/**
 * The scan screen as its stubs ([CategoryItem]) and SignInPresenter2 see it: scanning control,
 * title and close from [QrScanView], loading and hostContext from [LoadingView], and the code lookups of the
 * screen (ScanFragment).
 */
interface ScanHostActivity : QrScanView, LoadingView {
    /** Holds the camera without closing it (the stub opens another page on top). */
    fun pauseScan()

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
