/*
 * Shows one bubble card, picked from a set of prebuilt sub-layouts, and keeps a spacer view under
 * it sized to the room left on screen. Each constructor inflates one layout, caches the child
 * views and sends their clicks to onClick, which passes the stored BubbleDataEntity to the
 * callback set through setClick. bindData chooses the sub-layout from data.bubbleType and hides
 * the others. It then splits the content into up to three lines by adding up per-character widths
 * from measureCharWidth, and turns the line count into a card height that sets the spacer. The
 * spacer state in bottomHeight and currentBottomHeight is shared with setMarginBottomHeight, and
 * until bindData runs a click passes null to the callback.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BubbleDataEntity
import com.ralnevex.insurance.customer.CenteredImageSpan
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.loadImage
import com.ralnevex.insurance.customer.loadRounded
import com.ralnevex.insurance.customer.showMessageAt
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.BrHeaderView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * A ConstraintLayout that holds every bubble variant at once and shows only one of them per
 * bindData call. It also implements View.OnClickListener for its own children, so a single onClick
 * handles the card bodies and their action buttons.
 */
class WisdomManageBubbleNew : ConstraintLayout, View.OnClickListener {
    /**
     * Views of the shared card used by types 2, 5, 11, 12, 13 and 1000. There are two title views:
     * normalTitleIcon is filled when an icon is shown and normalTitle when it is not. The content
     * is spread over normalContent, normalContentMiddle and normalContentEnd.
     */
    private var normalLayout: View? = null
    private var normalTitleBg: ImageView? = null
    private var normalIcon: ImageView? = null
    private var normalTitleIcon: TextView? = null
    private var normalTitle: TextView? = null
    private var normalContentBg: ImageView? = null
    private var normalContentContainer: View? = null
    private var normalContent: TextView? = null
    private var normalContentMiddle: TextView? = null
    private var normalContentEnd: TextView? = null
    private var normalAction: TextView? = null
    private var normalActionIcon: ImageView? = null
    /**
     * Views of the card used by types 3 and 9. The title is a literal chosen by type, and the
     * content is split across three text views.
     */
    private var rewardsLayout: View? = null
    private var rewardsTitle: TextView? = null
    private var rewardsContentFirst: TextView? = null
    private var rewardsContentMiddle: TextView? = null
    private var rewardsContentEnd: TextView? = null
    /**
     * Views of the card used by types 6, 7 and 8. It has an optional BrHeaderView avatar, three
     * content lines, and either a text action or an image action.
     */
    private var birthdayLayout: View? = null
    private var birthdayHead: BrHeaderView? = null
    private var birthdayContent: TextView? = null
    private var birthdayContentMiddle: TextView? = null
    private var birthdayContentEnd: TextView? = null
    private var birthdayAction: TextView? = null
    private var birthdayActionIcon: ImageView? = null
    /**
     * Views of the card used by type 0, which has only three content lines and no title or action.
     */
    private var defLayout: View? = null
    private var defContentFirst: TextView? = null
    private var defContentMiddle: TextView? = null
    private var defContentEnd: TextView? = null
    /**
     * Views of the card used by type 10, whose title comes from data.title and whose content is
     * split over three lines.
     */
    private var messageLayout: View? = null
    private var messageTitle: TextView? = null
    private var messageContentFirst: TextView? = null
    private var messageContentMiddle: TextView? = null
    private var messageContentEnd: TextView? = null
    /**
     * Views of the card used by type 1. It mirrors the normal card but adds noticeBg, which loads
     * data.backImg with a rounded fallback drawable.
     */
    private var noticeLayout: View? = null
    private var noticeBg: ImageView? = null
    private var noticeTitleBg: ImageView? = null
    private var noticeIcon: ImageView? = null
    private var noticeTitleIcon: TextView? = null
    private var noticeTitle: TextView? = null
    private var noticeContentBg: ImageView? = null
    private var noticeContentContainer: View? = null
    private var noticeContent: TextView? = null
    private var noticeContentMiddle: TextView? = null
    private var noticeContentEnd: TextView? = null
    private var noticeAction: TextView? = null
    private var noticeActionIcon: ImageView? = null
    /**
     * Views of the card used by type 4. It has three content lines and either an action text or an
     * action image.
     */
    private var festivalLayout: View? = null
    private var festivalContent: TextView? = null
    private var festivalContentMiddle: TextView? = null
    private var festivalContentEnd: TextView? = null
    private var festivalAction: TextView? = null
    private var festivalActionIcon: ImageView? = null
    /**
     * Views of the card used by types 14 to 16. homeworkContent gets the whole styled string, and
     * the line split is only used to pick a height.
     */
    private var homeworkLayout: View? = null
    private var homeworkTitle: TextView? = null
    private var homeworkDesIcon: ImageView? = null
    private var homeworkContent: TextView? = null
    /**
     * Spacer whose layout height is rewritten by setMarginBottomHeight and by the end of bindData.
     */
    private var bottomView: View? = null
    /**
     * Maximum pixel width of one content line. It is set from a resource in the constructors, then
     * overwritten by most bindData branches, so a later bind of a type without its own assignment
     * reuses the last width.
     */
    private var textLineWidth: Int = 0
    private val horizontalPadding: Int
    /**
     * Upper limit for the spacer height. It starts from a resource and is replaced by
     * setMarginBottomHeight, and bindData never sets the spacer above it.
     */
    private var bottomHeight = 0
    /**
     * Amount taken away from the height passed to setMarginBottomHeight before it becomes the new
     * limit.
     */
    private var bottomOffset = 0
    /**
     * Spacer height that was last applied. It lets both writers skip touching layoutParams when
     * the height has not changed.
     */
    private var currentBottomHeight = 0
    /**
     * Callback set by setClick. It receives bubbleData, which is null before the first bindData
     * call.
     */
    private var onBubbleClick: ((BubbleDataEntity?) -> Unit)? = null
    /**
     * Entity of the most recent bindData call, handed to the click callback.
     */
    private var bubbleData: BubbleDataEntity? = null

