/*
 * Shows a grouped list in a RecyclerView: setData flattens each MethodSummaryEntity into one title
 * row followed by a content row per MethodInfoEntity. getItemViewType reads each row's type,
 * onCreateViewHolder picks the layout and holder from it, and onBindViewHolder pushes the row's
 * data into that holder. Content holders remember the entity they last bound and report taps to
 * the listener passed to the adapter.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.main.R
import com.ralnevex.main.function.health.huofar.widget.TiaoyangRelationView

class MaintenanceAdapter(private val mListener: OnItemClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // RecyclerView.Adapter.bindViewHolder is final, so this binder keeps its own name.
    fun bindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Mirrors onBindViewHolder but passes the preview flag explicitly; a ContentItem holding
        // null makes the cast to MethodInfoEntity throw.
        if (holder is TitleViewHolder)
            holder.bind(getItem(position).data.toString(), false)
        else if (holder is ContentViewHolder)
            holder.bind(getItem(position).data as MethodInfoEntity, false)
    }

    /**
     * Flat row list whose index is the adapter position; each title row comes before the content
     * rows of its group.
     */
    private val items = mutableListOf<ListItem<*>>()

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View
        // Any view type other than TYPE_TITLE gets the content layout and holder.
        return when (viewType) {
            ListItem.TYPE_TITLE -> {
                view = inflater.inflate(R.layout.item_maintenance_title, parent, false)
                TitleViewHolder(view)
            }
            else -> {
                view = inflater.inflate(R.layout.item_maintenance_tiaoyang, parent, false)
                ContentViewHolder(view, mListener)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> holder.bind(getItem(position).data.toString())
            is ContentViewHolder -> holder.bind(getItem(position).data as MethodInfoEntity)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Positions outside 0 until getItemCount() throw IndexOutOfBoundsException.
     */
    fun getItem(position: Int): ListItem<*> {
        return items.get(position)
    }

    /**
     * Two summaries with two and one entries give five rows: title, content, content, title,
     * content. A null list leaves the adapter empty, and notifyDataSetChanged redraws every row.
     */
    fun setData(entities: MutableList<MethodSummaryEntity>?) {
        items.clear()
        entities?.forEach { maintenanceSummaryEntity ->
            items.add(TitleItem(maintenanceSummaryEntity.methodType))
            maintenanceSummaryEntity.methodInfoList.forEach {
                items.add(ContentItem(it))
            }
        }
        notifyDataSetChanged()
    }

    interface Bindable<T> {
        /**
         * Content rows pass isPreviewMode on to TiaoyangRelationView; title rows ignore it.
         */
        fun bind(data: T, isPreviewMode: Boolean = false)
    }

    interface ListItem<T> {

        companion object {
            const val TYPE_TITLE = 1
            const val TYPE_CONTENT = 2
        }

        /**
         * Rows with TYPE_TITLE carry a String and rows with TYPE_CONTENT carry a MethodInfoEntity,
         * which the holders' casts rely on.
         */
        val data: T
        val type: Int
    }

    class TitleItem(override val data: String) : ListItem<String> {
        override val type: Int
            get() = ListItem.TYPE_TITLE
    }

    class ContentItem(override val data: MethodInfoEntity?) : ListItem<MethodInfoEntity?> {
        override val type: Int
            get() = ListItem.TYPE_CONTENT
    }

    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Bindable<String> {
        /**
         * Looks the view up again on every access and yields null if the layout has no such id, so
         * bind skips it.
         */
        val mTitle get() = itemView.findViewById<TextView?>(R.id.title)

        override fun bind(data: String, isPreviewMode: Boolean) {
            mTitle?.text = data
        }
    }

    class ContentViewHolder(itemView: View, listener: OnItemClickListener)
        : RecyclerView.ViewHolder(itemView), Bindable<MethodInfoEntity> {
        val mContent get() = itemView.findViewById<TextView?>(R.id.content)
        val mTitle get() = itemView.findViewById<TextView?>(R.id.title)
        val mRelationView get() = itemView.findViewById<TiaoyangRelationView?>(R.id.relationView)

        /**
         * Null until the first bind, so taps before then are ignored; after a rebind, taps report
         * the new entity.
         */
        private var entity: MethodInfoEntity? = null

        init {
            itemView.setOnClickListener{
                entity?.let {
                    // adapterPosition is the holder's current position in the adapter, which can
                    // differ from the position at bind time.
                    listener.onItemClick(adapterPosition, it)
                }
            }
        }


        override fun bind(maintenanceCateEntity: MethodInfoEntity, isPreviewMode: Boolean) {
            entity = maintenanceCateEntity
            // The trim predicate drops every leading and trailing character up to and including
            // the space, control characters as well.
            mTitle?.text = maintenanceCateEntity.title.trim { it <= ' ' }
            // A run of one or more break tags becomes a single line break, so "a<br/><br/>b"
            // becomes "a\r\nb" before trimming.
            mContent?.text = maintenanceCateEntity.content.replace("(<br/>)+".toRegex(), "\r\n").trim { it <= ' ' }
            // Copies methodId into the relation object before it is bound, changing the entity
            // that the row list still holds.
            maintenanceCateEntity.relation.methodId = maintenanceCateEntity.methodId
            mRelationView?.bind(maintenanceCateEntity.relation, isPreviewMode)
        }

    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, entity: MethodInfoEntity)
    }
}
