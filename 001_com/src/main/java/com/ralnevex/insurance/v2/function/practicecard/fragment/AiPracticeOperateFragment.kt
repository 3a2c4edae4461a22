/*
 * Builds the action bar shown over a practice card: like, discuss, share and a release, delete or
 * more button, plus the author, post time, description, link and action labels. All card data
 * reaches the fragment through newInstance and is held in delegated properties that onViewReady
 * reads once to fill the views. User actions go to CardFeedbackPresenter or open other screens,
 * and the presenter reports back through the TourCardListView callbacks, which update the like
 * count and state. Event-bus handlers keep the share and discuss counts current, and showCards
 * runs a vertical scroll of fly messages inside mFlyMsgContainer.
 */
package com.ralnevex.insurance.v2.function.practicecard.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.forEach
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.widget.imagepicker.MWeChatPresenter
import com.ralnevex.expandabletextview.ExpandableTextView
import com.ralnevex.expandabletextview.type.StatusType
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.main.activity.AiInsuranceRotateActivity
import com.ralnevex.insurance.v2.function.practicecard.activity.AiPracticeCardIssueActivity
import com.ralnevex.insurance.v2.function.practicecard.activity.PracticeCardSearchResultActivity
import com.ralnevex.insurance.v2.function.practicecard.activity.VideoRecordActivity
import com.ralnevex.insurance.v2.function.practicecard.entities.CardState
import com.ralnevex.insurance.customer.ContentInfo
import com.ralnevex.insurance.customer.LinkData
import com.ralnevex.widget.dialog.SelectDialog
import com.ralnevex.widget.likebutton.LikeButton
import com.ralnevex.insurance.customer.ActionData
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.CardDiscussCount
import com.ralnevex.insurance.customer.CardFeedbackPresenter
import com.ralnevex.insurance.customer.CardFlyMessage
import com.ralnevex.insurance.customer.CardIdHolder
import com.shared.CardShareCountEvent
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CustomerDisplayUtils
import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.DocumentPickContract
import com.ralnevex.insurance.customer.EventPoster
import com.ralnevex.widget.likebutton.OnLikeListener
import com.ralnevex.insurance.customer.QueryDataEntity
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.CardFeedbackView as TourCardListView
import com.ralnevex.insurance.customer.UgcRecord
import com.ralnevex.insurance.customer.UserManager
import com.ralnevex.insurance.customer.argumentNullable
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.insurance.customer.argumentWithDefault
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.customer.showMessage
import com.ralnevex.insurance.customer.showMessageAt
import com.ypx.imagepicker.ImagePicker
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.MimeType
import com.ypx.imagepicker.bean.PickerError
import com.ypx.imagepicker.data.OnImagePickCompleteListener2
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList

/**
 *  功能：底部操作项
 */

class AiPracticeOperateFragment : BaseFragment<CardFeedbackPresenter>(), TourCardListView, View.OnClickListener {
    /**
     * Picks a single document for the cover; handleCoverUri receives the result and drops a null
     * uri, which comes back when the picker is closed without a choice.
     */
    private val pickImageLauncher = registerForActivityResult(DocumentPickContract()) { uri ->
        handleCoverUri(uri)
    }

    /**
     * These views are bound by id, so each one is nullable and every use goes through a safe call.
     */
    private val mBtLike: LikeButton? by bindView(R.id.bt_like)
    private val mTvLikeNum: TextView? by bindView(R.id.tv_like_num)
    private val mIvDiscuss: ImageView? by bindView(R.id.iv_discuss)
    private val mTvDiscussNum: TextView? by bindView(R.id.tv_discuss_num)
    internal val mIvMsg: ImageView? by bindView(R.id.iv_msg)
    private val mIvShare: ImageView? by bindView(R.id.iv_share)
    private val mTvShareNum: TextView? by bindView(R.id.tv_share_num)
    private val mIvRelease: ImageView? by bindView(R.id.iv_release)
    private val mAnchor: View? by bindView(R.id.anchor)
    private val mTvDesc: ExpandableTextView? by bindView(R.id.etv_desc)
    private val mTvAuthName: TextView? by bindView(R.id.tv_auth_name)
    private val mTvPostTime: TextView? by bindView(R.id.tv_post_time)
    private val mTvTitle: TextView? by bindView(R.id.tv_title)
    private val mTvActionShare: TextView? by bindView(R.id.tv_action_share)
    private val mTvActionJump: TextView? by bindView(R.id.tv_action_jump)
    private val mLlTopOperate: LinearLayout? by bindView(R.id.ll_top_operate)
    private val mTvLinkTitle: TextView? by bindView(R.id.tv_link_title)
    private val mLlLink: LinearLayoutCompat? by bindView(R.id.ll_link)
    private val mContainer: ViewGroup? by bindView(R.id.container)

