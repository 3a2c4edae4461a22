/*
 * Binds customer activity records into list rows, turning each record into one line of styled text
 * in which customer names and article links can be tapped. convert fills a row's divider, reading
 * time, date, text view and optional article card, and gets the text from buildContentSpan.
 * buildContentSpan picks wording by recordType and calls buildNameSpan for customer names and
 * buildArticleTitleSpan for jump links. The two nested ClickableSpan classes hold the tap targets,
 * and they only react because convert sets LinkMovementMethod on the text view. Every tap on a
 * span or on the article card first passes through ClickGuard.allowClick.
 */
package com.ralnevex.insurance.function.customer.detail.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.visit.activity.InsuranceWebActivity
import com.ralnevex.insurance.customer.ArticleEntity
import com.ralnevex.insurance.customer.BaseListAdapter2
import com.ralnevex.insurance.customer.BaseViewHolder2
import com.ralnevex.insurance.customer.ClickGuard
import com.util.DateFormatUtils
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.JumpDataEntity
import com.ralnevex.insurance.customer.LookDataEntity
import com.ralnevex.insurance.customer.RecordEntity
import com.ralnevex.insurance.customer.WebNavigator
import com.ralnevex.insurance.customer.getSkinColor
import com.ralnevex.insurance.customer.loadImage

/**
 * showCustomerName decides two things in buildContentSpan: whether every row starts with the
 * record's own name span, and whether types 2 and 5 show the target's name span or a fixed
 * literal. customerClickListener receives the LookDataEntity of a tapped name.
 */
