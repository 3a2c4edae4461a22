/*
 * Hosts ScanFragment in the card container layout and tells the caller how the screen ended.
 * startWithCallbacks stores the confirm and cancel callbacks in the companion, then starts the
 * activity. When the activity is finishing, onDestroy calls cancel if the exit came through the
 * final back step and confirm otherwise, then clears both callbacks. A back press goes first to
 * any title-bar action set by updateScanTitle, then to the fragment, and only after that closes
 * the screen.
 */
package com.ralnevex.main.function.main.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.ScanParamEntity
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.ScanFragment

/**
 * 扫一扫: hosts ScanFragment, which scans and handles the codes. Leaving by back runs the cancel
 * callback; a page that the fragment finishes runs the confirm callback.
 */
class ScanActivity : BaseActivity<BasePresenter<*, *>>() {

    companion object {
        private const val KEY_SCAN_PARAM = "scan_param"
        /**
         * These are held in the companion, so only one pair exists at a time. A second launch
         * before the first screen ends replaces the first pair.
         */
        private var confirmCallback: (() -> Unit)? = null
        private var cancelCallback: (() -> Unit)? = null

        /** The caller's loading view is not used: the screen opens at once. */
        fun start(activity: Activity, scanParam: ScanParamEntity?, loadingView: LoadingView) {
            startWithCallbacks(activity, scanParam, null, null)
        }

        fun startWithCallbacks(
            context: Context,
            scanParam: ScanParamEntity?,
            confirmScanCallback: (() -> Unit)?,
            cancelCallback: (() -> Unit)?
        ) {
            confirmCallback = confirmScanCallback
            this.cancelCallback = cancelCallback
            val intent = Intent(context, ScanActivity::class.java).putExtra(KEY_SCAN_PARAM, scanParam)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Set only by the back path that closes the screen. Any other way of finishing counts as
     * confirmed.
     */
    private var cancelled = false
    private var titleBackAction: (() -> Unit)? = null

    override fun getLayoutId2(): Int = R.layout.activity_cardcontainer

    override fun initView() {
        titleBar.showBack()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores the existing ScanFragment. Adding one again
        // here would stack a second fragment on top.
        if (savedInstanceState == null) {
            val param: ScanParamEntity? = intent.getParcelableExtra(KEY_SCAN_PARAM)
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_card_container, ScanFragment.newInstance(null, param))
                .commit()
        }
    }

    /** While paused, ScanFragment starts no scan. */
    fun setScanPaused(paused: Boolean) {
        // The value is shared through ScanFragment's companion LiveData, so every observer of it
        // sees the change.
        ScanFragment.scanStateLiveData.value = paused
    }

    /** Null keeps the bar and its back button shown. */
    fun setTitleBar(show: Boolean?, showBack: Boolean?) {
        // Only an explicit false hides anything. For example, setTitleBar(null, false) keeps the
        // bar but removes its back button.
        titleBar.visibility = if (show == false) View.GONE else View.VISIBLE
        if (showBack == false) titleBar.hideBack() else titleBar.showBack()
    }

    fun updateScanTitle(title: String?, allowBack: Boolean, onBack: (() -> Unit)?) {
        titleBar.setTitle(title ?: "")
        if (allowBack) titleBar.showBack() else titleBar.hideBack()
        // While this action is set, it takes every back press and back never closes the screen.
        // Passing null restores the normal back path.
        titleBackAction = onBack
    }

    override fun onBackPressed() {
        val action = titleBackAction
        if (action != null) {
            action()
            return
        }
        // The fragment gets the press next. A return value of true means the fragment handled it.
        if ((supportFragmentManager.findFragmentById(R.id.fl_card_container) as? ScanFragment)?.handleBackPressed() == true) {
            return
        }
        cancelled = true
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Only a real finish reports to the caller. A configuration change destroys the activity
        // without finishing it, so the callbacks stay in place for the new instance.
        if (isFinishing) {
            if (cancelled) cancelCallback?.invoke() else confirmCallback?.invoke()
            confirmCallback = null
            cancelCallback = null
        }
        super.onDestroy()
    }
}
