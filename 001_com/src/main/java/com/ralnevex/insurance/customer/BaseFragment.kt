/*
 * Gives screens a shared base that builds their root view once and keeps it across view
 * recreations, wires an optional presenter and page-state controller, and forwards loading, empty
 * and error states. On the first onCreateView it takes a view from ViewCache or inflates the
 * layout, then runs onViewInflated, creates the PageStateController, calls createPresenter and
 * runs initViews. Later calls detach the kept root from its old parent and attach the presenter
 * again. onViewReady runs on every call. needsViewRecreate is set by onSaveInstanceState, cleared
 * by onResume and onCreateView, and read in onDestroyView. Lifecycle callbacks also forward page
 * events to analytics.
 */
package com.ralnevex.insurance.customer

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.MutableContextWrapper
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.Nullable
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ralnevex.common.R
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.task.GlobalTaskController
import com.ralnevex.widget.dialog.CustomProgressDialog
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent

abstract class BaseFragment<T : BasePresenter<*, *>> : Fragment(), LoadingView {

    protected var savedInstanceState: Bundle? = null
    /**
     * Assigned only when the root view is first built, so it survives view recreations.
     */
    protected open var presenter: T? = null
    /**
     * Stays null unless getStateView returns a view; the state methods then only log, except
     * isDialogShowing, which throws.
     */
    protected var viewHelperController: PageStateController? = null

    /**
     * Kept after onDestroyView so the same view instance is returned when the view is created
     * again.
     */
    @Nullable
    protected var rootView: View? = null
    protected var isViewDestroyed = false
    private var progressDialog: ProgressDialog? = null
    var isFragmentVisible = false
    /**
     * True after onSaveInstanceState until the next onResume or onCreateView. If it is still true
     * at onDestroyView, the root view is detached from its parent there.
     */
    private var needsViewRecreate = false

    /**
     * 全局任务控制器，创建时注册当前 Fragment
     */
    val taskController = GlobalTaskController

    /**
     * Runs at construction, before any lifecycle callback.
     */
    init {
        taskController.registerContainer(this)
    }

    /**
     * 布局文件
     *
     * @return 填写布局文件id
     */
    protected abstract fun getLayoutId4(): Int

    /**
     * requireActivity throws while the fragment is not attached.
     */
    override val appContext: Context
        get() = requireActivity().applicationContext

    override val hostContext: Context?
        get() = activity

    /**
     * The cast makes the call resolve to the LifecycleOwner extension instead of this override,
     * which would call itself.
     */
    override val lifecycleScope: LifecycleCoroutineScope
        get() = (this as LifecycleOwner).lifecycleScope

    override val lifecycle2: Lifecycle
        get() = lifecycle

    /**
     * 子类可以覆写此方法，返回实际" = findViewById(R.id.*)"
     *
     */
    @Nullable
    protected open fun getStateView(): View? {
        // Returning null means no PageStateController is created.
        return null
    }

    protected open fun isEventBusEnabled(): Boolean {
        return false
    }

    /**
     * 子类重写此方法，初始化presenter. 无presenter则返回null
     *
     */
    @Nullable
    protected open fun createPresenter(): T? {
        // With the default null, the retry listener's loadData call does nothing.
        return null
    }

    /**
     * 子类重写此方法初始化view
     *
     */
    protected open fun initViews() {}

    /**
     * Runs at the end of every onCreateView, while initViews runs only when the view is first
     * built.
     */
    protected open fun onViewReady() {}

    protected open fun onViewInflated(view: View) {}

    override fun showProgressDialog(message: String?, color: Int, textColor: Int, canceledTouchOutside: Boolean, dim: Boolean) {
        // The dialog is created lazily, and dim picks the theme only at creation. A later call
        // with a different dim reuses the existing theme.
        if (progressDialog == null) {
            val activity = activity
            val theme = if (dim) R.style.br_CustomProgressDialog else R.style.br_CustomProgressDialogNoDim
            progressDialog = CustomProgressDialog(activity, theme)
            progressDialog?.setOnDismissListener { onProgressDismiss(it) }
        }

        // A null or empty message keeps the text already shown.
        if (!TextUtils.isEmpty(message)) {
            progressDialog?.setMessage(message)
        }

        // textColor is read as a color resource id, and 0 keeps the default. The cast holds
        // because the dialog is only ever created as a CustomProgressDialog above.
        if (textColor != 0) {
            (progressDialog as CustomProgressDialog).setTxtColor(ContextCompat.getColor(requireContext(), textColor))
        }

        progressDialog?.show()
        progressDialog?.setCanceledOnTouchOutside(canceledTouchOutside)
    }

    private fun onProgressDismiss(dialog: DialogInterface?) {
        // The comparison stops a late dismiss from an older dialog from clearing a newer one.
        if (dialog == progressDialog) {
            progressDialog = null
        }
    }

    override fun dismissLoading() {
        // A dialog that exists but is not showing keeps its reference and is reused by the next
        // showProgressDialog.
        if (progressDialog != null && progressDialog!!.isShowing) {
            try {
                progressDialog?.dismiss()
            } catch (_: IllegalArgumentException) {
            }
            // The reference is cleared even when dismiss throws IllegalArgumentException.
            progressDialog = null
        }
    }

