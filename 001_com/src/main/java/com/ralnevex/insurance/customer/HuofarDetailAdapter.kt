/*
 * Flattens a MethodResultEntity into typed rows and renders them in a RecyclerView: one header,
 * then for each chunk a content row, an optional relation row and its steps. setData rebuilds the
 * list and calls notifyDataSetChanged. getItemViewType reads each row's type, onCreateViewHolder
 * inflates the matching layout, and bindItem casts the row data to the holder's entity type.
 * Normal binds pass initial=false, while rebindItem passes true, which switches image loading to
 * loadBitmapWithFallback. RelationViewHolder is inner because it reads the adapter's row list to
 * decide on its divider.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R.mipmap
import com.ralnevex.main.R
import com.ralnevex.main.function.health.huofar.widget.TiaoyangRelationView
import kotterknife.bindOptionalView
import java.util.Locale

class HuofarDetailAdapter constructor(mActivity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DetailItemBinder {

    /**
     * View type codes. getItemViewType returns 0 for an out-of-range position, and 0 falls through
     * to a blank Space holder.
     */
    companion object {
        const val TYPE_CONTENT = 1
        const val TYPE_HEADER = 2
        const val TYPE_RELATION = 3
        const val TYPE_STEP = 4
    }

    /**
     * Pairs a row's payload with its view type. The type must match the holder case in bindItem,
     * because that is where the data is cast to the entity type.
     */
    interface Item<T> {
        val data: T
        val type: Int
    }

    class HeaderItem(override val data: TiaoyangDetailHeaderEntity) : Item<TiaoyangDetailHeaderEntity> {
        override val type: Int
            get() = TYPE_HEADER
    }

    class StepItem(override val data: TiaoyangStepEntity) : Item<TiaoyangStepEntity> {
        override val type: Int
            get() = TYPE_STEP
    }

    class ContentItem(override val data: DetailContentEntity) : Item<DetailContentEntity> {
        override val type: Int
            get() = TYPE_CONTENT
    }

    class RelationItem(override val data: RelationEntity) : Item<RelationEntity> {
        override val type: Int
            get() = TYPE_RELATION
    }

    class SpaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mDivider: View? by bindOptionalView(R.id.divider)
        val mTitle: TextView? by bindOptionalView(R.id.title)
        val mContent: TextView? by bindOptionalView(R.id.content)
        val mTitleGroup: LinearLayout? by bindOptionalView(R.id.title_group)

        /**
         * pos and initial are not used here. An empty title hides the whole row, including its
         * content, even when content text exists.
         */
        fun bind(contentData: DetailContentEntity, pos: Int, initial: Boolean) {
            val title = contentData.title
            if (!TextUtils.isEmpty(title)) {
                mTitleGroup?.visibility = View.VISIBLE
                // The first content item directly follows the header, so it gets no divider
                if (adapterPosition == 1) {
                    mDivider?.visibility = View.GONE
                } else {
                    mDivider?.visibility = View.VISIBLE
                }
                mTitle?.text = title

                val content = contentData.content
                if (TextUtils.isEmpty(content)) {
                    mContent?.visibility = View.GONE
                } else {
                    mContent?.visibility = View.VISIBLE

                    // Each run of <br/> becomes one line break, and trim strips spaces and control
                    // characters at both ends. For example, "a<br/><br/>b<br/>" becomes
                    // "a\r\nb\r\n" and then "a\r\nb".
                    mContent?.text = content.replace("(<br/>)+".toRegex(), "\r\n").trim { it <= ' ' }
                }
            } else {
                mDivider?.visibility = View.GONE
                mTitleGroup?.visibility = View.GONE
                mContent?.visibility = View.GONE
            }
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTitle: TextView? by bindOptionalView(R.id.title)
        val mImage: ImageView? by bindOptionalView(R.id.image)
        val mBiref: TextView? by bindOptionalView(R.id.biref)
        val mDivider: View? by bindOptionalView(R.id.divider)

        fun bind(headData: TiaoyangDetailHeaderEntity, pos: Int, initial: Boolean) {
            mTitle?.text = headData.title
            val iconUrl = headData.icon
            val placeHolder = R.drawable.ic_placeholder_food_details_header
            // The rebind path (initial=true) uses loadBitmapWithFallback. A first bind uses
            // loadArgbWithError. Both paths use the same placeholder for loading and error.
            if (initial) {
                AvatarLoader.loadBitmapWithFallback(iconUrl, placeHolder, placeHolder, mImage)
            } else {
                AvatarLoader.loadArgbWithError(iconUrl, placeHolder, placeHolder, mImage)
            }

            // The brief text and divider are hidden on every bind, whatever the header data holds.
            mBiref?.visibility = View.GONE
            mDivider?.visibility = View.GONE

        }
    }

    inner class RelationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mRelationView: TiaoyangRelationView? by bindOptionalView(R.id.relationView)
        val mDivider: View? by bindOptionalView(R.id.divider)

        fun bind(relation: RelationEntity?, pos: Int, initial: Boolean) {
            // A null relation ends the bind here, so the divider is left as it was.
            mRelationView?.bind(relation ?: return, initial)
            // The divider shows only when the next row is also a relation. The last row's check
            // fails on size, so it gets none.
            if (items.size > (pos + 1) && items.get(pos + 1).type == TYPE_RELATION) {
                mDivider?.visibility = View.VISIBLE
            } else {
                mDivider?.visibility = View.GONE
            }
        }
    }

    class StepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mContent: TextView? by bindOptionalView(R.id.content)
        val mImage: ImageView? by bindOptionalView(R.id.image)
        val mBigSpace: Space? by bindOptionalView(R.id.bigSpace)
        val mSmallSpace: Space? by bindOptionalView(R.id.smallSpace)

        fun bind(stepData: TiaoyangStepEntity, pos: Int, initial: Boolean) {
            val contentView = mContent
            if (contentView != null) {
                // stepIndex is 0-based as assigned in setData, so it is shown 1-based. For
                // example, stepIndex 2 with content "Boil" gives "3.Boil". Locale.CHINA fixes how
                // the digits are formatted.
                val content = String.format(Locale.CHINA, "%d.%s", stepData.stepIndex + 1, stepData.stepContent)
                val con = content.replace("(<br/>)+".toRegex(), "\r\n")
                contentView.text = con.trim { it <= ' ' }
            }
            val icon = stepData.stepIcon
            // A step without an icon collapses its image view entirely.
            if (TextUtils.isEmpty(icon)) {
                mImage?.visibility = View.GONE
            } else {
                mImage?.visibility = View.VISIBLE
                if (initial) {
                    val placeHolder = mipmap.br_icon_def_xt_249_249
                    AvatarLoader.loadBitmapWithFallback(icon, placeHolder, placeHolder, mImage)
                } else {
                    AvatarLoader.loadGifOrImage(icon, mipmap.br_icon_def_xt_249_249, mImage)
                }

            }
            // The last step of a chunk gets the larger bottom gap, and every other step gets the
            // smaller one.
            if (stepData.isLastStep) {
                mBigSpace?.visibility = View.VISIBLE
                mSmallSpace?.visibility = View.GONE
            } else {
                mBigSpace?.visibility = View.GONE
                mSmallSpace?.visibility = View.VISIBLE
            }

        }

    }

    /**
     * The holder's class, not the row's type, picks the cast. The relation cast is nullable, while
     * the other casts expect a row to exist at pos.
     */
    fun bindItem(holder: RecyclerView.ViewHolder, pos: Int, initial: Boolean) {
        when (holder) {
            is ContentViewHolder -> {
                holder.bind(getItem(pos)?.data as DetailContentEntity, pos, initial)
            }
            is HeaderViewHolder -> {
                holder.bind(getItem(pos)?.data as TiaoyangDetailHeaderEntity, pos, initial)
            }
            is RelationViewHolder -> {
                holder.bind(getItem(pos)?.data as RelationEntity?, pos, initial)
            }
            is StepViewHolder -> {
                holder.bind(getItem(pos)?.data as TiaoyangStepEntity, pos, initial)
            }
        }
    }

    /**
     * Rebinding reuses the normal bind path but flags it as initial, which changes only how images
     * are loaded.
     */
    override fun rebindItem(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder, position, true)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item?.type ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_CONTENT -> {
                return ContentViewHolder(inflater.inflate(R.layout.item_huofar_details_content, parent, false))
            }
            TYPE_HEADER -> {
                return HeaderViewHolder(inflater.inflate(R.layout.item_huofar_details_header, parent, false))
            }
            TYPE_RELATION -> {
                return RelationViewHolder(inflater.inflate(R.layout.item_huofar_details_relation_tiaoyang, parent, false))
            }
            TYPE_STEP -> {
                return StepViewHolder(inflater.inflate(R.layout.item_huofar_details_step, parent, false))
            }
        }
        // Reached for view type 0 or any unknown code, giving an empty Space row.
        return SpaceViewHolder(Space(parent.context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        bindItem(holder, pos, false)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The order of this list is the adapter's position order. It is filled only by setData.
     */
    private val items = mutableListOf<Item<*>>()

    private val inflater: LayoutInflater = mActivity.layoutInflater

    /**
     * Returns null rather than throwing for positions outside the list.
     */
    fun getItem(pos: Int): Item<*>? {
        if (pos < 0 || pos >= items.size) return null
        return items[pos]
    }

    fun setData(result: MethodResultEntity?) {
        // The list is cleared even for a null result, so passing null empties the view.
        items.clear()
        if (result != null) {
            items.add(HeaderItem(TiaoyangDetailHeaderEntity(result.title, result.icon)))
            // Destructuring takes title, content, stepList and relation from the chunk's first
            // four components, in that order.
            for ((title, content, stepList, relation) in result.chunkList) {
                val contentData = DetailContentEntity(title, content)
                items.add(ContentItem(contentData))
                if (relation != null) {
                    // buyUrl is cleared on the relation object itself, so the caller's entity is
                    // changed too.
                    relation.buyUrl = ""
                    items.add(RelationItem(relation))
                }
                if (stepList.isNotEmpty()) {
                    val stepsNum = stepList.size
                    // stepIndex and isLastStep are written onto the step entities themselves. With
                    // three steps, the indices become 0, 1 and 2, and only index 2 is marked last.
                    // isLastStep is only ever set to true here, never back to false.
                    for (i in 0 until stepsNum) {
                        val step = stepList[i]
                        step.stepIndex = i
                        if (i == stepList.size - 1) {
                            step.isLastStep = true
                        }
                        items.add(StepItem(step))
                    }
                }
            }
        }
        // A full refresh, since the whole list is rebuilt rather than diffed.
        notifyDataSetChanged()
    }
}