    /**
     * Builds the view from code. The two-argument and three-argument constructors repeat the same
     * steps, so a change made here has to be copied into both of them.
     */
    constructor(context: Context) : super(context) {
        // Passing this with attachToRoot true puts the layout's children directly under this
        // ConstraintLayout, which is why the findViewById lookups below can find them.
        LayoutInflater.from(context)
            .inflate(R.layout.br_m_insurance_view_wisdom_manage_bubble_new, this, true)
        // Every lookup is stored as nullable, and each later use goes through ?. so an id missing
        // from the layout only causes that view to be skipped.
        normalLayout = findViewById(R.id.cl_normal)
        normalTitleBg = findViewById(R.id.iv_normal_title_bg)
        normalIcon = findViewById(R.id.iv_normal_icon)
        normalTitleIcon = findViewById(R.id.tv_normal_title_icon)
        normalTitle = findViewById(R.id.tv_normal_title)
        normalContentBg = findViewById(R.id.iv_normal_content_bg)
        normalContentContainer = findViewById(R.id.ll_normal_content_container)
        normalContent = findViewById(R.id.tv_normal_content)
        normalContentMiddle = findViewById(R.id.tv_normal_content_middle)
        normalContentEnd = findViewById(R.id.tv_normal_content_end)
        normalAction = findViewById(R.id.tv_normal_action)
        normalActionIcon = findViewById(R.id.iv_normal_action)
        rewardsLayout = findViewById(R.id.cl_rewards)
        rewardsTitle = findViewById(R.id.tv_rewards_title)
        rewardsContentFirst = findViewById(R.id.tv_rewards_content_first)
        rewardsContentMiddle = findViewById(R.id.tv_rewards_content_middle)
        rewardsContentEnd = findViewById(R.id.tv_rewards_content_end)
        birthdayLayout = findViewById(R.id.cl_birthday)
        birthdayHead = findViewById(R.id.iv_birthday_head)
        birthdayContent = findViewById(R.id.tv_birthday_content)
        birthdayContentMiddle = findViewById(R.id.tv_birthday_content_middle)
        birthdayContentEnd = findViewById(R.id.tv_birthday_content_end)
        birthdayAction = findViewById(R.id.tv_birthday_action)
        birthdayActionIcon = findViewById(R.id.iv_birthday_action)
        defLayout = findViewById(R.id.cl_def)
        defContentFirst = findViewById(R.id.tv_def_content_first)
        defContentMiddle = findViewById(R.id.tv_def_content_middle)
        defContentEnd = findViewById(R.id.tv_def_content_end)
        messageLayout = findViewById(R.id.cl_message)
        messageTitle = findViewById(R.id.tv_message_tittle)
        messageContentFirst = findViewById(R.id.tv_message_content_first)
        messageContentMiddle = findViewById(R.id.tv_message_content_middle)
        messageContentEnd = findViewById(R.id.tv_message_content_end)
        noticeLayout = findViewById(R.id.cl_notice)
        noticeBg = findViewById(R.id.iv_notice_bg)
        noticeTitleBg = findViewById(R.id.iv_notice_title_bg)
        noticeIcon = findViewById(R.id.iv_notice_icon)
        noticeTitleIcon = findViewById(R.id.tv_notice_title_icon)
        noticeTitle = findViewById(R.id.tv_notice_title)
        noticeContentBg = findViewById(R.id.iv_notice_content_bg)
        noticeContentContainer = findViewById(R.id.ll_notice_content_container)
        noticeContent = findViewById(R.id.tv_notice_content)
        noticeContentMiddle = findViewById(R.id.tv_notice_content_middle)
        noticeContentEnd = findViewById(R.id.tv_notice_content_end)
        noticeAction = findViewById(R.id.tv_notice_action)
        noticeActionIcon = findViewById(R.id.iv_notice_action)
        festivalLayout = findViewById(R.id.cl_festival)
        festivalContent = findViewById(R.id.tv_festival_content)
        festivalContentMiddle = findViewById(R.id.tv_festival_content_middle)
        festivalContentEnd = findViewById(R.id.tv_festival_content_end)
        festivalAction = findViewById(R.id.tv_festival_action)
        festivalActionIcon = findViewById(R.id.iv_festival_action)
        homeworkLayout = findViewById(R.id.cl_homework)
        homeworkTitle = findViewById(R.id.tv_homework_title)
        homeworkDesIcon = findViewById(R.id.iv_homework_des_icon)
        homeworkContent = findViewById(R.id.tv_homework_content)
        bottomView = findViewById(R.id.v_bottom)
        // All card bodies and the action views are sent to this instance, so onClick has to tell
        // them apart by comparing identity with the cached fields.
        normalLayout?.setOnClickListener(this)
        rewardsLayout?.setOnClickListener(this)
        birthdayLayout?.setOnClickListener(this)
        defLayout?.setOnClickListener(this)
        messageLayout?.setOnClickListener(this)
        noticeLayout?.setOnClickListener(this)
        festivalLayout?.setOnClickListener(this)
        homeworkLayout?.setOnClickListener(this)
        birthdayAction?.setOnClickListener(this)
        birthdayActionIcon?.setOnClickListener(this)
        normalAction?.setOnClickListener(this)
        normalActionIcon?.setOnClickListener(this)
        noticeAction?.setOnClickListener(this)
        noticeActionIcon?.setOnClickListener(this)
        festivalActionIcon?.setOnClickListener(this)
        festivalActionIcon?.setOnClickListener(this)
        // Default dimensions are read from the lib_dimens resources. Only textLineWidth is
        // reassigned per type later, while the bottom values can be changed by
        // setMarginBottomHeight.
        textLineWidth = context.resources.getDimensionPixelOffset(dimen.x530)
        horizontalPadding = context.resources.getDimensionPixelOffset(dimen.x108)
        bottomHeight = context.resources.getDimensionPixelOffset(dimen.y275)
        bottomOffset = context.resources.getDimensionPixelOffset(dimen.y25)
        // The spacer starts in sync with its limit, so the first bindData that computes the full
        // limit does not rewrite layoutParams.
        currentBottomHeight = bottomHeight
    }

