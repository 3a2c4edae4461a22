/*
 * Shows a body-fat scale's name and MAC address, which newInstance passes in through the fragment
 * arguments, and lets the user rename the scale in a full-height popup. onViewReady reads the
 * arguments into scaleMac and scaleName, and the popup's save handler checks against and updates
 * these values. A valid, changed name updates the label, is sent to the presenter's
 * submitScaleUpdate and replaces scaleName. The popup is dismissed on save, on cancel, before
 * reopening and in onDestroyView, so namePopup holds at most one popup.
 */
package com.ralnevex.main.function.aicards.bodyfatscale.fragment

import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.ralnevex.insurance.customer.ActivityLoadingView
import com.ralnevex.insurance.customer.BodyFatScalePresenter
import com.ralnevex.insurance.customer.ScreenUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView
import java.util.Locale
import java.util.regex.Pattern

@SensorsDataFragmentTitle(title = "体脂秤")
class BFSScaleDetailFragment : BaseJaneCardFragment<BodyFatScalePresenter>(), ActivityLoadingView {
    companion object {
        private const val KEY_SCALE_MAC = "key_scale_mac"
        private const val KEY_SCALE_NAME = "key_scale_name"
        /**
         * Both values go into the arguments bundle so they survive fragment recreation;
         * onViewReady reads them back.
         */
        fun newInstance(scaleMac: String, scaleName: String): BFSScaleDetailFragment {
            return BFSScaleDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_SCALE_MAC, scaleMac)
                    putString(KEY_SCALE_NAME, scaleName)
                }
            }
        }
    }

    var showHeader = false
    var scaleMac: String? = null
    var scaleName: String? = null
    /**
     * Non-null only while the rename popup is shown; dismissNamePopup clears it.
     */
    var namePopup: PopupWindow? = null

    val mIvBack by bindView<ImageView>(R.id.iv_back)
    val mTvName by bindView<TextView>(R.id.tv_scale_name)
    val mTvMac by bindView<TextView>(R.id.tv_scale_mac)
    val mRlName by bindView<RelativeLayout>(R.id.rl_scale_name)

    val mCardConfig = BaseJaneCardFragment.CardConfig(false, false, false, false, false)

    /**
     * Handed to the base class through getOnCloseClick, so that close action runs popBack.
     */
    val mCloseClickListener: () -> Unit = {
        popBack()
    }

    override fun initViews() {
        super.initViews()
        showTitleRes(R.string.bodyfatscale_title)
        mIvBack.setOnClickListener {
            close()
        }
        mRlName.setOnClickListener {
            showNamePopup()
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        arguments?.let {
            scaleMac = it.getString(KEY_SCALE_MAC)
            scaleName = it.getString(KEY_SCALE_NAME)
            mTvName.text = scaleName
            // The MAC is shown upper-cased with the device locale, e.g. "a4:c1" becomes "A4:C1"; a
            // null MAC sets the text to null.
            mTvMac.text = scaleMac?.uppercase(Locale.getDefault())
        }
    }

    fun showNamePopup() {
        // Dismissing first means namePopup is always null at the check below, so every call
        // inflates a new view.
        dismissNamePopup()
        if (namePopup == null) {
            val view = LayoutInflater.from(hostContext).inflate(R.layout.pop_scale_detail_name, null, false)
            val etName = view.findViewById<android.view.View>(R.id.et_scale_name) as EditText
            val tvHint: View? = view.findViewById<android.view.View>(R.id.tv_scale_name_hint)

            view.findViewById<android.view.View>(R.id.cancel).setOnClickListener {
                dismissNamePopup()
            }
            view.findViewById<android.view.View>(R.id.save).setOnClickListener {
                val name = etName.text?.toString()
                // An empty or invalid name keeps the popup open and reveals the hint; the hint
                // view is assumed to exist in the layout.
                if (name.isNullOrEmpty() || !isValidName(name)) {
                    tvHint!!.visibility = android.view.View.VISIBLE
                    return@setOnClickListener
                }
                // Nothing is submitted when there is no MAC or the name is unchanged, but the
                // popup still closes.
                if (!scaleMac.isNullOrEmpty() && name != scaleName) {
                    mTvName.text = etName.text.toString()
                    presenter?.submitScaleUpdate(scaleMac!!, name)
                    scaleName = name
                }
                dismissNamePopup()
            }

            // When the fragment has no activity, no popup is created or shown.
            activity?.let { act ->
                var statusBarHeight = 0
                if (ScreenUtils.isStatusBarVisible(act)) {
                    statusBarHeight = ScreenUtils.getStatusBarHeight(context)
                }
                // Height is the screen height minus the status bar when it is visible, e.g. 1920
                // minus 72 gives 1848.
                namePopup = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(context) - statusBarHeight, true).apply {
                    isTouchable = true
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        isClippingEnabled = false
                    }
                    // ADJUST_RESIZE lets the soft keyboard shrink the popup instead of covering
                    // the input. With a background set and focusable true, outside touches and
                    // Back can dismiss it.
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    setBackgroundDrawable(BitmapDrawable())
                    showAtLocation(act.window.decorView, Gravity.TOP, 0, 0)
                }
            }
        }
    }

    override fun createPresenter(): BodyFatScalePresenter {
        return BodyFatScalePresenter(this)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_bfs_scale_detail
    }

    override fun isShowHeader(): Boolean = showHeader

    override fun getCardConfig(): BaseJaneCardFragment.CardConfig = mCardConfig

    override fun getAnim(): JaneCardHeaderView.JaneCardAnim = JaneCardHeaderView.JaneCardAnim.HEALTH_BROADCAST

    override fun getOnCloseClick(): () -> Unit = mCloseClickListener

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun isAnimateOnTransition(): Boolean = true

    override fun onDestroyView() {
        // The popup window is removed before the view is torn down, so it does not outlive the
        // fragment's view.
        dismissNamePopup()
        super.onDestroyView()
    }

    fun dismissNamePopup() {
        namePopup?.let {
            it.dismiss()
            namePopup = null
        }
    }

    /**
     * Accepts only one or more ASCII letters, digits or CJK ideographs U+4E00–U+9FA5. For example,
     * "Scale1" passes, and "my scale" fails on the space.
     */
    fun isValidName(name: String): Boolean {
        val matcher = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$").matcher(name)
        return matcher.matches()
    }
}
