/*
 * Runs a camera code scanner and hands each detected code, from the live preview or from a picked
 * image, to whichever scan stub is current, dropping results that arrive within 1.5 s of the
 * previous one. Scanning is started and paused from many places: fragment and host-activity
 * lifecycle callbacks, EventBus events, the shared scanStateLiveData and the tool panels. Every
 * start goes through startScanning, which requires a created view and isScanAllowed. Tool entries
 * passed to newInstance drive the two tool grids. handleToolItem and handleToolOf map a tool's
 * displayStatus to a new stub or a presenter call. A stub opened that way is marked pending so
 * that handleBackPressed can return to normalStub.
 */
package com.ralnevex.main.function.main.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.forEach
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.activity.ScanActivity
import com.ralnevex.insurance.customer.ActivityItemEntity
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.CategoryItem
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.EmptyMarker3
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.ForegroundState
import com.ralnevex.insurance.customer.LocationInfo
import com.core.RefreshScanEvent
import com.ralnevex.insurance.customer.ApiCallback as ResponseCallback
import com.ralnevex.insurance.customer.ScanActivitiesResponseEntity
import com.ralnevex.insurance.customer.ScanCallback
import com.core.ScanCameraManager
import com.ralnevex.insurance.customer.ScanConfigEntity
import com.ralnevex.insurance.customer.ScanHostActivity
import com.core.ScanLightManager
import com.ralnevex.insurance.customer.ScanParamEntity
import com.ralnevex.insurance.customer.StoreQrInfo as ScanResult2
import com.ralnevex.insurance.customer.ScanToolAdapter
import com.ralnevex.insurance.customer.ScanToolEntity
import com.ralnevex.insurance.customer.SignInPresenter2
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.VCardInfoEntityStub
import com.core.decodeBitmap
import com.ralnevex.insurance.customer.argumentNullable as fragmentArgument
import com.common.ImageUriHelper.toUri as getImageContentUri
import com.ralnevex.insurance.customer.ToastUtil.isAndroidQ
import com.ralnevex.insurance.customer.loadBitmap
import com.ralnevex.insurance.customer.ToastUtil.showToast
import com.ralnevex.insurance.customer.ToastUtil.showToastRes
import com.google.mlkit.vision.common.InputImage
import com.maning.mlkitscanner.scan.model.MNScanConfig
import com.maning.mlkitscanner.scan.view.ScanResultPointView
import com.maning.mlkitscanner.scan.view.ViewfinderView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import skin.support.SkinCompatManager

