/*
 * Feeds a RecyclerView with a mixed list of answer-group elements (articles, activities, customers
 * and share cards), using a compact or a full layout for every row depending on isCompact.
 * getItemViewType turns each element's elementType into its enum ordinal, onCreateViewHolder maps
 * that ordinal back to the enum to inflate a holder, and onBindViewHolder picks the holder by the
 * element's class. The adapter keeps its own list in items, and visibleCount, recomputed after
 * every data change, caps how many of those items getItemCount reports. Row taps pass through
 * ClickGuard.allowClick() and then either open a screen directly or hand the element to one of the
 * constructor callbacks.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.helper.FontSizeHelper
import com.ralnevex.common.R.drawable
import com.ralnevex.common.R.mipmap
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.gsmessage.activity.GreetingCardActivity
import com.ralnevex.insurance.function.visit.activity.InsuranceWebActivity
import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskAnswerGroupElementEnum
import com.ralnevex.widget.BrHeaderView
import com.google.gson.Gson
import kotterknife.bindView
import kotlin.math.min

/**
 * The callbacks only receive the element; sharing and customer handling happen in the caller.
 * isCompact selects the layouts, the row cap in updateVisibleCount and, inverted, the isFull flag
 * of ArticleViewHolder.
 */
class GsAskAnswerGroupAdapter(
        private val context: Context,
        list: List<AnswerGroupElement>,
        private val articleShareClickCallback: (ArticleItem) -> Unit,
        private val activityShareClickCallback: (ActivityItem) -> Unit,
        private val commonShareClickCallback: (ShareCardEntity) -> Unit,
        private val customerClick: (customerId: Long) -> Unit,
        private val isCompact: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds every element received so far, including ones hidden by visibleCount; it is filled by
     * copying, so later changes to the list passed in do not reach the adapter.
     */
    private val items = mutableListOf<AnswerGroupElement>()

    /**
     * Starts unbounded and is set by updateVisibleCount, which init calls right after filling
     * items.
     */
    private var visibleCount: Int = Int.MAX_VALUE

    init {
        items.addAll(list)
        updateVisibleCount()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast in each branch relies on the holder created for this position's elementType
        // matching the element's class; a mismatch throws ClassCastException, and an element of
        // any other class is left unbound.
        when (val item = items[position]) {
            is ActivityItem -> {
                val bindingActivity = holder as ActivityViewHolder
                bindingActivity.bind(position, item)
            }
            is ArticleItem -> {
                val bindingArticle = holder as ArticleViewHolder
                bindingArticle.bind(position, item)
            }
            is CustomerAnswerItem -> {
                val bindingCustomer = holder as CustomerViewHolder
                bindingCustomer.bind(position, item)
            }
            is ShareCardEntity -> {
                val bindingCommon = holder as CommonViewHolder
                bindingCommon.bind(position, item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the ordinal returned by getItemViewType, so the enum's constant order must
        // stay the same between the two calls.
        return when (GsAskAnswerGroupElementEnum.values()[viewType]) {
            GsAskAnswerGroupElementEnum.ARTICLE -> {
                val layoutId = if (isCompact) {
                    R.layout.br_m_insurance_item_ask_answer_group_article
                } else {
                    R.layout.br_m_insurance_item_ask_answer_group_article_full
                }
                // In full mode the article holder gets isFull = true, which widens its title
                // truncation limits.
                ArticleViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false), !isCompact)
            }
            GsAskAnswerGroupElementEnum.ACTIVITY -> {
                val layoutId = if (isCompact) {
                    R.layout.br_m_insurance_item_ask_answer_group_activity
                } else {
                    R.layout.br_m_insurance_item_ask_answer_group_activity_full
                }
                ActivityViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
            }
            GsAskAnswerGroupElementEnum.CUSTOMER -> {
                val layoutId = if (isCompact) {
                    R.layout.br_m_insurance_item_ask_answer_group_customer
                } else {
                    R.layout.br_m_insurance_item_ask_answer_group_customer_full
                }
                // The adapter's own context is passed here, and the holder's constructor parameter
                // shadows it inside CustomerViewHolder.
                CustomerViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false), context)
            }
            GsAskAnswerGroupElementEnum.COMMON -> {
                val layoutId = if (isCompact) {
                    R.layout.br_m_insurance_item_ask_answer_group_common
                } else {
                    R.layout.br_m_insurance_item_ask_answer_group_common_full
                }
                CommonViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
            }
        }
    }

    /**
     * 根据是否紧凑模式计算可见条目数
     */
    private fun updateVisibleCount() {
        // Only the first three elements are checked. For example, [ARTICLE, ACTIVITY, CUSTOMER,
        // COMMON] gives 2 visible rows, while [ARTICLE, CUSTOMER, COMMON, ACTIVITY] gives 3. On an
        // empty list the value is 3 and getItemCount returns 0.
        visibleCount = if (isCompact) {
            // 最多显示3个元素，前3个元素中含有活动时只显示2个
            val hasActivity = items.take(3).count { it.elementType == GsAskAnswerGroupElementEnum.ACTIVITY } > 0
            if (hasActivity) {
                2
            } else {
                3
            }
        } else {
            Int.MAX_VALUE
        }
    }

    /**
     * Appends data, and when clear is true it first empties items. Both notify ranges are measured
     * with itemCount, so they count visible rows, not stored elements.
     */
    fun updateData(data: List<AnswerGroupElement>, clear: Boolean) {
        if (clear) {
            // The size must be read before clearing, because itemCount drops to 0 as soon as items
            // is empty.
            val size = itemCount
            items.clear()
            notifyItemRangeRemoved(0, size)
        }

        // After a clear this is 0. In compact mode, appending to a list that already shows its cap
        // leaves itemCount unchanged, so the insert range below has length 0.
        val oldSize = itemCount
        items.addAll(data)

        // The cap is recomputed before itemCount is read again, so a new activity among the first
        // three elements is already counted.
        updateVisibleCount()
        notifyItemRangeInserted(oldSize, itemCount - oldSize)

    }

    inner class ArticleViewHolder(private val containerView: View, private val isFull: Boolean) : RecyclerView.ViewHolder(containerView) {
        private val mImage: ImageView by bindView(R.id.image)
        private val mTitle: TextView by bindView(R.id.title)

        private val mButton: TextView by bindView(R.id.button)

        fun bind(position: Int, article: ArticleItem) {
            ImageBinder.loadImagePlaceholder(mImage, article.img, mipmap.br_icon_def_xt_249_249)
            var title = article.title ?: ""
            mTitle.text = title
            // 布局完成后再按字符宽度处理省略号
            mTitle.post { ellipsizeTitle(title) }
            containerView.setOnClickListener {
                if(ClickGuard.allowClick()){
                    // Tapping the row opens the article web page with a VisitArticle built from
                    // the item. The title is the null-safe one used for display.
                    context.startActivityIfReady(InsuranceWebActivity.createArticleIntent(context,
                            VisitArticle(
                                    id = article.articleId,
                                    subtitle = article.description,
                                    title = title,
                                    img = article.img,
                                    summary = article.summary
                            ), title))
                }
            }
            // A null buttonContent falls back to a fixed label. The same fallback is used in the
            // other share holders.
            mButton.text = article.buttonContent ?: "立即分享"
            mButton.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    articleShareClickCallback(article)
                }
            }
        }

        /** 标题超过一行时，按字符宽度截断第二行并追加省略号 */
        private fun ellipsizeTitle(title: String) {
            // This runs from mTitle.post so that the TextView has finished measuring and layout
            // holds the final line breaks.
            val layout = mTitle.layout
            // A title that fits on one line is left as set in bind.
            if (layout.lineCount > 1) {
                val firstLineEnd = layout.getLineStart(1)
                // Truncation happens only when the title runs more than 5 characters (7 in full
                // mode) past the start of the second line.
                val limitLength = (if (isFull) 7 else 5) + firstLineEnd
                if (title.length > limitLength) {
                    // The width budget per mode is 6 (or 8 in full mode), minus 2 for large font,
                    // 0 for extra-large and 1 otherwise. isLargeFont is checked first, so it wins
                    // if both flags are set.
                    val widthLimit = (if (isFull) 8 else 6) - if (FontSizeHelper.isLargeFont) 2 else if (FontSizeHelper.isExtraLargeFont) 0 else 1
                    // For example, in compact mode at normal font widthLimit is 5 and maxWidth is
                    // 10. If the first line ends at index 10 and the rest is Chinese, the kept
                    // text is indices 0–14 (five Chinese characters on line two) followed by an
                    // ellipsis.
                    val secondLine = truncateByWidth(title, firstLineEnd, widthLimit * 2) + '\u2026'
                    mTitle.text = secondLine
                }
            }
        }

        // 中文字符按2个宽度计算，其余字符按1个宽度计算
        private fun truncateByWidth(string: String, start: Int, maxWidth: Int): String {
            // Widths are counted only from start onward; the first line is always kept whole by
            // the substring below.
            var width = 0
            var index = start
            while (true) {
                // getOrNull stops the loop at the end of the string instead of throwing.
                val c = string.getOrNull(index)
                if (c == null) {
                    break
                } else {
                    width += if (c in '\u4e00'..'\u9fa5') 2 else 1
                    // The character that pushes the width past maxWidth is excluded, because index
                    // is not advanced before the break.
                    if (width > maxWidth) break
                }
                index++
            }
            return string.substring(0, index)
        }
    }

    inner class CommonViewHolder(private val containerView: View) : RecyclerView.ViewHolder(containerView) {
        private val mImage: ImageView by bindView(R.id.image)
        private val mTitle: TextView by bindView(R.id.title)
        private val mButton: TextView by bindView(R.id.button)

        fun bind(position: Int, common: ShareCardEntity) {
            // Share cards and activities use a transparent placeholder, while articles use a
            // default image.
            ImageBinder.loadImagePlaceholder(mImage, common.img, drawable.br_bg_transparent)

            mTitle.text = common.title
            // A card without hrefUrl does nothing when tapped, though the tap still goes through
            // ClickGuard.
            containerView.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    common.hrefUrl?.let {
                        UrlRouter.openUrlIfLoggedIn(context, it)
                    }
                }
            }
            mButton.text = common.buttonContent ?: "立即分享"
            mButton.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    commonShareClickCallback(common)
                }
            }
        }
    }

    /**
     * This holder is identical in shape to CommonViewHolder but reports taps through
     * activityShareClickCallback.
     */
    inner class ActivityViewHolder(private val containerView: View) : RecyclerView.ViewHolder(containerView) {
        private val mImage: ImageView by bindView(R.id.image)
        private val mTitle: TextView by bindView(R.id.title)

        private val mButton: TextView by bindView(R.id.button)

        fun bind(position: Int, activity: ActivityItem) {
            ImageBinder.loadImagePlaceholder(mImage, activity.img, drawable.br_bg_transparent)

            mTitle.text = activity.title
            containerView.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    activity.hrefUrl?.let {
                        UrlRouter.openUrlIfLoggedIn(context, it)
                    }
                }
            }
            mButton.text = activity.buttonContent ?: "立即分享"
            mButton.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    activityShareClickCallback(activity)
                }
            }
        }
    }

    inner class CustomerViewHolder(private val containerView: View, private val context: Context) : RecyclerView.ViewHolder(containerView) {

        private val mHeader: BrHeaderView by bindView(R.id.header)
        private val mName: TextView by bindView(R.id.name)
        private val mGender: TextView by bindView(R.id.sex)
        private val mButton: TextView by bindView(R.id.button)


        fun bind(position: Int, customer: CustomerAnswerItem) {
            mHeader.setHeaderUrl(customer.head, customer.customerId, customer.name)
            // Both null and empty names fall back to the fixed unknown label.
            mName.text = if (customer.name.isNullOrEmpty()) "未知" else customer.name
            mGender.text = CustomerDisplayUtils.getSexText(customer.sex)

            containerView.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    // A customer without an id ignores row taps, and customerClick is never called
                    // with null.
                    val customerId = customer.customerId ?: return@setOnClickListener
                    customerClick(customerId)
                }
            }

            // buttonType 2 makes the button a greeting-card action; every other value, including
            // null, makes it a phone call.
            if (customer.buttonType == 2) {
                mButton.setText(R.string.br_m_insurance_ask_group_make_cards) // 生成贺卡
            } else {
                mButton.setText(R.string.br_m_insurance_call_phone) // 给他打电话
            }
            mButton.setOnClickListener {
                // 判断是否是生成贺卡
                if (ClickGuard.allowClick()) {
                    // 生成贺卡 or 打电话
                    if (customer.buttonType == 2) {     // 生成贺卡
                        // The greeting card opens only while the application reports itself
                        // active; otherwise a toast is shown. A missing customerId or birth in the
                        // CustInfo below silently aborts the click.
                        if (BrBaseModuleApplication.sApplication.isAppActive()) {
                            val birthdayUrl = customer.birthdayUrl
                            // 生成任务实体对象
                            val custInfo = CustInfo(
                                    customer.customerId ?: return@setOnClickListener,
                                    customer.name,
                                    customer.head,
                                    customer.birth ?: return@setOnClickListener,
                                    customer.phone,
                                    customer.remarkPhoneList,
                                    customer.sex,
                                    null
                            )
                            // The task is serialized with Gson and handed to GreetingCardActivity
                            // as a JSON string, so its fields must stay Gson-serializable.
                            val todayTask = TodayTaskNormal("", null, 1, null, birthdayUrl, custInfo = custInfo)
                            GreetingCardActivity.start(context, Gson().toJson(todayTask))
                        } else {
                            ToastUtil.showAppNotActive()
                        }
                    } else {    // 给他打电话
                        // The call path needs a FragmentActivity for the permission request; with
                        // any other context the tap does nothing.
                        InsurancePhoneHelper.requestPermissionsAndCall(context as? FragmentActivity
                                ?: return@setOnClickListener, customer.getPhoneNumbers(), -1, -1, customer.customerId)
                    }
                }
            }
        }
    }

    /**
     * The ordinal returned here is the viewType that onCreateViewHolder decodes with
     * GsAskAnswerGroupElementEnum.values().
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].elementType.ordinal
    }

    /**
     * In full mode visibleCount is Int.MAX_VALUE, so every stored element is shown; in compact
     * mode at most 2 or 3 are shown.
     */
    override fun getItemCount(): Int {
        return min(visibleCount, items.size)
    }

}
