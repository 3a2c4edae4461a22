/*
 * Shows symptom categories as a grouped grid. setData flattens each SymptomNewEntity into a header
 * row followed by one cell per subcategory, and each row's ListItem wrapper supplies its view type
 * and span size. Tapping a cell sends its adapter position and bound subcategory to the
 * OnItemClickListener given at construction. showDivider only affects header spacing.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R.mipmap
import com.ralnevex.main.R
import kotterknife.bindView

class MaintenanceGroupAdapter(
    private val showDivider: Boolean,
    private val listener: OnItemClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Flat row list rebuilt by setData. Indexes into it are the adapter positions that every other
     * method uses.
     */
    private val items = mutableListOf<ListItem<*>>()

    fun setData(list: List<SymptomNewEntity>?) {
        // Old rows are discarded first, so a null list leaves the adapter empty.
        items.clear()
        list?.forEach { i ->
            val header = i.name
            val subList = i.subCategory

            if (header != null) {
                items.add(HeaderItem(header))
            } else {
                // A group with no name still gets a header row with blank text, so its cells stay
                // grouped beneath it.
                items.add(HeaderItem(""))
            }

            subList?.forEach { item ->
                item.parentCategoryName = header
                items.add(ContentItem(item))
            }
        }
        // The whole list is rebound, because no per-row difference is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).getType()
    }

    fun getSpanSize(position: Int): Int {
        return getItem(position).getSpanSize()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        // Any view type other than TYPE_HEADER is inflated as a content cell.
        if (viewType == ListItem.TYPE_HEADER) {
            val view: View = inflater.inflate(
                R.layout.item_maintenance_group_list_header,
                parent,
                false,
            )
            return HeaderViewHolder(view)
        } else {
            val view: View = inflater.inflate(
                R.layout.item_maintenance_group_list_item,
                parent,
                false,
            )
            return CategoryViewHolder(view, listener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            // The cast follows from the view type, since a HeaderViewHolder is created only for
            // header rows.
            holder.bind(getItem(position).getData() as String?, position, showDivider)
        } else if (holder is CategoryViewHolder) {
            holder.bind(
                getItem(position).getData() as SymptomNewSubCategory,
                position,
                showDivider,
            )
        }
    }

    private fun getItem(position: Int): ListItem<*> {
        return items[position]
    }

    interface ListItem<T> {
        fun getType(): Int

        fun getSpanSize(): Int

        fun getData(): T

        companion object {
            const val TYPE_HEADER: Int = 1
            const val TYPE_CONTENT: Int = 2
        }
    }

    private class HeaderItem(private val data: String) : ListItem<String> {
        override fun getType(): Int {
            return ListItem.TYPE_HEADER
        }

        override fun getSpanSize(): Int {
            // A span of 4, against 1 for content cells, lets a header take the width of four cells
            // in a grid span lookup.
            return 4
        }

        override fun getData(): String {
            return data
        }
    }

    private class ContentItem(private val data: SymptomNewSubCategory) :
        ListItem<SymptomNewSubCategory> {
        override fun getType(): Int {
            return ListItem.TYPE_CONTENT
        }

        override fun getSpanSize(): Int {
            return 1
        }

        override fun getData(): SymptomNewSubCategory {
            return data
        }
    }

    private class CategoryViewHolder(itemView: View, listener: OnItemClickListener) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Null until the first bind, so a tap before binding does nothing.
         */
        private var currentEntity: SymptomNewSubCategory? = null

        init {
            itemView.setOnClickListener {
                currentEntity?.let {
                    // adapterPosition is read at tap time, so it gives the row's current position
                    // rather than the one at bind.
                    listener.onItemClick(adapterPosition, it)
                }
            }
        }
        val mTitle: TextView? by bindView(R.id.title)

        val mIcon: ImageView? by bindView(R.id.icon)

        fun bind(
            maintenanceCateEntity: SymptomNewSubCategory,
            position: Int,
            showDivider: Boolean,
        ) {
            currentEntity = maintenanceCateEntity
            AvatarLoader.loadArgbCenterCrop(
                maintenanceCateEntity.icon,
                mipmap.br_icon_def_xt_249_249,
                mipmap.br_icon_def_xt_249_249,
                this.mIcon,
            )
            if (mTitle != null) {
                mTitle!!.text = maintenanceCateEntity.name
            }
        }
    }

    private class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTitle: TextView? by bindView(R.id.title)

        val mDivider: View? by bindView(R.id.divider)

        val mSpace: Space? by bindView(R.id.space)

        fun bind(text: String?, position: Int, showDivider: Boolean) {
            if (mTitle != null) {
                mTitle!!.text = text
            }
            if (mDivider != null) {
                // The first header hides its divider, so no line appears above the top group.
                mDivider!!.visibility = if (position == 0) View.GONE else View.VISIBLE
            }
            if (mSpace != null) {
                // The space is removed only on the first header and only when showDivider is set.
                // Every other header keeps it.
                mSpace!!.visibility =
                    if (position == 0 && showDivider) View.GONE else View.VISIBLE
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: SymptomNewSubCategory?)
    }
}
