/*
 * Binds a multi-type RecyclerView list of PersonItem rows, with the layout for each row picked by
 * itemType (1, 2 or 3) as registered in init. The position-aware convert branches on itemType.
 * Type 1 is an article card with an expandable content title and a statistics line. Type 3 builds
 * a similar card from the entity's payload and adds a nested three-column image grid. Type 2 shows
 * a "more" link and a nested list of templates that open URLs. Most clicks pass through
 * ClickGuard.allowClick() before reaching the three constructor callbacks. updateShareCount edits
 * shareCount inside mData and refreshes the matching rows.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R.mipmap
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.main.function.healthdata.fragment.HealthDataTagsDialogFragment.MGridLayoutManager

/**
 * @ClassName HotNewsAdapter
 * @Describe 热榜适配器
 */
class HotNewsAdapter(
    data: MutableList<PersonItem>,
    private val typeClickListener: (ItemData) -> Unit,
    private val shareClickListener: (Int, ItemData) -> Unit,
    private val itemClickListener: (VisitArticle) -> Unit
) : MultiTypeAdapter<PersonItem, BaseViewHolder2>(data) {

    /**
     * Expand-state helpers that convert schedules with post, so they run after the long title view
     * has been laid out.
     */
    companion object {

        /**
         * lineCount is only meaningful after layout, which is why callers post this. More than two
         * lines shows the toggle with the "full text" label; otherwise the toggle is hidden. The
         * long view is hidden in both cases, so the short view is what appears first.
         */
        private fun updateTitleExpandState(contentTitleLong: TextView, view: TextView) {
            if (contentTitleLong.lineCount > 2) {
                view.visibility = View.VISIBLE
                view.text = InsuranceApplication.application.getString(R.string.br_m_insurance_full_text)
            } else {
                view.visibility = View.GONE
            }
            contentTitleLong.visibility = View.GONE
        }

        /**
         * Same decision as updateTitleExpandState, used by the type 3 branch, whose title text
         * comes from the payload's content.
         */
        private fun updateTemplateTitleExpandState(contentTitleLong: TextView, view: TextView) {
            if (contentTitleLong.lineCount > 2) {
                view.visibility = View.VISIBLE
                view.text = InsuranceApplication.application.getString(R.string.br_m_insurance_full_text)
            } else {
                view.visibility = View.GONE
            }
            contentTitleLong.visibility = View.GONE
        }
    }

    /**
     * Item-click handler for the type 2 poster list. It opens item.holidayUrl only when count is 3
     * and position is not 1. For example, count 3 with position 0 opens the URL, count 3 with
     * position 1 does nothing, and any other count does nothing.
     */
    private fun onPosterPageSelected(
        item: PersonItem,
        textView: TextItem,
        position:Int,
        count:Int
    ) {
        if (count == 3 && position != 1) {
            UrlRouter.openUrlIfLoggedIn(mContext, item.holidayUrl)
        }
    }

    // 分享成功后更新对应文章的转发次数
    fun updateShareCount(articleId: Long, hasHeader: Boolean) {
        // Every row is scanned without stopping at the first match, so all type 1 rows carrying
        // this article id are incremented. A null shareCount counts as 0 and becomes 1.
        mData.forEachIndexed { index, item ->
            if (item.itemType == 1) {
                if (item.visitArticleEntity?.article?.id == articleId) {
                    val shareCount = item.visitArticleEntity.article?.shareCount ?: 0L
                    item.visitArticleEntity.article?.shareCount = shareCount + 1L
                    // With a header, adapter positions are one ahead of data indexes: data index 4
                    // is refreshed as adapter position 5.
                    if (hasHeader) {
                        notifyItemChanged(index + 1)
                    } else {
                        notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * All binding is done in the overload that also receives the position.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder2, item: PersonItem?) {

    }

    /**
     * A null item or an itemType other than 1, 2 or 3 binds nothing. Because views are recycled,
     * each branch sets the visibility of the views it uses on every bind.
     */
    override fun convert(helper: BaseViewHolder2, item: PersonItem?, position: Int) {
        if (item?.itemType == 1) {
            // 文章码
            val itemData = item.visitArticleEntity ?: return
            val visitArticle = itemData.article ?: return

            val defResId = mipmap.br_icon_def_xt_249_249

            // 初始化logo
            val imageType = helper.getView<ImageView>(R.id.image_type)
            imageType.loadImage(visitArticle.iconUrl, defResId)

            // check see type
            imageType.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    typeClickListener(itemData)
                }
            }

            // 初始化标题
            val tvTitle = helper.getView<TextView>(R.id.tv_title)
            tvTitle.text = visitArticle.title

            // 置顶标签
            val topTip = helper.getView<View>(R.id.tv_top_tip)
            // Any non-zero topTip shows the pinned tag; only 0 hides it.
            topTip.isVisible = visitArticle.topTip != 0

            // 内容标题
            val contentTitleZoom =
                helper.getView<TextView>(R.id.tv_content_title_zoom)
            // These locals are captured by the toggle listener below. They stay null when there is
            // no content title, so the listener's safe calls then do nothing.
            var contentTitle: TextView? = null
            var contentTitleLong: TextView? = null
            // 是否存在文章标题
            if (visitArticle.contentTitle.isNullOrEmpty()) {
                helper.getView<View>(R.id.tv_content_title).isVisible =
                    false
                helper.getView<View>(R.id.tv_content_title_long).isVisible =
                    false
                contentTitleZoom.isVisible = false
            } else {
                // The short view is shown and the local reference is kept for the toggle.
                helper.getView<TextView>(R.id.tv_content_title).apply {
                    contentTitle = this
                    isVisible = true
                    text = visitArticle.contentTitle
                }
                // The long view gets the same text but its visibility is left to
                // updateTitleExpandState. Posting defers that call until lineCount is known.
                helper.getView<TextView>(R.id.tv_content_title_long).apply {
                    contentTitleLong = this
                    text = visitArticle.contentTitle
                    // 初始化展开状态
                    post { updateTitleExpandState(this, contentTitleZoom) }
                }
            }
            // The listener decides direction by comparing the toggle's current text with the "full
            // text" string. Expanding shows the long view, hides the short one and switches the
            // label to "put it away"; collapsing does the reverse. The listener is set again on
            // every bind, so it captures this row's views.
            contentTitleZoom.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    if (contentTitleZoom.text == InsuranceApplication.application.getString(R.string.br_m_insurance_full_text)) {
                        contentTitle?.visibility = View.GONE
                        contentTitleLong?.visibility = View.VISIBLE
                        contentTitleZoom.text =
                            InsuranceApplication.application.getString(R.string.br_m_insurance_put_it_away)
                    } else {
                        contentTitle?.visibility = View.VISIBLE
                        contentTitleLong?.visibility = View.GONE
                        contentTitleZoom.text =
                            InsuranceApplication.application.getString(R.string.br_m_insurance_full_text)
                    }
                }
            }

            // 初始化热榜内容
            val tvContent = helper.getView<TextView>(R.id.tv_content)
            tvContent.text = visitArticle.content

            // 初始化头图
            val ivImage = helper.getView<ImageView>(R.id.iv_image)
            // The cover image uses a different placeholder from the logo and signature images,
            // which share defResId.
            ivImage.loadImage(
                visitArticle.coverUrl,
                mipmap.br_icon_def_xt_240_160_radius_4
            )
            // 签章
            val ivBottomView = helper.getView<ImageView>(R.id.iv_bottom_view)
            ivBottomView.loadImage(visitArticle.bottomUrl, defResId)

            // 预览文章
            helper.getView<RelativeLayout>(R.id.rl_content).run {
                setOnClickListener {
                    if (ClickGuard.allowClick()) {
                        itemClickListener(visitArticle)
                    }
                }
            }
            // 分享文章
            helper.getView<RelativeLayout>(R.id.rl_share).run {
                setOnClickListener {
                    if (ClickGuard.allowClick()) {
                        // The position passed is the one captured when this row was bound.
                        shareClickListener(position, itemData)
                    }
                }
            }
            val tvStats = helper.getView<TextView>(R.id.tv_statistics)
            // Visibility is reset here because the else branch below may have hidden this view on
            // a recycled row.
            tvStats.isVisible = true
            when (visitArticle.statisticsType) {
                // 查看次数
                1 -> {
                    // A null viewCount leaves the text null, so the line shows empty while staying
                    // visible.
                    tvStats.text = visitArticle.viewCount?.let { NumberFormatter.formatCount(it) }
                }
                // 获客人数
                2 -> {
                    // customerCount is supplied as the format argument of the string resource.
                    tvStats.text =
                        InsuranceApplication.application.getString(
                            R.string.br_m_insurance_get_customer_count,
                            visitArticle.customerCount
                        )
                }
                // 转发次数
                3 -> {
                    // shareCount is the value updateShareCount increments, so a refresh after
                    // sharing shows the new count here.
                    tvStats.text =
                        InsuranceApplication.application.getString(R.string.br_m_insurance_forward, visitArticle.shareCount)
                }
                else -> {
                    tvStats.isVisible = false
                }
            }
        } else if (item?.itemType == 3) {

            // 企微助手码
            val itemData = item.visitArticleEntity ?: return
            // This branch reads the entity's payload instead of its article, and the payload's
            // content drives the expandable title.
            val visitArticle = itemData.payload ?: return

            val defResId = mipmap.br_icon_def_xt_249_249

            // 初始化logo
            val imageType = helper.getView<ImageView>(R.id.image_type)
            imageType.loadImage(visitArticle.imageUrl, defResId)

            // check see type
            imageType.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    typeClickListener(itemData)
                }
            }

            // 初始化标题
            val tvTitle = helper.getView<TextView>(R.id.tv_title)
            tvTitle.text = visitArticle.title

            // 置顶标签
            val topTip = helper.getView<View>(R.id.tv_top_tip)
            topTip.isVisible = visitArticle.topTip != 0

            // 内容标题
            val contentTitleZoom =
                helper.getView<TextView>(R.id.tv_content_title_zoom)
            var contentTitle: TextView? = null
            var contentTitleLong: TextView? = null
            // Empty or null content hides the short view, the long view and the toggle, as in the
            // type 1 branch.
            if (visitArticle.content.isNullOrEmpty()) {
                helper.getView<View>(R.id.tv_content_title).isVisible =
                    false
                helper.getView<View>(R.id.tv_content_title_long).isVisible =
                    false
                contentTitleZoom.isVisible = false
            } else {
                helper.getView<TextView>(R.id.tv_content_title).apply {
                    contentTitle = this
                    isVisible = true
                    text = visitArticle.content
                }
                helper.getView<TextView>(R.id.tv_content_title_long).apply {
                    contentTitleLong = this
                    text = visitArticle.content
                    // 初始化展开状态
                    post { updateTemplateTitleExpandState(this, contentTitleZoom) }
                }
            }
            // Same toggle as the type 1 branch, working on the payload content views.
            contentTitleZoom.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    if (contentTitleZoom.text == InsuranceApplication.application.getString(R.string.br_m_insurance_full_text)) {
                        contentTitle?.visibility = View.GONE
                        contentTitleLong?.visibility = View.VISIBLE
                        contentTitleZoom.text =
                            InsuranceApplication.application.getString(R.string.br_m_insurance_put_it_away)
                    } else {
                        contentTitle?.visibility = View.VISIBLE
                        contentTitleLong?.visibility = View.GONE
                        contentTitleZoom.text =
                            InsuranceApplication.application.getString(R.string.br_m_insurance_full_text)
                    }
                }
            }

            // 分享文章
            val rlShare = helper.getView<RelativeLayout>(R.id.rl_share).apply {
                setOnClickListener {
                    if (ClickGuard.allowClick()) {
                        shareClickListener(position, itemData)
                    }
                }
            }
            val tvStatistics = helper.getView<TextView>(R.id.tv_statistics)
            val tvName = helper.getView<TextView?>(R.id.tv_name)
            // A null shareCount leaves the statistics text null.
            tvStatistics.text = visitArticle.shareCount?.let { NumberFormatter.formatCount(it) }
            // tv_name is fetched as nullable, so layouts without it skip these two lines. The view
            // is hidden when the name is null or empty.
            tvName?.isVisible = !visitArticle.name.isNullOrEmpty()
            tvName?.text = "${visitArticle.name} 分享过"
            val rvPoster = helper.getView<RecyclerView>(R.id.rv_poster)
            // The poster grid and the share button are shown only when imageUrls has at least one
            // entry.
            rvPoster.isVisible = !visitArticle.imageUrls.isNullOrEmpty()

            rlShare.isVisible = !visitArticle.imageUrls.isNullOrEmpty()

            // The tag marks a RecyclerView that has already been set up. Each call to
            // addItemDecoration adds another decoration, so repeating the setup on rebind would
            // pile up spacing. The adapter, its poster list and its layout choice are set on every
            // bind.
            if (rvPoster.tag != true) {
                rvPoster.tag = true
                // The grid has three columns, with scrolling turned off through
                // setScrollable(false).
                val layoutManager = MGridLayoutManager(mContext, 3)
                layoutManager.setScrollable(false)
                rvPoster.layoutManager = layoutManager

                // The x20 dimension is truncated to whole pixels for the decoration.
                val space = mContext.resources.getDimension(R.dimen.x20).toInt()

                rvPoster.addItemDecoration(SpaceItemDecoration(0, 0, 0, space))
            }

                // A new adapter is built on every bind. Exactly one image uses the big cell
                // layout; two or more, or a null list (size is then null, not 1), use the regular
                // cell.
                val posterAdapter = object :
                    BaseListAdapter2<String, BaseViewHolder2>(
                        if (visitArticle.imageUrls?.size == 1) R.layout.br_m_insurance_item_hot_assistant_image_big
                        else R.layout.br_m_insurance_item_hot_assistant_image, visitArticle.imageUrls
                    ) {

                    override fun convert(helper: BaseViewHolder2?, item: String?) {
                        (helper?.itemView as? ImageView)?.let {
                            // Each cell's root view is expected to be an ImageView; any other view
                            // is skipped by the safe cast.
                            it.loadImageWithError(item, 0, 0, 0)
                        }
                    }


                }
                rvPoster.adapter = posterAdapter
        } else if (item?.itemType == 2) {
            // tv_more is optional in the layout. Its click opens holidayUrl and records an
            // "EnterPost" event without going through ClickGuard.
            helper.getView<TextView?>(R.id.tv_more)?.run {
                setOnClickListener {
                    UrlRouter.openUrlIfLoggedIn(this@HotNewsAdapter.mContext, item.holidayUrl)
                    AnalyticsTracker.showMessageAt("EnterPost", mapOf("enter_source" to "AI分享热门海报"))
                }
                // The x12 and x20 dimensions set the padding and size of the right arrow drawable.
                val drawablePadding = this@HotNewsAdapter.mContext.resources.getDimension(R.dimen.x12).toInt()
                val rightSize = this@HotNewsAdapter.mContext.resources.getDimension(R.dimen.x20).toInt()
                setRightDrawableSize(R.mipmap.br_ic_arrow_right_black, drawablePadding, rightSize)
            }
            helper.getView<RecyclerView?>(R.id.rv_poster)?.run {

                // The click listener and decoration are attached only on the first bind of this
                // view. The tag holds the current row, and the templates list is set on every bind.
                val configured = tag != null
                // The tag is replaced on every bind, so the item listener attached on the first
                // bind reads the row currently shown here. If the tag is not a PersonItem, the
                // item captured at first bind is used instead.
                tag = item
                if (!configured) {
                    RecyclerItemClick.attach(this, 1).setOnItemClickListener { textView: TextItem, position2: Int, count: Int ->
                        onPosterPageSelected(tag as? PersonItem ?: item, textView, position2, count)
                    }
                    val space = this@HotNewsAdapter.mContext.resources.getDimension(R.dimen.x20).toInt()
                    addItemDecoration(SpaceItemDecoration(0, 0, 0, space))
                }
                    // A new adapter over item.templates is set on every bind, so recycled views
                    // show the current row's templates.
                    val posterAdapter = object :
                        BaseListAdapter2<VisitTemplate, BaseViewHolder2>(
                            R.layout.br_m_insurance_item_hot_poster_preview, item.templates
                        ) {

                        override fun convert(helper: BaseViewHolder2?, template: VisitTemplate?) {
                            (helper?.itemView as? ImageView)?.let {
                                // Each preview image loads with the x12 dimension as its first
                                // extra argument and zeros for the other two.
                                it.loadImageWithError(
                                    template?.img, mContext.resources.getDimension(
                                        R.dimen.x12
                                    ).toInt(), 0, 0
                                )
                                it.setOnClickListener {

                                    // Special templates open item.detailUrl with pageFrom,
                                    // holidayType and templateId appended. They do nothing when
                                    // detailUrl is null or empty, and only this path records the
                                    // "EnterPost" event.
                                    if (template?.isSpecialType == true) {
                                        val detailUrl = item.detailUrl
                                        if (!detailUrl.isNullOrEmpty() && template != null) {
                                            UrlRouter.openUrlIfLoggedIn(
                                                mContext,
                                                detailUrl.appendQuery("&pageFrom=ai-share")
                                                    .appendQuery("holidayType=${template.holidayType}")
                                                    .appendQuery("templateId=${template.id}")
                                            )
                                            AnalyticsTracker.showMessageAt("EnterPost", mapOf("enter_source" to "AI分享热门海报"))
                                        }
                                    } else {
                                        // Other templates open their own url with
                                        // holidaycare_-prefixed keys, and open nothing when url is
                                        // null or empty.
                                        val url = template?.url
                                        if (template != null && !url.isNullOrEmpty()) {
                                            UrlRouter.openUrlIfLoggedIn(
                                                mContext,
                                                url.appendQuery("&pageFrom=ai-share")
                                                    .appendQuery("holidaycare_holidaytype=${template.holidayType}")
                                                    .appendQuery("holidaycare_templateid=${template.id}")
                                            )
                                        }
                                    }
                                }
                            }

                        }

                    }
                    adapter = posterAdapter

            }
        }
    }

    /**
     * Registers one layout per itemType used by convert; rows of any other itemType get no layout
     * from this adapter.
     */
    init {
        putLayoutId(
            1,
            R.layout.br_m_insurance_item_insurance_visit_hot_news
        )
        putLayoutId(
            3,
            R.layout.br_m_insurance_item_insurance_visit_hot_wx_assistant
        )
        putLayoutId(2, R.layout.br_m_insurance_item_insurance_visit_hot_template)
    }
}
