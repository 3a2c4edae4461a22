/*
 * Renders a list of VisitArticle rows, each with an image, an optional tag badge, a title with the
 * search keyword highlighted by a color span, read and follow counts, a play marker and a share
 * button. onBindItem does all the binding, using the keyword fixed at construction.
 * increaseReadCount changes the held articles and asks for a rebind so the new count shows. Share
 * and row taps go to shareListener and itemClickListener, and only when ClickGuard.allowClick()
 * returns true.
 */
package com.ralnevex.insurance.customer

import android.text.Spanned
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R.color
import com.ralnevex.common.R.mipmap
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R.dimen

class VisitNewsAdapter(
    val keyword: String?
) : BaseListAdapter<VisitArticle>(R.layout.br_m_insurance_item_insurance_visit_news, arrayListOf()) {

    /**
     * Called with the bound position and article when the share view is tapped. While it is null,
     * share taps do nothing.
     */
    var shareListener: ItemClickHandler<Int, VisitArticle, Unit>? = null

    /**
     * Called with the bound position and article when anywhere on the row is tapped.
     */
    var itemClickListener: ItemClickHandler<Int, VisitArticle, Unit>? = null


    /**
     * Scans every item, so all rows with the given articleId are updated. A null readCount is
     * treated as 0 and becomes 1, and if nothing matches there is no change and no redraw.
     */
    fun increaseReadCount(id: Long) {
        data.forEachIndexed { index, entity ->
            if (entity.articleId == id) {
                entity.apply {
                    readCount = (readCount ?: 0L) + 1
                }
                notifyItemChanged(index)
            }
        }
    }

    override fun onBindItem(viewHolder: ViewHolder, entity: VisitArticle, position: Int) {
        val imageView = viewHolder.getView<ImageView>(R.id.image)
        imageView.loadImageWithError(
            entity.imageUrl, imageView.context.resources
                .getDimensionPixelSize(dimen.x4), mipmap.br_icon_def_xt_240_160_radius_4,
            mipmap.br_icon_def_xt_240_160_radius_4
        )

        // 1 and 2 show the tag with their own background. Any other value, null included, hides
        // it.
        when (entity.tagType) {
            null -> {
                viewHolder.getView<TextView>(R.id.tag).visibility = View.GONE
            }
            1 -> {
                val tagView = viewHolder.getView<TextView>(R.id.tag)
                tagView.visibility = View.VISIBLE
                tagView.background =
                    ContextCompat.getDrawable(
                        InsuranceApplication.application,
                        R.mipmap.br_m_insurance_icon_visit_new
                    )

            }
            2 -> {
                val tagView = viewHolder.getView<TextView>(R.id.tag)
                tagView.visibility = View.VISIBLE
                tagView.background =
                    ContextCompat.getDrawable(
                        InsuranceApplication.application,
                        R.mipmap.br_m_insurance_icon_visit_hot
                    )
            }
            else -> {
                viewHolder.getView<TextView>(R.id.tag).visibility = View.GONE
            }
        }

        // Only the first case-sensitive match is colored: keyword "car" in title "Best car plan"
        // gives start 5 and a span from 5 up to 8. A null title gives start -1 and an empty text
        // with no span.
        viewHolder.getView<TextView>(R.id.title).text = if (!keyword.isNullOrEmpty()) {
            val start = entity.title?.indexOf(keyword) ?: -1
            val spannable = SpannableString(entity.title ?: "")
            if (start >= 0) {
                spannable.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            InsuranceApplication.application,
                            color.br_color_fb0000
                        )
                    ),
                    start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            SpannableStringBuilder(spannable)
        } else entity.title
        // A null or zero read count hides the count view instead of showing zero.
        val readCount = entity.readCount ?: 0L


        viewHolder.getView<TextView>(R.id.tv_read_count).let {
            if (readCount != 0L) {
                it.visibility = View.VISIBLE
                it.text = viewHolder.getFormattedString(
                    R.string.br_m_insurance_read_count_format,
                    NumberFormatter.formatCount(readCount)
                )
            } else {
                it.visibility = View.GONE
            }
        }

        // Unlike the read count, the follow line is always shown, and a null count is shown as 0.
        val followCount = entity.followCount ?: 0L
        viewHolder.setText(
            R.id.follow, viewHolder.getFormattedString(
                R.string.br_m_insurance_follow_tip,
                NumberFormatter.formatCount(followCount)
            )
        )
        viewHolder.setVisible(R.id.play, entity.playVisible)

        // The listener receives the position captured when this row was bound, not a position
        // looked up at tap time.
        viewHolder.getView<View>(R.id.share).setOnClickListener {
            if (ClickGuard.allowClick()) {
                shareListener?.invoke(position, entity)
            }
        }

        viewHolder.convertView.setOnClickListener {
            if (ClickGuard.allowClick()) {
                itemClickListener?.invoke(position, entity)
            }
        }
    }

    override fun convert(viewHolder: ViewHolder, entity: VisitArticle) {

    }
}
