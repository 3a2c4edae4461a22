package com.ralnevex.insurance.customer

import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.common.R.mipmap
import com.ralnevex.main.R

class RecommendAdapter(

        list: List<AbstractTaskItem>,
        val onClick: (Int, AbstractTaskItem) -> Unit
) :
    MultiTypeAdapter<AbstractTaskItem, BaseViewHolder3>(list) {

    init {

        putLayoutId(1001, R.layout.item_recommend_list)
        putLayoutId(1002, R.layout.item_recommend_details)
    }

    override fun convert(helper: BaseViewHolder3, item: AbstractTaskItem, position: Int) {


        // Type 1001 rows are cast to GroupItem. Every other type casts the root view to TextView,
        // so the 1002 layout's root must be a TextView.
        if (item.itemType == 1001) {

            (item as GroupItem).let { data ->
                helper.setText(R.id.title, data.name)


                var icon: String? = data.icon
                // Inserts "/v1/" at the first slash unless the path already contains it, ignoring
                // case. For example, "img/a.png" becomes "img/v1/a.png".
                if (icon != null && !icon.contains("/v1/", true)) {
                    icon = icon.replaceFirst("/", "/v1/")
                }
                helper.getView<ImageView>(R.id.icon)
                    .loadBlur(icon, mipmap.br_icon_def_xt_249_249, mipmap.br_icon_def_xt_249_249)


                if (data.isExpanded) {
                    helper.setImageResource(R.id.iv_arrow, mipmap.br_ic_arrow_up)
                } else {
                    helper.setImageResource(R.id.iv_arrow, mipmap.br_ic_arrow_down)
                }


                helper.itemView.setOnClickListener {

                    // The position is read at click time so rows shifted by range inserts or
                    // removals still pass their current data position.
                    val current = helper.adapterPosition
                    if (current < 0) return@setOnClickListener
                    onClick(current - headerLayoutCount, item)
                }
            }


        } else {

            helper.itemView.apply {

                (this as TextView).text = item.name
                this.setOnClickListener {

                    onClick(position, item)

                }
            }
        }
    }

    /**
     * Shows the sub rows of the group at [position] right after it and marks it expanded; a row
     * that is no group or already expanded is left as it is. [animate] false redraws the list.
     */
    fun expand(position: Int, animate: Boolean) {
        val group = getItem(position) as? GroupItem ?: return
        if (group.isExpanded) return
        group.isExpanded = true
        mData.addAll(position + 1, group.getSubItems())
        if (animate) {
            notifyItemChanged(position + headerLayoutCount)
            notifyItemRangeInserted(position + 1 + headerLayoutCount, group.getSubItems().size)
        } else {
            notifyDataSetChanged()
        }
    }

    /** Removes the shown sub rows of the expanded group at [position] and marks it collapsed. */
    fun collapse(position: Int, animate: Boolean) {
        val group = getItem(position) as? GroupItem ?: return
        if (!group.isExpanded) return
        group.isExpanded = false
        mData.removeAll(group.getSubItems())
        if (animate) {
            notifyItemChanged(position + headerLayoutCount)
            notifyItemRangeRemoved(position + 1 + headerLayoutCount, group.getSubItems().size)
        } else {
            notifyDataSetChanged()
        }
    }

    /** Redraws the row at [position]. */
    fun updateItem(position: Int) {
        notifyItemChanged(position + headerLayoutCount)
    }

    fun convertPayloads(helper: BaseViewHolder3, item: AbstractTaskItem) {


    }


}
