/*
 * The list is fixed at construction: each row binds title, source and image through its holder.
 * The click listener, set on every bind, passes the row's current position and the item bound
 * there to the callback.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantemex.AvatarLoader
import com.ralnevex.common.R as CommonR
import com.ralnevex.main.R
import kotterknife.bindView

/**
 * The health wiki's article list (HealthBaikeInfoListCardFragment): one row per article with its
 * image, title and source; a tap hands the row's position and article to [onItemClick].
 */
class BaikeAdapter(
    items: List<ArticleResultParser.ArticleItem>?,
    private val onItemClick: (Int, ArticleResultParser.ArticleItem) -> Unit
) : RecyclerView.Adapter<BaikeAdapter.ArticleViewHolder>() {

    /**
     * A null list becomes empty, so the count is 0 and no later step needs a null check.
     */
    private val items: List<ArticleResultParser.ArticleItem> = items ?: emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder =
        ArticleViewHolder(parent.inflate2(R.layout.item_health_baike_info))

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The position is read at click time, not at bind time; if the row is no longer bound it
        // is RecyclerView.NO_POSITION (-1), while the item is still the one captured when the row
        // was bound.
        holder.itemView.setOnClickListener { onItemClick(holder.bindingAdapterPosition, item) }
    }

    override fun getItemCount(): Int = items.size

    class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * bindView looks each view up lazily on first use and then keeps it.
         */
        private val ivImg by bindView<ImageView>(R.id.iv_img)
        private val tvTitle by bindView<TextView>(R.id.tv_title)
        private val tvSource by bindView<TextView>(R.id.tv_source)

        fun bind(item: ArticleResultParser.ArticleItem) {
            tvTitle.text = item.title
            tvSource.text = item.source
            // The same default image resource is passed in both resource arguments.
            AvatarLoader.loadArgbCenterCrop(item.imgUrl, CommonR.mipmap.br_icon_def_xt_249_249, CommonR.mipmap.br_icon_def_xt_249_249, ivImg)
        }
    }
}