    private val mFlyMsgContainer: ViewGroup? by bindView(R.id.flyMsgContainer)
    private val mFlyMsgScrollContainer: LinearLayout? by bindView(R.id.flyMsgScrollContainer)

    /**
     * These values are assigned in newInstance before the fragment is shown, and onViewReady reads
     * them. The like, share and discuss counts and mDiscussId also change later as the user acts
     * or events arrive.
     */
    private var mIsRelease by argumentWithDefault(true)
    private var mIsShowBtomOperate by argumentWithDefault(true)
    private var mIsOpenDiscuss by argumentWithDefault(false)
    internal var mCardId by argumentWithDefault(0L)
    private var mDiscussId by argumentNullable<Long>()
    private var mLikeStatus by argumentWithDefault(false)
    private var mLikeNum by argumentWithDefault(0)
    private var mDiscussNum by argumentWithDefault(0)
    private var mShareNum by argumentWithDefault(0)
    private var mCanShareToOther by argumentWithDefault(false)
    private var mShareTitle by argumentNullable<String>()
    private var mTitle by argumentNullable<String>()
    private var mShareImg by argumentNullable<String>()
    private var mShareUrl by argumentNullable<String>()
    private var mAuthName by argumentNullable<String>()
    private var mRemark by argumentNullable<String>()
    private var mCardStatus by argumentNullable<Int>()
    private var mActionList by argumentNullable<List<ActionData>>()
    private var mLinkData by argumentNullable<LinkData>()
    private var mContentInfo by argumentNullable<ContentInfo>()
    private var mIsTourCard by argumentOrNothing<Boolean>()

    /**
     * Opens the search result screen for a tag query; the result is not used.
     */
    @Suppress("UNUSED_PARAMETER", "UNUSED_ANONYMOUS_PARAMETER")
    private val searchLauncher =
        registerForActivityResult(PracticeCardSearchResultActivity.SearchResultContract(2)) {}

