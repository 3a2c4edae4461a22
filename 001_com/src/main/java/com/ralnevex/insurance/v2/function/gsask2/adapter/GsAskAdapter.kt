/*
 * Feeds a RecyclerView chat list of questions and answers: a flat list of BaseListItem rows is
 * mapped by the ordinal of each row's GsAskListItemType to one of eighteen view holder classes,
 * and each holder fills itself through the Bindable interface. Taps in rows either go to the
 * host's OnItemActionListener or open activities and URLs directly. Most holders share
 * setupFeedbackView, which draws a like/dislike footer from the host's feedback cache. A vote
 * sends feedback, stores it in that cache and calls notifyItemUpdated with a payload, so the row
 * rebinds and those holders redraw only the footer. Rows are added with addItems and removed with
 * removeItemAt or clearItems, which keep the RecyclerView notified.
 */
package com.ralnevex.insurance.v2.function.gsask2.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.Group
import androidx.core.view.forEach
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.video.activity.VideoPlayerActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.common.helper.InsuranceConfigHelper
import com.ralnevex.insurance.function.customer.main.activity.CustomerManageActivity
import com.ralnevex.insurance.function.visit.activity.HistoryForwardingActivity
import com.ralnevex.insurance.function.visit.activity.InsuranceWebActivity
import com.ralnevex.insurance.v2.function.gsask2.activity.GsAskQuoteListActivity
import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskListItemType
import com.ralnevex.insurance.v2.function.gsask2.fragment.GsAskMessageDislikeReasonDialogFragment
import com.ralnevex.insurance.v2.function.gsask2.helper.GsAskMessageFeedbackHelper
import com.ralnevex.widget.BrHeaderView
import com.ralnevex.insurance.customer.ActivityItem
import com.ralnevex.insurance.customer.AnalyticsTracker
import com.ralnevex.insurance.customer.AnswerFeedbackItem
import com.ralnevex.insurance.customer.AnswerGroupElement
import com.ralnevex.insurance.customer.AnswerImageItem
import com.ralnevex.insurance.customer.AnswerLinkEntity
import com.ralnevex.insurance.customer.AnswerStatisticsItem
import com.ralnevex.insurance.customer.AnswerVideoItem
import com.ralnevex.insurance.customer.ArticleItem
import com.ralnevex.insurance.customer.AskAnswerStatisticsAdapter
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.BaseListItem
import com.ralnevex.insurance.customer.BirthdayCardItem
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.CustomerAnswerItem
import com.ralnevex.insurance.customer.CustomerServiceQuoteItem
import com.ralnevex.insurance.customer.DrawableLoadCallback
import com.ralnevex.insurance.customer.GsAskAnswerButtonItem
import com.ralnevex.insurance.customer.GsAskAnswerGroupAdapter
import com.ralnevex.insurance.customer.GsAskListItem
import com.ralnevex.insurance.customer.GsAskCustomerServiceEntity
import com.ralnevex.insurance.customer.GsAskNormalAnswer
import com.ralnevex.insurance.customer.ImageLoader
import com.ralnevex.insurance.v2.function.practicecard.activity.ImageViewerActivity
import com.ralnevex.insurance.customer.InsuranceOption
import com.ralnevex.insurance.customer.InsurancePhoneHelper
import com.ralnevex.insurance.customer.PageStateController
import com.ralnevex.insurance.customer.QuestionItem
import com.ralnevex.insurance.customer.ShareCardEntity
import com.ralnevex.insurance.customer.SimilarAnswerItem
import com.ralnevex.insurance.customer.SuggestionListItem
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UrlRouter
import com.ralnevex.insurance.customer.VisitArticle
import com.ralnevex.insurance.customer.WikiAnswerItem
import com.ralnevex.insurance.customer.inflate2
import com.ralnevex.insurance.customer.loadRounded
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.gson.Gson
import kotterknife.bindOptionalView
import kotterknife.bindView
import kotterknife.bindViews
import java.util.ArrayList

/**
 * mContainer is the host listener that every holder also receives as its own container parameter.
 * customerClick is handed to CustomerHolder and to each GsAskAnswerGroupAdapter that
 * AnswerGroupHolder builds, so both open a customer by answer id the same way. Inside the inner
 * holders, a field also named mContainer (the like footer) shadows this property, while
 * setupFeedbackView still reads the listener from it.
 */
