/*
 * Shows a RecyclerView list of meeting record posts, each with review badges, a scope control for
 * the user's own posts, a topic-tagged text body, an image grid and sign, visit and like counters.
 * The outer adapter owns the mutable item list, and callers change it through replaceData,
 * removeById, refreshItem and updateCountById, each of which issues a matching notify call.
 * MeetingViewHolder draws one record, either fully through bind or, when a payload is present,
 * only the like state through bindLikeStatus. Row actions are reported to the GiftSelectListener
 * passed in, behind ClickGuard.allowClick(), and all rows' nested image grids take recycled views
 * from one pool held by the adapter.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.smallmeeting.activity.AiMeetingTopicActivity
import com.ralnevex.insurance.customer.MeetingRecordEntity
import com.ralnevex.insurance.customer.MeetingTopicEntity
import com.ralnevex.insurance.customer.AppContext
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CustomerDisplayUtils
import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.insurance.customer.GiftSelectListener
import com.ralnevex.insurance.customer.ProgressView
import com.ralnevex.insurance.customer.SmallMeetingScopeDialogs
import com.ralnevex.insurance.customer.UserManager
import com.ralnevex.insurance.customer.resolveColor

import kotterknife.bindView

/**
 * mContainer receives the clicks from every row, and showSeeDetails is handed to each holder at
 * creation, where it only decides whether the seeDetails view is visible.
 */