    /**
     * Receives the result of the video recorder started with request code 300 from the release
     * type sheet.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The recorder returns either a video or an image path, and key_is_video decides
                // which one becomes the ImageItem path; a missing flag counts as an image.
                300 -> {
                    val videoPath = data?.getStringExtra("key_video_path")
                    val imagePath = data?.getStringExtra("key_image_path")
                    val isVideo = data?.getBooleanExtra(
                        "key_is_video",
                        false
                    ) ?: false
                    // The single captured item is passed to the issue screen as its media list,
                    // with no card id.
                    if (activity != null) {
                        val item = ImageItem().apply {
                            setVideo(isVideo)
                            path = if (isVideo) videoPath else imagePath
                        }
                        AiPracticeCardIssueActivity.start(
                            activity, null, listOf(item)
                        )
                    }
                }
            }
        }
    }

    /**
     * Handles only the discuss, message, share and release views; initViews registers these four
     * as the click targets.
     */
    override fun onClick(v: View?) {
        // ClickGuard can drop a click; the same guard also applies to the performClick fired from
        // onViewReady.
        if (!ClickGuard.allowClick()) return
        when (v) {
            // Both icons post a UgcRecord carrying the pending discuss id. The message icon is
            // then hidden and mDiscussId cleared, so a later click posts null instead of the same
            // id again.
            mIvDiscuss, mIvMsg -> {
                EventPoster.post(UgcRecord(mContentInfo, mCardId, mDiscussId, 2))
                mIvMsg?.visibility = View.GONE
                mDiscussId = null
            }

            // The share sheet gets the content, the card id and the share title, remark, image and
            // url taken from the arguments.
            mIvShare -> {
                showMessage("ShareCardClick")
                AiPracticeShareFragment.show(
                    childFragmentManager,
                    mContentInfo,
                    mCardId,
                    mCanShareToOther,
                    mShareTitle,
                    mRemark,
                    mShareImg,
                    mShareUrl
                )
            }

            // Three modes, which match the icon chosen in onViewReady: release mode asks for a
            // media type; a card in the PASSED state gets a delete confirmation; any other card
            // gets the edit/delete menu.
            mIvRelease -> {
                if (mIsRelease) {
                    showMessage("PublishedClick")
                    AiPracticeSelectImageTypeFragment.show(
                        childFragmentManager,
                        true,
                        object : AiPracticeSelectImageTypeFragment.OnSelectTypeListener {
                            // Type 1 opens the multi-picker, type 2 records a video whose result
                            // comes back in onActivityResult under code 300, and type 3 picks one
                            // document as a cover.
                            override fun onSelectType(type: Int) {
                                when (type) {
                                    1 -> pickImages()
                                    2 -> {
                                        activity?.let {
                                            VideoRecordActivity.startFromFragment(
                                                it, this@AiPracticeOperateFragment, true, 300
                                            )
                                        }
                                    }

                                    3 -> pickImageLauncher.launch(
                                        null
                                    )
                                }
                            }
                        }
                    )
                } else if (mCardStatus == CardState.PASSED.code) {
                    // A passed card offers only delete here, since its icon is the delete image.
                    showDeleteDialog()
                } else {
                    showMoreDialog()
                }
            }
        }
    }

    /**
     * Collapses the expandable description, so it shows collapsed when the user comes back.
     */
    override fun onPause() {
        super.onPause()
        mTvDesc?.setCurrStatus(StatusType.STATUS_CONTRACT)
    }

    /**
     * Answers are loaded only when the host is AiInsuranceRotateActivity; in other hosts the
     * fly-message area gets no data from here.
     */
    override fun onResume() {
        super.onResume()
        if (activity is AiInsuranceRotateActivity) {
            presenter?.loadAnswers(mCardId)
        }
    }

    /**
     * This callback does not show a loader. It posts the card id through a CardIdHolder event and
     * closes the host activity.
     */
    override fun showLoading() {
        EventPoster.post(CardIdHolder(mCardId))
        activity?.finish()
    }

    /**
     * Records an unlike: clears the like flag and lowers the count by one, so 6 becomes 5. The
     * LikeButton has already flipped itself on the tap.
     */
    override fun hideLoading() {
        mLikeStatus = false
        mLikeNum -= 1
        mTvLikeNum?.text = mLikeNum.toString()
    }

