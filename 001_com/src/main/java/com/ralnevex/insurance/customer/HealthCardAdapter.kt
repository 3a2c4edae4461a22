/*
 * Shows health card records in a RecyclerView, one item_health_card row per record in the mutable
 * list given at construction. Taps on a row and on its share icon go to the two callbacks,
 * together with that row's position and record. appendData and prependData change the list and
 * then force a full rebind, so each row's bound position matches the new indices. Each row's
 * background gradient is chosen from the record's unumber.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.main.R

import kotterknife.bindView

class HealthCardAdapter(
    private val cards: MutableList<HealthCardRecordEntity>,
    private val onItemClick: (position: Int, item: HealthCardRecordEntity) -> Unit,
    private val onShareClick: (position: Int, item: HealthCardRecordEntity) -> Unit
) : RecyclerView.Adapter<HealthCardAdapter.CardViewHolder>() {

    companion object {}

    override fun getItemCount(): Int = cards.size
    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bind(position, cards[position])
    }

    /**
     * 追加后续数据
     */
    fun appendData(data: List<HealthCardRecordEntity>) {
        cards.addAll(data)
        notifyDataSetChanged()
    }

    fun prependData(newData: List<HealthCardRecordEntity>) {
        cards.addAll(0, newData) // 插入到列表头部
        // A full refresh is needed because every existing row shifts down by newData.size. For
        // example, prepending 3 cards moves old position 0 to 3, and listeners bound with the old
        // position would otherwise report it.
        notifyDataSetChanged()  // 刷新适配器
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_health_card, parent, false)

        return CardViewHolder(inflate, onItemClick, onShareClick)
    }

    class CardViewHolder(
        itemView: View,
        val onItemClick: (position: Int, item: HealthCardRecordEntity) -> Unit,
        val onShareClick: (position: Int, item: HealthCardRecordEntity) -> Unit
    ) :
        RecyclerView.ViewHolder(itemView) {

        private val mTvCardTitle: TextView by bindView(R.id.tv_card_title)
        private val mTvShareName: TextView by bindView(R.id.tv_share_name)
        private val mTvCardDesc: TextView by bindView(R.id.tv_card_desc)
        private val mRlContent: RelativeLayout by bindView(R.id.rl_content)

        private val mIvCardShare: ImageView by bindView(R.id.iv_card_share)
        private val mTvWatchCount: TextView by bindView(R.id.tv_watch_count)


        /**
         * Both listeners are set again on each bind, so a recycled holder reports only its current
         * position and record.
         */
        fun bind(position: Int, item: HealthCardRecordEntity) {

            mTvCardTitle.text = mTvCardTitle.toHalfWidth(item.title)
            mTvShareName.text = mTvShareName.toHalfWidth(item.appName)
            mTvCardDesc.text = mTvCardDesc.toHalfWidth(item.greetings)
            // The string resource is used as a format pattern, with browseCount as its only
            // argument.
            mTvWatchCount.text = String.format(mTvWatchCount.context.getString(R.string.health_card_watch_count), item.browseCount)

            mIvCardShare.setOnClickListener {
                onShareClick.invoke(position, item)
            }
            itemView.setOnClickListener {
                onItemClick.invoke(position, item)
            }
            // The remainder picks one of six gradients; for example, unumber 14 gives 14 % 6 = 2.
            // A negative unumber gives a negative remainder that matches no branch, so the
            // background is left as it was.
            when((item.unumber % 6).toInt()){
                0 -> mRlContent.setBackgroundResource(R.drawable.gradient_color_ffc689_ff6880)
                1 -> mRlContent.setBackgroundResource(R.drawable.gradient_color_5e9eff_7a21ff)
                2 -> mRlContent.setBackgroundResource(R.drawable.gradient_color_ff947b_fe5873)
                3 -> mRlContent.setBackgroundResource(R.drawable.gradient_color_ffa95c_fe655a)
                4 -> mRlContent.setBackgroundResource(R.drawable.gradient_color_00e1af_00bcde)
                5 -> mRlContent.setBackgroundResource(R.drawable.gradient_color_49b0ff_4669ff)
            }
        }
    }
}
