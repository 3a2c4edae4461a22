/*
 * Binds a list of customers into rows that repeat endlessly. Each row shows an avatar, a name, an
 * optional gender icon and a nested, wrapping list of tags. The outer adapter maps every position
 * back into the list with a modulo. Each holder builds a fresh CustomerTagAdapter for its
 * customer's labels.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.common.R as CommonR
import com.ralnevex.main.R
import com.ralnevex.widget.BrHeaderView
import com.google.android.flexbox.FlexboxLayoutManager

import kotterknife.bindView

class CustomerAdapter(
        val customerList:List<CustomerInfo>
) : RecyclerView.Adapter<CustomerAdapter.CustomerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerViewHolder =
            CustomerViewHolder(parent.inflate2(R.layout.item_agent_push_customer))

    /**
     * Positions wrap around the list: with 3 customers, position 7 binds customerList[1]. This
     * only runs for a non-empty list, because getItemCount returns 0 otherwise, so the modulo
     * never divides by zero.
     */
    override fun onBindViewHolder(holder: CustomerViewHolder, position: Int) =
            holder.bind(customerList[position % customerList.size])

    // 循环展示：非空时返回极大数量
    override fun getItemCount() = if(customerList.isEmpty()) 0 else Int.MAX_VALUE

    class CustomerViewHolder(
            itemView: View
    ) : RecyclerView.ViewHolder(itemView){
        val mRvTag: RecyclerView by bindView(R.id.rv_tag)
        val mIvGender: ImageView by bindView(R.id.iv_gender)
        val mTvName: TextView by bindView(R.id.tv_name)
        val mIvHeader: BrHeaderView by bindView(R.id.bhv_header)

        fun bind(data:CustomerInfo) {
            mIvHeader.setHeaderUrl(data.head, data.customerId, data.name)
            // A null or empty name shows the fixed placeholder text instead.
            mTvName.text = if(data.name.isNullOrEmpty()) "未知" else data.name
            if(data.sex.isNullOrEmpty()){
                mIvGender.visibility = View.GONE
            }else{
                mIvGender.visibility = View.VISIBLE
                // Only the exact value "M" picks the male icon; any other non-empty sex value
                // shows the female one.
                mIvGender.setBackgroundResource( if (data.sex == "M")  CommonR.mipmap.br_ic_male else CommonR.mipmap.br_ic_female)
            }
            // Null labels bind an empty tag list, so a recycled row shows none of the previous
            // customer's tags.
            val labels = data.labels ?: emptyList()
            // A new tag adapter and a new Flexbox layout manager are created on every bind rather
            // than reused across rows.
            mRvTag.adapter = CustomerTagAdapter(labels)
            val manager = FlexboxLayoutManager(itemView.context)
            manager.setFlexWrap(1)
            manager.setFlexDirection(0)
            manager.setAlignItems(4)
            manager.setJustifyContent(0)
            mRvTag.layoutManager = manager
        }
    }

    /**
     * Holds a plain list of tag strings; the item count equals the list size, so an empty list
     * shows nothing.
     */
    class CustomerTagAdapter(
                val tags:List<String>
    ): RecyclerView.Adapter<CustomerTagAdapter.TagViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            TagViewHolder(parent.inflate2(R.layout.item_agent_push_customer_tag))


    override fun onBindViewHolder(holder: TagViewHolder, position: Int) = holder.bind(tags[position])


    override fun getItemCount() = tags.size

        class TagViewHolder(
                itemView: View
        ) : RecyclerView.ViewHolder(itemView) {
            val mTvTag: TextView by bindView(R.id.text)
            fun bind(tag: String) {
                mTvTag.text = tag
            }
        }
    }
}
