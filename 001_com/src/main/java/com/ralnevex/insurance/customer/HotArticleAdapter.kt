/*
 * RecyclerView adapter that shows a fixed list of hot articles, using a health-card row for type 3
 * and an article row for everything else. getItemViewType passes each item's type to
 * onCreateViewHolder, which inflates the matching layout. onBindViewHolder then calls that
 * holder's bind. A click on a row's banner hands its item to one constructor callback: health rows
 * go to mHealthClick and all other rows go to mArticleClick.
 */
package com.ralnevex.insurance.customer

import com.lantemex.AvatarLoader as ImageLoaderUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.common.R.mipmap
import com.ralnevex.main.R

import kotterknife.bindView

class HotArticleAdapter(
    private val hotArticle: List<HotArticle>,
    private val mHealthClick: (HotArticle) -> Unit,
    private val mArticleClick: (HotArticle) -> Unit
) : RecyclerView.Adapter<HotArticleAdapter.HotItemViewHolder>() {

    /**
     * Holds the same list reference that was passed in; the adapter only reads it.
     */
    private val items = hotArticle

    override fun onBindViewHolder(holder: HotItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotItemViewHolder {
        return when (viewType) {
            3 -> HealthViewHolder(parent.inflate2(R.layout.view_hot_item_health))
            else -> ArticleViewHolder(parent.inflate2(R.layout.view_hot_item_article))
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * A null type becomes 1, which onCreateViewHolder maps to the article layout, like every value
     * other than 3.
     */
    override fun getItemViewType(position: Int): Int = items[position].type ?: 1

    inner class ArticleViewHolder(itemView: View) : HotItemViewHolder(itemView) {
        val mTvTitle by bindView<TextView>(R.id.tv_title)
        val mIvHotBg by bindView<ImageView>(R.id.iv_hot_bg)
        val mTvTime by bindView<TextView>(R.id.tv_time)
        val mIvPlay by bindView<ImageView>(R.id.iv_play)
        val mRlHotBanner by bindView<View>(R.id.rl_hot_banner)

        override fun bind(data: HotArticle) {
            mTvTime.isVisible = data.time != null
            mIvPlay.isVisible = data.type == 4
            // This also runs when time is null and sets the text "null", but the view is hidden in
            // that case.
            mTvTime.text = data.time.toString()
            ImageLoaderUtils.loadArgbWithError(
                data.img, mipmap.br_icon_def_xt_249_249, mipmap.br_icon_def_xt_249_249,
                mIvHotBg
            )
            mTvTitle.text = data.title
            mRlHotBanner.setOnClickListener {
                mArticleClick.invoke(data)
            }
        }
    }

    inner class HealthViewHolder(itemView: View) : HotItemViewHolder(itemView) {
        val mTvTitle by bindView<TextView>(R.id.tv_title)
        val mIvHotBg by bindView<ImageView>(R.id.iv_health_card)
        val mRlHotBanner by bindView<View>(R.id.rl_hot_banner)

        override fun bind(data: HotArticle) {
            data.img?.let { ImageLoaderUtils.loadImageAutoGif(it, mIvHotBg) }
            mTvTitle.text = data.title
            mRlHotBanner.setOnClickListener {
                mHealthClick.invoke(data)
            }
        }
    }

    /**
     * A common base lets onBindViewHolder bind either row type through a single bind call.
     */
    abstract class HotItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(data: HotArticle)
    }

}