    /**
     * Rebuilds the fly-message list from scratch and then starts one scroll animation over all the
     * rows.
     */
    override fun showCards(cards: List<CardFlyMessage>) {
        val container = mFlyMsgScrollContainer
        // If the scroll container is not bound, nothing is shown.
        if (container == null) return
        container.removeAllViews()
        for (card in cards) {
            // Each row is inflated without a parent, so the margin params built below are the only
            // layout params it gets.
            val v = LayoutInflater.from(context)
                .inflate(R.layout.br_m_insurance_item_ai_practice_card_fly_msg, null)
            val header: ImageView = v.findViewById(R.id.header)
            val name: TextView = v.findViewById(R.id.name)
            val content: TextView = v.findViewById(R.id.content)
            CustomerDisplayUtils.loadAgentAvatar(header, card.headUrl, "M")
            name.text = card.name
            content.text = card.content
            v.setOnClickListener {
            }
            // The x29 top margin sets the gap between rows and adds to the measured height used
            // for the scroll distance.
            val lp = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = context!!.resources.getDimensionPixelOffset(R.dimen.x29)
            }
            container.addView(v, lp)
        }
        // Measuring with UNSPECIFIED gives the full height of all rows even when they are taller
        // than the visible area; startFlyMsgScroll needs that height before a layout pass.
        container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Posting delays the start until the outer container has a laid-out height to begin from.
        container.post {
            startFlyMsgScroll(container)
        }
    }

    /**
     * Records a like: sets the flag, raises the count by one (5 becomes 6) and forces the button
     * into the liked state.
     */
    override fun showEmpty() {
        mLikeStatus = true
        mLikeNum += 1
        mTvLikeNum?.text = mLikeNum.toString()
        mBtLike?.setLiked(true)
    }

    /**
     * Restores the button to the last known like state. This undoes the flip the LikeButton made
     * when it was tapped, because the count and flag were not changed.
     */
    override fun showError() {
        mBtLike?.setLiked(mLikeStatus)
    }

    /**
     * Despite the name, this handler takes share events: each one for this card raises the share
     * count by one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDiscussEvent(event: CardShareCountEvent) {
        // Events with no card id or another card's id are ignored.
        if (event.cardId != null && event.cardId == mCardId) {
            mShareNum += 1
            mTvShareNum?.text = mShareNum.toString()
        }
    }

    override fun getLayoutId4(): Int = R.layout.br_m_insurance_fragment_ai_practice_operate

    override fun createPresenter(): CardFeedbackPresenter = CardFeedbackPresenter(this)

    override fun isEventBusEnabled(): Boolean = true

    /**
     * Registers this fragment as the click handler of the four action icons that onClick tests.
     */
    override fun initViews() {
        super.initViews()
        mIvDiscuss?.setOnClickListener(this)
        mIvMsg?.setOnClickListener(this)
        mIvShare?.setOnClickListener(this)
        mIvRelease?.setOnClickListener(this)

        // Runs after the first layout pass, so the layout params update there happens once the
        // views are attached.
        mFlyMsgContainer?.post {
            relayoutAnchor()
        }
        // Kept invisible but still laid out until startFlyMsgScroll has set its start position, so
        // no row flashes at its resting place.
        mFlyMsgScrollContainer?.visibility = View.INVISIBLE
    }

    /**
     * Fills every view from the argument values.
     */
    override fun onViewReady() {
        super.onViewReady()
        // A tour card hides every child of the main container and shows only the anchor and a
        // release icon, then returns early. The counts, like listener, author, description and
        // link are never set for it, and the release click still follows mIsRelease.
        if (mIsTourCard) {
            mContainer?.forEach {
                it.visibility = View.GONE
            }
            mAnchor?.visibility = View.VISIBLE
            mIvRelease?.visibility = View.VISIBLE
            mIvRelease?.setImageResource(R.mipmap.br_m_insurance_ic_practice_operate_release)
            return
        }
        mTvLikeNum?.text = mLikeNum.toString()
        mTvDiscussNum?.text = mDiscussNum.toString()
        mTvShareNum?.text = mShareNum.toString()
        // The message shortcut shows only for a positive discuss id; null or 0 keeps it hidden.
        mIvMsg?.isVisible = mDiscussId != null && mDiscussId!! > 0L

        // Opening with the discuss panel works by simulating a tap on the message icon, which
        // posts the UgcRecord in onClick.
        if (mIsOpenDiscuss) {
            mIvMsg?.performClick()
        }
        // The icon follows the same three cases as the release branch in onClick: release, delete
        // for a PASSED card, or more.
        if (mIsRelease) {
            mIvRelease?.setImageResource(R.mipmap.br_m_insurance_ic_practice_operate_release)
        } else {
            if (mCardStatus == CardState.PASSED.code) {
                mLlTopOperate?.visibility = View.VISIBLE
                mIvRelease?.setImageResource(R.mipmap.br_m_insurance_ic_practice_operate_del)
            } else {
                mLlTopOperate?.visibility = View.GONE
                mIvRelease?.setImageResource(R.mipmap.br_m_insurance_ic_practice_operate_more)
            }
        }
        // This flag can hide the release button in every mode.
        mIvRelease?.isVisible = mIsShowBtomOperate

        // Selection with horizontal scrolling lets a long title scroll sideways on one line, which
        // depends on the layout's ellipsize setting.
        mTvTitle?.text = mTitle.orEmpty()
        mTvTitle?.isSelected = true
        mTvTitle?.setHorizontallyScrolling(true)

        mBtLike?.let {
            it.setLiked(mLikeStatus)
            // Like and unlike both go to the presenter with action 1 or 2; the presenter's reply
            // arrives in showEmpty, hideLoading or showError.
            it.setOnLikeListener(object : OnLikeListener {
                override fun onLiked(likeButton: LikeButton) {
                    presenter?.likeCard(mContentInfo, mCardId, 1)
                }

                override fun onUnliked(likeButton: LikeButton) {
                    presenter?.likeCard(mContentInfo, mCardId, 2)
                }
            })
        }

        mTvAuthName?.text = "@${mAuthName ?: "未知"}"
        // With no content info the owner id is 0, so the time is shown only when it matches the
        // current user's id.
        val ownerId = mContentInfo?.uid ?: 0L
        // The post time appears only for the user's own card, and only while the bottom actions
        // are shown.
        val isSelf = ownerId == UserManager.userManagerInstance.getCurrentUser().userId && mIsShowBtomOperate
        val createTime = mContentInfo?.publishTime ?: 0L
        // A publish time of 0 or below, including missing content info, hides the time.
        if (isSelf && createTime > 0L) {
            mTvPostTime?.text = DateUtils2.formatTimeAgoMillis(createTime)
            mTvPostTime?.visibility = View.VISIBLE
        } else {
            mTvPostTime?.visibility = View.GONE
        }
        // The description is shown only for a non-empty remark; otherwise it keeps its visibility
        // from the layout.
        mRemark.takeUnless { it.isNullOrEmpty() }?.let {
            mTvDesc?.visibility = View.VISIBLE
            mTvDesc?.setContent(mRemark)
            // Tapping a tag logs the click with the tag text and searches for that text with the
            // source label 标签.
            mTvDesc?.setTagClickListener { rType, rContent, tagContent ->
                showMessageAt("CardLabelClick", mapOf("label_content" to rContent))
                launchSearch(QueryDataEntity(rContent), "标签")
            }
        }
        // The link row appears only when both the url and the title are non-empty.
        if (mLinkData != null && mLinkData?.linkUrl?.isNotEmpty() == true && mLinkData?.linkTitle?.isNotEmpty() == true) {
            mLlLink?.visibility = View.VISIBLE
            mLinkData?.let { link ->
                mTvLinkTitle?.text = link.linkTitle
                mLlLink?.setOnClickListener { }
            }
        } else {
            mLlLink?.visibility = View.GONE
        }

        // actType 1 reveals the share label and 2 the jump label; other types are ignored, and
        // repeated types only set the same view again.
        mActionList?.forEach {
            if (it.actType == 1) {
                mTvActionShare?.visibility = View.VISIBLE
                mTvActionShare?.setOnClickListener { }
            } else if (it.actType == 2) {
                mTvActionJump?.visibility = View.VISIBLE
                mTvActionJump?.setOnClickListener { }
            }
        }
    }

    /**
     * Despite the name, this handler takes discuss-count events and replaces the shown discuss
     * number with the event's count; mDiscussNum is not changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareEvent(event: CardDiscussCount) {
        if (event.cardId != null && event.cardId == mCardId) {
            mTvDiscussNum?.text = event.discussCount.toString()
        }
    }

    /**
     * Assigns the scroll container its own layout params again; setting layout params on a view
     * makes it request a new layout.
     */
    private fun relayoutAnchor() {
        mFlyMsgScrollContainer?.let {
            val lp = it.layoutParams as ViewGroup.MarginLayoutParams
            it.layoutParams = lp
        }
    }

    /**
     * Sends a like only when the card is not liked yet, so repeated calls do not send more
     * requests.
     */
    fun likeCard() {
        if (!mLikeStatus) {
            presenter?.likeCard(mContentInfo, mCardId, 1)
        }
    }

    /**
     * The more menu has two items, edit at index 0 and delete at index 1. Delete is the selected
     * item and is drawn in the red selected color.
     */
    fun showMoreDialog() {
        val activity = getActivity() ?: return
        SelectDialog
            .Builder(activity)
            .setItems(
                listOf(
                    activity.getString(com.ralnevex.common.R.string.br_edit),
                    activity.getString(com.ralnevex.common.R.string.br_delete),

                )
            )
            .setSelectedIndex(1)
            .setItemColor(com.ralnevex.common.R.color.br_color_3974ff)
            .setSelectedItemColor(com.ralnevex.common.R.color.br_color_ff2921)
            .setItemClickCallback(EditCardOptionListener(activity, this))
            .build()
            ?.show()

    }

    /**
     * The confirm button asks the presenter to remove this card; cancelling does nothing.
     */
    fun showDeleteDialog() {
        val activity = getActivity() ?: return
        DialogUtils.showConfirmDialog(
            activity,
            activity.getString(R.string.br_m_insurance_practice_del_dialog_title),
            activity.getString(R.string.br_m_insurance_practice_del_dialog_msg),
            null,
            okClickListener = {
                presenter?.removeCard(mCardId)
            }
        )
    }

    /**
     * Lets the user choose up to nine JPEG, PNG, MPEG or MP4 items in a four-column grid.
     */
    fun pickImages() {
        ImagePicker.withMulti(MWeChatPresenter())
            .setMaxCount(9)
            .setColumnCount(4)
            .mimeTypes(
                setOf(
                    MimeType.JPEG,
                    MimeType.PNG,
                    MimeType.MPEG,
                    MimeType.MP4
                )
            )
            .ᴵⁱᴵﹳ(false)
            .ٴʿـ(true)
            .ˆـʻי(false)
            .ᵔᴵʽ(true)
            .ᵔᵎⁱʿ(true)
            .ˑˆˊ(false)
            .pick(
                activity,
                object : OnImagePickCompleteListener2 {
                    // A null or empty selection is ignored; otherwise the picked items go to the
                    // issue screen as a new card with no id.
                    override fun onImagePickComplete(value: ArrayList<ImageItem>?) {
                        value?.map { it }?.let { list ->
                            if (list.isNotEmpty()) {
                                AiPracticeCardIssueActivity.start(
                                    activity, null, list
                                )
                            }
                        }
                    }

                    override fun onPickFailed(error: PickerError?) {

                    }
                })
    }

    /**
     * A picked cover uri starts the issue screen with no card id and no media list.
     */
    private fun handleCoverUri(uri: Uri?) {
        if (uri == null) return
        AiPracticeCardIssueActivity.start(activity, null, null, uri)
    }

    /**
     * The search opens only while the app is active; otherwise a default toast is shown.
     */
    private fun launchSearch(entity: QueryDataEntity, source: String) {
        if (BrBaseModuleApplication.application.isAppActive()) {
            searchLauncher.launch(entity to source)
        } else {
            ToastUtils.showDefault()
        }
    }

    companion object {

        /**
         * Defaults describe a card in the PASSED state in release mode with zero counts, not
         * liked, no pending discuss and bottom actions shown.
         */
        fun newInstance(
            cardId: Long,
            cardStatus: Int? = CardState.PASSED.code,
            isRelease: Boolean = true,
            likeStatus: Boolean = false,
            likeNum: Int = 0,
            discussId: Long? = null,
            discussNum: Int = 0,
            shareNum: Int = 0,
            canShareToOther: Boolean = false,
            shareTitle: String? = null,
            title: String? = null,
            shareImg: String? = null,
            shareUrl: String? = null,
            authName: String? = null,
            remark: String? = null,
            actionList: List<ActionData>? = null,
            isOpenDiscuss: Boolean = false,
            isShowBtomOperate: Boolean = true,
            linkData: LinkData? = null,
            contentInfo: ContentInfo? = null,
            isTourCard: Boolean = false
        ): AiPracticeOperateFragment {
            // Every argument is written here, including mIsTourCard, whose delegate has no
            // default.
            return AiPracticeOperateFragment().apply {
                this.mCardId = cardId
                this.mCardStatus = cardStatus
                this.mIsRelease = isRelease
                this.mLikeStatus = likeStatus
                this.mLikeNum = likeNum
                this.mDiscussId = discussId
                this.mDiscussNum = discussNum
                this.mShareNum = shareNum
                this.mCanShareToOther = canShareToOther
                this.mShareTitle = shareTitle
                this.mTitle = title
                this.mShareImg = shareImg
                this.mShareUrl = shareUrl
                this.mAuthName = authName
                this.mRemark = remark
                this.mActionList = actionList
                this.mIsOpenDiscuss = isOpenDiscuss
                this.mIsShowBtomOperate = isShowBtomOperate
                this.mLinkData = linkData
                this.mContentInfo = contentInfo
                this.mIsTourCard = isTourCard
            }
        }

        /**
         * Scrolls the message column from just below the visible area until its last row is above
         * the top. The speed is constant: y1 pixels per 16.6666 ms.
         */
        private fun AiPracticeOperateFragment.startFlyMsgScroll(container: LinearLayout) {
            val contentHeight = container.measuredHeight.toFloat()
            // If the outer container is missing or not laid out, the start offset is 0 and the
            // column starts at its resting place.
            val parentHeight = (mFlyMsgContainer?.height ?: 0).toFloat()
            // Starts the column exactly one container height down, so it enters from the bottom
            // edge.
            container.translationY = parentHeight
            // The distance is the content height plus the start offset. For example, 600 px of
            // content in a 400 px container with y1 equal to 2 px gives 1000 × 16.6666 / 2 ≈ 8333
            // ms.
            val duration = (contentHeight + parentHeight) * 16.6666f /
                    context!!.resources.getDimensionPixelOffset(R.dimen.y1)
            // Index of the next row to fade; rows fade in order from the top, and once it passes
            // the last child nothing else fades.
            var hideViewIndex = 0
            container.animate()
                ?.translationY(-contentHeight)
                ?.setInterpolator(LinearInterpolator())
                ?.setDuration(duration.toLong())
                ?.setUpdateListener {
                    // A row counts as near the top when its top plus the current translation is
                    // under 100 px in the outer container.
                    val currentY = container.translationY
                    // Fade out each message once it scrolls near the top
                    if (container.childCount > hideViewIndex && hideViewIndex >= 0 &&
                        container[hideViewIndex].top + currentY < 100f
                    ) {
                        // The index moves on after each fade, so each update fades at most one row
                        // and no row fades twice.
                        container[hideViewIndex++].animate()
                            .alpha(0f)
                            .start()
                    }
                }
                ?.start()
            // Made visible only after translationY is set, so the first frame already shows the
            // start position.
            container.visibility = View.VISIBLE
        }

        /**
         * Implements the (String, Int) -> Unit function type, so it can be passed straight to the
         * dialog as its item click callback; only the index is used.
         */
        internal class EditCardOptionListener (
            private val activity: FragmentActivity,
            private val fragment: AiPracticeOperateFragment
        ) : (String, Int) -> Unit {

            /**
             * Indexes match the item order in showMoreDialog: 0 is edit and 1 is delete.
             */
            override fun invoke(title: String, buttonIndex: Int) {
                when (buttonIndex) {
                    0 -> {
                        // Edit reopens the issue screen on this card; it loads the card's title, media
                        // and scope by id (as EditCardOptionListener does).
                        AiPracticeCardIssueActivity.start(activity, fragment.mCardId)
                    }

                    // Delete goes through the click guard and then the same confirmation as the
                    // PASSED-card delete button.
                    1 -> {
                        if (ClickGuard.allowClick()) {
                            fragment.showDeleteDialog()
                        }
                    }
                }
            }

        }
    }
}
