/*
 * Flattens a nutrition detail entity into one ordered list for a RecyclerView: a head item, then
 * each content section followed by its food and cookbook entries. Each row's itemType picks one of
 * four view holders, and each holder binds its own item subclass. Unknown types fall back to an
 * empty Space. spanSizeAt and applyHorizontalSpacing let outside layout code query span and
 * spacing per position. The list starts empty, so nothing shows until setData is called.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.graphics.Rect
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
import com.ralnevex.main.function.health.huofar.activity.NutritionDetailsActivity
import com.ralnevex.main.function.health.huofar.entity.NutritionDetailEntity
import com.ralnevex.main.function.health.huofar.entity.NutritionDetailsItemData
import com.ralnevex.widget.flowlayout.FlowLayout

class NutritionDetailsAdapter(
    private val mActivity: Activity,
    private val padding: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    NutritionDetailsItemData.ContentMarker {

    private val inflater = mActivity.layoutInflater
    /**
     * The flattened rows in display order. setData rebuilds it wholesale, and it is the only
     * backing store for the count, type and span lookups.
     */
    private val items = arrayListOf<NutritionDetailsItemData>()


    override fun getItemViewType(position: Int): Int {
        // An out-of-range position yields -1, which onCreateViewHolder maps to the Space fallback.
        return getItem(position)?.itemType ?: -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class was chosen from the same item's itemType, so each cast assumes types 1
        // to 4 always match the item subclass. A mismatch throws ClassCastException. A
        // SpaceViewHolder falls through every branch and is never bound.
        if (holder is FoodViewHolder) {
            holder.bind(getItem(position) as NutritionDetailsItemData.FoodItemData, position, this)
        } else if (holder is MenuViewHolder) {
            holder.bind(getItem(position) as NutritionDetailsItemData.MenuItemData, position, this)
        } else if (holder is HeaderViewHolder) {
            holder.bind(getItem(position) as NutritionDetailsItemData.HeadItemData, position, this)
        } else if (holder is ContentViewHolder) {
            holder.bind(getItem(position) as NutritionDetailsItemData.TitledContentItemData, position, this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 is header, 2 is titled content, 3 is food and 4 is menu. Anything else, including
        // -1, gets a bare Space with no content.
        return when (viewType) {
            1 ->
                HeaderViewHolder(
                    inflater.inflate(R.layout.item_huofar_details_header, parent, false)
                )

            2 ->
                ContentViewHolder(inflater.inflate(R.layout.item_huofar_details_content, parent, false))

            3 ->
                FoodViewHolder(inflater.inflate(R.layout.item_nutrition_details_food, parent, false), mActivity)

            4 ->
                MenuViewHolder(inflater.inflate(R.layout.item_nutrition_details_menu, parent, false), mActivity)

            else -> SpaceViewHolder(Space(parent.context))
        }
    }

    /** Adds side padding to menu items depending on their column. */
    fun applyHorizontalSpacing(outRect: Rect, position: Int, column: Int) {
        val itemData = getItem(position)
        // Only menu rows (type 4) get insets, chosen by column parity. For example, column 0 gets
        // left = padding and column 1 gets right = padding, so in a two-column grid both outer
        // edges are padded.
        if (itemData?.itemType == 4) {
            if (column % 2 == 0) {
                outRect.left = padding
            } else {
                outRect.right = padding
            }
        }
    }

    fun setData(data: NutritionDetailEntity) {
        // The order matters: head first, then each section immediately followed by its foods and
        // then its cookbooks. Adapter positions therefore match the reading order, which
        // ContentViewHolder relies on when it treats position 1 as the first section.
        items.clear()
        items.add(data.getHead())
        data.getContent()?.forEach { section ->
            items.add(section)
            section.foodList?.let {
                items.addAll(it)
            }
            section.cookbookList?.let {
                items.addAll(it)
            }
        }
        // A full refresh is used because the whole list is replaced.
        notifyDataSetChanged()
    }

    private fun getItem(position: Int): NutritionDetailsItemData? {
        // The bounds check lets callers pass any position, such as RecyclerView.NO_POSITION (-1),
        // and get null instead of an exception.
        if (position < 0 || position >= items.size) return null
        return items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun spanSizeAt(position: Int): Int {
        // Positions outside the list report span 0.
        return getItem(position)?.spanSize ?: 0
    }

    class SpaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each of these views is looked up with findViewById on every access rather than cached,
         * and is null if the inflated layout lacks the id.
         */
        private val divider: View? get() = itemView.findViewById(R.id.divider)

        private val titleGroup: LinearLayout? get() = itemView.findViewById(R.id.title_group)

        private val titleView: TextView? get() = itemView.findViewById(R.id.title)

        private val contentView: TextView? get() = itemView.findViewById(R.id.content)

        fun bind(
            data: NutritionDetailsItemData.TitledContentItemData,
            position: Int,
            marker: NutritionDetailsItemData.ContentMarker
        ) {
            val title = data.title
            // A null or empty title hides the divider, title and content, so the row collapses
            // even when content text exists.
            if (TextUtils.isEmpty(title)) {
                divider?.visibility = View.GONE
                titleGroup?.visibility = View.GONE
                contentView?.visibility = View.GONE
                return
            }

            titleGroup?.visibility = View.VISIBLE

            // This uses adapterPosition rather than the position parameter. Position 1 is the row
            // setData places right after the head, so the first section gets no separator above
            // it.
            if (adapterPosition == 1) {
                divider?.visibility = View.GONE
            } else {
                divider?.visibility = View.VISIBLE
            }

            titleView?.text = title

            val content = data.content
            if (TextUtils.isEmpty(content)) {
                contentView?.visibility = View.GONE
            } else {
                contentView?.visibility = View.VISIBLE
                // Each run of <br/> tags becomes one CRLF, e.g. "a<br/><br/>b" becomes "a\r\nb".
                // Leading and trailing characters with code at or below a space are then trimmed.
                contentView?.text = content?.replace("(<br/>)+".toRegex(), "\r\n")?.trim { it <= ' ' } ?: ""
            }
        }
    }

    class FoodViewHolder(itemView: View, val mActivity: Activity) : RecyclerView.ViewHolder(itemView) {

        private val foodTitleView: TextView? get() = itemView.findViewById(R.id.food_title)

        private val foodTagsLayout: FlowLayout? get() = itemView.findViewById(R.id.food_tags)

        private val foodImageView: ImageView? get() = itemView.findViewById(R.id.food_img)

        fun bind(
            data: NutritionDetailsItemData.FoodItemData,
            position: Int,
            marker: NutritionDetailsItemData.ContentMarker
        ) {
            // The listener is reset on every bind so it captures the current item, and an item
            // without an id does nothing on click. Food rows pass 1 to
            // NutritionDetailsActivity.start, while menu rows pass 2.
            itemView.setOnClickListener {
                data.id?.let {
                    NutritionDetailsActivity.start(mActivity, 1, it)
                }
            }

            foodTitleView?.text = data.name
            AvatarLoader.loadArgbWithError(
                data.img,
                mipmap.br_icon_def_xt_200_140,
                mipmap.br_icon_def_xt_200_140,
                foodImageView
            )

            // siz counts the tags to show. It stays 0 for a null or empty list, so the loop is
            // skipped and every existing tag child gets hidden below.
            var siz = 0
            if (!data.tagNameList.isNullOrEmpty()) {
                foodTagsLayout?.visibility = View.VISIBLE
                siz = data.tagNameList!!.size
            } else {
                foodTagsLayout?.visibility = View.GONE
            }
            // Reuse existing tag views, inflating new ones only when needed
            for (position in 0 until siz) {
                // Holders are recycled, so tag children left from a previous bind are reused.
                // Inflating with foodTagsLayout as root appends the new child, which is then
                // fetched at the same index.
                var view = foodTagsLayout?.getChildAt(position)
                if (view == null) {
                    LayoutInflater.from(mActivity)
                        .inflate(R.layout.tab_maintenance_list_goods, foodTagsLayout)
                    view = foodTagsLayout?.getChildAt(position)
                }
                // The cast requires the tag layout's root view to be a TextView.
                view as TextView
                view.visibility = View.VISIBLE
                view.text = data.tagNameList?.get(position)
            }
            val vCount = foodTagsLayout?.childCount ?: 0
            // Surplus children from an earlier, longer tag list are hidden rather than removed.
            // For example, binding 2 tags to a holder with 5 children hides indices 2 to 4.
            if (siz < vCount) {
                for (position in siz until vCount) {
                    foodTagsLayout!!.getChildAt(position).visibility = View.GONE
                }
            }
        }
    }

    class MenuViewHolder(itemView: View, val mActivity: Activity) : RecyclerView.ViewHolder(itemView) {

        private val nameView: TextView? get() = itemView.findViewById(R.id.name)

        private val tagContainer: LinearLayout? get() = itemView.findViewById(R.id.tag_container)

        private val imageView: ImageView? get() = itemView.findViewById(R.id.image)

        init {
            // Menu rows never show tags. The container is hidden once at creation because bind
            // never touches it.
            tagContainer?.visibility = View.GONE
        }

        fun bind(
            data: NutritionDetailsItemData.MenuItemData,
            position: Int,
            marker: NutritionDetailsItemData.ContentMarker
        ) {
            itemView.setOnClickListener {
                data.id?.let {
                    // The id is only read on click, so the listener reflects whichever item was
                    // bound last.
                    NutritionDetailsActivity.start(mActivity, 2, it)
                }
            }

            nameView?.text = data.name
            AvatarLoader.loadArgbWithError(
                data.img,
                mipmap.br_icon_def_xt_200_140,
                mipmap.br_icon_def_xt_200_140,
                imageView
            )
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView: TextView? get() = itemView.findViewById(R.id.title)

        private val birefView: TextView? get() = itemView.findViewById(R.id.biref)

        private val dividerView: View? get() = itemView.findViewById(R.id.divider)

        private val imageView: ImageView? get() = itemView.findViewById(R.id.image)

        fun bind(
            data: NutritionDetailsItemData.HeadItemData,
            position: Int,
            marker: NutritionDetailsItemData.ContentMarker
        ) {
            titleView?.text = data.name

            // The header uses its own drawable placeholder instead of the mipmap used by the food
            // and menu rows.
            AvatarLoader.loadArgbWithError(
                data.img,
                R.drawable.ic_placeholder_food_details_header,
                R.drawable.ic_placeholder_food_details_header,
                imageView
            )

            // The brief text and divider are hidden on every bind regardless of the data.
            birefView?.visibility = View.GONE
            dividerView?.visibility = View.GONE
        }
    }
}
