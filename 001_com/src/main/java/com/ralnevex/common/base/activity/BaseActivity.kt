/*
 * Base screen that fixes the setup order for every subclass. onCreate applies the status bar, sets
 * the layout from getLayoutId2 (reusing a cached view when one exists), builds a
 * PageStateController, creates the presenter, and then calls initView and initData. Page states
 * such as loading, error and empty go through that controller, while the modal progress dialog is
 * held in a field and shown or dismissed by companion helpers on the UI thread. EventBus
 * registration lasts from onStart to onDestroy, analytics follow resume and pause, and every start
 * or finish applies the slide animations.
 */
package com.ralnevex.common.base.activity

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.MutableContextWrapper
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.SkinAppCompatDelegateImpl
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ralnevex.common.R
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.base.widget.TitleBar
import com.ralnevex.common.task.GlobalTaskController
import com.ralnevex.insurance.customer.ConditionCheck
import com.ralnevex.insurance.customer.EventBusHolder
import com.support.FinishEvent
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.LoginStateEvent
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PageStateController
import com.ralnevex.insurance.customer.StatusBarUtils
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ViewCache
import com.ralnevex.widget.dialog.CustomProgressDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.ThreadMode

/**
 * Activity基类
 */
abstract class BaseActivity<T : BasePresenter<*, *>?> : AppCompatActivity(), LoadingView, ConditionCheck {

    open fun getContentView(): View? = null
    /**
     * This stays null unless getContentView returns a view; when it is null, the page-state
     * methods below throw IllegalStateException.
     */
    var viewHelperController: PageStateController? = null

    /**
     * This is set at the start of onDestroy and read by isDestroyedOrFinishing.
     */
    private var destroyed = false
    /**
     * It is assigned in onCreate only after the content is set, so it is null during
     * onBeforeSetContent and stays null when a subclass keeps the default createPresenter.
     */
    open var presenter: T? = null
    /** The presenter under the name some screens use. */
    val mPresenter: T? get() = presenter
    private var progressDialog: ProgressDialog? = null
    /**
     * The setter is renamed on the JVM, so Java callers set the value through loadingVisibleValue.
     */
    @set:JvmName("loadingVisibleValue")
    var isLoadingVisible = false
    /**
     * The TitleBar is built on the first read of titleBar, titleBarView or getTitleBarView, not at
     * construction.
     */
    val titleBarLazy: Lazy<TitleBar> = lazy { TitleBar(this) }
    val titleBar: TitleBar
        get() = titleBarLazy.value

    /** The screen's title bar, as fragments reach it (created on first use). */
    @JvmName("titleBarViewOrNull")
    fun getTitleBarView(): TitleBar? = titleBar

    open fun isStatusBarEnabled(): Boolean = true

    open val isKeyboardHideEnabled: Boolean get() = true

    /**
     * This is a colour resource id, passed to StatusBarUtils.setStatusBar in onCreate only when
     * isStatusBarEnabled returns true.
     */
    open fun getStatusBarColor(): Int {
        return R.color.br_color_4d49abff
    }

    override fun check2(): Boolean {
        return true
    }

    override val appContext: Context
        get() = applicationContext

    override val hostContext: Context
        get() = this

    val taskController = GlobalTaskController

    init {
        // This runs at construction, before onCreate, so the controller holds the activity even if
        // it later finishes because it has no layout.
        taskController.registerContainer(this)
    }

    /** 是否注册EventBus */
    open fun isEventBusEnabled(): Boolean = true

    /** 是否允许侧滑返回（子类按页面覆盖） */
    open fun isSwipeBackEnabled(): Boolean = false