class AiMeetingMomentsListAdapter(
    private val mContainer: GiftSelectListener,
    private val showSeeDetails: Boolean
) : RecyclerView.Adapter<AiMeetingMomentsListAdapter.MeetingViewHolder>() {
    /**
     * This list is the only data source, and positions in the notify calls are indexes into it, so
     * it must change only through the methods below.
     */
    private val items = mutableListOf<MeetingRecordEntity>()
    /**
     * One pool is shared by the nested image RecyclerViews of all rows, so image cells that leave
     * one row can be reused in another; each holder attaches it once in bindImages.
     */
    private val recycledPool = RecyclerView.RecycledViewPool()

    @SuppressLint("NotifyDataSetChanged")
    fun replaceData(data: List<MeetingRecordEntity>, isNew: Boolean) {
        // With isNew true, data replaces the list. With false, data is appended, so 20 loaded
        // items plus 20 more gives 40. The whole list is then redrawn without per-item animations.
        if (isNew) {
            items.clear()
        }
        items.addAll(data)
        notifyDataSetChanged()
    }
    // 移除数据
    fun removeById(meetingId:Long) {
        // Only the first record with a matching meetingId is removed; when none matches, index is
        // -1 and nothing changes.
        val index = items.indexOfFirst {
            it.meetingId == meetingId
        }
        if(index>=0){
            items.removeAt(index)
            notifyItemRemoved(index)
        }

    }
    fun refreshItem(entity: MeetingRecordEntity) {
        // indexOf matches by equals, so entity must equal an item already in the list. The payload
        // 1 sends onBindViewHolder down the partial path, which redraws only the like icon, color
        // and count.
        val index = items.indexOf(entity)
        if (index >= 0) {
            notifyItemChanged(index, 1)
        }
    }

    fun updateCountById(meetingId: Long,count: Int) {
        items.forEachIndexed { index, meetingRecordEntity ->
            if(meetingId!=0L&&meetingRecordEntity.meetingId==meetingId){
                if(meetingRecordEntity.meetingScope!=count){
                    meetingRecordEntity.meetingScope = count
                    // No payload is passed, so the row is fully rebound and partVisibleGroup and
                    // privateGroup follow the new meetingScope.
                    notifyItemChanged(index)
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeetingViewHolder {
        // The view is inflated with attachToRoot false, so RecyclerView adds it itself while it
        // still gets parent's layout params.
        val view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.br_m_insurance_item_ai_meeting_moments, parent, false) as ViewGroup
        return MeetingViewHolder(view, showSeeDetails)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: MeetingViewHolder, position: Int) {

    }

    /**
     * RecyclerView calls this overload, and because it does not call super, the two-argument
     * overload above is never reached from here. An empty payload list means a full bind; any
     * payload, such as the 1 from refreshItem, redraws only the like state.
     */
    override fun onBindViewHolder(holder: MeetingViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            holder.bind(items[position], mContainer, recycledPool)
        } else {
            holder.bindLikeStatus(items[position])
        }
    }

    /**
     * bindView resolves views lazily on first access and keeps them across binds. Every bind must
     * therefore reset each visibility, text and listener it touches, or values from the record
     * bound before remain.
     */
    class MeetingViewHolder(itemView: ViewGroup, private val showSeeDetails: Boolean) : RecyclerView.ViewHolder(itemView) {

        private val essenceGroup: View by bindView(R.id.essenceGroup)

        private val warningGroup: View by bindView(R.id.warningGroup)
        private val warningIcon: ImageView by bindView(R.id.ic_warning)
        private val warningBg: View by bindView(R.id.bg_warning)
        private val warningReason: TextView by bindView(R.id.tv_warning)

        private val header: ImageView by bindView(R.id.header)
        private val name: TextView by bindView(R.id.name)
        private val postTime: TextView by bindView(R.id.time)
        private val content: TextView by bindView(R.id.content)
        private val images: RecyclerView by bindView(R.id.images)
        private val locationGroup: View by bindView(R.id.locationGroup)
        private val location: TextView by bindView(R.id.location)
        private val tag: TextView by bindView(R.id.tag)
        private val signedLayout: View by bindView(R.id.signedLayout)
        private val signedCount: TextView by bindView(R.id.signedCount)
        private val seenLayout: View by bindView(R.id.seenLayout)
        private val seenIcon: ImageView by bindView(R.id.seenIcon)
        private val seenCount: TextView by bindView(R.id.seenCount)
        private val likeLayout: View by bindView(R.id.likeLayout)
        private val likeIcon: ImageView by bindView(R.id.likeIcon)
        private val likeCount: TextView by bindView(R.id.likeCount)
        private val seeDetails: View by bindView(R.id.seeDetails)
        private val scopeContainer: View by bindView(R.id.scopeContainer)
        private val partVisibleGroup: Group by bindView(R.id.partVisibleGroup)
        private val privateGroup: Group by bindView(R.id.privateGroup)

        private val tagColor by lazy {
            Color.parseColor("#338cde")
        }
        @SuppressLint("SetTextI18n")
        fun bind(entity: MeetingRecordEntity, container: GiftSelectListener, pool: RecyclerView.RecycledViewPool) {
            val reviewStatus = entity.reviewStatus
            val approveStatus = entity.approveStatus
            // warningGroup shows for approveStatus 2 or 3, whose text and images are set further
            // down; for other values it is hidden, so stale warning text is never seen.
            // essenceGroup needs reviewStatus 2 together with approveStatus 1.
            warningGroup.isVisible = approveStatus == 2 ||approveStatus == 3
            essenceGroup.isVisible = reviewStatus == 2 && approveStatus == 1

            // A null agentUid never counts as the current user's own post.
            val isMyPost = entity.agentUid != null && entity.agentUid == UserManager.getCurrentUser().userId
            scopeContainer.isVisible = isMyPost
            // The listener is cleared explicitly because this holder may earlier have been bound
            // to a record with scopeFlag 1.
            if (entity.scopeFlag != 1) {
                scopeContainer.setOnClickListener(null)
            } else {
                scopeContainer.setOnClickListener {
                    if (!ClickGuard.allowClick()) {
                        return@setOnClickListener
                    }
                    // The click does nothing unless the view's context is both a FragmentActivity
                    // and a ProgressView and the record has a meetingId. A host that is an
                    // AiMeetingTopicActivity gets the 402 picker, and any other host gets the 401
                    // picker.
                    val activity = it.getContext() as? FragmentActivity
                    val meetingId = entity.meetingId
                    val progressView =
                        it.getContext() as? ProgressView
                    if (activity == null || meetingId == null || progressView == null) {
                        return@setOnClickListener
                    }
                    if(it.getContext() is AiMeetingTopicActivity){
                        SmallMeetingScopeDialogs.showLocationPickerFor402(
                            activity, meetingId, progressView,
                        )
                    } else {
                        SmallMeetingScopeDialogs.showLocationPickerFor401(
                            activity, meetingId, progressView,
                        )
                    }
                }
            }

            partVisibleGroup.isVisible = entity.meetingScope == 2
            privateGroup.isVisible = entity.meetingScope == 3

            // Status 2 gets the error-styled text color, icon and background, and status 3 gets
            // the warning-styled set.
            if (approveStatus == 2) {
                warningReason.text = "人工审核未通过"
                warningReason.setTextColor(warningReason.context.resolveColor(R.color.br_color_ff8080))
                warningIcon.setImageResource(R.mipmap.br_m_insurance_ic_ai_meeting_moments_approve_status_error)
                warningBg.setBackgroundResource(R.mipmap.br_m_insurance_bg_ai_meeting_moments_approve_status_error)
            }else if(approveStatus == 3){
                warningReason.text = "待人工审核"
                warningReason.setTextColor(warningReason.context.resolveColor(R.color.br_color_ff5d00))
                warningIcon.setImageResource(R.mipmap.br_m_insurance_ic_ai_meeting_moments_approve_status_warning)
                warningBg.setBackgroundResource(R.mipmap.br_m_insurance_bg_ai_meeting_moments_approve_status_warning)
            }

            CustomerDisplayUtils.loadAgentAvatar(header, entity.header, "M")
            name.text = entity.meetingName
            // A null publishTime is formatted as 0L.
            postTime.text = DateUtils2.formatRelativeDay(entity.publishTime?:0L)

            // 内容设置
            val contentBuilder = SpannableStringBuilder()
            // Each non-null topic with a non-empty name becomes "#name" plus a space, ahead of the
            // post text, and gets tagColor, size x31, bold and a click span. For topics A and B
            // and content "hi", the text is "#A #B hi", with spans over 0 to 2 and 3 to 5, so the
            // separating spaces stay unstyled.
            entity.topics?.forEach { category ->
                val topicName = category?.topicName
                if (category != null && !topicName.isNullOrEmpty()) {
                    val start = contentBuilder.length
                    contentBuilder.append("#$topicName")
                    val end = contentBuilder.length
                    contentBuilder.setSpan(ForegroundColorSpan(tagColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // 设置字体大小
                    val sizeInPx = AppContext.app.resources.getDimensionPixelSize(R.dimen.x31)
                    contentBuilder.setSpan(AbsoluteSizeSpan(sizeInPx), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // 设置加粗
                    contentBuilder.setSpan(StyleSpan(android.graphics.Typeface.BOLD),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Tapping a tag passes that topic and the whole record to
                    // container.onGiftChanged.
                    contentBuilder.setSpan(TopicClickableSpan(container::onGiftChanged, category, entity), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    contentBuilder.append(" ")
                }
            }
            // A null content leaves only the topic tags.
            contentBuilder.append(entity.content ?: "")

            // 添加这行代码使 ClickableSpan 生效
            content.movementMethod = LinkMovementMethod.getInstance()
            content.text = contentBuilder

            // 图片网格布局
            bindImages(entity, container,pool)

            // 底部信息
            location.text = "${entity.poiCityName}·${entity.poiName}"
            // The text is set even when a part is null, but the group is then INVISIBLE rather
            // than GONE, so the row keeps its height.
            locationGroup.visibility = if (entity.poiCityName.isNullOrEmpty() || entity.poiName.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE

            val cate = entity.meetingType?.typeName
            tag.text = cate
            tag.isVisible = !cate.isNullOrEmpty()

            // 数据统计
            signedCount.text = "${entity.signCount ?: 0}"
            // Null counts show as 0.
            seenCount.text = "${entity.visitCount ?: 0}"
            likeCount.text = "${entity.likeCount ?: 0}"

            // Full and partial binds share this call, so the like icon, color and count follow the
            // same rules on both paths.
            bindLikeStatus(entity)

            // signedLayout and seeDetails both report the record through
            // container.onGiftCancelled.
            signedLayout.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    container.onGiftCancelled(entity)
                }
            }
            seenLayout.setOnClickListener {
                ClickGuard.allowClick()
            }
            // Invite-only records get a greyed visit icon and count, and their like listener only
            // runs the ClickGuard check. As a result, container.onGiftSelected is reached only for
            // other records.
            if(entity.isInviteOnly()) {
                seenIcon.setImageResource(R.mipmap.br_m_insurance_ai_meeting_moments_seen_disable)
                seenCount.setTextColor(seenCount.context.resolveColor(R.color.br_color_969696))
                likeLayout.setOnClickListener {
                    ClickGuard.allowClick()
                }
            }else{
                seenIcon.setImageResource(R.mipmap.br_m_insurance_ai_meeting_moments_seen)
                seenCount.setTextColor(seenCount.context.resolveColor(R.color.br_color_323232))
                likeLayout.setOnClickListener {
                    if (ClickGuard.allowClick()) {
                        container.onGiftSelected(entity)
                    }
                }
            }

            seeDetails.visibility = if(showSeeDetails) View.VISIBLE else View.GONE
            seeDetails.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    container.onGiftCancelled(entity)
                }
            }
        }

        fun bindLikeStatus(entity: MeetingRecordEntity) {
            // A null likeFlag counts as not liked.
            val statusBoolean = entity.likeFlag == true
            val isInviteOnly = entity.isInviteOnly()
            // Invite-only takes precedence over liked, so a liked invite-only record still shows
            // the disabled icon and grey count.
            likeIcon.setImageResource(when {
                isInviteOnly -> R.mipmap.br_m_insurance_ai_meeting_moments_like_status_like_disable
                statusBoolean -> R.mipmap.br_m_insurance_ai_meeting_moments_like_status_liked
                else -> R.mipmap.br_m_insurance_ai_meeting_moments_like_status_normal
            })
            likeCount.setTextColor(ContextCompat.getColor(
                likeCount.context,
                when {
                isInviteOnly -> R.color.br_color_969696
                statusBoolean -> R.color.br_color_e01e01
                else -> R.color.br_color_323232
            }))
            // 点赞数设置
            likeCount.text = "${entity.likeCount ?: 0}"
        }

        /**
         * The image click lambda is created once per holder and reads this field. Updating it on
         * each bind makes a tap report the record now shown, not the one bound when the adapter
         * was made.
         */
        private var imagesItem: MeetingRecordEntity? = null

        private fun bindImages(item: MeetingRecordEntity, container: GiftSelectListener, pool: RecyclerView.RecycledViewPool) {
            imagesItem = item
            var adapter = images.adapter as? AiMeetingMomentsImagesAdapter
            // The grid, the shared pool and the image adapter are set up only the first time this
            // holder binds, and the grid uses three columns.
            if(adapter == null) {
                val gridLayoutManager = GridLayoutManager(null, 3)
                images.layoutManager = gridLayoutManager
                images.setRecycledViewPool(pool)
                adapter = AiMeetingMomentsImagesAdapter(images) {
                    imagesItem?.let { record -> container.onGiftConfirmed(record) }
                }
            }
            // lockVisible is updated on every bind, before the new pictures are handed over.
            adapter.lockVisible = item.isInviteOnly()


            images.adapter = adapter
            // A null pics list is passed as empty.
            adapter.replaceData(item.pics.orEmpty())
        }
    }

    /**
     * One span is created per topic in bind. It holds its own topic and record, so a tap reports
     * the values captured at that bind.
     */
    class TopicClickableSpan(val topicClick: (MeetingTopicEntity,MeetingRecordEntity) -> Unit, private val topic: MeetingTopicEntity, private val record: MeetingRecordEntity) : ClickableSpan() {
        override fun onClick(widget: View) {
            // The span goes through the same ClickGuard check as the row's other click handlers.
            if (!ClickGuard.allowClick()) {
                return
            }
            // 点击事件
            topicClick.invoke(topic, record)
        }

        /**
         * Because super is not called, ClickableSpan's default link color and underline are
         * skipped, and the color, size and bold spans set in bind decide the look.
         */
        override fun updateDrawState(ds: TextPaint) {
            // 这里不设置任何样式，保持与普通文本一致
        }
    }
}
