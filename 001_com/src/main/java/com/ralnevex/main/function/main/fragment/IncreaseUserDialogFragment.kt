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
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.insurance.customer.IncreaseUserResult
import com.ralnevex.insurance.customer.BaseDialogFragment
import com.ralnevex.insurance.customer.CustomerListAdapter4
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.SpaceItemDecoration
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.insurance.customer.loadImage
import kotterknife.bindView
import kotlin.jvm.internal.Ref

@Suppress("IMPLICIT_CAST_TO_ANY")
class IncreaseUserDialogFragment : BaseDialogFragment<DialogViewModel>() {
    /**
     * 面板信息
     */
    private var mPanelInfoEntity: IncreaseUserResult by argumentOrNothing()

    /**
     * 显示蓝色样式
     */
    private var mShowBlueVersion: Boolean by argumentOrNothing()

    private val mIvTitle by bindView<ImageView>(R.id.iv_head)
    private val mTvTitle by bindView<TextView>(R.id.tv_title)
    private val mIvClose by bindView<ImageView>(R.id.iv_close)
    private val mTvButton by bindView<TextView>(R.id.tv_button)
    private val mRvCustomer by bindView<RecyclerView>(R.id.rv_customer)
    private val mDialogBackground by bindView<View>(R.id.v_bg)

    override fun getLayoutId3(): Int
        = R.layout.fragment_agent_push_customer

    /**
     * 客户列表的滚动动画
     */
    private val mAnimator by lazy {
        // One cycle scrolls the distance of dimension x500 over 2500 ms.
        ValueAnimator.ofInt(
            0,
            context!!.resources.getDimension(R.dimen.x500).toInt()
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The animator repeats forever and its listeners hold this fragment, so it must stop with
        // the view.
        mAnimator.cancel()
    }

    companion object {
        /**
         * 创建实例
         *
         * @param showBlueVersion 显示蓝色样式，否则显示红色样式
         */
        fun newInstance(panelInfoEntity: IncreaseUserResult, showBlueVersion: Boolean) =
            IncreaseUserDialogFragment().apply {
                this.mPanelInfoEntity = panelInfoEntity
                this.mShowBlueVersion = showBlueVersion
            }

        /**
         * 按动画值的变化量滚动客户列表。
         *
         * @param previousValue 之前的值
         * @param valueAnimator 属性动画器
         */
        private fun scrollByAnimatedValue(
            previousValue: Ref.IntRef,
            that: IncreaseUserDialogFragment,
            valueAnimator: ValueAnimator
        ) {
            val futureValue = valueAnimator.animatedValue as Int
            // The animator yields an absolute offset, but scrollBy takes a step, so only the
            // change since the last frame is scrolled. For example, 150 after 120 scrolls the list
            // 30 px down.
            val actualDy = futureValue - previousValue.element
            try {
                // A failing scroll is ignored, and the stored value still advances so the next
                // step stays a plain delta.
                that.mRvCustomer?.scrollBy(0, actualDy)
            } catch (e: Exception) {
            }
            previousValue.element = futureValue
        }


        /**
         * 开启滚动动画
         */
        private fun startScrollAnimation(that: IncreaseUserDialogFragment){
            // A null list counts as 0, so the list only auto-scrolls with at least three
            // customers.
            if (that.mPanelInfoEntity.customerList?.size ?: 0 >= 3) {
                val previousValue = Ref.IntRef()
                that.mAnimator.addUpdateListener {
                    scrollByAnimatedValue(previousValue, that, it)
                }
                that.mAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                        // Each repeat starts the value again from 0. Resetting here keeps the
                        // first step of a cycle from going negative and jumping the list back up.
                        previousValue.element = 0
                    }

                    override fun onAnimationEnd(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                })
                that.mAnimator.interpolator = LinearInterpolator()
                that.mAnimator.duration = 2500
                that.mAnimator.repeatCount = ValueAnimator.INFINITE
                that.mAnimator.start()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setWindowAnimations(com.ralnevex.common.R.style.br_bounce_dialog_style)
        mIvClose?.setOnClickListener {
            dismiss()
        }
        mTvButton?.setOnClickListener {
            // The dialog closes before any page is opened.
            dismiss()
            when (mPanelInfoEntity.jumpType) {
                // 跳转web
                0 -> {
                    context?.let { context ->
                        mPanelInfoEntity.jumpValue?.let { url ->
                            OperateActivity.startWebPage(context, url)
                        }

                    }
                }
                // 内部页面
                1 -> {
                    if (mPanelInfoEntity.jumpValue == "10") {
                        MainApplication.getMainClient().openAiInsuranceAct(
                            activity = activity ?: return@setOnClickListener,
                            insuranceId = "AI_customer",
                            healthStage = mPanelInfoEntity.jumpData,
                        )
                    }
                }
            }

        }
        mIvTitle?.loadImage(
            mPanelInfoEntity.panelHead?.replaceFirst(
                ".png",
                "_agent${if (mShowBlueVersion) 2 else 1}.png"
            ),
            placeholder = if (mShowBlueVersion) R.mipmap.bg_increase_user_head_blue else R.mipmap.bg_increase_user_head_red
        )
        mDialogBackground?.setBackgroundResource(if (mShowBlueVersion) R.drawable.br_bg_e5efff_radius_20 else R.drawable.br_bg_fff0e5_radius_20)
        mPanelInfoEntity.content?.let { str ->
            val firstIndex = str.indexOf("$")
            val lastIndex = str.lastIndexOf("$")
            val spanStr = SpannableString(mPanelInfoEntity.content?.replace("$", ""))
            // Both indexes are taken in the text that still has the markers. For "ab$cd$e", first
            // is 2 and last is 5, and the shown text is "abcde". The span runs from 2 to 4, which
            // is "cd", because the opening marker that came before the closing one has been
            // removed.
            if (firstIndex != -1 && lastIndex > firstIndex) {
                spanStr.setSpan(
                    TextAppearanceSpan(
                        null,
                        Typeface.BOLD,
                        context!!.resources.getDimension(R.dimen.x35).toInt(),
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context ?: return,
                                com.ralnevex.common.R.color.br_color_e72b30
                            )
                        ),
                        null
                    ),
                    firstIndex,
                    lastIndex - 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            mTvTitle?.text = spanStr
        }
        mTvButton?.text = "查看"
        mRvCustomer?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mRvCustomer?.adapter =
            CustomerListAdapter4(mPanelInfoEntity.customerList ?: arrayListOf())
        mRvCustomer?.addItemDecoration(SpaceItemDecoration(context!!.resources.getDimension(R.dimen.x15).toInt()))
        // Posting defers the start until the queued layout pass has run, so the first scrollBy
        // calls act on laid-out rows.
        mRvCustomer?.post {
            startScrollAnimation(this)
        }

    }
}