class CustomerDetailsMomentsAdapter(
    val context: Context,
    data: ArrayList<RecordEntity>,
    private val showCustomerName: Boolean,
    private val customerClickListener: (LookDataEntity) -> Unit
) : BaseListAdapter2<RecordEntity, BaseViewHolder2>(R.layout.br_m_insurance_item_customer_details_moments, data) {

    /**
     * Starts the article through the launcher's login-checked entry and passes a callback that
     * reports a fixed tracking code.
     */
    private val mInformationClickListener: (ArticleEntity) -> Unit = {
        InsuranceWebActivity.LAUNCHER.startArticleWithLoginCheck(context, it) {
            EventTracker.trackCode(100231)
        }
    }

    fun buildNameSpan(context: Context, item: LookDataEntity?): CharSequence {
        if (item == null) {
            return ""
        }
        var name = item.displayName ?: ""
        if (name.length > 8) {
            name = name.substring(0, 8)
            name += "..."
        }
        val text = " @${name} "
        val ssb = SpannableStringBuilder(text)
        ssb.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, CommonR.color.br_color_00b6ff)),
            2,
            text.length - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(
            CustomerLinkSpan(customerClickListener, item),
            1,
            text.length - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return ssb
    }

    override fun convert(helper: BaseViewHolder2, entity: RecordEntity, position: Int) {
        val tvDate = helper.getView<TextView>(R.id.tv_date)
        val tvContentRich = helper.getView<TextView>(R.id.tv_content_rich)
        val tvContentText = helper.getView<TextView>(R.id.tv_content_text)
        val tvTime = helper.getView<TextView>(R.id.time)
        val divider = helper.getView<View>(R.id.divider)
        val article = helper.getView<View>(R.id.article)
        val imgUrl = helper.getView<ImageView>(R.id.article_img)
        val articleName = helper.getView<TextView>(R.id.article_title)
        // INVISIBLE rather than GONE, so the first row keeps the divider's space.
        divider.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
        if (!entity.readTimeValueString.isNullOrEmpty()) {
            tvTime.visibility = View.VISIBLE
            tvTime.text = entity.readTimeValueString
        } else {
            tvTime.visibility = View.GONE
        }
        // Type 15 uses the plain text view and every other type uses the rich one. Each branch
        // sets the tag, movement method and text, then hides the other view, so a recycled row
        // never shows stale content.
        if (entity.recordType != 15) {
            tvContentRich.tag = entity
            tvContentRich.movementMethod = LinkMovementMethod.getInstance()
            tvContentRich.text = buildContentSpan(entity)
            tvContentRich.visibility = View.VISIBLE
            tvContentText.visibility = View.GONE
        } else {
            tvContentText.tag = entity
            tvContentText.movementMethod = LinkMovementMethod.getInstance()
            tvContentText.text = buildContentSpan(entity)
            tvContentRich.visibility = View.GONE
            tvContentText.visibility = View.VISIBLE
        }
        // The date text is still set below, using 0 when createTime is null, even when the view is
        // hidden.
        if (entity.createTime == null || entity.createTime == 0L) {
            tvDate.visibility = View.GONE
        } else {
            tvDate.visibility = View.VISIBLE
        }
        tvDate.text = DateFormatUtils.formatRelativeDateTime(entity.createTime ?: 0L)
        // The click lambda captures this row's article, so a recycled row opens its current
        // article. The run branch hides the card when there is no article, so a card from a reused
        // row does not linger.
        entity.articleEntity?.let {
            article.visibility = View.VISIBLE
            imgUrl.loadImage(
                it.imageUrl,
                CommonR.mipmap.br_icon_def_xt_249_249
            )
            articleName.text = it.title
            article.setOnClickListener { _ ->
                if (ClickGuard.allowClick()) {
                    mInformationClickListener.invoke(it)
                }
            }
        } ?: run {
            article.visibility = View.GONE
        }
    }

    /**
     * Type 2 or 5 always gets a leading name span, even when showCustomerName is false. For types
     * 2 and 5, the target appears as a name span only when showCustomerName is true, otherwise as
     * a fixed literal. For example, type 3 with showCustomerName false gives no prefix, then the
     * view string, the target's name span and the shared string. Type 7 formats habitusName into
     * its resource. Types 17 and 18 add the tappable jump link after the content, while 15, 16 and
     * any unlisted type show the content alone.
     */
    fun buildContentSpan(item: RecordEntity): SpannableStringBuilder {
        val type = item.recordType
        val contentSpan = SpannableStringBuilder()
        if (showCustomerName || type == 2 || type == 5) {
            contentSpan.append(buildNameSpan(context, item.lookData))
        }
        when (type) {
            1 -> contentSpan.append(context.getString(R.string.br_m_insurance_customer_moments_sub_view))
                .append("您")
                .append(context.getString(R.string.br_m_insurance_customer_moments_sub_shared))
            2 -> {
                contentSpan.append(context.getString(R.string.br_m_insurance_customer_moments_sub_view))
                    .append(if (showCustomerName) buildNameSpan(context, item.targetLookData) else "他")
                    .append(context.getString(R.string.br_m_insurance_customer_moments_sub_shared))
            }
            3 -> contentSpan.append(context.getString(R.string.br_m_insurance_customer_moments_sub_view))
                .append(buildNameSpan(context, item.targetLookData))
                .append(context.getString(R.string.br_m_insurance_customer_moments_sub_shared))
            4 -> contentSpan.append(context.getString(R.string.br_m_insurance_customer_moments_sub_forward_me))
            5 -> {
                contentSpan.append(context.getString(R.string.br_m_insurance_customer_moments_sub_forward))
                    .append(if (showCustomerName) buildNameSpan(context, item.targetLookData) else "他")
                    .append(context.getString(R.string.br_m_insurance_customer_moments_sub_shared))
            }
            6 -> contentSpan.append(context.getString(R.string.br_m_insurance_customer_moments_sub_forward))
                .append(buildNameSpan(context, item.targetLookData))
                .append(context.getString(R.string.br_m_insurance_customer_moments_sub_shared))
            7 -> contentSpan.append(context.getString(R.string.br_m_insurance_customer_moments_sub_test_physique, item.habitusName))
            8 -> contentSpan.append(context.getString(R.string.br_m_insurance_customer_moments_sub_amend_info))
            9 -> contentSpan.append(context.getString(R.string.br_m_insurance_customer_moments_sub_become_my_customer))
            10 -> contentSpan.append(context.getString(R.string.br_m_insurance_customer_moments_sub_travel))
            11 -> contentSpan.append(context.getString(R.string.br_m_insurance_customer_moments_sub_health))
            12 -> contentSpan.append(context.getString(R.string.br_m_insurance_customer_moments_sub_medical_examination))
            13 -> contentSpan.append(context.getString(R.string.br_m_insurance_customer_moments_sub_information))
            14 -> contentSpan.append(context.getString(R.string.br_m_insurance_customer_moments_sub_become_address_list_customer))
            15, 16 -> {
                contentSpan.append(item.content)
            }
            18, 17 -> {
                contentSpan
                    .append(item.content)
                    .append(buildArticleTitleSpan(context, item.jumpData))
            }
            else -> contentSpan.append(item.content)
        }
        return contentSpan
    }

    /**
     * A null item gives an empty string. A null jumpText gives an empty builder with zero-length
     * spans. Otherwise the whole text gets the skin primary colour, the article click span and an
     * underline.
     */
    fun buildArticleTitleSpan(context: Context, item: JumpDataEntity?): CharSequence {
        if (item == null) {
            return ""
        }
        val temp = item.jumpText ?: ""
        val ssb = SpannableStringBuilder(temp)
        ssb.setSpan(
            ForegroundColorSpan(context.getSkinColor(R.color.br_m_insurance_colorPrimary)),
            0,
            temp.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(
            ArticleLinkSpan(context, item),
            0,
            temp.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(UnderlineSpan(), 0, temp.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ssb
    }

    /**
     * updateDrawState is empty, so the default ClickableSpan link colour and underline are not
     * drawn. The name's look comes only from the ForegroundColorSpan set in buildNameSpan.
     */
    class CustomerLinkSpan(
        private val customerClickListener: ((LookDataEntity) -> Unit),
        private val entity: LookDataEntity
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            if (!ClickGuard.allowClick()) {
                return
            }
            customerClickListener(entity)
        }

        override fun updateDrawState(ds: TextPaint) {
        }
    }

    /**
     * A tap opens entity.jumpUrl through WebNavigator.openUrlIfLoggedIn. The empty updateDrawState
     * leaves styling to the colour and underline spans set in buildArticleTitleSpan.
     */
    class ArticleLinkSpan(
        private val context: Context,
        private val entity: JumpDataEntity
    ) : ClickableSpan() {

        /**
         * Returns without opening anything when ClickGuard refuses the click.
         */
        override fun onClick(widget: View) {
            if (!ClickGuard.allowClick()) {
                return
            }
            WebNavigator.openUrlIfLoggedIn(context, entity.jumpUrl)
        }

        override fun updateDrawState(ds: TextPaint) {
        }
    }

    /**
     * Takes a holder and record and leaves the row exactly as convert bound it.
     */
    fun convertPayloads(helper: BaseViewHolder2, item: RecordEntity) {
    }
}