    override fun showLoading(isLoading: Boolean, message: String?, dim: Boolean) {
        if (viewHelperController == null) {
            Logger.withTag("BaseFragment").logDebug("no ViewHelperController, please set first")
        }
        viewHelperController?.showLoading(isLoading, message, dim)
    }

    override fun showEmptyView(
        @DrawableRes imageRes: Int?,
        message: String?,
        @StringRes button: Int?
    ) {
        if (viewHelperController == null) {
            Logger.withTag("BaseFragment").logDebug("no ViewHelperController, please set first")
        }
        viewHelperController?.showNoData(imageRes, message, button)
    }

    override fun isDialogShowing(): Boolean {
        // Unlike the other state methods, this throws IllegalStateException when no controller has
        // been set.
        return viewHelperController?.isContentVisible() ?: throw IllegalStateException("no ViewHelperController")
    }

    override fun showNetError(isNetworkError: Boolean, message: String?, dim: Boolean) {
        if (viewHelperController == null) {
            Logger.withTag("BaseFragment").logDebug("no ViewHelperController, please set first")
        }
        viewHelperController?.showError(isNetworkError, message, tryAgainListener, dim)
    }

    override fun dismissNetError() {
        if (viewHelperController == null) {
            Logger.withTag("BaseFragment").logDebug("no ViewHelperController, please set first")
        }
        viewHelperController?.hideState()
    }

    /**
     * Without a network it only shows a toast. Otherwise it shows the no-argument loading state
     * and asks the presenter to reload. The click is tracked in both cases.
     */
    private val tryAgainListener = View.OnClickListener {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtil.showNetworkErrorToast()
        } else {
            showLoading()
            presenter?.loadData()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger.logWarning("${javaClass.simpleName} fragment onAttach")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered check prevents a second registration of the same instance.
        if (isEventBusEnabled() && !EventBusHolder.getInstance().isRegistered(this)) {
            EventBusHolder.getInstance().register(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.logWarning("${javaClass.simpleName} fragment onCreateView")
        this.savedInstanceState = savedInstanceState
        isViewDestroyed = false
        needsViewRecreate = false

        // rootView is null only before the first build, and every later call reuses it.
        if (rootView == null) {
            val layoutId = getLayoutId4()

            // 尝试从缓存获取 View
            val cachedEntry = ViewCache.get(layoutId)
            var cachedView: View? = cachedEntry?.view

            // 检查缓存 View 的 Context 是否可替换
            if (cachedView != null) {
                // A cached view can only be moved to the current host if its context is a
                // MutableContextWrapper. Any other context is reported, but the view is still used
                // with its old context.
                val context = cachedView.context
                if (context !is MutableContextWrapper) {
                    CrashReport.postCatchedException(Exception("Context 替换失败" + cachedView.context))
                }
            }

            // 更新缓存的 Context
            if (cachedView?.context is MutableContextWrapper) {
                val contextWrapper = cachedView.context as MutableContextWrapper
                // Points the cached view at the current inflater's context.
                contextWrapper.baseContext = inflater.context
            }

            // 如果没有缓存的 View，从布局文件创建新的 View
            rootView = cachedView ?: run {
                try {
                    inflater.inflate(layoutId, container, false)
                } catch (e: Exception) {
                    // Retries with the fragment's context if the given inflater throws. A second
                    // failure propagates.
                    LayoutInflater.from(context).inflate(layoutId, container, false)
                }
            }

            rootView?.let { onViewInflated(it) }
            if (getStateView() != null) {
                // getStateView is called twice here, so overrides should return the same view each
                // time.
                viewHelperController = PageStateController(getStateView()!!)
            }
            presenter = createPresenter()
            initViews()
        } else {
            // The kept root may still be attached to the previous container, and removing it lets
            // the fragment manager add it again.
            removeRootView()
            // 更新presenter的上下文
            presenter?.attachView(this)
        }
        onViewReady()
        return rootView
    }

    override fun onDestroy() {
        // Unregisters whenever registered, without checking isEventBusEnabled.
        if (EventBusHolder.getInstance().isRegistered(this)) {
            EventBusHolder.getInstance().unregister(this)
        }
        super.onDestroy()
        // The presenter is detached after super.onDestroy, but the field keeps its reference.
        presenter?.onDetachView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewDestroyed = true
        // Example: pause, save state, then destroy view removes the root here. If onResume ran
        // after the save, removal waits for the next onCreateView.
        if (needsViewRecreate) {
            removeRootView()
        }
    }

    protected fun removeRootView() {
        try {
            rootView?.let { view ->
                val parent: ViewGroup = view.parent as ViewGroup
                // Ending any pending transition before removeView lets the view be detached
                // immediately.
                parent.endViewTransition(view)
                view.clearAnimation()
                parent.removeView(view)
            }
        } catch (_: Exception) {
        }
    }

    override fun onDetach() {
        super.onDetach()
        Logger.logWarning("${javaClass.simpleName} fragment onDetach")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        needsViewRecreate = false
        // Page start and page end are paired across onResume and onPause, using the class's simple
        // name as the page name.
        MobclickAgent.onPageStart(javaClass.simpleName)
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Set after the super call, so the next onDestroyView detaches the root unless onResume
        // runs first.
        needsViewRecreate = true
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