class GsAskAdapter(
    private val mContainer: OnItemActionListener,
    private val customerClick: (answerId: Long) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every row. It is public and mutable; code that changes it directly bypasses
     * the notify calls made by addItems, removeItemAt and clearItems, and the RecyclerView then no
     * longer matches it until a notify is sent.
     */
    val items = ArrayList<BaseListItem>()

    override fun getItemCount(): Int = items.size

    /**
     * The view type is the enum ordinal of the row's GsAskListItemType, and onCreateViewHolder
     * turns it back with values()[viewType]. For example, a row whose type is QUESTION yields
     * QUESTION.ordinal and gets a QuestionHolder.
     */
    override fun getItemViewType(position: Int) = items[position].getItemType().ordinal

    /**
     * The when is an expression over the enum, so it must name every constant; adding a constant
     * to GsAskListItemType without a branch here fails to compile. Each holder's Bindable type
     * must match the item class that reports this type, because onBindViewHolder casts without
     * checking and a mismatch surfaces as a ClassCastException inside setData.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (GsAskListItemType.values()[viewType]) {
        GsAskListItemType.INNER_SUGGESTION -> InnerSuggestionHolder(parent, mContainer)
        GsAskListItemType.QUESTION -> QuestionHolder(parent, mContainer)
        // Plain and link answers share one layout; AnswerHolder tells them apart at bind time by
        // checking the item's class.
        GsAskListItemType.ANSWER_NORMAL, GsAskListItemType.ANSWER_LINK -> AnswerHolder(parent, mContainer)
        GsAskListItemType.ANSWER_IMAGE -> AnswerImageHolder(parent, mContainer)
        GsAskListItemType.ANSWER_VIDEO -> VideoHolder(parent, mContainer)
        GsAskListItemType.ANSWER_ARTICLE -> ArticleHolder(parent, mContainer)
        GsAskListItemType.ANSWER_WIKI -> WikiHolder(parent, mContainer)
        // Only this holder receives customerClick as a parameter; the group holder reaches it
        // through the adapter.
        GsAskListItemType.ANSWER_CUSTOMER -> CustomerHolder(parent, mContainer, customerClick)
        GsAskListItemType.ANSWER_ACTIVITY -> ActivityHolder(parent, mContainer)
        GsAskListItemType.ANSWER_BIRTHDAY_CARD -> BirthdayCardHolder(parent, mContainer)
        GsAskListItemType.ANSWER_FEEDBACK -> FeedbackHolder(parent, mContainer)
        GsAskListItemType.ANSWER_SIMILAR -> SimilarHolder(parent, mContainer)
        GsAskListItemType.ANSWER_GROUP -> AnswerGroupHolder(parent, mContainer)
        GsAskListItemType.ANSWER_BUTTON -> ButtonHolder(parent, mContainer)
        GsAskListItemType.ANSWER_STATISTICS -> StatisticsHolder(parent, mContainer)
        GsAskListItemType.ANSWER_CUSTOMER_SERVICE -> AnswerCustomerServiceHolder(parent, mContainer)
        GsAskListItemType.ANSWER_CUSTOMER_SERVICE_WITHDRAW -> CustomerServiceWithdrawHolder(parent, mContainer)
        GsAskListItemType.ANSWER_CUSTOMER_SERVICE_QUOTE -> QuoteHolder(parent, mContainer)
    }

    /**
     * Marks every customer-service row whose id is in answers as recognised and rebinds just those
     * rows fully. Rows of other types yield a null id and are skipped. The check uses
     * List.contains, so the cost grows with rows times ids; with rows [A with id 5, a question, B
     * with id 9] and answers [9], only index 2 changes.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun notifyAnswersChanged(answers: List<Long>) {
        items.forEachIndexed { index, item ->
            val id = (item as? GsAskCustomerServiceEntity)?.id
            if (id != null && answers.contains(id)) {
                (item as GsAskCustomerServiceEntity).recognised = true
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Empties the list and redraws everything; no range information is given, so every visible row
     * is rebound.
     */
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * indexOf compares by equals and takes the first match, so an entity that is not in the list
     * (index -1) is ignored. With enablePayload true the Boolean itself becomes the payload; the
     * holders that look at payloads only test whether the list is non-empty, so that rebind
     * refreshes the like footer and skips everything else. With false, RecyclerView rebinds the
     * row fully.
     */
    fun notifyItemUpdated(entity: BaseListItem, enablePayload: Boolean = false) {
        val index = items.indexOf(entity)
        if (index >= 0) {
            if (enablePayload) {
                notifyItemChanged(index, enablePayload)
            } else {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Linear scan that stops at the first customer-service row; an empty list gives false.
     * Withdraw and quote rows have their own types and do not count.
     */
    fun hasCustomerService(): Boolean {
        items.forEach {
            if (it.getItemType() == GsAskListItemType.ANSWER_CUSTOMER_SERVICE) {
                return true
            }
        }
        return false
    }

    /**
     * Bounds-checked removal: for a list of 3 rows, positions 0 to 2 are removed and animated out,
     * while -1 or 3 leave the list alone and return false instead of throwing.
     */
    fun removeItemAt(position: Int): Boolean {
        if (position in 0..<items.size) {
            items.removeAt(position)
            notifyItemRemoved(position)
            return true
        }
        return false
    }

    /**
     * Binds the shared like/dislike footer for any row. isCustomerService picks the branch of
     * sendFeedback, so it may only be true for GsAskCustomerServiceEntity rows. The footer is
     * hidden unless the feedback helper has cached the item. Holders call this on every bind,
     * including payload rebinds.
     */
    private fun setupFeedbackView(
        item: BaseListItem,
        layout: LinearLayout?,
        isCustomerService: Boolean = false
    ) {
        // A layout without a likeContainer binds nothing here.
        layout ?: return
        // The three child views are looked up once and stored in the footer's own tags under their
        // ids, so later binds of a recycled holder read the tags instead of searching the tree.
        // The !! makes a footer that lacks one of these ids fail at once with a
        // NullPointerException.
        val like = layout.getTag(R.id.like) as? ImageView
            ?: layout.findViewById<ImageView>(R.id.like).also {
                layout.setTag(R.id.like, it)
            }!!
        val dislike = layout.getTag(R.id.dislike) as? ImageView
            ?: layout.findViewById<ImageView>(R.id.dislike).also {
                layout.setTag(R.id.dislike, it)
            }!!
        val result = layout.getTag(R.id.result) as? TextView
            ?: layout.findViewById<TextView>(R.id.result).also {
                layout.setTag(R.id.result, it)
            }!!
        // let the feedback views draw outside their ancestors
        (like.parent as? ViewGroup)?.clipChildren = false
        (like.parent?.parent as? ViewGroup)?.clipChildren = false
        (like.parent?.parent?.parent as? ViewGroup)?.clipChildren = false
        (like.parent?.parent?.parent?.parent as? ViewGroup)?.clipChildren = false
        (like.parent as? ViewGroup)?.clipToPadding = false
        (like.parent?.parent as? ViewGroup)?.clipToPadding = false
        (like.parent?.parent?.parent as? ViewGroup)?.clipToPadding = false
        (like.parent?.parent?.parent?.parent as? ViewGroup)?.clipToPadding = false

        // A null helper counts as not cached, which hides the footer.
        val feedbackHelper = mContainer.feedbackHelper
        val isCached = feedbackHelper?.isCached(item) ?: false
        // Old listeners are dropped first, so a recycled footer never keeps a click handler bound
        // to a previous item; only the null-state branch below sets new ones.
        like.setOnClickListener(null)
        dislike.setOnClickListener(null)
        if (!isCached) {
            layout.visibility = View.GONE
        } else {
            layout.visibility = View.VISIBLE
            // The like button stores true and the dislike button stores false through setFeedback.
            // The branches draw true with the like-result icon, false with the dislike-result icon
            // and null with live buttons. Both settled states reuse the like view for the result
            // icon, hide the dislike view and disable the layout.
            val result2 = feedbackHelper?.getFeedbackState(item)
            if (result2 == true) {
                layout.isEnabled = false
                like.visibility = View.VISIBLE
                like.setImageResource(R.mipmap.br_m_insurance_ic_ask_like_result)
                result.visibility = View.VISIBLE
                result.text = "感谢\n支持"
                dislike.visibility = View.GONE
            } else if (result2 == false) {
                layout.isEnabled = false
                like.visibility = View.VISIBLE
                like.setImageResource(R.mipmap.br_m_insurance_ic_ask_dislike_result)
                result.visibility = View.VISIBLE
                result.text = "感谢\n反馈"
                dislike.visibility = View.GONE
            } else if (result2 == null) {
                layout.isEnabled = true
                like.visibility = View.VISIBLE
                like.setImageResource(R.mipmap.br_m_insurance_ic_ask_like)
                result.visibility = View.GONE
                dislike.visibility = View.VISIBLE
                dislike.setImageResource(R.mipmap.br_m_insurance_ic_ask_dislike)
                // A like sends the vote, records it in the helper, then asks for a payload rebind.
                // That rebind reruns this method, which now finds a stored state and replaces the
                // buttons with the result. When ContextCompatHelper.isAppActive reports false,
                // ToastUtil.show() runs instead and nothing is recorded.
                like.setOnClickListener {
                    if (ClickGuard.allowClick()) {
                        if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.get())) {
                            sendFeedback(item, isCustomerService, true)
                            feedbackHelper?.setFeedback(item, true)
                            notifyItemUpdated(item, true)
                        } else {
                            ToastUtil.show()
                        }
                    }
                }
                dislike.setOnClickListener {
                    if (ClickGuard.allowClick()) {
                        if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.get())) {
                            // With no configured dislike options, the vote is sent at once without
                            // a reason. Otherwise the reason dialog opens, and the vote is sent,
                            // stored and redrawn only from its callback.
                            val commonConfigList = InsuranceConfigHelper.askDislikeOptionList
                            if (commonConfigList.isNullOrEmpty()) {
                                sendFeedback(item, isCustomerService, false)
                                feedbackHelper?.setFeedback(item, false)
                                notifyItemUpdated(item, true)
                            } else {
                                // If compatActivity is null, the dialog cannot open and the tap
                                // does nothing. The callback's option may be null; its id and
                                // content are then passed as null, so the vote is still sent, only
                                // without a reason.
                                mContainer.compatActivity?.also { activity ->
                                    GsAskMessageDislikeReasonDialogFragment.show(activity) { option ->
                                        sendFeedback(item, isCustomerService, false, option?.id, option?.content)
                                        feedbackHelper?.setFeedback(item, false)
                                        notifyItemUpdated(item, true)
                                    }
                                }
                            }
                        } else {
                            ToastUtil.show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes a vote to the host. For customer-service rows it sends the row id, the reason id as
     * feedbackPolicy and the reason text as messageType, with no text or extra data; the cast
     * throws a ClassCastException if any other item arrives with isCustomerService true. For other
     * rows it needs both a feedback helper and a cached entry for the item, and if either is
     * missing nothing is sent.
     */
    internal fun sendFeedback(
        item: BaseListItem,
        isCustomerService: Boolean,
        isLike: Boolean,
        dislikeReson: Int? = null,
        reasonTxt: String? = null
    ) {
        when {
            isCustomerService -> {
                mContainer.sendFeedback(
                    isCustomerService,
                    isLike,
                    text = null,
                    extraData = null,
                    feedbackPolicy = dislikeReson,
                    itemId = (item as GsAskCustomerServiceEntity).id,
                    messageType = reasonTxt,
                )
            }

            else -> {
                // The cache entry's first value becomes the feedback text and its second is
                // serialized to JSON by Gson as extraData; of the dislike reason, only its text is
                // forwarded on this path.
                mContainer.feedbackHelper?.also { feedbackHelper ->
                    feedbackHelper.getCacheEntry(item)?.also { triple ->
                        mContainer.sendFeedback(
                            isCustomerService,
                            isLike,
                            text = triple.first,
                            extraData = Gson().toJson(triple.second),
                            messageType = reasonTxt,
                        )
                    }
                }
            }
        }
    }

    /**
     * Appends rows at the end and announces only the new range: with 5 rows and two new items,
     * notifyItemRangeInserted(5, 2) is sent. An empty call announces a range of 0.
     */
    fun addItems(vararg data: BaseListItem) {
        val pos = items.size
        items.addAll(data)
        notifyItemRangeInserted(pos, data.size)
    }

    /**
     * Implemented by every holder. The adapter calls setData with the row item, its adapter
     * position and the payload list, and holders that check that list treat a non-empty one as a
     * footer-only refresh.
     */
    interface Bindable<T> {
        fun setData(t: T, position: Int, payloads: List<Any>)
    }

    /**
     * Left empty, so the super call in the overload below binds nothing by itself.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // handled by the payload overload
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The super call lands in the empty overload above; the real binding is the cast and
        // setData call that follow. A holder that is not Bindable is left unbound.
        super.onBindViewHolder(holder, position, payloads)
        @Suppress("UNCHECKED_CAST")
        (holder as? Bindable<BaseListItem>)?.setData(items[position], position, payloads)
    }

    /**
     * Returns null for any position outside the list, such as -1 for the first row.
     * AnswerCustomerServiceHolder relies on this to look at the previous row without a bounds
     * check.
     */
    fun getItem(position: Int) = items.getOrNull(position)

    /**
     * Supplied by the screen that hosts the list. compatActivity may be null, and every caller
     * here skips its work when it does.
     */
    interface OnItemActionListener {
        /** Caches what was asked for each answer row; null while the screen has no presenter. */
        val feedbackHelper: GsAskMessageFeedbackHelper?
        /** The suggestion tab last chosen, null before any. */
        val selectedTab: Int?
        /** The hosting activity when it is an AppCompatActivity, else null (rows then skip their work). */
        val compatActivity: AppCompatActivity?
        fun onImageLoadFinished(position: Int)
        // Called by FeedbackHolder's feedback button with its item, only when that item has
        // feedback text.
        fun onCallClick(question: AnswerFeedbackItem)
        /** The questions of suggestion tab [type], null while not loaded. */
        fun getFeedbackOptions(type: Int?): List<String>?
        fun onSuggestionChanged(askId: Int?, entity: BaseListItem)
        // Called by InnerSuggestionHolder when a tab is tapped. It is also called when the current
        // selectedTab is missing from the item, with the first category or null.
        fun onTabSelected(targetId: Int?)
        // Called right after onTabSelected on a tab tap, with selectedTab read again after that
        // call.
        fun onSuggestionSelected(askId: Int?, entity: BaseListItem)
        // Called from the article row's button; tapping the article body opens the article page
        // directly instead.
        fun onArticleClick(entity: ArticleItem)
        // Receives the item whose link span or call-service button was tapped: link answers, group
        // rows, and a new CustomerServiceOption from text customer-service rows.
        fun onAnswerClick(entity: InsuranceOption)
        // content is the tapped question text; source is 3 from the similar-question row and 2
        // from the inner suggestion list.
        fun onSimilarClick(content: String, source: Int)
        // Called from the activity row's share button.
        fun onShareClick(item: ActivityItem)
        // QuestionHolder compares this value with the question's time to decide whether the send
        // view shows.
        fun getCurrentCustomerId(): Long?
        fun onMessageClick(entity: ShareCardEntity)
        fun hasCustomerService(): Boolean
        fun getContainerView(): View?
        fun sendFeedback(
            isMessage: Boolean,
            isPositive: Boolean,
            text: String?,
            extraData: String?,
            feedbackPolicy: Int? = null,
            itemId: Long? = null,
            messageType: String? = null
        )
    }

    /**
     * Activity card. Its footer is refreshed on every bind, while a payload rebind skips the text,
     * image and listeners below.
     */
    inner class ActivityHolder(parent: ViewGroup, private val container: OnItemActionListener) : RecyclerView.ViewHolder(
        parent.inflate2(R.layout.br_m_insurance_item_ask_answer_activity)), Bindable<ActivityItem> {
        /**
         * Optional bindings are looked up lazily and stay null when the layout lacks the id, so
         * every use goes through a safe call.
         */
        val mContent: TextView? by bindOptionalView(R.id.content)
        val mTitle: TextView? by bindOptionalView(R.id.title)
        val mShare: TextView? by bindOptionalView(R.id.button)
        val mImage: ImageView? by bindOptionalView(R.id.image)
        /**
         * The like footer; it shadows the adapter's mContainer inside this holder.
         */
        val mContainer: LinearLayout? by bindOptionalView(R.id.likeContainer)

        override fun setData(t: ActivityItem, position: Int, payloads: List<Any>) {
            // The footer is bound before the payload check, so a vote's payload rebind still
            // updates it.
            setupFeedbackView(t, mContainer)
            if (payloads.isNotEmpty()) {
                return
            }
            mContent?.text = "为您找到的活动如下："
            mTitle?.text = t.title
            mTitle?.visibility = if (t.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            mImage?.loadRounded(t.img, com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249)
            // The image opens hrefUrl through UrlRouter; with no activity or no URL, the tap does
            // nothing.
            mImage?.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    container.compatActivity?.also { activity ->
                        t.hrefUrl?.also { url ->
                            UrlRouter.openUrl(activity, url)
                        }
                    }
                }
            }
            // A missing buttonContent falls back to a string resource, which also needs the
            // activity; if both are null, the button text is cleared.
            mShare?.text = t.buttonContent
                ?: container.compatActivity?.getString(R.string.br_m_insurance_now_share)
            mShare?.setOnClickListener {
                // Only the host handles sharing; the whole item is passed along.
                if (ClickGuard.allowClick()) {
                    container.onShareClick(t)
                }
            }
        }
    }

    /**
     * Article card. The item title goes into the view bound to R.id.content, and the description
     * goes into the one bound to R.id.title.
     */
    inner class ArticleHolder(parent: ViewGroup, private val container: OnItemActionListener) : RecyclerView.ViewHolder(
        parent.inflate2(R.layout.br_m_insurance_item_ask_answer_article)), Bindable<ArticleItem> {
        val mArticleContainer: LinearLayout? by bindOptionalView(R.id.articleContainer)
        val mContent: TextView? by bindOptionalView(R.id.content)
        val mArticleTitle: TextView? by bindOptionalView(R.id.title)
        val mShare: TextView? by bindOptionalView(R.id.button)
        val mImage: ImageView? by bindOptionalView(R.id.image)
        val mContainer: LinearLayout? by bindOptionalView(R.id.likeContainer)

        override fun setData(t: ArticleItem, position: Int, payloads: List<Any>) {
            setupFeedbackView(t, mContainer)
            if (payloads.isNotEmpty()) {
                return
            }
            mContent?.text = t.title
            mContent?.visibility = if (t.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            mImage?.loadRounded(t.img, com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249)
            mArticleTitle?.text = t.description
            // The button reports the tap to the host, while the whole card opens the article page
            // itself.
            mShare?.text = t.buttonContent ?: container.compatActivity?.getString(R.string.br_m_insurance_now_share)
            mShare?.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    container.onArticleClick(t)
                }
            }
            // Builds a VisitArticle from the item's fields and opens the article web page. The
            // intent goes through ContextCompatHelper.startActivityIfReady rather than a plain
            // startActivity.
            mArticleContainer?.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    container.compatActivity?.also { activity ->
                        ContextCompatHelper.startActivityIfReady(
                            activity,
                            InsuranceWebActivity.createArticleIntent(
                                activity,
                                VisitArticle(
                                    id = t.articleId,
                                    subtitle = t.description,
                                    title = t.title,
                                    img = t.img,
                                    summary = t.summary
                                ),
                                t.title
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Birthday card row: an introduction text and one button that opens the item's hrefUrl.
     */
    inner class BirthdayCardHolder(parent: ViewGroup, private val container: OnItemActionListener) : RecyclerView.ViewHolder(parent.inflate2(R.layout.br_m_insurance_item_ask_answer_birthday)), Bindable<BirthdayCardItem> {
        val mTitle: TextView? by bindOptionalView(R.id.title)
        val mMake: TextView? by bindOptionalView(R.id.make)
        val mContainer: LinearLayout? by bindOptionalView(R.id.likeContainer)

        override fun setData(t: BirthdayCardItem, position: Int, payloads: List<Any>) {
            setupFeedbackView(t, mContainer)
            if (payloads.isNotEmpty()) {
                return
            }
            mTitle?.text = t.introduction
            // A missing buttonContent falls back to a string resource, read through the activity.
            mMake?.text = t.buttonContent
                ?: container.compatActivity?.getString(R.string.br_m_insurance_phone_reserve_visit)
            // Without an activity or a URL, the tap does nothing.
            mMake?.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    container.compatActivity?.also { activity ->
                        t.hrefUrl?.also { url ->
                            UrlRouter.openUrl(activity, url)
                        }
                    }
                }
            }
        }
    }

    /**
     * Generic button row whose action depends on buttonHrefType.
     */
    inner class ButtonHolder(parent: ViewGroup, private val container: OnItemActionListener) : RecyclerView.ViewHolder(parent.inflate2(R.layout.br_m_insurance_item_ask_answer_button)), Bindable<GsAskAnswerButtonItem> {
        val mTitle: TextView? by bindOptionalView(R.id.title)
        val mButton: TextView? by bindOptionalView(R.id.btn)
        val mContainer: LinearLayout? by bindOptionalView(R.id.likeContainer)

        override fun setData(t: GsAskAnswerButtonItem, position: Int, payloads: List<Any>) {
            setupFeedbackView(t, mContainer)
            if (payloads.isNotEmpty()) {
                return
            }
            mTitle?.text = t.introduction
            // A missing buttonContent falls back to a fixed label.
            mButton?.text = t.buttonContent ?: "立即查看"
            mButton?.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    container.compatActivity?.also { context ->
                        when (t.buttonHrefType) {
                            1 -> {
                                t.buttonHrefUrl?.also { url ->
                                    UrlRouter.openUrl(context, url)
                                }
                            }
                            2 -> HistoryForwardingActivity.start(context)
                            3 -> context.startActivity(
                                CustomerManageActivity.createIntent(context, 2, 2, true, showAiCustomerTitle = true)
                            )
                            4 -> context.startActivity(
                                CustomerManageActivity.createIntent(context, 2, 3, true, showAiCustomerTitle = true)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Customer contact card: avatar, name, gender text, a call button and a details button.
     */
    inner class CustomerHolder(
        parent: ViewGroup,
        private val container: OnItemActionListener,
        internal val customerClick: (answerId: Long) -> Unit
    ) : RecyclerView.ViewHolder(parent.inflate2(R.layout.br_m_insurance_item_ask_answer_customer)), Bindable<CustomerAnswerItem> {
        val mHeader: BrHeaderView? by bindOptionalView(R.id.header)
        val mName: TextView? by bindOptionalView(R.id.name)
        val mGender: TextView? by bindOptionalView(R.id.gender)
        val mCall: TextView? by bindOptionalView(R.id.call)
        val mOpenCustomerDetails: View? by bindOptionalView(R.id.openCustomerDetails)
        val mContainer: LinearLayout? by bindOptionalView(R.id.likeContainer)

        override fun setData(t: CustomerAnswerItem, position: Int, payloads: List<Any>) {
            setupFeedbackView(t, mContainer)
            if (payloads.isNotEmpty()) {
                return
            }
            // The header view receives the avatar URL together with the customer uid and name.
            mHeader?.setHeaderUrl(t.head, t.customerUid, t.name)
            mName?.text = t.name
            mGender?.text = ImageLoader.getSexText(t.sex)
            // Calls go through InsurancePhoneHelper with all of the item's phone numbers and its
            // customer uid.
            mCall?.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    container.compatActivity?.also { activity ->
                        InsurancePhoneHelper.callPhone(activity, t.getPhoneNumbers(), -1, -1, t.customerUid)
                    }
                }
            }
            mOpenCustomerDetails?.setOnClickListener {
                // A null customerId is passed as 0.
                customerClick.invoke(t.customerId ?: 0L)
            }
        }
    }

    class CustomerServiceWithdrawHolder(parent: ViewGroup, private val container: OnItemActionListener) :
        RecyclerView.ViewHolder(parent.inflate2(R.layout.br_m_insurance_item_ask_answer_customer_service_withdraw)),
        Bindable<GsAskCustomerServiceEntity> {

        override fun setData(t: GsAskCustomerServiceEntity, position: Int, payloads: List<Any>) {
        }
    }

    /**
     * Customer-service message row, showing either text or an image according to messageType. It
     * is the only caller that passes isCustomerService true to setupFeedbackView.
     */
    inner class AnswerCustomerServiceHolder(parent: ViewGroup, private val container: OnItemActionListener) :
        RecyclerView.ViewHolder(parent.inflate2(R.layout.br_m_insurance_item_ask_answer_customer_service)),
        Bindable<GsAskCustomerServiceEntity> {
        val mContent: TextView? by bindOptionalView(R.id.content)
        val mCallService: TextView? by bindOptionalView(R.id.callService)
        val mImage: ShapeableImageView? by bindOptionalView(R.id.image)
        val mTitleGroup: Group? by bindOptionalView(R.id.title)
        val mContainer: LinearLayout? by bindOptionalView(R.id.likeContainer)
        val mTextMessageContainer: LinearLayout? by bindOptionalView(R.id.textMessageContainer)

        override fun setData(t: GsAskCustomerServiceEntity, position: Int, payloads: List<Any>) {
            setupFeedbackView(t, mContainer, true)
            if (payloads.isNotEmpty()) {
                return
            }
            // the title is shown only for the first of consecutive messages with the same id
            val previousId = (getItem(position - 1) as? GsAskCustomerServiceEntity)?.id
            // Example: if rows 4 and 5 both carry id 7, only row 5 hides its title; at position 0,
            // getItem(-1) is null and the title shows.
            mTitleGroup?.visibility =
                if (previousId != null && previousId == t.id) View.GONE else View.VISIBLE
            // Each branch sets visibility explicitly because a recycled holder may still show the
            // views of the other message type.
            when (t.messageType) {
                1 -> {
                    mContent?.text = t.content
                    mContent?.visibility = View.VISIBLE
                    mTextMessageContainer?.visibility = View.VISIBLE
                    mImage?.visibility = View.GONE
                    mCallService?.setOnClickListener {
                        if (ClickGuard.allowClick()) {
                            // The call-service link passes a new CustomerServiceOption to the
                            // host, not this entity.
                            container.onAnswerClick(CustomerServiceOption())
                        }
                    }
                }

                2 -> {
                    mTextMessageContainer?.visibility = View.GONE
                    mImage?.visibility = View.VISIBLE
                    mImage?.also {
                        // The corner radius comes from the x20 dimension, or 0 when there is no
                        // activity. withCornerSize keeps the other shape settings of the current
                        // model.
                        it.shapeAppearanceModel = (mImage?.shapeAppearanceModel ?: ShapeAppearanceModel())
                            .withCornerSize(
                                (container.compatActivity?.resources
                                    ?.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x20) ?: 0).toFloat()
                            )
                    }
                    // For image messages, content holds the image URL.
                    mImage?.let { AvatarLoader.loadImageAutoGif(t.content, it) }
                    // A null content is passed to the viewer as an empty string in a one-element
                    // list.
                    mImage?.setOnClickListener {
                        if (ClickGuard.allowClick()) {
                            container.compatActivity?.also { activity ->
                                val imageUrl = t.content ?: ""
                                // The picture opens full size in the image viewer.
                                ImageViewerActivity.start(activity, 0, arrayListOf(imageUrl), false, false)
                            }
                        }
                    }
                }

                else -> {
                    // Any other message type hides the text, the image and the title.
                    mContent?.visibility = View.GONE
                    mImage?.visibility = View.GONE
                    mTitleGroup?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Hint row with a phone button and a feedback button. It has no payload check, so a payload
     * rebind redraws all of it, and it binds its footer last.
     */
    inner class FeedbackHolder(parent: ViewGroup, internal val container: OnItemActionListener) : RecyclerView.ViewHolder(parent.inflate2(R.layout.br_m_insurance_item_ask_answer_feedback)), Bindable<AnswerFeedbackItem> {
        val mContent: TextView? by bindOptionalView(R.id.content)
        val mCall: TextView? by bindOptionalView(R.id.call)
        val mFeedBack: TextView? by bindOptionalView(R.id.feedback)
        val mLikeContainer: LinearLayout? by bindOptionalView(R.id.likeContainer)

        override fun setData(t: AnswerFeedbackItem, position: Int, payloads: List<Any>) {
            mContent?.text = t.content
            val phone = t.servicePhone
            // The phone number is read at bind time. The dialer opens with a tel: URI, and nothing
            // happens when the number is null.
            mCall?.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    container.compatActivity?.also { activity ->
                        phone?.also {
                            activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it")))
                        }
                    }
                }
            }
            // With no feedbackText the button is disabled, and a disabled view does not perform
            // clicks, so a listener left from an earlier bind does not fire.
            if (t.feedbackText.isNullOrEmpty()) {
                mFeedBack?.isEnabled = false
            } else {
                mFeedBack?.isEnabled = true
                mFeedBack?.setOnClickListener {
                    if (ClickGuard.allowClick()) {
                        // The analytics event is tracked before the host handles the call.
                        AnalyticsTracker.track("StaffService", mapOf("call_type" to "反馈问题"))
                        container.onCallClick(t)
                    }
                }
            }
            setupFeedbackView(t, mLikeContainer)
        }
    }

    /**
     * Group row: an introduction line with an optional link, a non-scrolling nested list of child
     * elements and a see-more entry.
     */
    inner class AnswerGroupHolder(parent: ViewGroup, internal val container: OnItemActionListener) : RecyclerView.ViewHolder(parent.inflate2(R.layout.br_m_insurance_item_ask_answer_group)), Bindable<GsAskListItem> {
        val mContent: TextView? by bindOptionalView(R.id.title)
        val mRecyclerView: RecyclerView? by bindOptionalView(R.id.recyclerView)
        val mSeeMore: View? by bindOptionalView(R.id.see_more)
        val mContainer: LinearLayout? by bindOptionalView(R.id.likeContainer)

        override fun setData(t: GsAskListItem, position: Int, payloads: List<Any>) {
            setupFeedbackView(t, mContainer)
            if (payloads.isNotEmpty()) {
                return
            }
            mContent?.text = t.introduction
            // The first "{}" in the introduction is replaced by hrefIntroduction, and that span
            // becomes the clickable link (the item itself is the option: hrefUrl/hrefType).
            // replace() swaps every "{}", but only the first position is styled.
            val startIndex = t.introduction?.indexOf("{}") ?: -1
            if (startIndex >= 0) {
                val text = t.introduction?.replace("{}", t.hrefIntroduction ?: "")
                // Example: "see {} now" with hrefIntroduction "here" gives "see here now" with
                // the span at 4..8. A null or empty hrefIntroduction gives an empty span.
                val endIndex = startIndex + (t.hrefIntroduction?.length ?: 0)
                val spannable = SpannableString(text).apply {
                    setSpan(
                        ForegroundColorSpan(Color.parseColor("#368DFF")),
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Overriding updateDrawState without calling super keeps ClickableSpan from
                    // applying its link colour and underline, so the ForegroundColorSpan colour
                    // shows.
                    setSpan(object : ClickableSpan() {
                        override fun onClick(view: View) {
                            if (ClickGuard.allowClick()) {
                                container.onAnswerClick(t)
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = false
                        }
                    }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                mContent?.text = spannable
                // LinkMovementMethod is what lets the ClickableSpan receive taps.
                mContent?.movementMethod = LinkMovementMethod.getInstance()
            }
            val activity = container.compatActivity
            // Vertical scrolling is turned off, so drags move the outer list instead of this
            // nested one.
            mRecyclerView?.layoutManager = object : LinearLayoutManager(activity) {
                override fun canScrollVertically() = false
            }
            // A null children list ends setData here, before the nested adapter and the see-more
            // entry are set.
            val list = t.children ?: return
            // The nested adapter is rebuilt on every full bind, with new listener objects that
            // wrap this holder.
            mRecyclerView?.also { recyclerView ->
                if (activity == null) {
                    return
                }
                // Compact mode: the group adapter shows at most 3 elements.
                recyclerView.adapter = GsAskAnswerGroupAdapter(
                    activity,
                    list,
                    AnswerGroupSelectListener(this),
                    AnswerGroupRemoveListener(this),
                    AnswerGroupUpdateListener(this),
                    customerClick,
                    true
                )
            }
            // Shown when the server has a next page or there are more than 3 elements; it opens
            // the full list (GsAskMoreElementsActivity).
            mSeeMore?.visibility = if (t.haveNextPage != true && list.size <= 3) View.GONE else View.VISIBLE
            // Example for the rule above: haveNextPage false with 3 children hides the entry,
            // while 4 children, or haveNextPage true with any count, shows it. The listener
            // receives the activity, which may be null here, and the item.
            mSeeMore?.setOnClickListener(AnswerGroupClickListener(activity, t))
        }
    }

    /**
     * Plain and link answers. Unlike most holders, it binds the title, content and call-service
     * views with bindView, so the layout must contain all three ids. It also updates the footer
     * after the full bind rather than before it.
     */
    inner class AnswerHolder(parent: ViewGroup, private val container: OnItemActionListener) : RecyclerView.ViewHolder(parent.inflate2(R.layout.br_m_insurance_item_ask_answer)), Bindable<BaseListItem> {
        val mTitle: TextView by bindView(R.id.title)
        val mContent: TextView by bindView(R.id.content)
        val mCallService: TextView by bindView(R.id.callService)
        val mContainer: LinearLayout? by bindOptionalView(R.id.likeContainer)

        @SuppressLint("SetTextI18n")
        override fun setData(t: BaseListItem, position: Int, payloads: List<Any>) {
            // A payload rebind skips straight to the footer.
            if (payloads.isEmpty()) {
                if (t is GsAskNormalAnswer) {
                    mTitle.text = t.title
                    mContent.text = t.content
                    mCallService.visibility = View.GONE
                } else if (t is AnswerLinkEntity) {
                    mTitle.text = t.title
                    mContent.text = t.content
                    // The first "{}" in content marks where hrefContent goes and gets a coloured,
                    // clickable, non-underlined span. Example: content "call {} today" with
                    // hrefContent "us" becomes "call us today", with the span at 5..7.
                    val startIndex = t.content?.indexOf("{}") ?: -1
                    if (startIndex >= 0) {
                        val text = t.content?.replace("{}", t.hrefContent ?: "")
                        val endIndex = startIndex + (t.hrefContent?.length ?: 0)
                        val spannable = SpannableString(text).apply {
                            setSpan(
                                ForegroundColorSpan(Color.parseColor("#368DFF")),
                                startIndex,
                                endIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            setSpan(object : ClickableSpan() {
                                override fun onClick(view: View) {
                                    if (ClickGuard.allowClick()) {
                                        container.onAnswerClick(t)
                                    }
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.isUnderlineText = false
                                }
                            }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        mContent.text = spannable
                        mContent.movementMethod = LinkMovementMethod.getInstance()
                    }
                    // The call-service button appears only for hrefType 3 with non-empty
                    // hrefContent, and it reports the same item as the link.
                    if (t.hrefType == 3 && !t.hrefContent.isNullOrEmpty()) {
                        mCallService.visibility = View.VISIBLE
                        mCallService.setOnClickListener {
                            if (ClickGuard.allowClick()) {
                                container.onAnswerClick(t)
                            }
                        }
                    } else {
                        mCallService.visibility = View.GONE
                    }
                }
                // Title visibility follows the text just set, so an empty or null title hides the
                // view.
                mTitle.visibility = if (!mTitle.text.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
            setupFeedbackView(t, mContainer)
        }
    }

    /**
     * Image answer: loads img into a rounded image view and reports every load outcome to the
     * host.
     */
    inner class AnswerImageHolder(parent: ViewGroup, private val container: OnItemActionListener) : RecyclerView.ViewHolder(parent.inflate2(R.layout.br_m_insurance_item_ask_answer_image)), Bindable<AnswerImageItem> {
        val mImage: ShapeableImageView? by bindOptionalView(R.id.messageContainer)
        val mContainer: LinearLayout? by bindOptionalView(R.id.likeContainer)

        override fun setData(t: AnswerImageItem, position: Int, payloads: List<Any>) {
            setupFeedbackView(t, mContainer)
            if (payloads.isNotEmpty()) {
                return
            }
            mImage?.also {
                it.shapeAppearanceModel = (mImage?.shapeAppearanceModel ?: ShapeAppearanceModel())
                    .withCornerSize(
                        (container.compatActivity?.resources
                            ?.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x20) ?: 0).toFloat()
                    )
            }
            // All three callbacks set whatever drawable they get and call onImageLoadFinished with
            // the position captured at bind time.
            AvatarLoader.loadWithDrawableCallback(t.img, mImage, object : DrawableLoadCallback {
                override fun onLoadFailed(drawable: Drawable?) {
                    mImage?.setImageDrawable(drawable)
                    container.onImageLoadFinished(position)
                }

                override fun onLoadSuccess(drawable2: Drawable?) {
                    mImage?.setImageDrawable(drawable2)
                    container.onImageLoadFinished(position)
                }

                override fun onResourceReady(drawable2: Drawable?) {
                    mImage?.setImageDrawable(drawable2)
                    container.onImageLoadFinished(position)
                }
            })
            // A null img is passed to the viewer as an empty string in a one-element list.
            mImage?.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    container.compatActivity?.also { activity ->
                        val imageUrl = t.img ?: ""
                        // The picture opens full size in the image viewer.
                        ImageViewerActivity.start(activity, 0, arrayListOf(imageUrl), false, false)
                    }
                }
            }
        }
    }

    /**
     * Quoted-question preview: five fixed text views and one tap target that opens the full quote
     * list. It never binds a like footer, and a payload rebind changes nothing.
     */
    inner class QuoteHolder(parent: ViewGroup, private val container: OnItemActionListener) : RecyclerView.ViewHolder(parent.inflate2(R.layout.br_m_insurance_item_ask_answer_quote)), Bindable<CustomerServiceQuoteItem> {
        val mContainer: View? by bindOptionalView(R.id.messageContainer)
        val mContentViews: List<TextView> by bindViews(R.id.text0, R.id.text1, R.id.text2, R.id.text3, R.id.text4)

        override fun setData(t: CustomerServiceQuoteItem, position: Int, payloads: List<Any>) {
            if (payloads.isNotEmpty()) {
                return
            }
            // Slot i shows questionInfoList[i]. With 2 quotes, text0 and text1 show and text2 to
            // text4 hide; quotes beyond the fifth are not shown here.
            mContentViews.forEachIndexed { index, textView ->
                val quote = t.questionInfoList?.getOrNull(index)
                textView.text = quote?.content
                textView.visibility = if (!quote?.content.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
            // The whole item is handed to GsAskQuoteListActivity.
            mContainer?.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    container.compatActivity?.also { activity ->
                        GsAskQuoteListActivity.start(activity, t)
                    }
                }
            }
        }
    }

    /**
     * Similar-question row: a title and a list of question texts built from reusable child views.
     */
    inner class SimilarHolder(parent: ViewGroup, private val container: OnItemActionListener) : RecyclerView.ViewHolder(parent.inflate2(R.layout.br_m_insurance_item_ask_answer_similar)), Bindable<SimilarAnswerItem> {
        val mTitle: TextView? by bindOptionalView(R.id.title)
        val mContainer: LinearLayoutCompat? by bindOptionalView(R.id.container)
        val mLikeContainer: LinearLayout? by bindOptionalView(R.id.likeContainer)

        override fun setData(t: SimilarAnswerItem, position: Int, payloads: List<Any>) {
            setupFeedbackView(t, mLikeContainer)
            if (payloads.isNotEmpty()) {
                return
            }
            // A null title falls back to a fixed text.
            mTitle?.text = t.title ?: "您还可以问我"
            // All children are hidden first, so children left over from a longer earlier list stay
            // hidden; only the ones reused below are shown again.
            mContainer?.forEach {
                it.visibility = View.GONE
            }
            // Without an activity no question is shown, since inflating new views needs its
            // context.
            container.compatActivity?.also { activity ->
                t.questionList?.forEachIndexed { index, question ->
                    getTextView(index, activity)?.also { textView ->
                        textView.visibility = View.VISIBLE
                        textView.text = question
                        textView.setOnClickListener {
                            if (ClickGuard.allowClick()) {
                                // Each question is sent back with source 3.
                                container.onSimilarClick(question, 3)
                            }
                        }
                    }
                }
            }
        }

        // reuses an existing child when there is one, otherwise inflates and appends a new one
        fun getTextView(index: Int, context: Context): TextView? {
            // Example: with 2 children and 4 questions, indices 0 and 1 reuse the existing views
            // and 2 and 3 inflate new ones. Questions arrive in index order, so each new view is
            // appended exactly at its index.
            val childCount = mContainer?.childCount ?: 0
            var textView: TextView? = null
            if (childCount > index) {
                val child = mContainer?.get(index)
                // A child that is not a TextView yields null, and the caller skips that question.
                if (child is TextView) {
                    textView = child
                }
            } else {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // The view is inflated without a parent, so layout attributes on the root of that
                // layout are not applied; addView gives it the container's default layout params.
                textView = inflater.inflate(R.layout.br_m_insurance_item_ask_answer_similar_text, null, false) as TextView
                mContainer?.addView(textView)
            }
            return textView
        }
    }

    /**
     * Statistics row: introduction text and a nested list of entries. A full bind replaces both
     * the layout manager and the adapter.
     */
    inner class StatisticsHolder(parent: ViewGroup, private val container: OnItemActionListener) : RecyclerView.ViewHolder(parent.inflate2(R.layout.br_m_insurance_item_ask_answer_statistics)), Bindable<AnswerStatisticsItem> {
        val mTitle: TextView? by bindOptionalView(R.id.title)
        val mContainer: LinearLayout? by bindOptionalView(R.id.likeContainer)
        val mRecyclerView: RecyclerView? by bindOptionalView(R.id.recyclerView)

        override fun setData(t: AnswerStatisticsItem, position: Int, payloads: List<Any>) {
            setupFeedbackView(t, mContainer)
            if (payloads.isNotEmpty()) {
                return
            }
            mTitle?.text = t.introduction
            mRecyclerView?.layoutManager = LinearLayoutManager(container.compatActivity)
            // A null entity list shows an empty nested list.
            mRecyclerView?.adapter = AskAnswerStatisticsAdapter(t.itemEntityList ?: emptyList())
        }
    }

    /**
     * Video answer: shows the liteImg thumbnail and opens the video player on tap.
     */
    inner class VideoHolder(parent: ViewGroup, private val container: OnItemActionListener) : RecyclerView.ViewHolder(parent.inflate2(R.layout.br_m_insurance_item_ask_answer_video)), Bindable<AnswerVideoItem> {
        val mImage: ImageView? by bindOptionalView(R.id.image)
        val mContainer: LinearLayout? by bindOptionalView(R.id.likeContainer)

        override fun setData(t: AnswerVideoItem, position: Int, payloads: List<Any>) {
            setupFeedbackView(t, mContainer)
            if (payloads.isNotEmpty()) {
                return
            }
            // As in the image row, each load outcome sets the drawable it gets and reports the
            // bind-time position.
            AvatarLoader.loadWithDrawableCallback(t.liteImg, mImage, object : DrawableLoadCallback {
                override fun onLoadFailed(drawable: Drawable?) {
                    mImage?.setImageDrawable(drawable)
                    container.onImageLoadFinished(position)
                }

                override fun onLoadSuccess(drawable2: Drawable?) {
                    mImage?.setImageDrawable(drawable2)
                    container.onImageLoadFinished(position)
                }

                override fun onResourceReady(drawable2: Drawable?) {
                    mImage?.setImageDrawable(drawable2)
                    container.onImageLoadFinished(position)
                }
            })
            // Nothing opens without an activity or a video; the player is started with autoPlay
            // set.
            mImage?.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    container.compatActivity?.also { activity ->
                        container.compatActivity?.also { activity1 ->
                            t.video?.also { video ->
                                ContextCompatHelper.startActivityIfReady(
                                    activity,
                                    VideoPlayerActivity.createIntent(
                                        activity1,
                                        video,
                                        "",
                                        autoPlay = true
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Wiki answer row: title, optional subtitle, content and an optional source line.
     */
    inner class WikiHolder(parent: ViewGroup, private val container: OnItemActionListener) : RecyclerView.ViewHolder(parent.inflate2(R.layout.br_m_insurance_item_ask_answer_wiki)), Bindable<WikiAnswerItem> {
        val mTitle: TextView? by bindOptionalView(R.id.title)
        val mDesc: TextView? by bindOptionalView(R.id.desc)
        val mContent: TextView? by bindOptionalView(R.id.content)
        val mFrom: TextView? by bindOptionalView(R.id.from)
        val mContainer: LinearLayout? by bindOptionalView(R.id.likeContainer)
        val mSourceContainer: View? by bindOptionalView(R.id.sourceContainer)

        override fun setData(t: WikiAnswerItem, position: Int, payloads: List<Any>) {
            setupFeedbackView(t, mContainer)
            if (payloads.isNotEmpty()) {
                return
            }
            mTitle?.text = t.title
            mDesc?.text = t.subTitle
            // A subtitle of only whitespace counts as empty and hides the view; the source line
            // below follows the same rule.
            mDesc?.visibility =
                if (t.subTitle?.trim().isNullOrEmpty()) View.GONE else View.VISIBLE
            mContent?.text = t.content
            mFrom?.text = t.source
            mSourceContainer?.visibility =
                if (t.source?.trim().isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Suggestion panel with four category tab slots and five question slots. As a nested class, it
     * reaches the list only through container.
     */
    class InnerSuggestionHolder(parent: ViewGroup, internal val container: OnItemActionListener)
        : RecyclerView.ViewHolder(parent.inflate2(R.layout.br_m_insurance_item_ask_inner_suggestion)), Bindable<SuggestionListItem> {
        /**
         * Only four tab frames exist, so categories past the fourth are not shown.
         */
        val mTabs: List<FrameLayout> by bindViews(R.id.tab_0, R.id.tab_1, R.id.tab_2, R.id.tab_3)
        val mTextViews: List<TextView> by bindViews(R.id.textview_0, R.id.textview_1, R.id.textview_2,
            R.id.textview_3, R.id.textview_4)
        val mChange: View by bindView(R.id.change)
        val mLlQuestions: LinearLayoutCompat by bindView(R.id.questions)
        /**
         * Built once per holder around the questions layout; it switches that area between
         * loading, error and no state.
         */
        private var pageStateController: PageStateController? = PageStateController(mLlQuestions)

        override fun setData(t: SuggestionListItem, position: Int, payloads: List<Any>) {
            // When the selected tab is not among this item's categories, the first category is
            // reported, or null when items is null or empty. selectedTab is read again after this
            // call.
            if (t.findItemById(container.selectedTab) == null) {
                container.onTabSelected(t.items?.firstOrNull()?.category)
            }

            // Every tab is reset first, since a recycled holder may hold tabs and highlights from
            // another item.
            mTabs.forEach {
                it.visibility = View.GONE
                it.setBackgroundResource(com.ralnevex.common.R.drawable.br_bg_transparent)
            }
            t.items?.forEachIndexed { index, itemData ->
                mTabs.getOrNull(index)?.also { view ->
                    view.visibility = View.VISIBLE
                    (view[0] as TextView).also { textView ->
                        textView.text = itemData.name
                        // The category is kept as the text view's hint string.
                        textView.hint = itemData.category.toString()
                    }
                    if (itemData.category == container.selectedTab) {
                        // Only the selected tab gets a highlight. Slot 3, the last of the four
                        // frames, uses its own drawable.
                        view.setBackgroundResource(if (index == mTabs.size - 1)
                            R.drawable.br_m_insurance_bg_insurance_ask_suggestion_tab_rt20round
                        else
                            R.drawable.br_m_insurance_bg_insurance_ask_suggestion_tab)
                    }
                    // A tab tap reports the new category, then asks for suggestions with
                    // selectedTab as read after that report, and puts the questions area into
                    // loading.
                    view.setOnClickListener {
                        if (ClickGuard.allowClick()) {
                            container.onTabSelected(itemData.category)
                            container.onSuggestionSelected(container.selectedTab, t)
                            pageStateController?.showLoading()
                        }
                    }
                }
            }
            // When expanded is true, the questions area shows the error state, and its retry just
            // clicks the change button.
            if (t.expanded) {
                pageStateController?.showError(listener = { mChange.callOnClick() })
            } else {
                // A null question list leaves the current page state as it is, so a loading state
                // started by a tap stays up.
                val questions = container.getFeedbackOptions(container.selectedTab)
                if (questions != null) {
                    pageStateController?.hideState()
                }
                // Empty slots make their parent INVISIBLE rather than GONE, so the five rows keep
                // their space.
                mTextViews.forEachIndexed { index, textView ->
                    val question = questions?.getOrNull(index)
                    textView.text = question
                    (textView.parent as? ViewGroup)?.visibility =
                        if (question.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                    textView.setOnClickListener {
                        // An empty slot has no question to ask.
                        if (!question.isNullOrEmpty() && ClickGuard.allowClick()) {
                            container.onSimilarClick(question, 2)
                        }
                    }
                }
            }

            // The change button asks the host for another set for the current tab and shows
            // loading.
            mChange.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    container.onSuggestionChanged(container.selectedTab, t)
                    pageStateController?.showLoading()
                }
            }
        }
    }

    /**
     * User question bubble; it rebinds fully on every bind, payload or not.
     */
    class QuestionHolder(parent: ViewGroup, private val container: OnItemActionListener) : RecyclerView.ViewHolder(parent.inflate2(R.layout.br_m_insurance_item_ask_question)), Bindable<QuestionItem> {
        val mContent: TextView? by bindOptionalView(R.id.content)
        val mSend: View? by bindOptionalView(R.id.send)

        @SuppressLint("SetTextI18n")
        override fun setData(t: QuestionItem, position: Int, payloads: List<Any>) {
            // A question with isRecognise set gets "..." appended.
            mContent?.text = t.content + if (t.isRecognise) "..." else ""
            // The send view shows only when time equals getCurrentCustomerId(); two nulls also
            // count as equal.
            mSend?.visibility = if (t.time == container.getCurrentCustomerId()) View.VISIBLE else View.GONE
        }
    }
}
