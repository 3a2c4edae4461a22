/*
 * Binds each QuestionName to a text row that shows its questionName. A tap that ClickGuard allows
 * goes to the listener set through setItemClickListener.
 */
package com.ralnevex.insurance.customer

import android.widget.TextView
import com.ralnevex.insurance.R
import java.util.ArrayList

class MayAskAdapter : BaseHeaderFooterAdapter<QuestionName>(R.layout.br_m_insurance_item_may_ask_text, ArrayList()) {
    private var itemClickListener4: ((QuestionName) -> Unit)? = null

    override fun convert(holder: BaseViewHolder2, question: QuestionName) {
        holder.getView<TextView>(R.id.tv_name).apply {
            text = question.questionName
            // The listener is read when the tap happens, so setting it after binding still takes
            // effect; with no listener a tap does nothing.
            setOnClickListener {
                if (ClickGuard.allowClick()) {
                    itemClickListener4?.invoke(question)
                }
            }
        }
    }

    fun setItemClickListener(listener: ((QuestionName) -> Unit)?) {
        itemClickListener4 = listener
    }
}