    /** 收到关闭事件时是否关闭页面 */
    open val isFinishOnCloseEvent: Boolean get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isStatusBarEnabled()) {
            StatusBarUtils.setStatusBar(this, getStatusBarColor(), isStatusBarDarkText(), getStatusBarMode() == 1)
        }
        onBeforeSetContent()

        /** 设置content */
        val contentViewId: Int = getLayoutId2()
        // A layout id of zero or less finishes the screen at once, without creating the presenter
        // or calling initView or initData.
        if (contentViewId > 0) {
            val viewCache: ViewCache? = ViewCache.get(contentViewId)
            val cacheView: View? = viewCache?.view /** 有就拿view，没有view就是null */
            if (cacheView != null) { /** 有view的话 */
                val cacheViewContext: Context = cacheView.context
                /** 拿到view的context */
                if (cacheViewContext is MutableContextWrapper) { /** 判断context是不是MutableContextWrapper 是的话 */
                    // A cached view may have been inflated against another context; pointing its
                    // MutableContextWrapper at this activity makes lookups through the view's
                    // context reach this screen.
                    cacheViewContext.setBaseContext(this) /** 就把的basecontext设置成activity */
                }
                setContentView(cacheView)
            } else {
                setContentView(contentViewId)
            }

            /** 不为null就创建页面状态控制器 */
            getContentView()?.let {
                viewHelperController = PageStateController(it)
            }


            // The presenter is created after the content view exists and before initView, so both
            // initView and initData can use it.
            presenter = createPresenter()

            // Content drawn behind the status bar: the page's header view takes its height.
            if (getStatusBarMode() == 1) {
                getStatusBarPaddingView()?.let { header ->
                    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
                    val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
                    header.setPadding(header.paddingLeft, header.paddingTop + height, header.paddingRight, header.paddingBottom)
                }
            }
            initView()
            initData(savedInstanceState)
        } else {
            finish()
        }
    }

    override fun finish() {
        super.finish()
        // overridePendingTransition must follow finish or startActivity to affect that transition,
        // so each entry point calls its animation after super.
        onExitAnimation()
    }

    /**
     * 退出页面动画
     */
    open fun onExitAnimation() {
        overridePendingTransition(R.anim.br_move_activity_none, R.anim.br_move_bottom_out_activity)
    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        onEnterAnimation()
    }

    override fun startActivity(intent: Intent, options: Bundle?) {
        super.startActivity(intent, options)
        onEnterAnimation()
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        onEnterAnimation()
    }

    /**
     * 进入页面动画
     */
    open fun onEnterAnimation() {
        overridePendingTransition(R.anim.br_move_bottom_in_activity, R.anim.br_move_activity_none)
    }

    /**
     * The body is empty and the method is not open, so it does nothing and subclasses cannot
     * override it.
     */
    fun onBeforeSetContent() {

    }

    abstract fun getLayoutId2(): Int

    override fun onStart() {
        super.onStart()
        // The isRegistered check is needed because onStart runs again after every stop, and
        // EventBus rejects a second registration of the same subscriber.
        if (isEventBusEnabled() && !EventBusHolder.get().isRegistered(this)) {
            EventBusHolder.get().register(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Umeng page-session analytics are paired with MobclickAgent.onPause below.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        destroyed = true
        // This is checked without isEventBusEnabled, so any registration of this object ends here.
        if (EventBusHolder.get().isRegistered(this)) {
            EventBusHolder.get().unregister(this)
        }
        // The progress dialog is dismissed before the window goes away, and the presenter then
        // detaches from the view.
        dismissLoading()
        presenter?.onDetachView()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onCloseEvent(closeEvent: LoginStateEvent) {
        if (isFinishOnCloseEvent) {
            finish()
        }
    }

    open fun createPresenter(): T? {
        return null
    }

    override fun showProgressDialog(
        message: String?,
        messageId: Int,
        txtColor: Int,
        cancelable: Boolean,
        isShowDim: Boolean
    ) {
        // Posting to the UI thread lets presenters call this from background threads.
        runOnUiThread { showProgressDialog(this, isShowDim, message, txtColor, cancelable) }
    }

    override fun dismissLoading() {
        runOnUiThread { dismissProgressDialog(this) }
    }

    /**
     * 初始化View
     */
    abstract fun initView()

    override val lifecycle2: Lifecycle
        get() = lifecycle

    /** The cast picks the androidx extension; this property's own name would recurse. */
    override val lifecycleScope: LifecycleCoroutineScope
        get() = (this as LifecycleOwner).lifecycleScope

    /** The page's coroutine scope under the name its subclasses use; cancelled with the page. */
    val activityScope: LifecycleCoroutineScope
        get() = lifecycleScope

    /**
     * 初始化数据
     */
    abstract fun initData(savedInstanceState: Bundle?)

    override fun getDelegate(): AppCompatDelegate {
        // Every delegate request goes through SkinAppCompatDelegateImpl.get, with this activity as
        // both context and callback.
        return SkinAppCompatDelegateImpl.get(this, this)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (isKeyboardHideEnabled && ev?.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus
            // Only ACTION_DOWN events get here, so ev is non-null at the !!.
            if (shouldHideKeyboard(v, ev!!)) {
                KeyboardUtils.hideKeyboard(v)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Returns true when the focused view is an EditText and the touch falls outside its box in the
     * window. Example: an EditText at (100,200) sized 300x50 spans x 100 to 400 and y 200 to 250;
     * a touch at (50,220) returns true and one at (150,220) returns false. Because the tests are
     * strict, a touch exactly on an edge counts as outside.
     */
    open fun shouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val leftTop = IntArray(2)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left: Int = leftTop[0]
            val top: Int = leftTop[1]
            val bottom: Int = top + v.height
            val right: Int = left + v.width
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }
   override fun isDialogShowing(): Boolean {
      return viewHelperController?.isContentVisible()?:throw IllegalStateException("no ViewHelperController")
   }

   /** 标题栏 */
   val titleBarView: TitleBar
      get() = titleBar

   @Subscribe(threadMode = ThreadMode.MAIN)
   open fun onFinishEvent(event: FinishEvent) {
      finish()
   }

   override fun showNetError(showBack: Boolean, errMsg: String?, bg: Boolean) {
      // The retry click goes to onRetryClick with this activity and the clicked view.
      viewHelperController?.showError(
         showBack, errMsg,  { onRetryClick(this, it) }, bg
      )?:throw IllegalStateException("no ViewHelperController")
   }

   override fun dismissNetError() {
      viewHelperController?.hideState()?:throw IllegalStateException("no ViewHelperController")
   }

   override fun showEmptyView(res: Int?, emptText: String?, coloer: Int?) {
      viewHelperController?.showNoData(res, emptText, coloer)?:throw IllegalStateException("no ViewHelperController")
   }

    override fun showLoading(cacheHttp: Boolean, message: String?, cancelOnBack: Boolean) {
        viewHelperController?.showLoading(cacheHttp, message, cancelOnBack)?:throw IllegalStateException("no ViewHelperController")
    }


    companion object {
      @JvmStatic
      @SensorsDataInstrumented
      fun onRetryClick(activity: BaseActivity<*>, view: View?) {
         // Without a network it only shows a toast and records the click; the presenter's retry
         // runs only when the network is available, after showLoading puts the page back into its
         // loading state.
         if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showNoNetwork()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
         }
         activity.showLoading()
         activity.presenter?.onRetry()
         SensorsDataAutoTrackHelper.trackViewOnClick(view)
      }

      fun dismissProgressDialog(activity: BaseActivity<*>) {
         // The reference is cleared even when the dialog was not showing, so the next
         // showProgressDialog builds a fresh dialog.
         if (activity.progressDialog != null) {
            if (activity.progressDialog?.isShowing == true) {
               // An IllegalArgumentException from dismiss is swallowed, so a dialog whose window
               // is already gone does not crash the caller.
               try {
                  activity.progressDialog?.dismiss()
               } catch (e: IllegalArgumentException) {
               }
            }
            activity.progressDialog = null
         }
      }

      private fun showProgressDialog(
         activity: BaseActivity<*>,
         isShowDim: Boolean,
         message: String?,
         txtColor: Int,
         cancelable: Boolean
      ) {
         // The style, dimmed or not, is chosen only when the dialog is built; a reused dialog
         // keeps its first style whatever isShowDim says.
         if (activity.progressDialog == null) {
            activity.progressDialog = CustomProgressDialog( activity,
               if (isShowDim) R.style.br_CustomProgressDialog else R.style.br_CustomProgressDialogNoDim
            )
         }

         // An empty or null message leaves the reused dialog's previous text in place.
         if (!TextUtils.isEmpty(message)) {
            activity.progressDialog?.setMessage(message)
         }

         // 0 keeps the current text colour; any other value is treated as a colour resource id.
         if (txtColor != 0) {
            ( activity.progressDialog as CustomProgressDialog).setTxtColor(
               ContextCompat.getColor( activity, txtColor)
            )
         }
         // A finishing activity skips show, but the outside-touch setting below is still applied
         // to the stored dialog.
         if(!activity.isFinishing) {
            activity.progressDialog?.show()
         }
         activity.progressDialog?.setCanceledOnTouchOutside(cancelable)
      }
   }

    fun isDestroyedOrFinishing():Boolean{
        // This is also true once onDestroy has begun, through the destroyed flag, even before the
        // platform reports the activity as destroyed.
        return destroyed || super.isFinishing()
    }

    open fun isStatusBarDarkText(): Boolean = true

    /** 0: the status bar is coloured; 1: the content is drawn behind it (immersive page). */
    open fun getStatusBarMode(): Int = 0

    /** With mode 1, the view that takes the status bar's height as extra top padding. */
    open fun getStatusBarPaddingView(): View? = null

}
