/*
 * Shows method summaries as one flat RecyclerView list, where each summary's methodType becomes a
 * title row followed by one detail row per MethodInfo. setData flattens the input into items,
 * getItemViewType reads each row's type (1 for title, 2 for detail), onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder casts the row data to fill it. Detail rows trim their
 * name and effect text, pass relation data to a relation view, and report clicks to the listener
 * given to the adapter.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.healthwiki.widget.TiaoyangRelationView

class MaintenanceAdapter2(val mListener: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = mutableListOf<ListItem<*>>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch goes by holder class, which follows the view type chosen in onCreateViewHolder,
        // so each row's data is cast to the type that kind of row holds.
        when (holder) {
            is TitleViewHolder -> holder.setTitle(getItem(position).data as String?)
            is DetailViewHolder -> holder.bind(getItem(position).data as ArticleResultParser.MethodInfo)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only type 1 gives a title row; any other value, including 2, falls through to the detail
        // layout.
        return if (viewType == 1) {
            val itemView = inflater.inflate(R.layout.item_maintenance_title, parent, false)
            TitleViewHolder(itemView)
        } else {
            val itemView = inflater.inflate(R.layout.item_health_baike_maintenance_tiaoyang, parent, false)
            val viewHolder = DetailViewHolder(itemView, mListener)

            viewHolder
        }
    }

    /**
     * A null list leaves the adapter empty. For example, summary A with two infos and summary B
     * with one become the rows title A, detail, detail, title B, detail.
     */
    fun setData(list: List<ArticleResultParser.MethodSummary>?) {
        items.clear()
        list?.forEach {
            items.add(TitleItem(it.methodType))
            it.methodInfos.forEach { item ->
                items.add(DetailItem(item))
            }
        }
        // The whole list is rebuilt, so every row is reported as changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    fun getItem(i: Int): ListItem<*> {
        return items[i]
    }

    class TitleItem(override val data: String) : ListItem<String> {
        override val type: Int
            get() = 1
    }

    class DetailItem(override val data: ArticleResultParser.MethodInfo?) : ListItem<ArticleResultParser.MethodInfo?> {
        override val type: Int
            get() = 2
    }

    interface ListItem<T> {
        val data: T
        val type: Int
    }

    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val mTitle: TextView?
            get() = itemView.findViewById(R.id.title)

        fun setTitle(title: String?) {
            mTitle?.text = title
        }
    }

    class DetailViewHolder(itemView: View, listener: OnItemClickListener) : RecyclerView.ViewHolder(itemView) {

        /**
         * Set by bind and null until the first bind, so a click before then does nothing.
         */
        var entity: ArticleResultParser.MethodInfo? = null

        init {
            // adapterPosition is read when the click happens, so it gives the row's current place
            // rather than its place at bind time.
            itemView.setOnClickListener {
                entity?.let { item ->
                    listener.onItemClick(adapterPosition, item)
                }
            }
        }
        
        fun bind(maintenanceCateEntity: ArticleResultParser.MethodInfo) {

            entity = maintenanceCateEntity

            mTitle?.let { textView ->
                var title: CharSequence = maintenanceCateEntity.name
                var startIndex = 0
                // Any char at or below the space code counts as whitespace, so control characters
                // such as \r and \n are trimmed too. For example, "  ab " ends with startIndex 2
                // and endIndex 3, giving "ab"; an empty or all-blank name gives an empty string.
                var endIndex = title.length - 1

                var isChar = false

                // strip leading and trailing whitespace
                while (startIndex <= endIndex) {
                    val index = if (isChar) endIndex else startIndex
                    val currentChar = title[index]

                    if (!isChar) {
                        val isWhiteSapce = currentChar <= ' '
                        if (isWhiteSapce) {
                            startIndex++
                        } else {
                            isChar = true
                        }
                    } else {
                        val isWhiteSapce = currentChar <= ' '
                        if (isWhiteSapce) {
                            endIndex--
                        } else {
                            break
                        }
                    }
                }

                title = title.subSequence(startIndex, endIndex + 1)

                textView.text = title.toString()
            }


            // Each run of one or more <br/> tags becomes a single \r\n before trimming, so
            // "a<br/><br/>b" shows as two lines, and a tag at either end is trimmed away along
            // with its line break.
            mContent?.let { textView ->

                var content: CharSequence = maintenanceCateEntity.effect.replace("(<br/>)+".toRegex(), "\r\n")
                var startIndex = 0
                var endIndex = content.length - 1

                var isChar = false

                // strip leading and trailing whitespace
                while (startIndex <= endIndex) {
                    val index = if (isChar) endIndex else startIndex
                    val currentChar = content[index]

                    if (!isChar) {
                        val isWhiteSapce = currentChar <= ' '
                        if (isWhiteSapce) {
                            startIndex++
                        } else {
                            isChar = true
                        }
                    } else {
                        val isWhiteSapce = currentChar <= ' '
                        if (isWhiteSapce) {
                            endIndex--
                        } else {
                            break
                        }
                    }
                }

                content = content.subSequence(startIndex, endIndex + 1)

                textView.text = content.toString()
            }


            // apply writes methodId into count on the entity's own relation object, so that change
            // stays on the MethodInfo after binding.
            maintenanceCateEntity.relation.apply {
                count = maintenanceCateEntity.methodId
            }.let {
                mRelationView?.setData(it)
            }
        }

        /**
         * Like the other view getters, this is looked up with findViewById on each access, and
         * setData is skipped when the layout has no such view.
         */
        val mRelationView: TiaoyangRelationView?
            get() = itemView.findViewById(R.id.relationView)

        val mTitle: TextView?
            get() = itemView.findViewById(R.id.title)

        val mContent: TextView?
            get() = itemView.findViewById(R.id.content)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, entity: ArticleResultParser.MethodInfo)
    }
}
