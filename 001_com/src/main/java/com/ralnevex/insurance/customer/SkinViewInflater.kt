/*
 * Maps fully qualified widget class names seen during skin-library inflation to Skin-prefixed
 * counterparts, building each with the same context and attribute set. Names are matched exactly
 * against each class's Java name, so a tag whose text differs, such as a short or differently
 * packaged name, matches no branch. Any unlisted name yields null, so this inflater builds nothing
 * for it.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ralnevex.expandabletextview.ExpandableTextView
import com.ralnevex.gsjk.skin.view.SkinClearEditText
import com.ralnevex.gsjk.skin.view.SkinCustomTextView
import com.ralnevex.gsjk.skin.view.SkinExpandableTextView
import com.ralnevex.gsjk.skin.view.SkinFilterEditText
import com.ralnevex.gsjk.skin.view.SkinMainBottomView
import com.ralnevex.gsjk.skin.view.SkinMarqueeTextView
import com.ralnevex.gsjk.skin.view.SkinMentionEditText
import com.ralnevex.gsjk.skin.view.SkinMultiLineEditText
import com.ralnevex.gsjk.skin.view.SkinNoPaddingTextView
import com.ralnevex.gsjk.skin.view.SkinStepCardChartView
import com.ralnevex.insurance.v2.function.practicecard.widget.MentionEditText
import com.ralnevex.insurance.v2.function.practicecard.widget.MultiLineEditText
import com.airbnb.lottie.LottieAnimationView
import com.ralnevex.lottie.skin.widget.SkinLottieAnimationView
import com.ralnevex.main.function.aicards.step.widget.StepCardChartView
import com.ralnevex.main.function.main.widget.CustomTextView
import com.ralnevex.main.function.main.widget.MainBottomView
import com.ralnevex.widget.edittext.ClearEditText
import com.ralnevex.widget.edittext.FilterEditText
import com.ralnevex.widget.textview.MarqueeTextView
import com.ralnevex.widget.textview.NoPaddingTextView
import skin.support.app.SkinLayoutInflater

class SkinViewInflater : SkinLayoutInflater {
    /**
     * The attrs from the layout go to the replacement unchanged, so attributes set on the original
     * tag reach the new view's constructor.
     */
    override fun createView(context: Context, name: String, attrs: AttributeSet): View? {
        // ::class.java.name yields the full dotted class name, so only a tag spelled with the
        // complete package path selects a branch.
        return when (name) {
            LottieAnimationView::class.java.name -> { SkinLottieAnimationView(context, attrs) } //将 LottieAnimationView 替换为 SkinLottieAnimationView


            // Branch order does not matter, since each class name appears once.
            CustomTextView::class.java.name -> SkinCustomTextView(context, attrs)
            MainBottomView::class.java.name -> SkinMainBottomView(context, attrs)
            ExpandableTextView::class.java.name -> SkinExpandableTextView(
                context,
                attrs
            )
            MarqueeTextView::class.java.name -> SkinMarqueeTextView(
                context,
                attrs
            )
            MentionEditText::class.java.name -> SkinMentionEditText(
                context,
                attrs
            )

            MultiLineEditText::class.java.name -> SkinMultiLineEditText(
                context,
                attrs
            )

            ClearEditText::class.java.name -> SkinClearEditText(
                context,
                attrs
            )
            NoPaddingTextView::class.java.name -> SkinNoPaddingTextView(
                context,
                attrs
            )
            FilterEditText::class.java.name -> SkinFilterEditText(
                context,
                attrs
            )
            // To add a widget, add a branch before else keyed on its class name; otherwise this
            // inflater returns null for it.
            StepCardChartView::class.java.name -> SkinStepCardChartView(
                context,
                attrs
            )
            else -> null
        }
    }
}
