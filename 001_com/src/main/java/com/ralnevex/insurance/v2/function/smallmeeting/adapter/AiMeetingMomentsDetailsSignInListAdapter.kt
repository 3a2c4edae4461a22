/*
 * Shows a meeting post's detail card, a header with the signed-in count, and one row per signed-in
 * attendee, all held in one ordered item list. The list starts as a header with count zero and an
 * empty-tip footer. insertDetails puts the detail card in front. Each replaceData call updates the
 * header count, drops the footer and appends a page of attendee rows. Detail-card taps go out
 * through SignInActionListener, while attendee rows handle their own taps: opening the customer,
 * following the supply link, dialing, or locating the device before starting a face-to-face visit.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.function.touch.helper.TouchHelper
import com.ralnevex.insurance.customer.MeetingRecordEntity
import com.ralnevex.insurance.customer.MeetingTopicEntity
import com.ralnevex.widget.BrHeaderView
import com.ralnevex.insurance.customer.AccountSession
import com.shared.AppHolder
import com.ralnevex.insurance.customer.CommonCustomerEntity
import com.ralnevex.insurance.customer.InsurancePhoneHelper
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.LocationDialogHelper
import com.ralnevex.insurance.customer.LocationInfo
import com.ralnevex.insurance.customer.LocationServiceChecker
import com.ralnevex.insurance.customer.MeetingSignInInfoEntity
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PermissionConstants
import com.ralnevex.insurance.customer.PhoneItem
import com.ralnevex.insurance.customer.SmallMeetingScopeDialogs
import com.ralnevex.insurance.customer.UrlRouter
import com.ralnevex.insurance.customer.appendQuery
import com.shared.formatRelativeDay
import com.ralnevex.insurance.customer.inflate2
import com.ralnevex.insurance.customer.ClickGuard.isValidClick
import com.shared.loadCircleImg
import com.ralnevex.insurance.customer.resolveColor
import com.ralnevex.insurance.customer.ToastUtil.showResToast
import com.ralnevex.insurance.customer.ToastUtil.showToast
import kotterknife.bindView

/**
 * mvpView is handed to every attendee-row holder for its loading indicator and host context;
 * container is handed only to the detail-card holder.
 */
