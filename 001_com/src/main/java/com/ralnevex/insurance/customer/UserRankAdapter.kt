/*
 * Binds UserRank rows and forwards row taps and visit-count taps to listeners set by the screen.
 * When isHeaderEnabled is on, the list is empty and an empty view is set, the adapter computes the
 * item count and view types itself, so the header rows appear and then one empty row.
 */
package com.ralnevex.insurance.customer

import android.widget.ImageView
import com.ralnevex.insurance.R

/**
 * The rows of the star list below the podium: rank, avatar, name and visit count. With
 * [isHeaderEnabled] the podium header stays above the empty view when there are no rows.
 */
class UserRankAdapter(list: MutableList<UserRank>) :
    BaseListAdapter2<UserRank, BaseViewHolder2>(R.layout.br_m_insurance_item_user_rank, list) {

    var isHeaderEnabled = false

    private var itemClickListener: ((UserRank) -> Unit)? = null
    private var visitCountClickListener: ((UserRank) -> Unit)? = null

    fun setOnItemClickListener(listener: (UserRank) -> Unit) {
        itemClickListener = listener
    }

    fun setOnVisitCountClick(listener: (UserRank) -> Unit) {
        visitCountClickListener = listener
    }

    private fun headerWithEmpty() = isHeaderEnabled && emptyView != null && data.isEmpty()

    /**
     * For example, one header and no data give 2 items: position 0 is the header and position 1 is
     * the empty view.
     */
    override fun getItemCount(): Int =
        if (headerWithEmpty()) headerLayoutCount + 1 else super.getItemCount()

    override fun getItemViewType(position: Int): Int = when {
        !headerWithEmpty() -> super.getItemViewType(position)
        position < headerLayoutCount -> HEADER_VIEW
        else -> EMPTY_VIEW
    }

    override fun convert(helper: BaseViewHolder2, item: UserRank) {
        helper.setText(R.id.tv_rank_no, item.rankNo)
        helper.setText(R.id.tv_user_name, item.name)
        // A null custCount sets the text to null instead of formatting a number.
        helper.setText(R.id.tv_visit_count, item.custCount?.let { CountFormatter3.format(it) })
        ImageLoader.loadAgentAvatar(helper.getView<ImageView>(R.id.iv_user_head), item.head, item.sex)
        helper.itemView.setOnClickListener { itemClickListener?.invoke(item) }
        helper.setOnClickListener(R.id.tv_visit_count) { visitCountClickListener?.invoke(item) }
    }
}
