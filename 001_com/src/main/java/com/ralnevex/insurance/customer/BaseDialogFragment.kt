/*
 * Hosts a subclass layout inside a FrameLayout and sizes the window to full screen width and a
 * computed height. It closes on a back or escape key-up, or on a stray touch when
 * cancelOnTouchOutside is set. The lifecycle runs in order: onCreate sets the style, onCreateView
 * inflates and may attach a keyboard listener, onViewCreated builds the state controller and
 * presenter, onActivityCreated wires key and touch handling, and onStart sizes the window. The
 * loading, error and empty methods need getStateView to return a view; otherwise they throw.
 * Events are posted through EventBusUtil on show and on dismiss.
 */
package com.ralnevex.insurance.customer

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.widget.R
import com.ralnevex.widget.dialog.CustomProgressDialog
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import java.lang.reflect.Field

import kotlin.math.abs

/**
 * 封装了一些常用的功能, 如点击"空白"处取消弹窗, 只需要将 cancelOnTouchOutside 置为 true
 */
abstract class BaseDialogFragment<T : BasePresenter<*, *>> : DialogFragment(), LoadingView,
    View.OnTouchListener {

    /**
     * Assigned from createPresenter in onViewCreated and given onDestroy in onDestroyView; null
     * before the view exists or when createPresenter is not overridden.
     */
    open var presenter: T? = null

    /**
     * Created lazily by showProgressDialog and set back to null on dismiss, so the next call
     * builds a fresh dialog.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Read by onTouch: when true, any touch that reaches the decor view's own listener dismisses
     * the dialog.
     */
    var cancelOnTouchOutside = false

    /**
     * Kept so dismiss and onDismiss can remove the global layout listener from the same view tree
     * it was added to.
     */
    private var rootView: FrameLayout? = null

    /**
     * Stays null unless keyboardListener was non-null when onCreateView ran.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Last reported keyboard state, so checkKeyboardVisibility calls the listener only when
     * visibility or height changes.
     */
    private var keyboardHeight = 0
    private var keyboardShowing = false
    private var busRegistered = false

    private var viewHelperController: PageStateController? = null

    /**
     * 弹窗关闭的回调
     */
    var onDismissCallback: (() -> Unit)? = null


    /**
     * Read in onCreateView; returning non-null there installs the layout listener that drives
     * checkKeyboardVisibility.
     */
    protected open val keyboardListener: ResultCallback8?
        get() = null

    override val lifecycleScope: LifecycleCoroutineScope
        get() = (this as LifecycleOwner).lifecycleScope

    override val appContext: Context
        get() = BrAppInitHelper.getApplication()

    override val lifecycle2: Lifecycle
        get() = lifecycle

    override val hostContext: Context?
        get() = activity



    /**
     * @return 若为true，则接管KEYCODE_BACK事件，默认返回false
     */
    protected open fun isCustomKeyHandling(): Boolean = false

    /**
     * @return 全屏布局，默认返回false
     */
    protected open fun isFullScreen(): Boolean = false

    /**
     * 显示弹窗的位置
     */
    protected open fun getGravity(): Int = Gravity.CENTER

    /**
     * onCreateView and onDestroyView both call this, so it must return the same value both times
     * to keep register and unregister paired.
     */
    protected open fun isEventBusRegistered(): Boolean = busRegistered

    protected open fun createPresenter(): T? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // No controller is built without a state view; showLoading, showNetError, showEmptyView,
        // dismissNetError and isDialogShowing then throw IllegalStateException.
        val stateView = getStateView()
        if (stateView != null) {
            viewHelperController = PageStateController(stateView)
        }
        presenter = createPresenter()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun dismiss() {
        // Skips the dismiss when detached or after state is saved, which would otherwise fail
        // committing the fragment transaction; the layout listener is still removed.
        if (host != null && !childFragmentManager.isStateSaved) {
            super.dismiss()
        }
        rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity: FragmentActivity? = activity
        if (activity != null) {
            dialog?.setOwnerActivity(activity)
        }
        // Turning off platform cancelling means back and outside taps close the dialog only
        // through the key listener and onTouch below.
        dialog?.setCancelable(false)
        dialog?.window?.decorView?.setOnTouchListener(this)
        if (!isCustomKeyHandling()) {
            dialog?.setOnKeyListener { _, keyCode, event ->
                if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) && event.action == KeyEvent.ACTION_UP) {
                    dismiss()
                    return@setOnKeyListener true
                }
                false
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.br_lib_widget_DialogFragment)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (isEventBusRegistered()) {
            EventBusUtil.register(this)
        }
        val dialogWindow = dialog?.window
        val layoutParams: WindowManager.LayoutParams? = dialogWindow?.attributes
        // Gravity is set on the window attributes before content is added, so the dialog opens at
        // getGravity's position.
        layoutParams?.gravity = getGravity()
        rootView = FrameLayout(inflater.context)
        // rootView is what gets returned, so the subclass layout from getLayoutId3 always sits
        // inside this FrameLayout.
        rootView!!.inflate2(
            getLayoutId3(), true
        )
        if (keyboardListener != null) {
            rootView!!.viewTreeObserver?.let { observer ->
                layoutListener =
                    ViewTreeObserver.OnGlobalLayoutListener { checkKeyboardVisibility() }
                observer.addOnGlobalLayoutListener(layoutListener)
            }
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (isEventBusRegistered()) {
            EventBusUtil.unregister(this)
        }
        presenter?.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The callback runs before super.onDismiss, while the fragment is still attached.
        onDismissCallback?.invoke()
        rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        super.onDismiss(dialog)
        EventBusUtil.post(DismissEvent())
    }

    override fun onStart() {
        super.onStart()
        // The window is left unsized if the fragment is no longer attached to an activity.
        val activity = activity ?: return
        val window: Window? = dialog?.window
        window?.setLayout(ScreenUtils.getScreenWidth(activity), dialogHeight)
    }

    val dialogHeight: Int
        get() {
            // Example: screen height 2000, navigation bar 100, status bar 60 gives 2000 - 100 - 60
            // = 1840 pixels; full screen uses MATCH_PARENT instead.
            return if (isFullScreen()) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                val screenHeight = ScreenUtils.getScreenHeight(activity)
                //虚拟键获取的高度
                val navHeight = (if (activity != null && ScreenUtils.hasNavigationBar(activity!!)) ScreenUtils.getNavigationBarHeight(
                    context
                ) else 0)
                //状态栏获取的高度
                val statusBarHeight = ScreenUtils.getStatusBarHeight(activity)
                screenHeight - navHeight - statusBarHeight
            }
        }

    protected open fun getStateView(): View?
        /**
         * 设置 页面各种状态的控件
         *
         * @return this 页面的根布局控件
         */
        = null

    override fun show(manager: FragmentManager, tag: String?) {
        val field: Field
        try {
            // Reads DialogFragment's private mShownByMe flag by reflection and returns early if it
            // is already set, so a second show does not add the fragment twice; any reflection
            // failure is ignored and the show goes ahead.
            field = DialogFragment::class.java.getDeclaredField("mShownByMe")
            field.isAccessible = true
            if (field.getBoolean(this)) {
                return
            }
        } catch (e: Exception) {
        }

        // No show after state is saved, but EmptyMarker3 is posted either way.
        if (!manager.isStateSaved) {
            super.show(manager, tag)
        }
        EventBusUtil.post(EmptyMarker3())
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Touches consumed by child views do not reach this listener, so only taps on empty areas
        // of the decor view dismiss.
        if (cancelOnTouchOutside && dialog != null && dialog!!.isShowing) {
            dismiss()
            return true
        }
        return false
    }

    override fun showProgressDialog(
        message: String?,
        type: Int,
        textColorRes: Int,
        cancelOnTouchOutside: Boolean,
        dim: Boolean
    ) {
        // An existing dialog is reused, so the dim style is chosen only on creation and later dim
        // values are ignored until it is dismissed.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog(
                activity, if (dim)
                    com.ralnevex.common.R.style.br_CustomProgressDialog
                else
                    com.ralnevex.common.R.style.br_CustomProgressDialogNoDim
            )
        }
        // Clearing the reference on dismiss makes the next call build a new dialog.
        progressDialog?.setOnDismissListener { progressDialog = null }
        if (!TextUtils.isEmpty(message)) {
            progressDialog?.setMessage(message)
        }
        if (textColorRes != 0) {
            (progressDialog as CustomProgressDialog).setTxtColor(
                ContextCompat.getColor(appContext, textColorRes)
            )
        }
        progressDialog?.show()

        progressDialog?.setCanceledOnTouchOutside(cancelOnTouchOutside)
    }

    override fun dismissLoading() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            // An IllegalArgumentException from a window that is already detached is swallowed, and
            // the reference is cleared either way.
            try {
                progressDialog?.dismiss()
            } catch (e: IllegalArgumentException) {
                // ignored
            }

            progressDialog = null
        }
    }

    protected fun onRetryClick(v: View) {
        // Without a network it only shows a toast and records the click; the presenter is not
        // asked to retry.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showNoNetwork()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        showLoading()
        presenter?.onRetry()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun showNetError(visible: Boolean, tip: String?, isShowIcon: Boolean) {
        if (viewHelperController == null) {
            throw IllegalStateException("no ViewHelperController")
        }
        viewHelperController?.showError(visible, tip, View.OnClickListener { v ->
            onRetryClick(
                v
            )
        }, isShowIcon)
    }

    override fun showLoading(visible: Boolean, tip: String?, isShowIcon: Boolean) {
        if (viewHelperController == null) {
            throw IllegalStateException("no ViewHelperController")
        }
        viewHelperController?.showLoading(visible, tip, isShowIcon)
    }

    override fun showEmptyView(@DrawableRes drawable: Int?, msg: String?, bgColor: Int?) {
        if (viewHelperController == null) {
            throw IllegalStateException("no ViewHelperController")
        }
        viewHelperController?.showNoData(drawable, msg)
    }

    override fun dismissNetError() {
        if (viewHelperController == null) {
            throw IllegalStateException("no ViewHelperController")
        }
        viewHelperController?.hideState()
    }

    override fun isDialogShowing(): Boolean {
        // Returns whether the controller's content is visible, and throws when there is no
        // controller.
        return viewHelperController?.isContentVisible() ?: throw IllegalStateException("no ViewHelperController")
    }

    abstract fun getLayoutId3(): Int

    protected fun checkKeyboardVisibility() {
        val r = Rect()
        dialog?.window?.decorView?.getWindowVisibleDisplayFrame(r)
        val screenHeight = ScreenUtils.getScreenHeight(context)

        // Example: screen 2000, visible frame bottom 1200 and navigation bar 100 give
        // realHeightDiff 700, which is above 2000/4 = 500, so the keyboard counts as showing with
        // height 700.
        val heightDiff = screenHeight - r.bottom
        val nbHeight =
            (if (activity != null && ScreenUtils.hasNavigationBar(activity!!)) ScreenUtils.getNavigationBarHeight(
                context
            ) else 0)
        val realHeightDiff = heightDiff - nbHeight
        var heightChanged = false
        var visibilityChanged: Boolean
        // The quarter-screen threshold tells a keyboard apart from small changes such as bars;
        // below it the keyboard counts as hidden and keyboardHeight keeps its last value.
        if (abs(realHeightDiff) > screenHeight / 4) {
            visibilityChanged = !keyboardShowing
            heightChanged = keyboardHeight != realHeightDiff
            keyboardShowing = true
            keyboardHeight = realHeightDiff
        } else {
            visibilityChanged = keyboardShowing
            keyboardShowing = false
        }
        // The listener gets the current diff even when hiding, which may then be near zero.
        if (keyboardListener != null && (heightChanged || visibilityChanged)) {
            keyboardListener!!.onResult(keyboardShowing, realHeightDiff)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // These lifecycle and visibility overrides forward each change to FragmentTrackHelper for
        // analytics tracking.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