class AiMeetingMomentsDetailsSignInListAdapter(
    val mvpView: LoadingView,
    val container: SignInActionListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType maps each item class to one of these values, and onCreateViewHolder maps the
     * value back to a holder class, so the two must change together.
     */
    companion object {
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_CONTENT = 2
        const val VIEW_TYPE_FOOTER = 3
        const val VIEW_TYPE_DETAILS = 4
    }

    /**
     * Only DetailsHolder calls these: dots taps, taps on topic spans in the content text, and taps
     * on the image grid.
     */
    interface SignInActionListener {
        fun onMeetingClick(meetingId: Long)
        fun onTopicClick(topic: MeetingTopicEntity, entity: MeetingRecordEntity)
        fun onDotsClick(dots: View?, entity: MeetingRecordEntity)
    }

    /**
     * The order the other methods keep is: an optional details item at index 0, then the header,
     * then either the footer or the attendee rows.
     */
    private val items = mutableListOf<SignInListItem>(SignInHeaderData(0), SignInFooterData())

    override fun getItemCount(): Int = items.size

    /**
     * Any other item class gets a type that onCreateViewHolder turns into a blank view.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is SignInHeaderData -> VIEW_TYPE_HEADER
            is SignInContentData -> VIEW_TYPE_CONTENT
            is SignInFooterData -> VIEW_TYPE_FOOTER
            is SignInDetailsData -> VIEW_TYPE_DETAILS
            else -> 5
        }
    }

    /**
     * count is the total shown in the header and data is one page of rows to append. For example,
     * with a detail card and a first page of 3 rows, the list becomes details, header, footer; the
     * footer at 2 is removed; rows land at 2..4 and row 1 is rebound. A second page of 2 rows then
     * finds a content row at 2, removes nothing, rebinds row 4 and inserts rows 5..6.
     */
    fun replaceData(count: Int, data: List<MeetingSignInInfoEntity>, isFirstPage: Boolean) {
        if (isFirstPage) {
            // Only a details item found at the first position is carried over the clear. It is
            // re-added first so it stays ahead of the header.
            val oldDetails = items.firstOrNull() as? SignInDetailsData
            items.clear()
            if (oldDetails != null) {
                items.add(oldDetails)
            }
            items.add(SignInHeaderData(count))
            items.add(SignInFooterData())
            // The full refresh runs before the partial notifications below, so those notifications
            // describe positions in the rebuilt list.
            notifyDataSetChanged()
        }
        // The header is expected at index 1, behind the detail card. If another item sits there,
        // the safe cast gives null and no count is written.
        val oldHeader = items.getOrNull(1) as? SignInHeaderData
        oldHeader?.count = count
        notifyItemChanged(1)
        // The footer sits at index 2 only right after a first-page reset that kept a detail card;
        // on later pages this slot holds a content row and nothing is removed.
        if (items.getOrNull(2) is SignInFooterData) {
            items.removeAt(2)
            notifyItemRemoved(2)
        }
        val posStart = items.size
        val itemCount = data.size
        items.addAll(data.map { SignInContentData(it) })
        // Rebinds the previously last row, because the divider and background of a content row
        // depend on whether it is last, and inserts the new rows after it. For example, with 5
        // items and 3 new entries, row 4 is rebound and rows 5..7 are inserted.
        notifyItemChanged(posStart - 1)
        notifyItemRangeInserted(posStart, itemCount)
    }

    /**
     * Changes the scope of the detail card's entity in place and rebinds it, so partVisibleGroup
     * and privateGroup reflect the new value. Nothing happens when there is no card at index 0 or
     * its meetingId differs from id.
     */
    fun updateCountById(id: Long, meetingScope: Int) {
        if (items.isNotEmpty() && items[0] is SignInDetailsData) {
            val details = items[0] as SignInDetailsData
            if (details.entity.meetingId == id) {
                details.entity.meetingScope = meetingScope
                notifyItemChanged(0)
            }
        }
    }

    /**
     * Each call adds another item at index 0, and a first-page replaceData keeps only the item
     * found at index 0.
     */
    fun insertDetails(entity: MeetingRecordEntity) {
        items.add(0, SignInDetailsData(entity))
        notifyItemInserted(0)
    }

    /**
     * The item classes are matched with is checks in getItemViewType and onBindViewHolder.
     */
    interface SignInListItem
    /**
     * count is mutable so replaceData can update the existing header item instead of replacing it.
     */
    class SignInHeaderData(var count: Int) : SignInListItem
    class SignInContentData(val data: MeetingSignInInfoEntity) : SignInListItem
    class SignInFooterData : SignInListItem
    class SignInDetailsData(val entity: MeetingRecordEntity) : SignInListItem

    /**
     * Binds one signed-in attendee; mvpView supplies the loading indicator and the host activity
     * used for the visit flow.
     */
    class SignInContentHolder(itemView: View, private val mvpView: LoadingView) :
        RecyclerView.ViewHolder(itemView) {
        private val mHeader by bindView<BrHeaderView>(R.id.header)
        private val mName by bindView<TextView>(R.id.name)
        private val mPhone by bindView<TextView>(R.id.phone)
        private val mCall by bindView<View>(R.id.call)
        private val mDivider by bindView<View>(R.id.divider)
        private val mSignInfo by bindView<View>(R.id.signInfo)
        private val mSignInfoGroup by bindView<View>(R.id.signInfoGroup)
        private val mVisit by bindView<View>(R.id.visit)
        /**
         * Set on each visit tap and read later by locationCallBack when the location result
         * arrives, so the callback uses the customer from the most recent tap on this holder.
         */
        private var customer: CommonCustomerEntity? = null

        // Receives the located position and starts the face-to-face visit for the chosen customer
        private val locationCallBack = object : LocationHelper.LocationCallback {
            // A null result ends with the error toast. Otherwise the position is rebuilt from
            // LocationHelper.lastLocation, not from the fields of info.
            override fun onResult(info: LocationInfo?) {
                if (info == null) {
                    showLocationError()
                    return
                }
                val locationInfo = LocationHelper.lastLocation?.let { location ->
                    LocationInfo(
                        location.province,
                        location.city,
                        location.district,
                        location.street,
                        location.streetNum,
                        location.longitude,
                        location.latitude
                    )
                }
                // The loading indicator is hidden before branching, so it is also gone when the
                // host context is not a FragmentActivity and the callback returns early.
                mvpView.dismissLoading()
                // A zero longitude or latitude is handled like a failed location and gives the
                // same toast as a null result.
                if (locationInfo != null && locationInfo.longitude != 0.0 && locationInfo.latitude != 0.0) {
                    TouchHelper.queryFaceVisitType(
                        mvpView.hostContext as? FragmentActivity ?: return,
                        customer,
                        1,
                        locationInfo,
                        mvpView
                    )
                } else {
                    showLocationError()
                }
            }
        }

        /**
         * Hides the loading indicator and shows a fixed toast; both the null-result path and the
         * zero-coordinate path use it.
         */
        private fun showLocationError() {
            mvpView.dismissLoading()
            showToast("定位失败,请检查您的网络")
        }

        /**
         * Every call reassigns text, visibility and all click listeners, so a recycled view
         * captures the current row's data. showDivider is true only for the last row in the list.
         */
        fun bind(detailsSignInListContentData: SignInContentData, showDivider: Boolean) {
            val data = detailsSignInListContentData.data
            mHeader.setHeaderUrl(data.head, data.custId, data.name)
            mName.text = data.name
            mPhone.text = data.phone
            // The sign-info entry is shown only when supplyUrl is non-empty, and its click handler
            // checks the URL again before opening it.
            mSignInfoGroup.isVisible = !data.supplyUrl.isNullOrEmpty()
            mSignInfo.setOnClickListener {
                if (isValidClick()) {
                    val supplyUrl = data.supplyUrl
                    if (!supplyUrl.isNullOrEmpty()) {
                        UrlRouter.openUrlIfLoggedIn(
                            mSignInfo.context,
                            supplyUrl.appendQuery(
                                "signDetailId=${data.signId}"
                            )
                        )
                    }
                }
            }

            // An avatar tap opens the customer detail screen only when custId is non-null.
            mHeader.setOnClickListener {
                if (isValidClick()) {
                    val context = mHeader.context
                    data.custId?.let { custId ->
                        CustomerDetailActivity.start(
                            context,
                            custId,
                            mvpView = mvpView
                        )
                    }
                }
            }
            // The visit button is shown only for a uid that is neither null nor zero.
            mVisit.isVisible = data.uid != 0L && data.uid != null
            mVisit.setOnClickListener {
                if (isValidClick()) {
                    when {
                        // The data-error toast appears only when both ids are null; if just one is
                        // missing, it becomes 0L in the customer entity below.
                        data.custId == null && data.uid == null -> {
                            showResToast(R.string.br_m_insurance_data_error)
                        }

                        else -> {
                            // Only the two ids are meaningful here; the remaining fields are
                            // filled with empty or null values.
                            customer = CommonCustomerEntity(
                                customerId = data.custId ?: 0L,
                                customerUid = data.uid ?: 0L,
                                name = "",
                                remarkName = null,
                                sex = null,
                                custTypes = null,
                                manageType = 0,
                                content = null,
                                phones = arrayListOf(),
                                phone = null,
                                coinTotalCount = 0,
                            )
                            // The checks run in order: location service enabled, then location
                            // permission. With permission, loading is shown and location starts.
                            // Without it, a request runs and a grant starts location the same way.
                            // A denial or a disabled service shows the location tips dialog
                            // instead.
                            it?.context?.let { context ->
                                if (LocationServiceChecker.isLocationEnabled(context)) {
                                    if (AndPermission.hasPermissions(
                                            context,
                                            PermissionConstants.Group.LOCATION
                                        )
                                    ) {
                                        mvpView.showLoading(true, context.getString(com.ralnevex.common.R.string.br_location))
                                        LocationHelper.startLocation(
                                            context,
                                            locationCallBack
                                        )
                                    } else {
                                        AndPermission.with(context).runtime()
                                            .permission(PermissionConstants.Group.LOCATION)
                                            .onGranted {
                                                mvpView.showLoading(true, context.getString(com.ralnevex.common.R.string.br_location))
                                                LocationHelper.startLocation(
                                                    context,
                                                    locationCallBack
                                                )
                                            }
                                            .onDenied {
                                                LocationDialogHelper.showLocationTips(
                                                    context,
                                                    context.getString(R.string.br_m_insurance_location_launch_failure_gps)
                                                )
                                            }
                                            .start()
                                    }
                                } else {
                                    LocationDialogHelper.showLocationTips(
                                        context,
                                        context.getString(R.string.br_m_insurance_location_launch_failure_gps)
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Dials the row's single phone number, and only when the view's context is a
            // FragmentActivity.
            mCall.setOnClickListener {
                if (isValidClick()) {
                    (mCall.context as? FragmentActivity)?.let { activity ->
                        InsurancePhoneHelper.dialPhones(
                            activity,
                            arrayListOf(PhoneItem(data.phone)),
                            -1,
                            -1,
                            data.custId
                        )
                    }
                }
            }

            // Every row except the last shows its divider on a plain white background. The last
            // row hides the divider and uses the rounded-bottom background so the list ends with a
            // rounded card edge.
            mDivider.isVisible = !showDivider
            itemView.setBackgroundResource(
                if (showDivider) R.drawable.br_m_insurance_bg_white_bottom_12round else android.R.color.white
            )
        }
    }

    /**
     * Writes the header item's count into a fixed title text.
     */
    class SignInHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mTitle by bindView<TextView>(R.id.title)

        fun bind(detailsSignInListHeaderData: SignInHeaderData) {
            mTitle.text =
                "已签到（${detailsSignInListHeaderData.count}人）"
        }
    }

    /**
     * EmptyViewHolder backs unknown view types; EmptyTipViewHolder backs the footer's static
     * layout and needs no binding.
     */
    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class EmptyTipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Binds the meeting post card: author, time, topic-prefixed text, image grid, location, type
     * tag, visibility scope and review state.
     */
    class DetailsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val images by bindView<RecyclerView>(R.id.images)
        private val dots by bindView<View>(R.id.dots)
        private val dotsClickView by bindView<View>(R.id.dotsClickView)
        private val header by bindView<ImageView>(R.id.header)
        private val name by bindView<TextView>(R.id.name)
        private val postTime by bindView<TextView>(R.id.time)
        private val content by bindView<TextView>(R.id.content)
        private val location by bindView<TextView>(R.id.location)
        private val tag by bindView<TextView>(R.id.tag)
        private val scopeContainer by bindView<View>(R.id.scopeContainer)
        private val warningReason by bindView<TextView>(R.id.tv_warning)
        private val warningIcon by bindView<ImageView>(R.id.ic_warning)
        private val warningBg by bindView<View>(R.id.bg_warning)
        private val partVisibleGroup by bindView<Group>(R.id.partVisibleGroup)
        private val privateGroup by bindView<Group>(R.id.privateGroup)
        private val warningGroup by bindView<View>(R.id.warningGroup)
        private val locationGroup by bindView<View>(R.id.locationGroup)
        private val essenceGroup by bindView<View>(R.id.essenceGroup)
        /**
         * Parsed once per holder, on first use, to color the topic spans.
         */
        private val tagColor by lazy { Color.parseColor("#338cde") }
        /**
         * All visibility flags are recomputed on every call, so a recycled holder does not show
         * the previous post's state.
         */
        fun setData(data: SignInDetailsData, container: SignInActionListener) {
            val entity = data.entity
            dotsClickView.setOnClickListener {
                if (isValidClick()) {
                    container.onDotsClick(dots, entity)
                }
            }

            // isSelf needs a non-null agentUid equal to the current user's uid; the scope entry is
            // shown only on the user's own posts.
            val isSelf = entity.agentUid != null &&
                    entity.agentUid == AccountSession.currentUser.uid
            scopeContainer.isVisible = isSelf
            // The scope entry is tappable only when scopeFlag is 1. Otherwise its listener is
            // cleared so a recycled view does not keep an older post's handler.
            if (entity.scopeFlag == 1) {
                scopeContainer.setOnClickListener {
                    if (isValidClick()) {
                        // The dialog needs the view's context to be both a FragmentActivity and a
                        // LoadingView; otherwise the tap does nothing.
                        val activity = it?.context as? FragmentActivity ?: return@setOnClickListener
                        val meetingId = entity.meetingId ?: return@setOnClickListener
                        val loadingView = it.context as? LoadingView ?: return@setOnClickListener
                        SmallMeetingScopeDialogs.showLocationPickerFor403(
                            activity,
                            meetingId,
                            loadingView
                        )
                    }
                }
            } else {
                scopeContainer.setOnClickListener(null)
            }
            // meetingScope 2 shows the partly-visible group and 3 shows the private group; any
            // other value hides both.
            partVisibleGroup.isVisible = entity.meetingScope == 2
            privateGroup.isVisible = entity.meetingScope == 3
            // The warning text, color, icon and background are set only for approveStatus 2 or 3.
            // For other values the warning group is hidden, so values left over from a previous
            // bind stay hidden.
            warningGroup.isVisible = entity.approveStatus == 2 || entity.approveStatus == 3
            essenceGroup.isVisible =
                entity.reviewStatus == 2 && entity.approveStatus == 1
            if (entity.approveStatus == 2) {
                warningReason.text = "人工审核未通过"
                warningReason.setTextColor(warningReason.context.resolveColor(R.color.br_color_ff8080))
                warningIcon.setImageResource(R.mipmap.br_m_insurance_ic_ai_meeting_moments_approve_status_error)
                warningBg.setBackgroundResource(R.mipmap.br_m_insurance_bg_ai_meeting_moments_approve_status_error)
            } else if (entity.approveStatus == 3) {
                warningReason.text = "待人工审核"
                warningReason.setTextColor(warningReason.context.resolveColor(R.color.br_color_ff5d00))
                warningIcon.setImageResource(R.mipmap.br_m_insurance_ic_ai_meeting_moments_approve_status_warning)
                warningBg.setBackgroundResource(R.mipmap.br_m_insurance_bg_ai_meeting_moments_approve_status_warning)
            }
            loadCircleImg(header, entity.header, "M")
            name.text = entity.meetingName
            // A null publishTime is formatted as 0.
            postTime.text = (entity.publishTime ?: 0L).formatRelativeDay
            val contentBuilder = SpannableStringBuilder()
            // Each non-empty topic becomes "#name" with four spans over the same range, followed
            // by a space. For example, topics A and B with content x give "#A #B x", with spans on
            // 0..2 and 3..5. Null topics and empty names are skipped.
            entity.topics?.forEach { topic ->
                val topicName = topic?.topicName
                if (topic != null && topicName.isNullOrEmpty().not()) {
                    val start = contentBuilder.length
                    contentBuilder.append("#$topicName")
                    val end = contentBuilder.length
                    contentBuilder.setSpan(
                        ForegroundColorSpan(tagColor),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    contentBuilder.setSpan(
                        AbsoluteSizeSpan(
                            AppHolder.getApp().resources.getDimensionPixelSize(R.dimen.x31)
                        ), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    contentBuilder.setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    contentBuilder.setSpan(
                        AiMeetingMomentsListAdapter.TopicClickableSpan(
                            container::onTopicClick,
                            topic,
                            entity
                        ),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // The separator is appended after the span end, and the spans are exclusive at
                    // both ends, so the space and the content that follows stay unstyled and not
                    // clickable.
                    contentBuilder.append(" ")
                }
            }

            contentBuilder.append(entity.content ?: "")
            // Without LinkMovementMethod, the topic click spans would not receive taps.
            content.movementMethod = LinkMovementMethod.getInstance()
            content.text = contentBuilder
            // A missing meetingId is passed as 0L to the image-tap handler.
            setupImages(entity.pics, container, entity.meetingId ?: 0L, entity.isInviteOnly())
            // The text is always set, but isInvisible hides the group when either part is empty
            // while keeping its layout space.
            location.text = "${entity.poiCityName}·${entity.poiName}"
            locationGroup.isInvisible =
                entity.poiCityName.isNullOrEmpty() || entity.poiName.isNullOrEmpty()
            val typeName = entity.meetingType?.typeName
            tag.text = typeName
            // The tag is hidden when the meeting type or its name is missing or empty.
            tag.isVisible = typeName.isNullOrEmpty().not()
        }

        /**
         * Reuses the grid adapter already attached to a recycled holder. It builds a three-column
         * grid and a new adapter only when none is present, then refreshes the lock state and the
         * image list.
         */
        private fun setupImages(
            list: List<String>?,
            container: SignInActionListener,
            meetingId: Long,
            lockVisible: Boolean
        ) {
            val adapter =
                images.adapter as? AiMeetingMomentsImagesAdapter
                    ?: run {
                        images.layoutManager = GridLayoutManager(null, 3, RecyclerView.VERTICAL, false)
                        AiMeetingMomentsImagesAdapter(images) { container.onMeetingClick(meetingId) }
                    }
            // Invite-only posts set lockVisible on the image adapter.
            adapter.lockVisible = lockVisible
            images.adapter = adapter
            // A null picture list is shown as an empty grid.
            adapter.setList(list ?: emptyList())
        }
    }

    /**
     * Each content holder receives mvpView so its location and visit flow can show and hide
     * loading.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                SignInHeaderHolder(
                    parent.inflate2(R.layout.br_m_insurance_item_ai_meeting_moments_details_sign_in_header)
                )
            }

            VIEW_TYPE_CONTENT -> {
                SignInContentHolder(
                    parent.inflate2(R.layout.br_m_insurance_item_ai_meeting_moments_details_sign_in_content),
                    mvpView
                )
            }

            VIEW_TYPE_FOOTER -> {
                EmptyTipViewHolder(parent.inflate2(R.layout.br_m_insurance_item_ai_meeting_moments_details_sign_in_empty_tip))
            }

            VIEW_TYPE_DETAILS -> DetailsHolder(parent.inflate2(R.layout.br_m_insurance_item_ai_meeting_moments_details_sign_in_details))
            else -> {
                // Unknown view types get an empty View created in code, with no layout inflated.
                EmptyViewHolder(View(parent.context))
            }
        }
    }

    /**
     * Each branch casts the item at the position to the class that produced this holder's view
     * type; this relies on getItemViewType and onCreateViewHolder staying paired.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SignInHeaderHolder -> {
                holder.bind(items[position] as SignInHeaderData)
            }

            is SignInContentHolder -> {
                val data = items[position] as SignInContentData
                // The current last row gets the closing style; replaceData rebinds the old last
                // row whenever it appends rows after it.
                val showDivider = position == items.lastIndex
                holder.bind(data, showDivider)
            }

            is EmptyTipViewHolder -> {

            }

            is DetailsHolder -> {
                // The detail card gets the adapter's listener so its dots, topic and image taps
                // reach the container.
                holder.setData(items[position] as SignInDetailsData, container)
            }

            else -> {

            }
        }
    }

}