class ScanFragment : BaseFragment<SignInPresenter2>(),
    ScanHostActivity, View.OnClickListener, ScanCallback {

    /**
     * Receives every accepted scan result. selectScanStub calls reset on the old value before
     * replacing it, and the value stays null until initViews selects normalStub.
     */
    private var currentStub: CategoryItem? = null

    /**
     * Updated on every sendScanResult call made while the activity is live, including calls whose
     * result is dropped.
     */
    internal var lastResultTime = 0L

    /**
     * Set by showToolsForCode and passed as the code to handleToolOf when a tool in the expanded
     * tools grid is tapped.
     */
    private var lastScanCode: String? = null

    /**
     * Set when a tool opens a stub with needResult false; handleBackPressed clears it after
     * restoring normalStub.
     */
    private var hasPendingStub = false

    /**
     * Mirrors the last updateFlashLight call; while true, the light sensor listener leaves the
     * light toggle's visibility unchanged.
     */
    private var isFlashLightOn = false

    /**
     * This field and pendingAllowBack and pendingTitle hold the last updateScanTitle arguments, so
     * onAttach can replay them to the host.
     */
    private var pendingCallback: (() -> Unit)? = null

    /**
     * Filled asynchronously by the SVGA decode started in initViews; it stays null until that
     * decode completes, or if it fails.
     */
    private var svgaEntity: SVGAVideoEntity? = null
    /**
     * Set in initViews. Until then startScanning, stopScanning and onStatusChanged return early,
     * which keeps them from triggering the lazy camera manager before mPreviewView can be found.
     */
    private var isViewCreated = false
    /**
     * Assigned before super in onPause and onResume, so checks made during those calls already see
     * the new state.
     */
    private var isPaused = false

    private var pendingAllowBack: Boolean? = null

    /**
     * True between onAttach and onDetach; it is one of the conditions in isScanAllowed.
     */
    private var isAttached = false

    private var pendingTitle: String? = null

    /**
     * Views are looked up by id through kotterknife's nullable bindView, so each use goes through
     * ?. and is skipped when the view is absent.
     */
    private val mRlRoot: RelativeLayout? by bindView(R.id.rl_root)
    private val mLlErrorContent: LinearLayout? by bindView(R.id.ll_scan_error_content)
    private val mTvReScan: TextView? by bindView(R.id.tv_re_scan)
    private val mTvStubTitle: TextView? by bindView(R.id.tv_stub_title)
    private val mStubViewContainer: FrameLayout? by bindView(R.id.stub_view_container)
    private val mSignInContainer: FrameLayout? by bindView(R.id.sign_in_container)

    private val mRecyclerView: RecyclerView? by bindView(R.id.recyclerView)
    private val mCloseToolsView: View? by bindView(R.id.closeToolsView)

    private val mToolsContainer: View? by bindView(R.id.tools_container)
    private val mToolsExpand: View? by bindView(R.id.tools_expand)
    private val mToolsContract: View? by bindView(R.id.tools_contract)

    private val mLightContainer: View? by bindView(R.id.light_container)
    private val mLightContainer2: View? by bindView(R.id.light_container2)
    private val mLightClose: View? by bindView(R.id.light_close)
    private val mLightOpen: View? by bindView(R.id.light_open)

    private val mScannerContainer: View? by bindView(R.id.scannerContainer)

    private val mPreviewView: PreviewView? by bindView(R.id.previewView)
    private val mScanResultPointView: ScanResultPointView? by bindView(R.id.result_point_view)
    private val mViewfinderView: ViewfinderView? by bindView(R.id.viewfinderView)

    private val mClToolsContainer: ConstraintLayout? by bindView(R.id.cl_tools_container)
    private val mRvTools: RecyclerView? by bindView(R.id.recyclerView_tools)

    /**
     * Written by newInstance through the fragmentArgument delegate, with jumpType 1 tools ordered
     * first; it feeds both tool grids and the tool matching.
     */
    private var mToolsList: ArrayList<ScanToolEntity>? by fragmentArgument()

    /**
     * Only its actId is read here, as the activity id for presenter calls and CoachTouchScanStub.
     */
    private var mH5ParamEntity: ScanParamEntity? by fragmentArgument()

    private val eventBusEnabled = true

    /**
     * All delayed restarts are posted here. removeCallbacksAndMessages(null) in showScanError,
     * onSignInEvent and onDestroy clears every pending post, not only the caller's own.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The default stub, selected in initViews and restored by handleBackPressed.
     */
    private val normalStub: NormalScanStub = NormalScanStub(this, this)

    /**
     * Built on first use from the context and mPreviewView current at that moment, so the first
     * access must come after the views exist.
     */
    private val mCameraManager: ScanCameraManager by lazy {
        ScanCameraManager.create(context, mPreviewView)
    }

    /**
     * Opened in onResume and closed in onPause; its listener is set in initViews.
     */
    private val mLightManager: ScanLightManager by lazy {
        ScanLightManager(context)
    }

    /**
     * Re-evaluates scanning whenever scanStateLiveData changes, but only while the host activity
     * is resumed.
     */
    private val resultObserver = Observer<Boolean> {
        if (isActivityResumed()) {
            refreshScanState()
        }
    }

    /**
     * Added to the host activity's lifecycle in onAttach, so scanning also follows the activity's
     * resume and pause, not only the fragment's.
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event: Lifecycle.Event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            refreshScanState()
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            refreshScanState()
        }
    }

    /**
     * Scanning restarts for any result. Only request code 666 with RESULT_OK and data goes on to
     * decode a picked image.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        startScanning()
        if (resultCode == Activity.RESULT_OK && requestCode == 666 && data != null) {
            // Only the first path of the "select_result" list is used.
            val picturePath = data.getStringArrayListExtra("select_result")?.firstOrNull()
            if (picturePath != null) {
                // Bitmap loading runs on the IO dispatcher; the listeners below are attached from
                // that coroutine.
                lifecycleScope.launch(Dispatchers.IO) {
                    // Returns quietly when the fragment has lost its context by the time the
                    // coroutine runs.
                    val context = context ?: return@launch
                    // On Android Q and later the path is turned into a content Uri. Earlier
                    // versions decode the intent's data Uri instead of the path.
                    val bitmap: Bitmap? = if (isAndroidQ()) {
                        val uri = getImageContentUri(context, picturePath)
                        uri?.loadBitmap(context)
                    } else {
                        decodeBitmap(context, data.data)
                    }
                    if (bitmap == null) {
                        return@launch
                    }
                    // Rotation 0 treats the bitmap as already upright.
                    val inputImage = InputImage.fromBitmap(bitmap, 0)
                    // Reuses the scanner of the live camera analyzer. Success with no barcodes and
                    // failure both send null, and either still goes through the 1.5 s window in
                    // sendScanResult.
                    mCameraManager.getAnalyzer().getScanner().process(inputImage)
                        .addOnSuccessListener { barcodes ->
                            sendScanResult(barcodes.firstOrNull()?.rawValue)
                        }
                        .addOnFailureListener {
                            sendScanResult(null)
                        }
                }
            }
        }
    }

    /**
     * Re-evaluates scanning and replays the stored title once the fragment is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        isAttached = true
        // The camera state is re-evaluated here and again in onDetach.
        refreshScanState()
        (activity as? ComponentActivity)?.lifecycle?.removeObserver(lifecycleObserver)
        (activity as? ComponentActivity)?.lifecycle?.addObserver(lifecycleObserver)
        // A null pendingAllowBack, meaning updateScanTitle was never called, is replayed as false.
        updateScanTitle(pendingTitle, pendingAllowBack ?: false, pendingCallback)
    }

    /**
     * The tracking call runs on both paths, so a click is recorded even when ClickGuard rejects
     * it.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // Only the re-scan button is handled; it hides the error content and restarts scanning,
        // subject to isScanAllowed.
        if (v == mTvReScan) {
            mLlErrorContent?.visibility = View.GONE
            startScanning()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Pending posts are removed first so no queued startScanning runs after the camera stops.
     * Exceptions are swallowed so super.onDestroy always runs.
     */
    override fun onDestroy() {
        try {
            mainHandler.removeCallbacksAndMessages(null)
            mCameraManager.stopScan()
            mViewfinderView?.destroyView()
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    /**
     * The observer is removed before super, and isAttached is cleared before refreshScanState, so
     * isScanAllowed returns false and the camera is paused.
     */
    override fun onDetach() {
        (activity as? ComponentActivity)?.lifecycle?.removeObserver(lifecycleObserver)
        super.onDetach()
        isAttached = false
        refreshScanState()
    }

    /**
     * Order: mark paused, close panels, turn the flash off, close the light sensor, then stop
     * scanning.
     */
    override fun onPause() {
        isPaused = true
        super.onPause()
        resetScanIdle()
        switchFlashLight(false)
        mLightManager.close()
        stopScanning()
    }

    /**
     * isPaused is cleared before super.onResume, so work started by the resume, such as the
     * launchWhenResumed block in selectScanStub, already sees an unpaused fragment.
     */
    override fun onResume() {
        isPaused = false
        super.onResume()
        mLightManager.open()
        refreshScanState()
    }

    /**
     * Returns true when back was used to leave a tool's stub for normalStub and resume the host's
     * scanning; it returns false to let the host handle back.
     */
    fun handleBackPressed(): Boolean {
        if (hasPendingStub) {
            selectScanStub(normalStub)
            hasPendingStub = false
            (activity as? ScanActivity)?.setScanPaused(false)
            return true
        }
        return false
    }

    /**
     * Switches the stub that receives results, adjusts the title and tool button, and defers the
     * stub's loading to the resumed state.
     */
    fun selectScanStub(
        newStub: CategoryItem,
        newEntry: ScanToolEntity? = null,
        activitiesTitle: String? = null,
        scanCode: String? = null
    ) {
        // Hides every child of the stub container, so only the new stub's own view, if it shows
        // one, becomes visible.
        mStubViewContainer?.forEach { it.visibility = View.GONE }
        resetScanIdle()
        currentStub?.reset()
        mLlErrorContent?.visibility = View.GONE
        currentStub = newStub

        if (newStub is NormalScanStub) {
            mTvStubTitle?.visibility = View.GONE
            // The tool button is shown only when the tool list is non-empty.
            mToolsContainer?.visibility = if (!mToolsList.isNullOrEmpty()) View.VISIBLE else View.GONE
            (activity as? ScanActivity)?.setTitleBar(true, true)
        } else {
            mTvStubTitle?.visibility = View.VISIBLE
            mToolsContainer?.visibility = View.GONE
            mTvStubTitle?.text = newStub.title
            (activity as? ScanActivity)?.setTitleBar(newEntry?.showTitleBar, newEntry?.showBackButton)
        }

        // Loading is deferred until the fragment is RESUMED. A stub selected while paused loads on
        // the next resume, after cleanUp of the old stub has already run. A scanned code handed
        // over with the stub is then given to it as its scan result.
        lifecycleScope.launchWhenResumed {
            newStub.refresh()
            if (scanCode != null) newStub.onScanResult(scanCode)
        }
    }

    /**
     * Opens the tools grid (mClToolsContainer) and hides the result grid; collapseToolsPanel
     * reverses it. Scanning and the flash stay off until a panel is closed.
     */
    fun expandToolsPanel() {
        mCloseToolsView?.visibility = View.VISIBLE
        mToolsExpand?.visibility = View.GONE
        mToolsContract?.visibility = View.VISIBLE
        mLightContainer2?.visibility = View.GONE
        mClToolsContainer?.visibility = View.VISIBLE
        mRecyclerView?.visibility = View.GONE
        stopScanning()
        switchFlashLight(false)
    }

    /**
     * Switches the camera torch and shows the matching on or off icon.
     */
    fun updateFlashLight(open: Boolean) {
        isFlashLightOn = open
        if (open) {
            mCameraManager.openFlashLight()
            mLightOpen?.visibility = View.VISIBLE
            mLightClose?.visibility = View.GONE
        } else {
            mCameraManager.closeFlashLight()
            mLightOpen?.visibility = View.GONE
            mLightClose?.visibility = View.VISIBLE
        }
    }

    /**
     * Example: attached and not paused, but scanStateLiveData holds true, gives false, so
     * startScanning does nothing and refreshScanState pauses the camera.
     */
    fun isScanAllowed(): Boolean {
        // Scanning needs the fragment attached and not paused, and the shared state must be false
        // or null.
        if (isAttached && !isPaused) {
            val value = scanStateLiveData.value
            if (!(value ?: false)) {
                return true
            }
        }
        return false
    }

    /**
     * Closes the result grid and restores the expand arrow and light toggle. It leaves
     * mClToolsContainer alone, which only collapseToolsPanel hides.
     */
    private fun resetScanIdle() {
        mRecyclerView?.visibility = View.GONE
        mCloseToolsView?.visibility = View.GONE
        mToolsExpand?.visibility = View.VISIBLE
        mToolsContract?.visibility = View.GONE
        mLightContainer2?.visibility = View.VISIBLE
    }

    /**
     * Looks up a scanned code on the server and passes the parsed result to callBack.
     */
    override fun queryScanResult(code: String?, callBack: (ScanResult2) -> Unit) {
        resetScanIdle()
        // The progress dialog is dismissed in both outcomes.
        showProgressDialog(null, 0, 0, false)
        FeedbackApi.instance.queryAppActivate(
            code, null, null, null,
            object : ResponseCallback<ApiResponse<ScanResult2>>() {
                override fun onSuccess(result: ApiResponse<ScanResult2>?) {
                    // Success needs both isSuccess and a non-null result. Anything else goes to
                    // onError with code 0 when the response is null, and a success does not
                    // restart scanning by itself.
                    if (result?.isSuccess == true && result.result != null) {
                        dismissLoading()
                        result.result?.let {
                            callBack.invoke(it)
                        }
                    } else {
                        onError(result?.code ?: 0, result?.message)
                    }
                }

                override fun onError(i: Int, s: String?) {
                    dismissLoading()
                    // After a failed lookup, a restart is attempted 1.5 s later, subject to
                    // isScanAllowed.
                    mainHandler.postDelayed({ startScanning() }, 1500)
                    ToastUtil.show(s)
                }
            })
    }

    /**
     * Stores before forwarding, so values set while the host is not a ScanActivity, or not yet
     * attached, are delivered by onAttach.
     */
    override fun updateScanTitle(title: String?, allowBack: Boolean, onBack: (() -> Unit)?) {
        pendingTitle = title
        pendingAllowBack = allowBack
        pendingCallback = onBack
        (activity as? ScanActivity)?.updateScanTitle(title, allowBack, onBack)
    }

    /**
     * Clears all pending posts and schedules one restart 1.5 s later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignInEvent(event: VCardInfoEntityStub) {
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.postDelayed({ startScanning() }, 1500)
    }

    /**
     * False when the activity is absent or not a BaseActivity.
     */
    fun isActivityResumed(): Boolean {
        return (activity as? BaseActivity<*>)?.lifecycle?.currentState == Lifecycle.State.RESUMED
    }

    /**
     * Shows the result grid and the close view; scanning and the flash are turned off while it is
     * open.
     */
    fun showResult() {
        mRecyclerView?.visibility = View.VISIBLE
        mCloseToolsView?.visibility = View.VISIBLE
        mToolsExpand?.visibility = View.GONE
        mToolsContract?.visibility = View.VISIBLE
        mLightContainer2?.visibility = View.GONE
        mClToolsContainer?.visibility = View.GONE
        stopScanning()
        switchFlashLight(false)
    }

    /** Finds the tool configured for the given display status; for type 16 the code must match the tool's keyword. */
    override fun findMatchingTool(displayStatus: Int, keywords: String?, needResult: Boolean) {
        // firstOrNull returns the first tool in list order that matches, so jumpType 1 tools are
        // checked first.
        val matchedTool = mToolsList?.firstOrNull { tool ->
            if (displayStatus == 16) {
                // Example: keywords "ABC-123" and scanButton "ABC" match and copy the code into
                // scanResult. With scanButton "ABC-123-X", the tool still matches through the
                // reverse contains below, but scanResult is left unset.
                if (tool.displayStatus == displayStatus && tool.jumpType == 1 && !keywords.isNullOrEmpty()
                    && !tool.scanButton.isNullOrEmpty() && keywords.contains(tool.scanButton ?: "")
                ) {
                    tool.scanResult = keywords
                }
                tool.displayStatus == displayStatus && tool.jumpType == 1 && !keywords.isNullOrEmpty()
                        && !tool.scanButton.isNullOrEmpty()
                        && (keywords.contains(tool.scanButton ?: "")
                        || tool.scanButton?.contains(keywords) == true)
            } else {
                // Other statuses match on displayStatus and jumpType 1 alone; keywords are only
                // passed on to handleToolItem.
                tool.displayStatus == displayStatus && tool.jumpType == 1
            }
        }
        // With no match, only a delayed restart is scheduled.
        if (matchedTool == null) {
            showScanError()
            return
        }
        handleToolItem(matchedTool, keywords, needResult)
    }

    /**
     * Called with a code no stub handled: either restart after a toast, or open the tools grid so
     * a tool can be picked for that code.
     */
    override fun showToolsForCode(code: String?) {
        if (mToolsList.isNullOrEmpty()) {
            showToast("\u6682\u4e0d\u652f\u6301\u8bc6\u522b\u8fd9\u79cd\u7c7b\u578b\u7684\u4e8c\u7ef4\u7801\u54e6\uff5e")
            showScanError()
        } else {
            // Remembered for the tools grid tap that follows.
            lastScanCode = code
            expandToolsPanel()
        }
    }

    /**
     * Hides the tools grid and restores the idle controls; callers restart scanning themselves.
     */
    private fun collapseToolsPanel() {
        mClToolsContainer?.visibility = View.GONE
        mCloseToolsView?.visibility = View.GONE
        mToolsExpand?.visibility = View.VISIBLE
        mToolsContract?.visibility = View.GONE
        mLightContainer2?.visibility = View.VISIBLE
    }

    /**
     * Shared toggle for the tool button: an open result grid is closed and scanning resumes,
     * otherwise the grid opens.
     */
    private fun toggleResult() {
        if (mRecyclerView?.visibility == View.VISIBLE) {
            resetScanIdle()
            startScanning()
        } else {
            showResult()
        }
    }

    override fun showScanError() {
        // Drops earlier pending restarts so repeated errors schedule only one. The restart goes
        // through startScanning and its isScanAllowed check.
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.postDelayed({
            startScanning()
        }, 1500)
    }

    /**
     * Sets up listeners, the scanner height, the light sensor and normalStub once the view is
     * bound; it also marks the view as created.
     */
    override fun initViews() {
        isViewCreated = true
        mTvReScan?.setOnClickListener(this)
        // Posted so the root has been measured; the scanner container then takes the root's full
        // height.
        mRlRoot?.post {
            mScannerContainer?.layoutParams?.height = mRlRoot?.height!!
        }
        // The light toggle appears only in the dark, and only while the flash is off.
        mLightManager.setLightListener { isDark, _ ->
            if (!isFlashLightOn) {
                mLightContainer?.visibility = if (isDark) View.VISIBLE else View.GONE
            }
        }
        // normalStub only loads on the next resumed state, through selectScanStub.
        selectScanStub(normalStub)
        // Decodes the sign-in success animation from assets; a failed decode is ignored.
        SVGAParser.shareParser().init(MainApplication.getApplication())
        SVGAParser.shareParser().decodeFromAssets("scan_sign_in_success.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                svgaEntity = videoItem
            }

            override fun onError() {
            }
        })
    }

    /**
     * Opens what a tool's displayStatus calls for. needResult false marks the stub as pending, so
     * back returns to normalStub.
     */
    fun handleToolItem(tool: ScanToolEntity, keywords: String? = null, needResult: Boolean = false) {
        // A null displayStatus becomes -1 and falls into the else branch.
        val displayStatus = tool.displayStatus ?: -1
        when (displayStatus) {
            in 4..10, 13 -> selectScanStub(
                ScanVisitStub(this, this, displayStatus, tool.id ?: 0L, tool.content),
                tool
            )

            // These statuses open no stub here; the presenter loads the tool's data with the H5
            // actId.
            11, 12 -> presenter?.loadToolInfo(tool, keywords, mH5ParamEntity?.actId)

            14 -> {
                val actId = tool.actId
                // A positive actId builds a SignInScanStub directly with a one-entry activity
                // list; otherwise the presenter loads it.
                if (actId != null && actId > 0L) {
                    selectScanStub(
                        SignInScanStub(
                            this,
                            mSignInContainer,
                            "",
                            ScanActivitiesResponseEntity(
                                0L,
                                listOf(ActivityItemEntity(id = actId, name = "", signCount = null))
                            ),
                            14
                        ), tool
                    )
                } else {
                    presenter?.loadToolInfo(tool, keywords, mH5ParamEntity?.actId)
                }
            }

            15 -> selectScanStub(
                CoachTouchScanStub(this, this, displayStatus, mH5ParamEntity?.actId?.toInt()),
                tool
            )

            16 -> selectScanStub(
                QrCodeResultHandler(this, tool.content, tool.scanButton),
                tool
            )

            else -> {
                // Unknown statuses show an error and return before resetting panels or marking a
                // pending stub.
                showToastRes(R.string.data_error)
                return
            }
        }
        // Reached for every handled status, including the presenter branches, which also mark a
        // pending stub.
        resetScanIdle()
        if (!needResult) {
            hasPendingStub = true
            (activity as? ScanActivity)?.setScanPaused(true)
        }
    }

    /**
     * Delegates the sign-in with the URL and location to the presenter.
     */
    override fun onAiMeetingSignCode(aiMeetingSignCodeUrl: String, entity: LocationInfo) {
        presenter?.signIn(aiMeetingSignCodeUrl, entity)
    }

    /**
     * Pauses analysis, drops callbacks and hides the viewfinder; the camera manager is not
     * released.
     */
    override fun stopScanning() {
        if (!isViewCreated) return
        mCameraManager.pauseScan()
        mCameraManager.setCallbackEnabled(false)
        mViewfinderView?.visibility = View.GONE
    }

    /**
     * The only place scanning is started; it does nothing before initViews or while isScanAllowed
     * is false.
     */
    override fun startScanning() {
        if (!isViewCreated) return
        if (isScanAllowed()) {
            mCameraManager.startScan()
            mCameraManager.setCallbackEnabled(true)
            mViewfinderView?.visibility = View.VISIBLE
        }
    }

    /**
     * Binds the camera preview, configures the scanner views, registers the result and panel
     * listeners, then starts scanning.
     */
    override fun onViewReady() {
        mPreviewView?.scaleType = PreviewView.ScaleType.FILL_CENTER
        mCameraManager.bindPreview(mPreviewView)
        // The scan line colour and the result-point colours below use the same green, #22CE6B.
        val builder = MNScanConfig.Builder()
            .ᵔˑٴ(true)
            .ᐧʿˎˎ(false)
            .ᐧⁱᵔ(false)
            .ʾיᴵ(false)
            .setScanColor("#22CE6B")
            .ٴٴʼʻ(R.mipmap.br_ic_qr_code_scan_line)
            .ˊᐧʼ(true)
            .setLaserStyle(MNScanConfig.LaserStyle.Bitmap)
            .setBgColor("#22FF0000")
            .ʾˏˎ(true)
            .setScanHintText(getString(R.string.site_activity_scan_tip))
            .setScanHintTextColor("#FFFFFF")
        // Hint text size is the x28 dimension plus the skin manager's font-size offset.
        val config = builder
            .setScanHintTextSize(context!!.resources.getDimensionPixelOffset(R.dimen.x28) + SkinCompatManager.sFontSizeDiff)
            .ᵔⁱˑـ(context!!.resources.getDimensionPixelOffset(R.dimen.x339))
            .setResultPointConfigs(36, 12, 3, "#FFFFFFFF", "#CC22CE6B")
            .builder()

        // The same config goes to the camera manager, the viewfinder and the result point view.
        mCameraManager.setScanConfig(config)
        // A single code is sent directly. Zero or several codes are shown on the result point view
        // so one can be picked.
        mCameraManager.setResultListener { bitmap, list ->
            if (list.size == 1) {
                sendScanResult(list[0].rawValue)
            } else {
                mScanResultPointView?.setDatas(list, bitmap)
                mScanResultPointView?.visibility = View.VISIBLE
            }
        }
        mViewfinderView?.setScanConfig(config)
        mScanResultPointView?.setScanConfig(config)
        // Cancel re-enables camera callbacks and clears the points; picking a point sends that
        // code through the usual 1.5 s window.
        mScanResultPointView?.setOnResultPointClickListener(object : ScanResultPointView.OnResultPointClickListener {
            override fun onCancel() {
                mCameraManager.setCallbackEnabled(true)
                mScanResultPointView?.removeAllPoints()
                mScanResultPointView?.visibility = View.GONE
            }

            override fun onPointClick(result: String) {
                sendScanResult(result)
                mScanResultPointView?.visibility = View.GONE
            }
        })

        // Runs only when isViewCreated is already set and isScanAllowed passes.
        startScanning()

        // Removing first prevents a second registration if onViewReady runs again; the fragment is
        // the lifecycle owner.
        scanStateLiveData.removeObserver(resultObserver)
        scanStateLiveData.observe(this, resultObserver)

        mToolsContainer?.visibility = if (!mToolsList.isNullOrEmpty()) View.VISIBLE else View.GONE

        // The result grid uses four columns; a tap opens the tool without a scanned code.
        mRecyclerView?.layoutManager = GridLayoutManager(null, 4, RecyclerView.VERTICAL, false)
        mRecyclerView?.adapter = ScanToolAdapter(mToolsList ?: emptyList()) { tool ->
            handleToolItem(tool)
        }

        mRvTools?.layoutManager = GridLayoutManager(null, 4, RecyclerView.VERTICAL, false)
        // The tools grid taps pass the code remembered by showToolsForCode, then close the grid.
        mRvTools?.adapter = ScanToolAdapter(mToolsList ?: emptyList()) { tool ->
            handleToolOf(tool, lastScanCode, false)
            collapseToolsPanel()
        }

        // If the tools grid is open it is closed and scanning restarts; otherwise the result grid
        // toggles.
        mToolsContainer?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View?) {
                if (ClickGuard.allowClick()) {
                    if (mClToolsContainer?.visibility == View.VISIBLE) {
                        collapseToolsPanel()
                        startScanning()
                    } else {
                        toggleResult()
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        // The two light icons switch the flash on and off, each behind ClickGuard.
        mLightClose?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View?) {
                if (ClickGuard.allowClick()) {
                    switchFlashLight(true)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        mLightOpen?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View?) {
                if (ClickGuard.allowClick()) {
                    switchFlashLight(false)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        // Closes whichever panel is open and restarts scanning; unlike the other buttons, it does
        // not check ClickGuard.
        mCloseToolsView?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View?) {
                if (mRecyclerView?.visibility == View.VISIBLE) {
                    resetScanIdle()
                    startScanning()
                } else if (mClToolsContainer?.visibility == View.VISIBLE) {
                    collapseToolsPanel()
                    startScanning()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: RefreshScanEvent) {
        // Refresh events are ignored while paused.
        if (!isPaused) startScanning()
    }

    /**
     * Camera callbacks stop in both cases; the viewfinder is hidden only when something was found.
     */
    override fun onStatusChanged(found: Boolean) {
        if (!isViewCreated) return
        mCameraManager.setCallbackEnabled(false)
        if (found) {
            mViewfinderView?.visibility = View.GONE
        }
    }

    /**
     * A foreground event re-evaluates scanning; any other event closes the panels and stops
     * scanning.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScanToggleEvent(event: ForegroundState) {
        if (event.isForeground) {
            refreshScanState()
        } else {
            resetScanIdle()
            stopScanning()
        }
    }

    /**
     * Opens a sign-in stub for the chosen activities. Unlike handleToolItem, it does not mark the
     * stub as pending.
     */
    override fun onSignInToolClick(
        tool: ScanToolEntity,
        activitiesEntity: ScanActivitiesResponseEntity,
        activitiesTitle: String?
    ) {
        val displayStatus = tool.displayStatus ?: -1
        selectScanStub(
            SignInScanStub(this, mSignInContainer, tool.content, activitiesEntity, displayStatus),
            tool,
            activitiesTitle
        )
        resetScanIdle()
    }

    /**
     * Only stops scanning; a later restart comes from another event or callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignInCompleted(event: EmptyMarker3) {
        stopScanning()
    }

    /** Passes a scan result to the current stub, ignoring results within 1.5s of the previous one. */
    private fun sendScanResult(result: String?) {
        // Results are ignored without touching the timestamp while the activity is absent or
        // finishing.
        val activity = activity
        if (activity != null && !activity.isFinishing) {
            val currentTime = System.currentTimeMillis()
            val lastTime = lastResultTime
            lastResultTime = currentTime
            // Example: lastResultTime 0 and a call at t=1000 give 1000 > 1500, so it is sent. A
            // call at t=2000 is dropped (difference 1000), and one at t=3200 is dropped too, since
            // t=2000 reset the timestamp. Only a call at t=3501 or later passes.
            if (currentTime - lastTime > 1500) {
                currentStub?.onScanResult(result)
            }
        }
    }

    /**
     * Same dispatch as handleToolItem, but the scanned code is passed to selectScanStub and
     * reaches the new stub as its scan result.
     */
    private fun handleToolOf(tool: ScanToolEntity, codeText: String?, needResult: Boolean) {
        // Uses the same -1 default and status branches as handleToolItem.
        val displayStatus = tool.displayStatus ?: -1
        when (displayStatus) {
            in 4..10, 13 -> selectScanStub(
                ScanVisitStub(this, this, displayStatus, tool.id ?: 0L, tool.content),
                tool,
                scanCode = codeText
            )

            // For presenter-loaded statuses, the scanned code is passed as the keywords.
            11, 12 -> presenter?.loadToolInfo(tool, codeText, mH5ParamEntity?.actId)

            14 -> {
                val actId = tool.actId
                if (actId != null && actId > 0L) {
                    selectScanStub(
                        SignInScanStub(
                            this,
                            mSignInContainer,
                            "",
                            ScanActivitiesResponseEntity(
                                0L,
                                listOf(ActivityItemEntity(id = actId, name = "", signCount = null))
                            ),
                            14
                        ), tool, scanCode = codeText
                    )
                } else {
                    presenter?.loadToolInfo(tool, codeText, mH5ParamEntity?.actId)
                }
            }

            15 -> selectScanStub(
                CoachTouchScanStub(this, this, displayStatus, mH5ParamEntity?.actId?.toInt()),
                tool,
                scanCode = codeText
            )

            16 -> selectScanStub(
                QrCodeResultHandler(this, tool.content, tool.scanButton),
                tool,
                scanCode = codeText
            )

            else -> {
                showToastRes(R.string.data_error)
                return
            }
        }
        // Returning to normalStub through back works the same way as in handleToolItem.
        resetScanIdle()
        if (!needResult) {
            hasPendingStub = true
            (activity as? ScanActivity)?.setScanPaused(true)
        }
    }

    /**
     * Starts scanning when allowed; otherwise it pauses the camera and drops callbacks directly,
     * even before initViews, and leaves the viewfinder's visibility unchanged.
     */
    override fun refreshScanState() {
        if (isScanAllowed()) {
            startScanning()
        } else {
            mCameraManager.pauseScan()
            mCameraManager.setCallbackEnabled(false)
        }
    }

    override fun close() {
        activity?.finish()
    }

    private fun switchFlashLight(open: Boolean) {
        updateFlashLight(open)
    }

    override fun getLayoutId4(): Int {
        return R.layout.fragment_scan
    }

    override fun createPresenter(): SignInPresenter2 {
        return SignInPresenter2(this)
    }

    override fun onScanResult(scanConfigEntity: ScanConfigEntity) {
    }

    override fun finishPage() {
        activity?.finish()
    }

    override fun getPageStyle(): Int? {
        return 5
    }

    override fun isEventBusEnabled(): Boolean {
        return eventBusEnabled
    }

    /**
     * scanStateLiveData is shared by every ScanFragment instance. A true value blocks scanning in
     * each of them, and it starts as false.
     */
    companion object {
        val scanStateLiveData = MutableLiveData(false)

        /** Hands a scanned text to the fragment as its own results go (ScanResultHandler). */
        fun sendScanResultOf(fragment: ScanFragment, text: String?) = fragment.sendScanResult(text)

        /**
         * Builds the fragment and stores the sorted tool list and parameters through the argument
         * delegates.
         */
        fun newInstance(toolsList: ArrayList<ScanToolEntity>?, paramEntity: ScanParamEntity?): ScanFragment {
            val fragment = ScanFragment()
            val sortedList = ArrayList<ScanToolEntity>()
            val otherList = ArrayList<ScanToolEntity>()
            // Tools with jumpType 1 are listed first
            toolsList?.forEach { tool ->
                if (tool.jumpType != 1) {
                    otherList.add(tool)
                } else {
                    sortedList.add(tool)
                }
            }
            // Example: tools with jumpType 2, 1, 1, null are ordered as the two jumpType 1 tools,
            // then the 2, then the null, each group keeping its input order.
            sortedList.addAll(otherList)
            fragment.mToolsList = sortedList
            fragment.mH5ParamEntity = paramEntity
            return fragment
        }
    }
}