    /**
     * Constructor used when the view is inflated from XML with attributes. Its body matches the
     * one-argument constructor line for line.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context)
            .inflate(R.layout.br_m_insurance_view_wisdom_manage_bubble_new, this, true)
        normalLayout = findViewById(R.id.cl_normal)
        normalTitleBg = findViewById(R.id.iv_normal_title_bg)
        normalIcon = findViewById(R.id.iv_normal_icon)
        normalTitleIcon = findViewById(R.id.tv_normal_title_icon)
        normalTitle = findViewById(R.id.tv_normal_title)
        normalContentBg = findViewById(R.id.iv_normal_content_bg)
        normalContentContainer = findViewById(R.id.ll_normal_content_container)
        normalContent = findViewById(R.id.tv_normal_content)
        normalContentMiddle = findViewById(R.id.tv_normal_content_middle)
        normalContentEnd = findViewById(R.id.tv_normal_content_end)
        normalAction = findViewById(R.id.tv_normal_action)
        normalActionIcon = findViewById(R.id.iv_normal_action)
        rewardsLayout = findViewById(R.id.cl_rewards)
        rewardsTitle = findViewById(R.id.tv_rewards_title)
        rewardsContentFirst = findViewById(R.id.tv_rewards_content_first)
        rewardsContentMiddle = findViewById(R.id.tv_rewards_content_middle)
        rewardsContentEnd = findViewById(R.id.tv_rewards_content_end)
        birthdayLayout = findViewById(R.id.cl_birthday)
        birthdayHead = findViewById(R.id.iv_birthday_head)
        birthdayContent = findViewById(R.id.tv_birthday_content)
        birthdayContentMiddle = findViewById(R.id.tv_birthday_content_middle)
        birthdayContentEnd = findViewById(R.id.tv_birthday_content_end)
        birthdayAction = findViewById(R.id.tv_birthday_action)
        birthdayActionIcon = findViewById(R.id.iv_birthday_action)
        defLayout = findViewById(R.id.cl_def)
        defContentFirst = findViewById(R.id.tv_def_content_first)
        defContentMiddle = findViewById(R.id.tv_def_content_middle)
        defContentEnd = findViewById(R.id.tv_def_content_end)
        messageLayout = findViewById(R.id.cl_message)
        messageTitle = findViewById(R.id.tv_message_tittle)
        messageContentFirst = findViewById(R.id.tv_message_content_first)
        messageContentMiddle = findViewById(R.id.tv_message_content_middle)
        messageContentEnd = findViewById(R.id.tv_message_content_end)
        noticeLayout = findViewById(R.id.cl_notice)
        noticeBg = findViewById(R.id.iv_notice_bg)
        noticeTitleBg = findViewById(R.id.iv_notice_title_bg)
        noticeIcon = findViewById(R.id.iv_notice_icon)
        noticeTitleIcon = findViewById(R.id.tv_notice_title_icon)
        noticeTitle = findViewById(R.id.tv_notice_title)
        noticeContentBg = findViewById(R.id.iv_notice_content_bg)
        noticeContentContainer = findViewById(R.id.ll_notice_content_container)
        noticeContent = findViewById(R.id.tv_notice_content)
        noticeContentMiddle = findViewById(R.id.tv_notice_content_middle)
        noticeContentEnd = findViewById(R.id.tv_notice_content_end)
        noticeAction = findViewById(R.id.tv_notice_action)
        noticeActionIcon = findViewById(R.id.iv_notice_action)
        festivalLayout = findViewById(R.id.cl_festival)
        festivalContent = findViewById(R.id.tv_festival_content)
        festivalContentMiddle = findViewById(R.id.tv_festival_content_middle)
        festivalContentEnd = findViewById(R.id.tv_festival_content_end)
        festivalAction = findViewById(R.id.tv_festival_action)
        festivalActionIcon = findViewById(R.id.iv_festival_action)
        homeworkLayout = findViewById(R.id.cl_homework)
        homeworkTitle = findViewById(R.id.tv_homework_title)
        homeworkDesIcon = findViewById(R.id.iv_homework_des_icon)
        homeworkContent = findViewById(R.id.tv_homework_content)
        bottomView = findViewById(R.id.v_bottom)
        normalLayout?.setOnClickListener(this)
        rewardsLayout?.setOnClickListener(this)
        birthdayLayout?.setOnClickListener(this)
        defLayout?.setOnClickListener(this)
        messageLayout?.setOnClickListener(this)
        noticeLayout?.setOnClickListener(this)
        festivalLayout?.setOnClickListener(this)
        homeworkLayout?.setOnClickListener(this)
        birthdayAction?.setOnClickListener(this)
        birthdayActionIcon?.setOnClickListener(this)
        normalAction?.setOnClickListener(this)
        normalActionIcon?.setOnClickListener(this)
        noticeAction?.setOnClickListener(this)
        noticeActionIcon?.setOnClickListener(this)
        festivalActionIcon?.setOnClickListener(this)
        festivalActionIcon?.setOnClickListener(this)
        textLineWidth = context.resources.getDimensionPixelOffset(dimen.x530)
        horizontalPadding = context.resources.getDimensionPixelOffset(dimen.x108)
        bottomHeight = context.resources.getDimensionPixelOffset(dimen.y275)
        bottomOffset = context.resources.getDimensionPixelOffset(dimen.y25)
        currentBottomHeight = bottomHeight
    }

    /**
     * Constructor that also takes a default style attribute, with the same inflation, lookups,
     * listeners and dimension reads as the other two.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context)
            .inflate(R.layout.br_m_insurance_view_wisdom_manage_bubble_new, this, true)
        normalLayout = findViewById(R.id.cl_normal)
        normalTitleBg = findViewById(R.id.iv_normal_title_bg)
        normalIcon = findViewById(R.id.iv_normal_icon)
        normalTitleIcon = findViewById(R.id.tv_normal_title_icon)
        normalTitle = findViewById(R.id.tv_normal_title)
        normalContentBg = findViewById(R.id.iv_normal_content_bg)
        normalContentContainer = findViewById(R.id.ll_normal_content_container)
        normalContent = findViewById(R.id.tv_normal_content)
        normalContentMiddle = findViewById(R.id.tv_normal_content_middle)
        normalContentEnd = findViewById(R.id.tv_normal_content_end)
        normalAction = findViewById(R.id.tv_normal_action)
        normalActionIcon = findViewById(R.id.iv_normal_action)
        rewardsLayout = findViewById(R.id.cl_rewards)
        rewardsTitle = findViewById(R.id.tv_rewards_title)
        rewardsContentFirst = findViewById(R.id.tv_rewards_content_first)
        rewardsContentMiddle = findViewById(R.id.tv_rewards_content_middle)
        rewardsContentEnd = findViewById(R.id.tv_rewards_content_end)
        birthdayLayout = findViewById(R.id.cl_birthday)
        birthdayHead = findViewById(R.id.iv_birthday_head)
        birthdayContent = findViewById(R.id.tv_birthday_content)
        birthdayContentMiddle = findViewById(R.id.tv_birthday_content_middle)
        birthdayContentEnd = findViewById(R.id.tv_birthday_content_end)
        birthdayAction = findViewById(R.id.tv_birthday_action)
        birthdayActionIcon = findViewById(R.id.iv_birthday_action)
        defLayout = findViewById(R.id.cl_def)
        defContentFirst = findViewById(R.id.tv_def_content_first)
        defContentMiddle = findViewById(R.id.tv_def_content_middle)
        defContentEnd = findViewById(R.id.tv_def_content_end)
        messageLayout = findViewById(R.id.cl_message)
        messageTitle = findViewById(R.id.tv_message_tittle)
        messageContentFirst = findViewById(R.id.tv_message_content_first)
        messageContentMiddle = findViewById(R.id.tv_message_content_middle)
        messageContentEnd = findViewById(R.id.tv_message_content_end)
        noticeLayout = findViewById(R.id.cl_notice)
        noticeBg = findViewById(R.id.iv_notice_bg)
        noticeTitleBg = findViewById(R.id.iv_notice_title_bg)
        noticeIcon = findViewById(R.id.iv_notice_icon)
        noticeTitleIcon = findViewById(R.id.tv_notice_title_icon)
        noticeTitle = findViewById(R.id.tv_notice_title)
        noticeContentBg = findViewById(R.id.iv_notice_content_bg)
        noticeContentContainer = findViewById(R.id.ll_notice_content_container)
        noticeContent = findViewById(R.id.tv_notice_content)
        noticeContentMiddle = findViewById(R.id.tv_notice_content_middle)
        noticeContentEnd = findViewById(R.id.tv_notice_content_end)
        noticeAction = findViewById(R.id.tv_notice_action)
        noticeActionIcon = findViewById(R.id.iv_notice_action)
        festivalLayout = findViewById(R.id.cl_festival)
        festivalContent = findViewById(R.id.tv_festival_content)
        festivalContentMiddle = findViewById(R.id.tv_festival_content_middle)
        festivalContentEnd = findViewById(R.id.tv_festival_content_end)
        festivalAction = findViewById(R.id.tv_festival_action)
        festivalActionIcon = findViewById(R.id.iv_festival_action)
        homeworkLayout = findViewById(R.id.cl_homework)
        homeworkTitle = findViewById(R.id.tv_homework_title)
        homeworkDesIcon = findViewById(R.id.iv_homework_des_icon)
        homeworkContent = findViewById(R.id.tv_homework_content)
        bottomView = findViewById(R.id.v_bottom)
        normalLayout?.setOnClickListener(this)
        rewardsLayout?.setOnClickListener(this)
        birthdayLayout?.setOnClickListener(this)
        defLayout?.setOnClickListener(this)
        messageLayout?.setOnClickListener(this)
        noticeLayout?.setOnClickListener(this)
        festivalLayout?.setOnClickListener(this)
        homeworkLayout?.setOnClickListener(this)
        birthdayAction?.setOnClickListener(this)
        birthdayActionIcon?.setOnClickListener(this)
        normalAction?.setOnClickListener(this)
        normalActionIcon?.setOnClickListener(this)
        noticeAction?.setOnClickListener(this)
        noticeActionIcon?.setOnClickListener(this)
        festivalActionIcon?.setOnClickListener(this)
        festivalActionIcon?.setOnClickListener(this)
        textLineWidth = context.resources.getDimensionPixelOffset(dimen.x530)
        horizontalPadding = context.resources.getDimensionPixelOffset(dimen.x108)
        bottomHeight = context.resources.getDimensionPixelOffset(dimen.y275)
        bottomOffset = context.resources.getDimensionPixelOffset(dimen.y25)
        currentBottomHeight = bottomHeight
    }

    /**
     * The annotation and both trackViewOnClick calls belong to the Sensors Data auto-track SDK.
     * Each path out of the method records the click once, whether or not the callback runs.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // If ClickGuard refuses the click, the event is still tracked but the callback is skipped.
        // Checking the guard first means a refused tap never reaches onBubbleClick.
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // Only the views listed here lead to the callback. homeworkLayout is not listed, so a tap
        // on the homework card is only tracked and the callback is not invoked.
        if (v == normalLayout || v == rewardsLayout || v == birthdayLayout || v == defLayout
            || v == messageLayout || v == noticeLayout || v == birthdayAction
            || v == birthdayActionIcon || v == normalAction || v == normalActionIcon
            || v == noticeAction || v == noticeActionIcon || v == festivalAction
            || v == festivalActionIcon || v == festivalLayout
        ) {
            // When this runs, v has already matched one of the listed views, and the callback gets
            // whatever bubbleData the last bindData stored, possibly null.
            if (v != homeworkLayout) {
                onBubbleClick?.invoke(bubbleData)
            }
        }
        // Tracking runs after the callback, so an exception thrown by the callback means this
        // click is not recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Sets a new limit for the spacer from an outside height. For example, with bottomOffset at
     * 20px and height 300, bottomHeight becomes 280 and the spacer is resized to 280 if it was not
     * already that height. A zero or negative height is ignored entirely.
     */
    fun setMarginBottomHeight(height: Int) {
        if (height > 0) {
            val h = height - bottomOffset
            // The limit is stored even when the spacer height does not change, so the next
            // bindData caps its result at this new value.
            bottomHeight = h
            if (currentBottomHeight != h) {
                currentBottomHeight = h
                // Assigning layoutParams back to the view, not just changing the height field, is
                // what makes the view lay itself out again with the new height.
                val bootomParams = bottomView?.layoutParams
                if (bootomParams != null) {
                    bootomParams.height = bottomHeight
                }
                bottomView?.layoutParams = bootomParams
            }
        }
    }

