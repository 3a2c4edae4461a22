/*
 * Binds search results into one of two row layouts, chosen once per adapter by searchType. A
 * searchType of 1 shows expert audio answers, and any other value inflates the health-info layout.
 * onBindItem sends each row to bindHealthInfoItem or bindExpertItem, which fill the views from a
 * PageResult.Data. Health-info titles are shortened after layout, using calcMaxChars and
 * isViewOverlapping against the like row. Tapping an expert row's header starts
 * DetailPlayerActivity with that item's fields.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralnevex.main.R
import com.ralnevex.main.function.videoplayer.activity.DetailPlayerActivity

class CommonSearchAdapter(
    context: Context,
    data: MutableList<PageResult.Data>,
    private val searchType: Int
) : BaseListAdapter<PageResult.Data>(data) {

    init {
        // bindExpertItem reads context to load strings and to start the player, so it is set here
        // before any row is bound.
        this.context = context
    }

    override fun getRealItemViewType(position: Int): Int {
        // Every position reports the same type, so one list never mixes the two layouts.
        return searchType
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            1 -> createDefaultViewHolder(parent, R.layout.item_commonsearch_dr)!!
            else -> createDefaultViewHolder(parent, R.layout.item_commonsearch_healthinfo)!!
        }
    }

    override fun convert(holder: ViewHolder, item: PageResult.Data) {
    }

    override fun onBindItem(holder: ViewHolder, item: PageResult.Data, position: Int) {
        // Only types 0 and 1 are bound. Any other searchType inflates the health-info layout but
        // leaves it unfilled.
        when (getRealItemViewType(position)) {
            0 -> bindHealthInfoItem(holder, item)
            1 -> bindExpertItem(holder, item)
        }
    }

    fun bindHealthInfoItem(holder: ViewHolder, item: PageResult.Data) {
        val itemTitle = holder.getView<TextView>(R.id.tv_commonsearch_title)
        val itemLike = holder.getView<LinearLayout>(R.id.ll_like)

        // Shortens the title once it runs into the like row
        fun setTitleWithEllipsis(
            tvTitle: TextView,
            likeView: LinearLayout,
            item: PageResult.Data,
            title: String,
            holder: ViewHolder
        ) {
            // When the title reaches the like row, the limit is twice the one-line estimate less
            // six characters. For maxChars 12, a 20-character title becomes its first 18
            // characters plus "...". When maxChars is under 3 the limit is negative, and the full
            // title is kept.
            if (isViewOverlapping(tvTitle, likeView)) {
                val maxChars = calcMaxChars(item.title, tvTitle.paint, tvTitle.measuredWidth)
                if (2 * maxChars - 6 >= 0 && title.length > 2 * maxChars - 6) {
                    holder.setText(R.id.tv_commonsearch_title, "${title.substring(0, 2 * maxChars - 6)}...")
                } else {
                    holder.setText(R.id.tv_commonsearch_title, title)
                }
            } else {
                holder.setText(R.id.tv_commonsearch_title, item.title)
            }
        }

        val title = item.title ?: ""
        // Posted so the check runs after layout, when measuredWidth and the view edges hold real
        // values.
        itemTitle.post {
            setTitleWithEllipsis(itemTitle, itemLike, item, title, holder)
        }

        // The like count is shown with a fixed text suffix.
        holder.setText(R.id.tv_commonsearch_healthinfo_like, "${item.likeNum}人点赞")
        val itemImg = holder.getView<ImageView>(R.id.iv_item_healthinfo)
        AvatarLoader.loadRoundedNoError(
            item.image,
            com.ralnevex.common.R.mipmap.br_icon_def_xt_200_140,
            holder.context.resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x18).toInt(),
            itemImg
        )
    }

    fun bindExpertItem(holder: ViewHolder, item: PageResult.Data) {
        val expertHead = holder.getView<ImageView>(R.id.iv_expert_head)
        val expertTitle = holder.getView<TextView>(R.id.tv_expertvoice_title)
        val expertName = holder.getView<TextView>(R.id.tv_expert_name)
        val expertHos = holder.getView<TextView>(R.id.tv_hospital)
        val expertRl = holder.getView<View>(R.id.rl_header_expert_mp3)
        val expertListenTimes = holder.getView<TextView>(R.id.tv_expert_answer_listentimes)
        expertTitle.text = item.title
        expertName.text = item.doctorName
        expertHos.text = item.hospital ?: ""
        // Shows the listen count shortened by NumberFormatter, followed by the play_count string.
        expertListenTimes.text = String.format("%s%s",
            NumberFormatter.formatCount(item.listenNum.toLong()),
            context.getString(R.string.play_count)
        )
        AvatarLoader.loadCircleWithPlaceholderAndError(
            item.headerImgUrl,
            R.mipmap.default_expert_list_head_round,
            R.mipmap.default_expert_list_head_round,
            expertHead
        )
        expertRl.setOnClickListener {
            // answerId and doctorId are widened to Long for createIntent. The argument before
            // tagId is passed as null.
            context.startActivity(
                DetailPlayerActivity.createIntent(
                    context,
                    item.videoUrl,
                    item.title,
                    item.litimg,
                    item.answerId.toLong(),
                    item.listenNum,
                    item.doctorId.toLong(),
                    item.headerImgUrl,
                    item.doctorName,
                    null,
                    item.tagId
                )
            )
        }
    }

    /**
     * Estimates how many characters fit in width from the text's average glyph width. A
     * 10-character string measuring 300 px averages 30 px, so a width of 360 px gives 12. Null or
     * empty text yields 0.
     */
    fun calcMaxChars(s: String?, textPaint: TextPaint, width: Int): Int {
        if (s.isNullOrEmpty()) return 0

        val averageCharWidth = textPaint.measureText(s) / s.length
        val maxChars = (width / averageCharWidth).toInt()
        return maxChars
    }

    fun isViewOverlapping(firstView: View, secondView: View): Boolean {
        // bottom and top are each relative to the view's own parent, so the comparison assumes
        // both views share one parent.
        return firstView.bottom > secondView.top
    }
}
