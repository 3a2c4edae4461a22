/*
 * Shows one scrolling list built from two sections: top articles first, then news articles after
 * them. Each position maps to a section by comparing it with the current top count. The view type
 * chosen from that comparison decides which holder is built. Click listeners are attached once
 * when a holder is created and read the entity that holder last bound, behind a ClickGuard check.
 * Because setTopItems posts no change notification, the offsets used by setData and appendNewsData
 * depend on the top count at the moment they run.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantemex.AvatarLoader
import com.ralnevex.common.R.mipmap
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R.dimen

class LearnAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val topItems = ArrayList<LearnTopArticleEntity>()
    private val newsItems = ArrayList<LearnListArticleEntity>()
    var newsClickListener: ((LearnListArticleEntity) -> Unit)? = null
    var topClickListener: ((LearnTopArticleEntity) -> Unit)? = null


    /**
     * News entries sit after the top section, so their index is the position minus the top count;
     * with 2 top items, position 5 binds newsItems[3].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TopItemViewHolder -> holder.bind(topItems[position])
            is VisitNewsViewHolder -> holder.bind(newsItems[position - topItems.size])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            TopItemViewHolder(
                parent.inflate2(R.layout.br_m_insurance_item_insurance_learn_top)
            ).also {
                // The listener is set once per holder, so it reads it.item at click time and
                // reports whatever entity was bound last after recycling; a holder not yet bound
                // has a null item and the click is dropped.
                it.itemView.setOnClickListener { v ->
                    if (ClickGuard.allowClick()) {
                        topClickListener?.invoke(it.item?:return@setOnClickListener)
                    }
                }
            }
        } else {
            VisitNewsViewHolder(
                parent.inflate2(R.layout.br_m_insurance_item_insurance_visit_news)
            ).also {
                it.itemView.setOnClickListener { v ->
                    if (ClickGuard.allowClick()) {
                        newsClickListener?.invoke(it.item?:return@setOnClickListener)
                    }
                }
            }
        }
    }

    /**
     * Replaces only the news section: the old range is removed and the new one inserted, both
     * starting right after the top items. With 2 top items, 10 old and 5 new news items, positions
     * 2..11 are removed and 2..6 inserted.
     */
    fun setData(data: List<LearnListArticleEntity>) {
        val oldSum = newsItems.size
        newsItems.clear()
        notifyItemRangeRemoved(topItems.size, oldSum)
        newsItems.addAll(data)
        notifyItemRangeInserted(topItems.size, newsItems.size)
    }
    fun appendNewsData(data: List<LearnListArticleEntity>) {
        // The insert starts at the current end of the list; with 2 top and 10 news items, appended
        // entries begin at position 12.
        val start = topItems.size + newsItems.size
        newsItems.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    /**
     * Only the backing list changes; no notify call is made here.
     */
    fun setTopItems(data: List<LearnTopArticleEntity>) {
        topItems.clear()
        topItems.addAll(data)
    }

    override fun getItemCount(): Int {
        return topItems.size + newsItems.size
    }

    // 1: top item, 2: news item
    override fun getItemViewType(position: Int): Int {
        // With 3 top items, positions 0..2 give type 1 and every later position gives type 2,
        // which onCreateViewHolder and onBindViewHolder both rely on.
        return if (position < topItems.size) {
            1
        } else {
            2
        }
    }

    class TopItemViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        private val coverImage = itemView.findViewById<ImageView>(R.id.image)
        private val scoreView = itemView.findViewById<TextView>(R.id.score)
        var item:LearnTopArticleEntity?=null
        fun bind(entity: LearnTopArticleEntity) {
            item = entity
            AvatarLoader.loadCenterCropRounded(
                entity.img,
                mipmap.br_icon_def_xt_660_300_radius_16,
                mipmap.br_icon_def_xt_660_300_radius_16,
                coverImage.context.resources.getDimensionPixelSize(dimen.x16),
                coverImage
            )
            // A null score is formatted as 0.
            scoreView.text =
                InsuranceApplication.application.getString(R.string.br_m_insurance_learn_score,
                entity.score ?: 0)
        }
    }
    class VisitNewsViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        private val coverImage = itemView.findViewById<ImageView>(R.id.image)
        private val playIcon = itemView.findViewById<ImageView>(R.id.play)
        private val titleView = itemView.findViewById<TextView>(R.id.title)
        var item:LearnListArticleEntity? =null
        fun bind(entity: LearnListArticleEntity) {
            item = entity
            AvatarLoader.loadCenterCropRounded(
                entity.getImg(),
                mipmap.br_icon_def_xt_240_160_radius_4,
                mipmap.br_icon_def_xt_240_160_radius_4,
                coverImage.context.resources.getDimensionPixelSize(dimen.x4),
                coverImage
            )
            // The play icon is shown only when the entity reports a video, and GONE frees its
            // space otherwise.
            playIcon.visibility = if (entity.isExistVideo()) View.VISIBLE else View.GONE
            titleView.text = entity.getTitle()
        }

        /**
         * Tag, follow and share views in the shared layout are hidden once per holder at creation,
         * and bind never shows them again.
         */
        init {
            itemView.findViewById<View>(R.id.tag).visibility = View.GONE
            itemView.findViewById<View>(R.id.follow).visibility = View.GONE
            itemView.findViewById<View>(R.id.share).visibility = View.GONE
        }
    }
}
