/*
 * Binds each question row: the question name is shown with an inline icon after it, and taps on
 * the text go to onQuestionClick, passed through ClickGuard so that rapid repeat taps are dropped.
 */
package com.ralnevex.insurance.customer

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView

import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R

import skin.support.content.res.SkinCompatResources

class AskAboutAdapter2 : BaseHeaderFooterAdapter<WenwenQuestion>(
    R.layout.br_m_insurance_item_ask_about_list,
    arrayListOf()
) {
    /**
     * Set by the owner of the adapter; while it is null, taps on a row do nothing.
     */
    var onQuestionClick: ((WenwenQuestion) -> Unit)? = null
    override fun convert(holder: BaseViewHolder2, question: WenwenQuestion) {
        val tv_content = holder.getView<TextView>(R.id.tv_content)
        val drawableRight = SkinCompatResources.getDrawable(
            InsuranceApplication.application,
            R.mipmap.br_m_insurance_icon_ask_about_item_in
        )
        // An ImageSpan draws its drawable within the drawable's bounds, so the icon would not show
        // at its natural size without this.
        drawableRight.setBounds(
            0,
            0,
            drawableRight.intrinsicWidth,
            drawableRight.intrinsicHeight
        ) // 设置图片宽高
        val spannableString = SpannableString(question.questionName)
        val builder = SpannableStringBuilder(spannableString)
        // Two spaces give a gap, and the span covers only the final "-", which the icon replaces;
        // "Q?" becomes "Q?  -" (length 5), so the span runs from 4 to 5.
        builder.append("  -")
        builder.setSpan(
            CenteredImageSpan(drawableRight),
            builder.length - 1,
            builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv_content.text = builder
        tv_content.setOnClickListener {
            if (ClickGuard.isNotFastClick()) {
                onQuestionClick?.invoke(question)
            }
        }
    }
}