    /**
     * Switches the view to the layout for data.bubbleType, fills it, and then sizes the spacer.
     * The spacer gets hFullScreen minus an estimated card height, capped at bottomHeight and
     * floored at zero. Every call starts with new builders, but view visibility and textLineWidth
     * keep whatever the previous call left unless this call sets them.
     */
    fun bindData(data: BubbleDataEntity, hFullScreen: Int) {
        bubbleData = data
        // Pixels kept free at the end of the second line for an action button or image. Branches
        // that reserve no space never assign it.
        val marginH: Int
        // Card height chosen from how many lines the content needs. It is the only part of the
        // card height that changes between types.
        val hMessageNum: Int
        // This stays 0, so the spacer height depends only on hFullScreen and hMessageNum.
        val hViewBubble = 0
        // Service phone of the first panel, shown on type 5 bubbles
        var middleContent: String? = null
        // Every '$' character is removed from the content. Kotlin's String.replace with string
        // arguments is a literal replace, not a regex. Type 5 may replace this with the panel
        // content, and the homework types build their own string.
        var tittle: CharSequence? = data.content?.replace("\$", "")
        // The content is split by measured width into up to three lines
        val checkStr = StringBuilder()
        // midStr and endStr hold the second and third lines in the plain split. In the
        // reserved-space split, midStr is the part of line two before the reserved area, endStr is
        // all of line two, and stringBuilder2 is line three.
        val midStr = StringBuilder()
        val endStr = StringBuilder()
        val stringBuilder2 = StringBuilder()
        // Only types 2 and 5 use stringBuilder3 and endStr2, as their second and third lines.
        val stringBuilder3 = StringBuilder()
        val endStr2 = StringBuilder()
        // Each branch assigns hMessageNum, and some also assign marginH. A type with no branch
        // falls to else, which changes no visibility and gives the smallest card height, 0.
        when (data.bubbleType) {
            1 -> {
                // Type 1 shows the notice card and hides the other seven. The same visibility
                // block, with a different card visible, opens every branch.
                noticeLayout?.visibility = View.VISIBLE
                defLayout?.visibility = View.GONE
                normalLayout?.visibility = View.GONE
                rewardsLayout?.visibility = View.GONE
                birthdayLayout?.visibility = View.GONE
                messageLayout?.visibility = View.GONE
                festivalLayout?.visibility = View.GONE
                homeworkLayout?.visibility = View.GONE
                // The notice card gets a narrower line width than the constructor default, which
                // makes the content wrap sooner here.
                textLineWidth = context.resources.getDimensionPixelOffset(dimen.x435)
                // With no icon, title or title background, the whole title row is hidden.
                // Otherwise the title background is shown and the checks below decide which title
                // view holds the text.
                if (data.icon.isNullOrEmpty() && data.title.isNullOrEmpty() && data.titleBg.isNullOrEmpty()) {
                    noticeIcon?.visibility = View.GONE
                    noticeTitleIcon?.visibility = View.GONE
                    noticeTitle?.visibility = View.GONE
                    noticeTitleBg?.visibility = View.GONE
                } else {
                    noticeTitleBg?.visibility = View.VISIBLE
                }
                // With no icon, the title goes in noticeTitle. With an icon, it goes in
                // noticeTitleIcon. An empty title hides whichever view would have held it.
                if (data.icon.isNullOrEmpty()) {
                    noticeIcon?.visibility = View.GONE
                    noticeTitleIcon?.visibility = View.GONE
                    noticeTitle?.visibility = if (data.title.isNullOrEmpty()) View.GONE else View.VISIBLE
                    noticeTitle?.text = data.title
                } else {
                    noticeIcon?.visibility = View.VISIBLE
                    noticeIcon?.loadImage(data.icon)
                    noticeTitle?.visibility = View.GONE
                    noticeTitleIcon?.visibility = if (data.title.isNullOrEmpty()) View.GONE else View.VISIBLE
                    noticeTitleIcon?.text = data.title
                }
                // The rounded fallback drawable is passed to loadRounded along with data.backImg.
                noticeBg?.loadRounded(data.backImg, R.drawable.br_bg_white_radius_16)
                noticeContentContainer?.visibility = View.VISIBLE
                // The text action starts hidden and is only shown when there is no button image
                // but there is button text. A button image always takes priority over the text.
                noticeAction?.visibility = View.GONE
                if (data.buttonImg.isNullOrEmpty()) {
                    noticeActionIcon?.visibility = View.GONE
                    if (!data.buttonText.isNullOrEmpty()) {
                        noticeAction?.visibility = View.VISIBLE
                        noticeAction?.text = data.buttonText
                    }
                } else {
                    noticeActionIcon?.visibility = View.VISIBLE
                    noticeActionIcon?.loadImage(data.buttonImg)
                }
                // Space is reserved at the end of line two only when some action is shown. For
                // example, with neither a button image nor text, marginH is 0, so midStr and
                // endStr come out equal and the next step takes the two-line branch.
                marginH = if (data.buttonImg.isNullOrEmpty() && data.buttonText.isNullOrEmpty()) {
                    0
                } else {
                    context.resources.getDimensionPixelOffset(dimen.x118)
                }
                // The character widths are summed into textLength, and each character goes to
                // whichever line range the running total falls in. With textLineWidth 300, marginH
                // 100 and 30px characters: characters 1 to 10 (30 to 300) go to checkStr; 11 to 16
                // (330 to 480) go to both midStr and endStr; 17 to 20 (510 to 600) go to endStr
                // only; and 21 onward go to stringBuilder2. Widths are never negative, so each
                // builder gets one unbroken run of characters.
                if (tittle != null) {
                    var textLength = 0
                    for (i in 0 until tittle.length) {
                        val cText = tittle[i]
                        textLength += measureCharWidth(noticeContent, cText)
                        when {
                            textLength <= textLineWidth -> checkStr.append(cText)
                            textLength <= textLineWidth * 2 -> {
                                if (textLength <= textLineWidth * 2 - marginH) {
                                    midStr.append(cText)
                                }
                                endStr.append(cText)
                            }
                            else -> stringBuilder2.append(cText)
                        }
                    }
                }
                // The first line is always set, even when it is empty because tittle was null.
                noticeContent?.text = checkStr.toString()
                // One line gives the small height and hides the other two views. The branches
                // below handle line two fitting before the reserved area, line two running into
                // it, and a third line.
                hMessageNum = if (endStr.isEmpty() && stringBuilder2.isEmpty()) {
                    noticeContentMiddle?.visibility = View.GONE
                    noticeContentEnd?.visibility = View.GONE
                    context.resources.getDimensionPixelOffset(dimen.x180)
                } else if (midStr.toString() == endStr.toString() && stringBuilder2.isEmpty()) {
                    noticeContentEnd?.text = endStr.toString()
                    noticeContentMiddle?.visibility = View.GONE
                    noticeContentEnd?.visibility = View.VISIBLE
                    context.resources.getDimensionPixelOffset(dimen.x180)
                } else if (stringBuilder2.isEmpty()) {
                    noticeContentMiddle?.text = endStr.toString()
                    noticeContentMiddle?.visibility = View.VISIBLE
                    noticeContentEnd?.visibility = View.GONE
                    0
                } else {
                    noticeContentMiddle?.text = endStr.toString()
                    noticeContentEnd?.text = stringBuilder2.toString()
                    noticeContentMiddle?.visibility = View.VISIBLE
                    noticeContentEnd?.visibility = View.VISIBLE
                    context.resources.getDimensionPixelOffset(dimen.x220)
                }
            }
            // Types 2 and 5 use the normal card with fixed local icon, title background and
            // content background. The title bar is always shown and no action is shown.
            2, 5 -> {
                defLayout?.visibility = View.GONE
                normalLayout?.visibility = View.VISIBLE
                rewardsLayout?.visibility = View.GONE
                birthdayLayout?.visibility = View.GONE
                messageLayout?.visibility = View.GONE
                noticeLayout?.visibility = View.GONE
                festivalLayout?.visibility = View.GONE
                homeworkLayout?.visibility = View.GONE
                textLineWidth = context.resources.getDimensionPixelOffset(dimen.x455)
                normalIcon?.visibility = View.VISIBLE
                normalTitleIcon?.visibility = View.VISIBLE
                normalTitle?.visibility = View.GONE
                normalTitleBg?.visibility = View.VISIBLE
                normalAction?.visibility = View.GONE
                normalActionIcon?.visibility = View.GONE
                normalIcon?.setImageResource(R.mipmap.br_m_insurance_ic_bubble_message_icon)
                normalTitleBg?.setImageResource(R.drawable.br_m_insurance_bg_bubble_message_title)
                normalContentBg?.setImageResource(R.drawable.br_m_insurance_bg_bubble_message_content)
                normalContentContainer?.visibility = View.VISIBLE
                // Type 2 uses a literal title. Type 5 takes its title, content and phone from the
                // first panel entry. If panelList is null or empty, the title view keeps its
                // previous text and tittle stays the stripped data.content.
                if (data.bubbleType == 2) {
                    normalTitleIcon?.text = "星指挥消息"
                } else {
                    val panelListEntity = data.panelList?.firstOrNull()
                    if (panelListEntity != null) {
                        normalTitleIcon?.text = panelListEntity.title
                        tittle = panelListEntity.content
                        middleContent = panelListEntity.phone
                    }
                }
                // This split has no reserved area. Line two goes to stringBuilder3 and any further
                // overflow goes to endStr2.
                val cContent: CharSequence? = tittle
                if (cContent != null) {
                    var mWidthLineText = 0
                    for (i in 0 until cContent.length) {
                        val cText = cContent[i]
                        mWidthLineText += measureCharWidth(normalContent, cText)
                        when {
                            mWidthLineText <= textLineWidth -> checkStr.append(cText)
                            mWidthLineText <= textLineWidth * 2 -> stringBuilder3.append(cText)
                            else -> endStr2.append(cText)
                        }
                    }
                }
                normalContent?.text = checkStr.toString()
                // For type 5, the phone line fills the first free view. That is Middle when the
                // content fits one line, End when it needs two, and it is not shown when the
                // content needs three lines. middleContent.orEmpty() makes a missing phone print
                // as an empty value after the prefix.
                hMessageNum = if (stringBuilder3.isEmpty() && endStr2.isEmpty()) {
                    normalContentEnd?.visibility = View.GONE
                    if (data.bubbleType == 2) {
                        normalContentMiddle?.visibility = View.GONE
                    } else {
                        normalContentMiddle?.visibility = View.VISIBLE
                        normalContentMiddle?.text = "客服电话：${middleContent.orEmpty()}"
                    }
                    context.resources.getDimensionPixelOffset(dimen.x180)
                } else if (endStr2.isEmpty()) {
                    normalContentMiddle?.text = stringBuilder3.toString()
                    normalContentMiddle?.visibility = View.VISIBLE
                    if (data.bubbleType == 2) {
                        normalContentEnd?.visibility = View.GONE
                    } else {
                        normalContentEnd?.visibility = View.VISIBLE
                        normalContentEnd?.text = "客服电话：${middleContent.orEmpty()}"
                    }
                    context.resources.getDimensionPixelOffset(dimen.x180)
                } else {
                    normalContentMiddle?.text = stringBuilder3.toString()
                    normalContentEnd?.text = endStr2.toString()
                    normalContentMiddle?.visibility = View.VISIBLE
                    normalContentEnd?.visibility = View.VISIBLE
                    context.resources.getDimensionPixelOffset(dimen.x220)
                }
            }
            // Type 0 uses the plain card: it sets the line width first, then shows only defLayout.
            0 -> {
                textLineWidth = context.resources.getDimensionPixelOffset(dimen.x445)
                defLayout?.visibility = View.VISIBLE
                normalLayout?.visibility = View.GONE
                rewardsLayout?.visibility = View.GONE
                birthdayLayout?.visibility = View.GONE
                messageLayout?.visibility = View.GONE
                noticeLayout?.visibility = View.GONE
                festivalLayout?.visibility = View.GONE
                homeworkLayout?.visibility = View.GONE
                // This is a three-way split with no reserved area. For example, with textLineWidth
                // 300 and 30px characters, characters 1 to 10 go to checkStr, 11 to 20 to midStr,
                // and 21 onward to endStr.
                if (tittle != null) {
                    var mWidthLineText = 0
                    for (i in 0 until tittle.length) {
                        val cText = tittle[i]
                        mWidthLineText += measureCharWidth(defContentFirst, cText)
                        when {
                            mWidthLineText <= textLineWidth -> checkStr.append(cText)
                            mWidthLineText <= textLineWidth * 2 -> midStr.append(cText)
                            else -> endStr.append(cText)
                        }
                    }
                }
                defContentFirst?.text = checkStr.toString()
                hMessageNum = if (midStr.isEmpty() && endStr.isEmpty()) {
                    defContentMiddle?.visibility = View.GONE
                    defContentEnd?.visibility = View.GONE
                    context.resources.getDimensionPixelOffset(dimen.x180)
                } else if (endStr.isEmpty()) {
                    defContentEnd?.text = midStr.toString()
                    defContentMiddle?.visibility = View.GONE
                    defContentEnd?.visibility = View.VISIBLE
                    context.resources.getDimensionPixelOffset(dimen.x180)
                } else {
                    defContentMiddle?.text = midStr.toString()
                    defContentEnd?.text = endStr.toString()
                    defContentMiddle?.visibility = View.VISIBLE
                    defContentEnd?.visibility = View.VISIBLE
                    context.resources.getDimensionPixelOffset(dimen.x220)
                }
            }
            // Types 6, 7 and 8 share the birthday card. Whether custInfo is present decides the
            // avatar, the line width and the default action text.
            6, 7, 8 -> {
                defLayout?.visibility = View.GONE
                normalLayout?.visibility = View.GONE
                rewardsLayout?.visibility = View.GONE
                birthdayLayout?.visibility = View.VISIBLE
                messageLayout?.visibility = View.GONE
                noticeLayout?.visibility = View.GONE
                festivalLayout?.visibility = View.GONE
                homeworkLayout?.visibility = View.GONE
                // A button image is loaded only when present, and the icon view is then shown or
                // hidden from the same check. The text action below is shown only when there is no
                // image.
                if (!data.buttonImg.isNullOrEmpty()) {
                    birthdayActionIcon?.loadImage(data.buttonImg)
                }
                birthdayActionIcon?.visibility = if (data.buttonImg.isNullOrEmpty()) View.GONE else View.VISIBLE
                val custInfo = data.custInfo
                // With customer info, the avatar is shown and the line width uses the narrower
                // resource. Without it, the avatar is hidden and a wider resource is used. Each
                // case has its own literal fallback for empty button text.
                if (custInfo != null) {
                    textLineWidth = context.resources.getDimensionPixelOffset(dimen.x275)
                    birthdayHead?.visibility = View.VISIBLE
                    birthdayHead?.setHeaderUrl(custInfo.url, custInfo.custId, custInfo.name)
                    if (data.buttonImg.isNullOrEmpty()) {
                        birthdayAction?.visibility = View.VISIBLE
                        birthdayAction?.text = if (data.buttonText.isNullOrEmpty()) "发贺卡" else data.buttonText
                    } else {
                        birthdayAction?.visibility = View.GONE
                    }
                } else {
                    textLineWidth = context.resources.getDimensionPixelOffset(dimen.x400)
                    birthdayHead?.visibility = View.GONE
                    if (data.buttonImg.isNullOrEmpty()) {
                        birthdayAction?.visibility = View.VISIBLE
                        birthdayAction?.text = if (data.buttonText.isNullOrEmpty()) "查看全部" else data.buttonText
                    } else {
                        birthdayAction?.visibility = View.GONE
                    }
                }
                // Unlike the notice and normal cards, the birthday card always reserves space on
                // line two, whether or not an action is visible.
                marginH = context.resources.getDimensionPixelOffset(dimen.x136)
                // This uses the same reserved-space split as type 1, measured with
                // birthdayContent's paint. See the worked example in the type 1 branch.
                if (tittle != null) {
                    var mWidthLineText = 0
                    for (i in 0 until tittle.length) {
                        val cText = tittle[i]
                        mWidthLineText += measureCharWidth(birthdayContent, cText)
                        when {
                            mWidthLineText <= textLineWidth -> checkStr.append(cText)
                            mWidthLineText <= textLineWidth * 2 -> {
                                if (mWidthLineText <= textLineWidth * 2 - marginH) {
                                    midStr.append(cText)
                                }
                                endStr.append(cText)
                            }
                            else -> stringBuilder2.append(cText)
                        }
                    }
                }
                // birthdayContent is made visible explicitly, so it shows again even if it had
                // been hidden earlier.
                birthdayContent?.visibility = View.VISIBLE
                birthdayContent?.text = checkStr.toString()
                // The branch choice, texts and heights match the notice card: small height for one
                // line or a short second line, 0 when line two runs into the reserved area, and
                // large height for three lines.
                hMessageNum = if (endStr.isEmpty() && stringBuilder2.isEmpty()) {
                    birthdayContentMiddle?.visibility = View.GONE
                    birthdayContentEnd?.visibility = View.GONE
                    context.resources.getDimensionPixelOffset(dimen.x180)
                } else if (midStr.toString() == endStr.toString() && stringBuilder2.isEmpty()) {
                    birthdayContentEnd?.text = endStr.toString()
                    birthdayContentMiddle?.visibility = View.GONE
                    birthdayContentEnd?.visibility = View.VISIBLE
                    context.resources.getDimensionPixelOffset(dimen.x180)
                } else if (stringBuilder2.isEmpty()) {
                    birthdayContentMiddle?.text = endStr.toString()
                    birthdayContentMiddle?.visibility = View.VISIBLE
                    birthdayContentEnd?.visibility = View.GONE
                    0
                } else {
                    birthdayContentMiddle?.text = endStr.toString()
                    birthdayContentEnd?.text = stringBuilder2.toString()
                    birthdayContentMiddle?.visibility = View.VISIBLE
                    birthdayContentEnd?.visibility = View.VISIBLE
                    context.resources.getDimensionPixelOffset(dimen.x220)
                }
            }
            // Types 3 and 9 share the rewards card. Only the title literal depends on the type.
            3, 9 -> {
                defLayout?.visibility = View.GONE
                normalLayout?.visibility = View.GONE
                rewardsLayout?.visibility = View.VISIBLE
                birthdayLayout?.visibility = View.GONE
                messageLayout?.visibility = View.GONE
                noticeLayout?.visibility = View.GONE
                festivalLayout?.visibility = View.GONE
                homeworkLayout?.visibility = View.GONE
                rewardsTitle?.text = if (data.bubbleType == 3) "方案奖励" else "开单啦"
                textLineWidth = context.resources.getDimensionPixelOffset(dimen.x470)
                // This is a plain three-way split without reserved space, measured with
                // rewardsContentFirst's paint.
                if (tittle != null) {
                    var mWidthLineText = 0
                    for (i in 0 until tittle.length) {
                        val cText = tittle[i]
                        mWidthLineText += measureCharWidth(rewardsContentFirst, cText)
                        when {
                            mWidthLineText <= textLineWidth -> checkStr.append(cText)
                            mWidthLineText <= textLineWidth * 2 -> midStr.append(cText)
                            else -> endStr.append(cText)
                        }
                    }
                }
                rewardsContentFirst?.text = checkStr.toString()
                // One line hides Middle and End. Two lines put line two in End. Three lines fill
                // both, and only three lines use the larger height.
                hMessageNum = if (midStr.isEmpty() && endStr.isEmpty()) {
                    rewardsContentMiddle?.visibility = View.GONE
                    rewardsContentEnd?.visibility = View.GONE
                    context.resources.getDimensionPixelOffset(dimen.x180)
                } else if (endStr.isEmpty()) {
                    rewardsContentEnd?.text = midStr.toString()
                    rewardsContentMiddle?.visibility = View.GONE
                    rewardsContentEnd?.visibility = View.VISIBLE
                    context.resources.getDimensionPixelOffset(dimen.x180)
                } else {
                    rewardsContentMiddle?.text = midStr.toString()
                    rewardsContentEnd?.text = endStr.toString()
                    rewardsContentMiddle?.visibility = View.VISIBLE
                    rewardsContentEnd?.visibility = View.VISIBLE
                    context.resources.getDimensionPixelOffset(dimen.x220)
                }
            }
            // Type 10 shows the message card. The title background is set in code each time, and
            // the title text is data.title, which can be null.
            10 -> {
                defLayout?.visibility = View.GONE
                normalLayout?.visibility = View.GONE
                rewardsLayout?.visibility = View.GONE
                birthdayLayout?.visibility = View.GONE
                messageLayout?.visibility = View.VISIBLE
                noticeLayout?.visibility = View.GONE
                festivalLayout?.visibility = View.GONE
                homeworkLayout?.visibility = View.GONE
                messageTitle?.setBackgroundResource(R.drawable.br_m_insurance_bg_054eff_top16round)
                messageTitle?.text = data.title
                textLineWidth = context.resources.getDimensionPixelOffset(dimen.x460)
                // This is a plain three-way split measured with messageContentFirst's paint, with
                // no reserved area.
                if (tittle != null) {
                    var textLength = 0
                    for (i in 0 until tittle.length) {
                        val cText = tittle[i]
                        textLength += measureCharWidth(messageContentFirst, cText)
                        when {
                            textLength <= textLineWidth -> checkStr.append(cText)
                            textLength <= textLineWidth * 2 -> midStr.append(cText)
                            else -> endStr.append(cText)
                        }
                    }
                }
                messageContentFirst?.text = checkStr.toString()
                // The same mapping as the plain split above: a second line alone goes in End, and
                // both extra views are used only for three lines.
                hMessageNum = if (midStr.isEmpty() && endStr.isEmpty()) {
                    messageContentMiddle?.visibility = View.GONE
                    messageContentEnd?.visibility = View.GONE
                    context.resources.getDimensionPixelOffset(dimen.x180)
                } else if (endStr.isEmpty()) {
                    messageContentEnd?.text = midStr.toString()
                    messageContentMiddle?.visibility = View.GONE
                    messageContentEnd?.visibility = View.VISIBLE
                    context.resources.getDimensionPixelOffset(dimen.x180)
                } else {
                    messageContentMiddle?.text = midStr.toString()
                    messageContentEnd?.text = endStr.toString()
                    messageContentMiddle?.visibility = View.VISIBLE
                    messageContentEnd?.visibility = View.VISIBLE
                    context.resources.getDimensionPixelOffset(dimen.x220)
                }
            }
            // Type 11 fills the normal card from server data: icon, title, title background,
            // content background and action. This is unlike types 2, 5 and 12, which use local
            // resources.
            11 -> {
                defLayout?.visibility = View.GONE
                normalLayout?.visibility = View.VISIBLE
                rewardsLayout?.visibility = View.GONE
                birthdayLayout?.visibility = View.GONE
                messageLayout?.visibility = View.GONE
                noticeLayout?.visibility = View.GONE
                festivalLayout?.visibility = View.GONE
                homeworkLayout?.visibility = View.GONE
                textLineWidth = context.resources.getDimensionPixelOffset(dimen.x435)
                // The title row is hidden when all three title fields are empty. Unlike the notice
                // card, there is no else, because normalTitleBg visibility is set again from
                // titleBg a few steps later.
                if (data.icon.isNullOrEmpty() && data.title.isNullOrEmpty() && data.titleBg.isNullOrEmpty()) {
                    normalIcon?.visibility = View.GONE
                    normalTitleIcon?.visibility = View.GONE
                    normalTitle?.visibility = View.GONE
                    normalTitleBg?.visibility = View.GONE
                }
                if (data.icon.isNullOrEmpty()) {
                    normalIcon?.visibility = View.GONE
                    normalTitleIcon?.visibility = View.GONE
                    normalTitle?.visibility = if (data.title.isNullOrEmpty()) View.GONE else View.VISIBLE
                    normalTitle?.text = data.title
                } else {
                    normalIcon?.visibility = View.VISIBLE
                    normalIcon?.loadImage(data.icon)
                    normalTitle?.visibility = View.GONE
                    normalTitleIcon?.visibility = if (data.title.isNullOrEmpty()) View.GONE else View.VISIBLE
                    normalTitleIcon?.text = data.title
                }
                // The title background is shown only when titleBg is non-empty. Its visibility
                // then decides the content background fallback: bottom-rounded when the title sits
                // above it, fully rounded when the content stands alone.
                normalTitleBg?.visibility = if (data.titleBg.isNullOrEmpty()) View.GONE else View.VISIBLE
                if (!data.titleBg.isNullOrEmpty()) {
                    normalTitleBg?.loadRounded(data.titleBg, R.drawable.br_m_insurance_bg_054eff_top16round)
                }
                if (normalTitleBg?.visibility == View.VISIBLE) {
                    normalContentBg?.loadRounded(data.contentBg, R.drawable.br_bg_white_bottom_radius_16)
                } else {
                    normalContentBg?.loadRounded(data.contentBg, R.drawable.br_bg_white_radius_16)
                }
                normalContentContainer?.visibility = View.VISIBLE
                normalAction?.visibility = View.GONE
                // A button image takes priority. Button text is shown only when there is no image,
                // and with neither, both action views stay hidden.
                if (data.buttonImg.isNullOrEmpty()) {
                    normalActionIcon?.visibility = View.GONE
                    if (!data.buttonText.isNullOrEmpty()) {
                        normalAction?.visibility = View.VISIBLE
                        normalAction?.text = data.buttonText
                    }
                } else {
                    normalActionIcon?.visibility = View.VISIBLE
                    normalActionIcon?.loadImage(data.buttonImg)
                }
                // Space is reserved on line two only when an image or text action exists, the same
                // rule as type 1.
                marginH = if (data.buttonImg.isNullOrEmpty() && data.buttonText.isNullOrEmpty()) {
                    0
                } else {
                    context.resources.getDimensionPixelOffset(dimen.x118)
                }
                // This is the reserved-space split measured with normalContent's paint, producing
                // checkStr, midStr, endStr and stringBuilder2 as described for type 1.
                if (tittle != null) {
                    var textLength = 0
                    for (i in 0 until tittle.length) {
                        val cText = tittle[i]
                        textLength += measureCharWidth(normalContent, cText)
                        when {
                            textLength <= textLineWidth -> checkStr.append(cText)
                            textLength <= textLineWidth * 2 -> {
                                if (textLength <= textLineWidth * 2 - marginH) {
                                    midStr.append(cText)
                                }
                                endStr.append(cText)
                            }
                            else -> stringBuilder2.append(cText)
                        }
                    }
                }
                normalContent?.text = checkStr.toString()
                // These are the same four outcomes as the notice card. Note the 0 height when line
                // two runs into the reserved area without a third line.
                hMessageNum = if (endStr.isEmpty() && stringBuilder2.isEmpty()) {
                    normalContentMiddle?.visibility = View.GONE
                    normalContentEnd?.visibility = View.GONE
                    context.resources.getDimensionPixelOffset(dimen.x180)
                } else if (midStr.toString() == endStr.toString() && stringBuilder2.isEmpty()) {
                    normalContentEnd?.text = endStr.toString()
                    normalContentMiddle?.visibility = View.GONE
                    normalContentEnd?.visibility = View.VISIBLE
                    context.resources.getDimensionPixelOffset(dimen.x180)
                } else if (stringBuilder2.isEmpty()) {
                    normalContentMiddle?.text = endStr.toString()
                    normalContentMiddle?.visibility = View.VISIBLE
                    normalContentEnd?.visibility = View.GONE
                    0
                } else {
                    normalContentMiddle?.text = endStr.toString()
                    normalContentEnd?.text = stringBuilder2.toString()
                    normalContentMiddle?.visibility = View.VISIBLE
                    normalContentEnd?.visibility = View.VISIBLE
                    context.resources.getDimensionPixelOffset(dimen.x220)
                }
            }
            // Types 12, 13 and 1000 use the normal card with fixed local icon and backgrounds. The
            // title comes from data.title and no action is shown.
            12, 13, 1000 -> {
                defLayout?.visibility = View.GONE
                normalLayout?.visibility = View.VISIBLE
                rewardsLayout?.visibility = View.GONE
                birthdayLayout?.visibility = View.GONE
                messageLayout?.visibility = View.GONE
                noticeLayout?.visibility = View.GONE
                festivalLayout?.visibility = View.GONE
                homeworkLayout?.visibility = View.GONE
                textLineWidth = context.resources.getDimensionPixelOffset(dimen.x455)
                normalIcon?.visibility = View.VISIBLE
                normalTitleIcon?.visibility = View.VISIBLE
                normalTitle?.visibility = View.GONE
                normalTitleBg?.visibility = View.VISIBLE
                normalActionIcon?.visibility = View.GONE
                normalAction?.visibility = View.GONE
                normalIcon?.setImageResource(R.mipmap.br_m_insurance_ic_bubble_normal_icon_def)
                normalTitleBg?.setImageResource(R.drawable.br_m_insurance_bg_054eff_top16round)
                normalContentBg?.setImageResource(R.drawable.br_bg_white_bottom_radius_16)
                normalContentContainer?.visibility = View.VISIBLE
                normalTitleIcon?.text = data.title
                // This is a plain three-way split with no reserved area, measured with
                // normalContent's paint.
                if (tittle != null) {
                    var textLength = 0
                    for (i in 0 until tittle.length) {
                        val cText = tittle[i]
                        textLength += measureCharWidth(normalContent, cText)
                        when {
                            textLength <= textLineWidth -> checkStr.append(cText)
                            textLength <= textLineWidth * 2 -> midStr.append(cText)
                            else -> endStr.append(cText)
                        }
                    }
                }
                normalContent?.text = checkStr.toString()
                // A single line gives the small height, and so does a second line shown in End. A
                // third line gives the large height.
                hMessageNum = if (midStr.isEmpty() && endStr.isEmpty()) {
                    normalContentMiddle?.visibility = View.GONE
                    normalContentEnd?.visibility = View.GONE
                    context.resources.getDimensionPixelOffset(dimen.x180)
                } else if (endStr.isEmpty()) {
                    normalContentEnd?.text = midStr.toString()
                    normalContentMiddle?.visibility = View.GONE
                    normalContentEnd?.visibility = View.VISIBLE
                    context.resources.getDimensionPixelOffset(dimen.x180)
                } else {
                    normalContentMiddle?.text = midStr.toString()
                    normalContentEnd?.text = endStr.toString()
                    normalContentMiddle?.visibility = View.VISIBLE
                    normalContentEnd?.visibility = View.VISIBLE
                    context.resources.getDimensionPixelOffset(dimen.x220)
                }
            }
            // Type 4 shows the festival card. Exactly one action view is visible: the image when
            // buttonImg is set, otherwise the text with a literal fallback.
            4 -> {
                defLayout?.visibility = View.GONE
                normalLayout?.visibility = View.GONE
                rewardsLayout?.visibility = View.GONE
                birthdayLayout?.visibility = View.GONE
                messageLayout?.visibility = View.GONE
                noticeLayout?.visibility = View.GONE
                festivalLayout?.visibility = View.VISIBLE
                homeworkLayout?.visibility = View.GONE
                if (data.buttonImg.isNullOrEmpty()) {
                    festivalActionIcon?.visibility = View.GONE
                    festivalAction?.visibility = View.VISIBLE
                    if (data.buttonText.isNullOrEmpty()) {
                        festivalAction?.text = "发贺卡"
                    } else {
                        festivalAction?.text = data.buttonText
                    }
                } else {
                    festivalAction?.visibility = View.GONE
                    festivalActionIcon?.visibility = View.VISIBLE
                    festivalActionIcon?.loadImage(data.buttonImg)
                }
                // iXRatio plays the role marginH has in other branches. The festival card always
                // reserves this space on line two, whether the action is text or an image.
                textLineWidth = context.resources.getDimensionPixelOffset(dimen.x330)
                val iXRatio = context.resources.getDimensionPixelOffset(dimen.x136)
                // This is the reserved-space split measured with festivalContent's paint.
                // Characters past the reserved point on line two go only into endStr.
                if (tittle != null) {
                    var textLength = 0
                    for (i in 0 until tittle.length) {
                        val cText = tittle[i]
                        textLength += measureCharWidth(festivalContent, cText)
                        when {
                            textLength <= textLineWidth -> checkStr.append(cText)
                            textLength <= textLineWidth * 2 -> {
                                if (textLength <= textLineWidth * 2 - iXRatio) {
                                    midStr.append(cText)
                                }
                                endStr.append(cText)
                            }
                            else -> stringBuilder2.append(cText)
                        }
                    }
                }
                festivalContent?.visibility = View.VISIBLE
                festivalContent?.text = checkStr.toString()
                // These are the same four outcomes as the notice and birthday cards. Their heights
                // are small, small, 0 and large.
                hMessageNum = if (endStr.isEmpty() && stringBuilder2.isEmpty()) {
                    festivalContentMiddle?.visibility = View.GONE
                    festivalContentEnd?.visibility = View.GONE
                    context.resources.getDimensionPixelOffset(dimen.x180)
                } else if (midStr.toString() == endStr.toString() && stringBuilder2.isEmpty()) {
                    festivalContentEnd?.text = endStr.toString()
                    festivalContentMiddle?.visibility = View.GONE
                    festivalContentEnd?.visibility = View.VISIBLE
                    context.resources.getDimensionPixelOffset(dimen.x180)
                } else if (stringBuilder2.isEmpty()) {
                    festivalContentMiddle?.text = endStr.toString()
                    festivalContentMiddle?.visibility = View.VISIBLE
                    festivalContentEnd?.visibility = View.GONE
                    0
                } else {
                    festivalContentMiddle?.text = endStr.toString()
                    festivalContentEnd?.text = stringBuilder2.toString()
                    festivalContentMiddle?.visibility = View.VISIBLE
                    festivalContentEnd?.visibility = View.VISIBLE
                    context.resources.getDimensionPixelOffset(dimen.x220)
                }
            }
            // Types 14, 15 and 16 show the homework card. The content is set as one styled string,
            // so the line split below is only used to choose hMessageNum.
            14, 15, 16 -> {
                noticeLayout?.visibility = View.GONE
                defLayout?.visibility = View.GONE
                normalLayout?.visibility = View.GONE
                rewardsLayout?.visibility = View.GONE
                birthdayLayout?.visibility = View.GONE
                messageLayout?.visibility = View.GONE
                festivalLayout?.visibility = View.GONE
                homeworkLayout?.visibility = View.VISIBLE
                textLineWidth = context.resources.getDimensionPixelOffset(dimen.x400)
                // The Elvis fallback only applies when title is null. An empty title is shown as
                // empty.
                homeworkTitle?.text = data.title ?: "夜训作业"
                val iconUrl = data.icon
                // The description icon is shown and loaded only when data.icon is non-empty, with
                // a transparent fallback.
                if (iconUrl.isNullOrEmpty()) {
                    homeworkDesIcon?.visibility = View.GONE
                } else {
                    homeworkDesIcon?.visibility = View.VISIBLE
                    homeworkDesIcon?.loadRounded(iconUrl, R.drawable.br_bg_transparent)
                }
                // Red underlined action text followed by an arrow icon
                val spannableStringBuilder = SpannableStringBuilder()
                val redStyle = ForegroundColorSpan(Color.parseColor("#ff3939"))
                // The builder is still empty, so builderStart is 0 and the spans below cover the
                // whole action suffix.
                val builderStart = spannableStringBuilder.length
                val underlineStyle = UnderlineSpan()
                // The action label depends on the type. Type 14 and any other value reaching this
                // branch use the else label.
                val actionText = when (data.bubbleType) {
                    15 -> "去批改"
                    16 -> "查看"
                    else -> "去完成"
                }
                // The trailing space keeps a gap between the label and the arrow image.
                spannableStringBuilder.append(actionText + " ")
                // The !! throws if the arrow drawable cannot be loaded, so this resource has to
                // stay present.
                val iconSpan = CenteredImageSpan(AppCompatResources.getDrawable(context, R.mipmap.br_m_insurance_ic_red_arrow)!!)
                // A single placeholder character is appended and then covered by
                // CenteredImageSpan. In the text it counts as one character, and the arrow is
                // drawn in its place.
                val iconStart = spannableStringBuilder.length
                spannableStringBuilder.append("-")
                spannableStringBuilder.setSpan(iconSpan, iconStart, spannableStringBuilder.length, 17)
                // Underline and color run from the start of the label through the placeholder, so
                // the arrow is also underlined and tinted.
                spannableStringBuilder.setSpan(underlineStyle, builderStart, spannableStringBuilder.length, 17)
                spannableStringBuilder.setSpan(redStyle, builderStart, spannableStringBuilder.length, 17)
                val spannedString = SpannedString(spannableStringBuilder)
                // The action is appended to data.content without removing '$' characters, unlike
                // the stripped tittle the other branches use. A null content gives just the
                // action.
                tittle = SpannableStringBuilder(data.content.orEmpty()).append(spannedString)
                homeworkContent?.text = tittle
                var textLength = 0
                // Widths are summed with the paint of rewardsContentFirst. The line builders are
                // filled only to count lines and are never assigned to any view.
                for (i in 0 until tittle.length) {
                    val charAt = tittle[i]
                    textLength += measureCharWidth(rewardsContentFirst, charAt)
                    when {
                        textLength <= textLineWidth -> checkStr.append(charAt)
                        textLength <= textLineWidth * 2 -> midStr.append(charAt)
                        else -> endStr.append(charAt)
                    }
                }
                // The first two outcomes both give the small height, so only three measured lines
                // raise it.
                hMessageNum = if (midStr.isEmpty() && endStr.isEmpty()) {
                    context.resources.getDimensionPixelOffset(dimen.x180)
                } else if (endStr.isEmpty()) {
                    context.resources.getDimensionPixelOffset(dimen.x180)
                } else {
                    context.resources.getDimensionPixelOffset(dimen.x220)
                }
            }
            else -> {
                // Unknown types change no visibility and leave the views as the previous bind left
                // them. They only set the height term to 0, so the spacer is sized from
                // hFullScreen alone.
                hMessageNum = 0
            }
        }
        // Room left below the card. For example, with hFullScreen 400 and hMessageNum 180, hBottom
        // is 220.
        val hBottom = hFullScreen - (hViewBubble + hMessageNum)
        // This local shadows the field. The field is read as this.bottomHeight, the cap set in the
        // constructor or by setMarginBottomHeight.
        var bottomHeight = 0
        // The height is capped at the field limit and floored at zero. For example, with hBottom
        // 220 and a limit of 250, the spacer gets 220. With hBottom 300 it gets 250, and with
        // hBottom -10 it stays 0.
        if (hBottom >= this.bottomHeight) {
            bottomHeight = this.bottomHeight
        } else if (hBottom >= 0) {
            bottomHeight = hBottom
        }
        // layoutParams is only touched when the height differs from the last one applied, which
        // saves layout passes when cards of the same height are bound again.
        if (currentBottomHeight != bottomHeight) {
            currentBottomHeight = bottomHeight
            val bottomParams: ViewGroup.LayoutParams? = bottomView?.layoutParams
            if (bottomParams != null) {
                bottomParams.height = bottomHeight
            }
            bottomView?.layoutParams = bottomParams
        }
        // Tracking label for this bubble type. Type 12 shares its label with type 1, and types 0,
        // 13 to 16, 1000 and any other value get the else label.
        val cardType = when (data.bubbleType) {
            1, 12 -> "运营位"
            2 -> "星指挥"
            3 -> "方案奖励"
            4 -> "节日"
            5 -> "激活异动"
            6, 7, 8 -> "生日"
            9 -> "开单了"
            10 -> "展业卡"
            11 -> "通用卡"
            else -> "其他类型"
        }
        // Called on every bindData, so binding the same entity again reports it again under the
        // same bubble_type value.
        showMessageAt("InsuranceBubbleExposure", mapOf("bubble_type" to cardType))
    }

    /**
     * Replaces any earlier callback. Passing null stops onClick from calling anything while it
     * still tracks clicks.
     */
    fun setClick(onBubbleClick: ((BubbleDataEntity?) -> Unit)?) {
        this.onBubbleClick = onBubbleClick
    }

    // Width in pixels of a single character drawn with the given view's paint
    fun measureCharWidth(cTextView: TextView?, c: Char): Int {
        // measureText returns a float and toInt truncates it, so summed widths can fall slightly
        // short of the real line width. A null view or paint gives 0 for every character, which
        // puts all the text on the first line.
        return cTextView?.paint?.measureText(c.toString())?.toInt() ?: 0
    }
}
