/*
 * Shows a card of suggested visit articles: a tip line, a wrapping list of tag chips and a list of
 * articles that each open the article or its share flow. The constructor inflates the layout and
 * keeps the three child views. Callers then pass data through bindData, which hides the whole card
 * unless all three inputs are non-empty. Each bind builds fresh adapters for both lists, but
 * spacing decorations are added only once. A header link in the layout opens the visit screen.
 */
package com.ralnevex.insurance.function.customer.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseListAdapter2
import com.ralnevex.insurance.customer.BaseViewHolder2
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.SpaceItemDecoration
import com.ralnevex.insurance.customer.TagInfo2
import com.ralnevex.insurance.customer.VisitArticle
import com.ralnevex.insurance.customer.loadImagePlaceholder
import com.ralnevex.insurance.customer.setRightDrawableSize
import com.ralnevex.insurance.function.visit.activity.InsuranceVisitActivity
import com.ralnevex.insurance.function.visit.activity.InsuranceWebActivity
import com.ralnevex.insurance.function.visit.activity.VisitArticleShareDelegateActivity
import com.google.android.flexbox.FlexboxLayoutManager

class CustomerArticleLikeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Runs before the fields below are initialised, so it only inflates the layout and wires the
     * header link; nothing found here is stored.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.br_m_insurance_view_customer_article_like, this)
        // The header is found as a plain View and then cast to TextView, so a view of another type
        // with this id would throw a ClassCastException.
        findViewById<View>(R.id.tv_ai_visit)?.let {
            (it as TextView).setRightDrawableSize(R.mipmap.br_ic_arrow_right_gray_13_23, context.resources.getDimension(R.dimen.x13).toInt(), context.resources.getDimension(R.dimen.x23).toInt())
            it.setOnClickListener {
                InsuranceVisitActivity.start(context)
            }
        }
    }

    /**
     * These are declared after the first init block, so their null initialisers run after
     * inflation; assigning them in that earlier block would be overwritten by these nulls.
     */
    private var tips: TextView? = null
    private var tags: RecyclerView? = null
    private var articles: RecyclerView? = null

    init {
        tips = findViewById(R.id.tv_tips)
        tags = findViewById(R.id.rv_tags)
        articles = findViewById(R.id.rv_article)
    }

    /**
     * May be called again on later refreshes; each call replaces the layout manager and both
     * adapters but reuses any item decorations already added.
     */
    fun bindData(tagList: ArrayList<TagInfo2>?, tipsString: String?, articleList: List<VisitArticle>?) {
        // The whole card is hidden unless tags, tips and articles are all present
        if (tagList.isNullOrEmpty() || tipsString.isNullOrEmpty() || articleList.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        tips?.text = tipsString
        tags?.let {
            // Wrap (1) in row direction (0), with space around items (4) and start alignment (0),
            // so tags flow onto as many lines as they need.
            val manager = FlexboxLayoutManager(context).apply {
                flexWrap = 1
                flexDirection = 0
                justifyContent = 4
                alignItems = 0
            }
            it.layoutManager = manager
        }
        // Without the count check, every rebind would stack another spacing decoration and the
        // gaps would grow each time.
        if (tags?.itemDecorationCount == 0) tags?.addItemDecoration(SpaceItemDecoration(0, 0, context.resources.getDimension(R.dimen.x20).toInt(), context.resources.getDimension(R.dimen.x20).toInt()))
        tags?.adapter = object : BaseListAdapter2<TagInfo2, BaseViewHolder2>(R.layout.br_m_insurance_tag_customer_twenty_eight_text, tagList) {
            override fun convert(holder: BaseViewHolder2?, item: TagInfo2?) {
                (holder?.itemView as? TextView)?.let {
                    // The colour is resolved through the application context rather than this
                    // view's context.
                    it.setTextColor(ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_969696))
                    it.setBackgroundResource(R.drawable.br_m_insurance_bg_969696_a40_50round_stroke)
                    it.text = item?.name
                }
            }
        }
        if (articles?.itemDecorationCount == 0) articles?.addItemDecoration(SpaceItemDecoration(0, 0, context.resources.getDimension(R.dimen.x20).toInt(), 0))
        articles?.adapter = object : BaseListAdapter2<VisitArticle, BaseViewHolder2>(R.layout.br_m_insurance_item_customer_like_news, articleList) {
            override fun convert(holder: BaseViewHolder2?, item: VisitArticle?) {
                // The listener captures this row's item; when the item is null, a tap does
                // nothing.
                holder?.itemView?.setOnClickListener {
                    val viewContext = this@CustomerArticleLikeView.context
                    item?.let { InsuranceWebActivity.startArticle(viewContext, it) }
                }
                // The same resource serves as both placeholder and error image, so a missing or
                // failing cover looks the same as one that is still loading.
                holder?.getView<ImageView>(R.id.image)?.let {
                    it.loadImagePlaceholder(item?.coverUrl, CommonR.mipmap.br_icon_def_xt_240_160_radius_4, CommonR.mipmap.br_icon_def_xt_240_160_radius_4)
                }

                holder?.getView<TextView>(R.id.title)?.let {
                    it.text = item?.title
                }

                holder?.getView<View>(R.id.share)?.setOnClickListener {
                    // The share screen opens only when ClickGuard.allowClick() returns true and
                    // the article has a non-null articleId.
                    if (ClickGuard.allowClick()) {
                        val viewContext = this@CustomerArticleLikeView.context
                        item?.articleId?.let {
                            VisitArticleShareDelegateActivity.startWithArticleId(viewContext, it)
                        }
                    }
                }
            }
        }
    }
}
