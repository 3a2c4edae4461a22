/*
 * Shows a dialog listing waiting customers, with a header image and background themed blue or red,
 * a title with one highlighted part, and a vertical user list that scrolls by itself. newInstance
 * stores the panel data and theme flag. onViewCreated reads them to fill the views, then posts
 * startAutoScroll, which moves the list through the shared mAnimator. onDestroyView cancels that
 * animator, so the scrolling ends when the view does.
 */
package com.ralnevex.main.function.main.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R.color
import com.ralnevex.common.R.style
import com.ralnevex.insurance.customer.BaseDialogFragment
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.IncreaseUserAdapter
import com.ralnevex.insurance.customer.NewCustomersChoosePanelInfo
import com.ralnevex.insurance.customer.SpaceItemDecoration
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.insurance.customer.loadImage
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindView

class ActivateWaitCustomerDialogFragment : BaseDialogFragment<DialogViewModel>(){

    companion object {
        /**
         * Both values go through the argumentOrNothing delegates, so they must be set here before
         * onViewCreated reads them.
         */
        fun newInstance(panelInfoEntity: NewCustomersChoosePanelInfo, showBlueVersion: Boolean): ActivateWaitCustomerDialogFragment {
            return ActivateWaitCustomerDialogFragment().apply {
                mPanelInfoEntity = panelInfoEntity
                mShowBlueVersion = showBlueVersion
            }
        }
        private fun ActivateWaitCustomerDialogFragment.startAutoScroll(){
            // A null list counts as zero, and with fewer than three users the list does not move.
            if ((mPanelInfoEntity.userInfoList?.size ?: 0) < 3) return
            var previousValue = 0
            mAnimator.addUpdateListener {
                // The animator gives absolute offsets, so each frame scrolls by the difference:
                // going from 120 to 135 scrolls 15 pixels.
                val dy = it.animatedValue as Int - previousValue
                try {
                    mRvCustomer?.scrollBy(0, dy)
                } catch (e: Exception) {
                }
                previousValue = it.animatedValue as Int
            }
            mAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                    // Each repeat starts the values again at 0, so the baseline is reset to stop
                    // the first delta of the new pass from going negative.
                    previousValue = 0
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationStart(animator: Animator) {
                }

            })
            mAnimator.interpolator = LinearInterpolator()
            // Linear timing, 2500 ms per pass and endless repeats give a steady downward scroll
            // until the animator is cancelled.
            mAnimator.duration = 2500
            mAnimator.repeatCount = ValueAnimator.INFINITE
            mAnimator.start()
        }
    }

    private var mPanelInfoEntity: NewCustomersChoosePanelInfo by argumentOrNothing()
    private var mShowBlueVersion: Boolean by argumentOrNothing()

    override fun getLayoutId3(): Int = R.layout.fragment_activate_wait_customer

    private val mIvTitle: ImageView? by bindView(R.id.iv_head)
    private val mTvTitle: TextView? by bindView(R.id.tv_title)
    private val mIvClose: ImageView? by bindView(R.id.iv_close)
    private val mTvButton: TextView? by bindView(R.id.tv_button)
    private val mRvCustomer: RecyclerView? by bindView(R.id.rv_customer)
    private val mDialogBackground: View? by bindView(R.id.v_bg)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setWindowAnimations(style.br_bounce_dialog_style)
        mIvClose?.setOnClickListener {
            dismiss()
        }
        mTvButton?.setOnClickListener {
            dismiss()
            val pageNavigator = MainApplication.getMainClient()
            activity?.let { pageNavigator.openAiInsuranceAct(it, "AI_cloud_activate_manager") }
        }
        // The first ".png" in the head URL gets a theme suffix, so "a.png" becomes "a_agent1.png"
        // in the red theme; the mipmap argument is the theme's local header image.
        mIvTitle?.loadImage(mPanelInfoEntity.head?.replaceFirst(".png","_agent${if (mShowBlueVersion) 2 else 1}.png",false),
                if (mShowBlueVersion) R.mipmap.bg_activate_wait_panel_head_blue else R.mipmap.bg_activate_wait_panel_head_red)
        mDialogBackground?.setBackgroundResource(if (mShowBlueVersion)R.drawable.br_bg_e5efff_radius_20 else R.drawable.br_bg_fff0e5_radius_20)
        mPanelInfoEntity.content?.let {
            // Dollar signs mark the part to highlight, and all of them are removed from the shown
            // text. For "ab$cd$e", start 2 and end 5 give a span from 2 to 4 over "cd" in "abcde".
            // This matches the marked text when exactly two marks are present.
            val startIndex = it.indexOf("$")
            val endIndex = it.lastIndexOf("$")
            val spannableString = SpannableString(mPanelInfoEntity.content?.replace("$", ""))
            // With no mark, or only one, the title is shown without highlighting.
            if (startIndex != -1 && endIndex > startIndex) {
                val textAppearanceSpan = TextAppearanceSpan(null, android.graphics.Typeface.BOLD,
                        context!!.resources.getDimension(R.dimen.x35).toInt(),
                    ColorStateList.valueOf(ContextCompat.getColor(context ?: return, color.br_color_e72b30)), null)
                spannableString.setSpan(textAppearanceSpan, startIndex, endIndex - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            mTvTitle?.text = spannableString
        }
        mTvButton?.text = "查看"
        mRvCustomer?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mRvCustomer?.adapter = IncreaseUserAdapter(mPanelInfoEntity.userInfoList ?: ArrayList())
        mRvCustomer?.addItemDecoration(SpaceItemDecoration(context!!.resources.getDimension(R.dimen.x15).toInt()))
        // Posting delays the start until the current work on the view's message queue is done,
        // after the adapter and layout manager are set.
        mRvCustomer?.post {
            this@ActivateWaitCustomerDialogFragment.startAutoScroll()
        }
    }

    /**
     * Created on first use, it runs from 0 to the x500 dimension in pixels, which is the distance
     * scrolled in each pass.
     */
    private val mAnimator: ValueAnimator by lazy { ValueAnimator.ofInt(0,context!!.resources.getDimension(R.dimen.x500).toInt()) }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the endless animation, so it no longer scrolls a list whose view has been
        // destroyed.
        mAnimator.cancel()
    }
}
