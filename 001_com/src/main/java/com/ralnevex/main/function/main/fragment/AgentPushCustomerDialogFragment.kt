/*
 * Shows a dialog built from a PanelInfoEntity and a colour flag that are held in argument-backed
 * properties: it picks blue or red header art and background, bolds the part of the content text
 * marked by "$" signs, and fills a customer list. newInstance sets both values, onViewCreated
 * reads them to bind every view, then posts startAnimation so the list begins scrolling after
 * layout. One lazily created ValueAnimator drives an endless linear scroll until onDestroyView
 * cancels it.
 */
package com.ralnevex.main.function.main.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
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
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.insurance.customer.BasePresenterDialogFragment
import com.ralnevex.insurance.customer.CustomerAdapter
import com.ralnevex.insurance.customer.NoOpPresenter2
import com.ralnevex.insurance.customer.PanelInfoEntity
import com.ralnevex.insurance.customer.SpaceItemDecoration
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.insurance.customer.loadImagePlaceholder
import com.ralnevex.insurance.customer.replaceFirst
import com.ralnevex.main.R
import kotterknife.bindView
import kotlin.jvm.internal.Ref

class AgentPushCustomerDialogFragment : BasePresenterDialogFragment<NoOpPresenter2>() {
    companion object Factory {
        /**
         * Both values go through the argumentOrNothing delegates, and onViewCreated reads them, so
         * they must be set before the dialog is shown.
         */
        fun newInstance(panelInfoEntity: PanelInfoEntity, showBlueVersion: Boolean) : AgentPushCustomerDialogFragment {
            return AgentPushCustomerDialogFragment().apply {
                this.mPanelInfoEntity = panelInfoEntity
                this.mShowBlueVersion = showBlueVersion
            }
        }
    }

    private var mPanelInfoEntity: PanelInfoEntity by argumentOrNothing()

    /**
     * true 蓝色的 false 红色的
     */
    private var mShowBlueVersion: Boolean by argumentOrNothing()

    /**
     * Values run from 0 to the x500 dimension in pixels and are treated as a cumulative scroll
     * offset; the first read needs an attached context because of context!!.
     */
    val mAnimator: ValueAnimator by lazy {
        ValueAnimator.ofInt(0, context!!.resources.getDimension(R.dimen.x500).toInt())
    }

    private val mIvTitle: ImageView? by bindView(R.id.iv_head)
    private val mTvTitle: TextView? by bindView(R.id.tv_title)
    private val mIvClose: ImageView? by bindView(R.id.iv_close)
    private val mTvButton: TextView? by bindView(R.id.tv_button)
    private val mRvCustomer: RecyclerView? by bindView(R.id.rv_customer)
    private val mDialogBackground: View? by bindView(R.id.v_bg)

    override fun getLayoutId3(): Int {
        return R.layout.fragment_agent_push_customer
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops the infinitely repeating animator so its update listener no longer
        // scrolls a destroyed list.
        mAnimator.cancel()
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setWindowAnimations(style.br_bounce_dialog_style)
        mIvClose?.setOnClickListener {
            dismiss()
        }

        mTvButton?.setOnClickListener {
            dismiss()
            // The dialog is dismissed first; if the context or the button value is null, the
            // listener returns without opening a page.
            OperateActivity.startWebPage(context ?: return@setOnClickListener, mPanelInfoEntity.buttonInfo?.buttonValue ?: return@setOnClickListener)
        }

        // The remote image name has its first ".png" replaced with "_agent2.png" for blue or
        // "_agent1.png" for red, so "head.png" becomes "head_agent2.png"; the second argument is
        // the matching local mipmap.
        mIvTitle?.loadImagePlaceholder(
                mPanelInfoEntity.panelHead?.replaceFirst(".png",
                "_agent${if (mShowBlueVersion) {
                    2
                } else {
                    1
                }}.png"),
                if (mShowBlueVersion) {
                    R.mipmap.bg_agent_push_customer_head_blue
                } else {
                    R.mipmap.bg_agent_push_customer_head_red
                })
        mDialogBackground?.setBackgroundResource(if (mShowBlueVersion) {
            R.drawable.br_bg_e5efff_radius_20
        } else {
            R.drawable.br_bg_fff0e5_radius_20
        })
        //"恭喜您${$四川$}成功开通业务"
        mPanelInfoEntity.content?.let { it ->
            val indexOfFirst = it.indexOf("$")
            val indexOfLast = it.lastIndexOf("$")
            //去掉那的$符号
            val spannableString = SpannableString(mPanelInfoEntity.content?.replace("$", ""))
            // With "恭喜您$四川$成功开通业务", the indices are 3 and 6; after the "$" signs are stripped, the
            // span runs from 3 to 6-1=5 and covers "四川". The -1 makes up for the first "$" removed
            // before the second one. With no "$" or just one, both indices are equal, so no span
            // is set.
            if (indexOfLast > indexOfFirst) {
                spannableString.setSpan(TextAppearanceSpan(null, Typeface.BOLD, context!!.resources.getDimension(R.dimen.x35).toInt(), ColorStateList.valueOf(ContextCompat.getColor(context ?: return, color.br_color_e72b30)), null),
                            indexOfFirst, indexOfLast - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            mTvTitle?.text = spannableString
        }

        mTvButton?.text = mPanelInfoEntity.buttonInfo?.buttonName

        mRvCustomer?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // A null user list is shown as an empty list.
        mRvCustomer?.adapter = CustomerAdapter(mPanelInfoEntity.userInfoList ?: mutableListOf())
        mRvCustomer?.addItemDecoration(SpaceItemDecoration(context!!.resources.getDimension(R.dimen.x15).toInt()))
        // Posting defers the start until after the layout pass, so scrollBy acts on laid-out
        // children.
        mRvCustomer?.post {
            this.startAnimation()
        }
    }


    private fun startAnimation() {
        // Turns the absolute animated value into a per-frame delta: previous 120 and current 150
        // scroll the list by 30 px. Exceptions from scrollBy are swallowed.
        fun scrollByAnimatedValue(previousValue: Ref.IntRef, valueAnimator: ValueAnimator) {
            val currentValue = valueAnimator.animatedValue as Int
            val scrollDistance = currentValue - previousValue.element
            try {
                this.mRvCustomer?.scrollBy(0, scrollDistance)
            } catch (e: Exception) {

            }
            previousValue.element = currentValue
        }
        this.let { fragment ->
            val previousValue = Ref.IntRef().apply {
                this.element = 0
            }
            fragment.mAnimator.addUpdateListener { scrollByAnimatedValue(previousValue, it) }
            fragment.mAnimator.addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                    // Each cycle restarts at 0, so resetting the stored value makes the next delta
                    // start from zero instead of producing a large backward scroll.
                    previousValue.element = 0
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {

                }

                override fun onAnimationStart(animator: Animator) {
                }

            })
            fragment.mAnimator.interpolator = LinearInterpolator()
            fragment.mAnimator.duration = 2500
            // -1 is ValueAnimator.INFINITE, so the list scrolls x500 pixels every 2500 ms forever
            // until it is cancelled.
            fragment.mAnimator.repeatCount = -1
            fragment.mAnimator.start()
        }
    }
}
