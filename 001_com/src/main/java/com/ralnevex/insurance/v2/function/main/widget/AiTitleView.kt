/*
 * Builds a title bar from an inflated layout with left, center and right labels, a red dot for
 * each label, a back view, a scan label and a Lottie view, and forwards taps to the hosting
 * AiInsuranceRotateActivity. All five click handlers first pass ClickGuard.allowClick and then
 * check the type of the stored activity, so taps do nothing until setTitles has supplied it.
 * observeRedDotStatus matches a string against the label texts, so those texts should be set
 * first. The Lottie animation starts 2 s after the view is attached and is cancelled when it is
 * detached.
 */
package com.ralnevex.insurance.v2.function.main.widget

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.gsask2.fragment.AiGSAskCardFragment
import com.ralnevex.insurance.v2.function.main.activity.AiInsuranceRotateActivity
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.showMessageAt
import com.airbnb.lottie.LottieAnimationView

class AiTitleView @JvmOverloads @SuppressLint("CustomViewStyleable") constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    private var activity: FragmentActivity? = null

    /**
     * Starts at -1, which matches neither special case; only types 0 and 2 change tap behaviour,
     * by letting the left or the right tap set AiGSAskCardFragment.entryMode.
     */
    private var titleType: Int = -1
    private var containerView: View? = null
    private var pic2View: View? = null
    private var allFunctionView: LottieAnimationView? = null
    private var leftText: TextView? = null
    private var rightText: TextView? = null
    private var centerText: TextView? = null
    private var centerDot: View? = null
    private var leftDot: View? = null
    private var rightDot: View? = null
    private var titleImage: ImageView? = null
    private var scanText: TextView? = null

    init {

        val mInflater = LayoutInflater.from(context)

        // Passing this with attachToRoot true adds the inflated views as children of this
        // ConstraintLayout, so the lookups below find them; an id absent from the layout leaves
        // its field null, and the safe calls skip it.
        mInflater.inflate(R.layout.br_m_insurance_view_ai_insurance_title, this, true)
        containerView = findViewById(R.id.cl_container_title)
        pic2View = findViewById(R.id.rl_pic_2)
        allFunctionView = findViewById(R.id.iv_all_function)
        leftText = findViewById(R.id.tv_left)
        rightText = findViewById(R.id.tv_right)
        centerText = findViewById(R.id.tv_center)
        centerDot = findViewById(R.id.centerDot)
        leftDot = findViewById(R.id.leftDot)
        rightDot = findViewById(R.id.rightDot)
        titleImage = findViewById(R.id.iv_title)
        scanText = findViewById(R.id.tv_scan)

        pic2View?.setOnClickListener { titleView ->
            if (ClickGuard.allowClick()) {
                // The explicit cast follows the is check because activity is a mutable property,
                // so Kotlin cannot smart cast it.
                if (activity is AiInsuranceRotateActivity) {
                    val rotateActivity = activity as AiInsuranceRotateActivity
                    rotateActivity.handleBack()
                }
            }
        }
        allFunctionView?.setOnClickListener { titleView ->
            if (ClickGuard.allowClick()) {
                if (activity is AiInsuranceRotateActivity) {
                    val rotateActivity = activity as AiInsuranceRotateActivity
                    rotateActivity.showToolsFragment(titleView)
                    // The analytics event is sent after showToolsFragment, and only when the host
                    // is the rotate activity.
                    showMessageAt("AllFunctionLeftEnter", mapOf("entry_mode" to "点击进入"))
                }
            }
        }
        scanText?.setOnClickListener { view ->
            if (ClickGuard.allowClick()) {
                if (activity is AiInsuranceRotateActivity) {
                    val rotateActivity = activity as AiInsuranceRotateActivity
                    rotateActivity.scanCode()
                }
            }
        }
        leftText?.setOnClickListener { view ->
            if (ClickGuard.allowClick()) {
                if (activity is AiInsuranceRotateActivity) {
                    val rotateActivity = activity as AiInsuranceRotateActivity
                    rotateActivity.resetRotateView()
                    // A left tap sets the entry mode only with type 0, and a right tap only with
                    // type 2; other types just reset or refresh the rotate view.
                    if (titleType == 0) {
                        AiGSAskCardFragment.entryMode = "点击"
                    }
                }
            }
        }
        rightText?.setOnClickListener { view ->
            if (ClickGuard.allowClick()) {
                if (activity is AiInsuranceRotateActivity) {
                    val rotateActivity = activity as AiInsuranceRotateActivity
                    rotateActivity.refreshRotateView()
                    if (titleType == 2) {
                        AiGSAskCardFragment.entryMode = "点击"
                    }
                }
            }
        }


        // 监听动画播放
        allFunctionView?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // 动画开始
            }

            override fun onAnimationEnd(animation: Animator) {
                // 动画播放完毕
            }

            override fun onAnimationCancel(animation: Animator) {
                // 动画取消
            }

            override fun onAnimationRepeat(animation: Animator) {
                // 动画重复
            }
        })

        // Visibility is decided once, at construction, from AccountSession.isSyncPending();
        // nothing in this class updates it afterwards.
        pic2View?.setVisibility(if (AccountSession.isSyncPending()) View.GONE else View.VISIBLE)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 延迟 2s 再播放动画
        postDelayed({
            allFunctionView?.playAnimation()
        }, 2000)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops the Lottie animation from running while the view is detached.
        allFunctionView?.cancelAnimation()
    }

    /**
     * 设置标题内容
     */
    fun setTitles(activity: FragmentActivity, leftTitle: String, centerTitle: String, rightTitle: String, bgResId: Int, type: Int) {
        // Kept for the click handlers' type check; without it every tap is ignored.
        this.activity = activity
        leftText?.let { it.text = leftTitle }
        centerText?.let { it.text = centerTitle }
        rightText?.let { it.text = rightTitle }
        titleType = type
        titleImage?.let { it.setBackgroundResource(bgResId) }
    }

    /**
     * 根据标题和 LiveData 中维护的红点状态，决定每个标题上是否显示红点。
     */
    fun observeRedDotStatus(
        owner: LifecycleOwner,
        content: String,
        liveData: LiveData<Int?>
    ) {
        // Each call adds another observer tied to owner's lifecycle; the label lookup runs when a
        // value arrives, so it uses the label texts current at that moment.
        liveData.observe(owner) { index ->
            val targetDot: View? = when (content) {
                // content is compared with equals against each label's text in left, center, right
                // order, so the first match wins: with left and center both showing the same text,
                // only leftDot is toggled. With no match, every dot is left unchanged.
                leftText?.text -> leftDot
                centerText?.text -> centerDot
                rightText?.text -> rightDot
                else -> null
            }
            // Only a positive value shows the dot: 3 shows it, while 0, a negative value or null
            // hide it.
            targetDot?.visibility = if (index != null && index > 0) VISIBLE else GONE
        }
    }

    /**
     * Returns the Lottie view itself, so callers can act on the same animation this class starts
     * and cancels.
     */
    fun getAllFunctionView(): View? = allFunctionView

    fun setBg(resId: Int) {
        // Sets the background of the inner container from the layout, not of this
        // ConstraintLayout.
        containerView?.setBackgroundResource(resId)
    }
}
