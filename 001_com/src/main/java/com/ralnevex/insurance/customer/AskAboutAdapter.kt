/*
 * Shows a fixed list of WenwenQuestion items in a RecyclerView, one row per item, inflated from a
 * single layout. The adapter hands its itemClick callback to every holder it creates. Each bind
 * sets the question text and an icon chosen by flagNew, and installs a fresh click listener that
 * captures the item just bound.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import kotterknife.bindView

class AskAboutAdapter(
    val items: List<WenwenQuestion>,
    val itemClick: (WenwenQuestion) -> Unit
) :
    RecyclerView.Adapter<AskAboutAdapter.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType:
        Int
    ): AskAboutAdapter.ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.br_m_insurance_item_ask_about_question,
                parent,
                false
            ), itemClick
        )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }


    class ViewHolder(
        val containerView: View,
        private val itemClick: (WenwenQuestion) -> Unit
    ) : RecyclerView.ViewHolder(containerView) {

        private val mTvContent: TextView by bindView(R.id.tv_content)
        private val mIvIcon: ImageView by bindView(R.id.iv_icon)
        /**
         * The icon is set in both branches so a recycled row never keeps the previous item's icon.
         */
        fun bind(item: WenwenQuestion) {
            mTvContent.text = item.questionName
            if (item.flagNew) {
                mIvIcon.setImageResource(R.mipmap.br_m_insurance_ic_ask_about_new)
            } else {
                mIvIcon.setImageResource(R.mipmap.br_m_insurance_ic_ask_about_question)
            }
            // The listener is replaced on every bind, so a tap reports the row's current item and
            // not a recycled one; a tap is forwarded only when allowClick returns true.
            containerView.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    itemClick.invoke(item)
                }
            }
        }
    }
}
