/*
 * Runs a discussion panel: a paged list of discussions and replies in a RecyclerView, plus a reply
 * input that shows with the keyboard and a collapsed input bar that shows when the keyboard is
 * hidden. Results come in through the overridden callbacks (onHeaders for pages, onPushPromise for
 * inserted replies, onData for a new item, onPing for like changes), each of which edits mDataList
 * and then notifies mAdapter. Tapping a row stores a reply target in the mReply* fields and
 * mIsSubReply, which publishComment later reads; onData clears them, and so does hiding the
 * keyboard with an empty draft. Typing '@' or tapping an add-user icon opens
 * SelectLocationActivity with request code 300, and onActivityResult turns the picks into mention
 * spans tracked in the index-aligned lists mAtSpans and mAtSpanGroups.
 */
package com.ralnevex.insurance.v2.function.practicecard.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.widget.keyboard.KeyboardConstraintLayout
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.practicecard.activity.SelectLocationActivity
import com.ralnevex.insurance.customer.ContentInfo
import com.ralnevex.insurance.customer.DiscussDataEntity
import com.ralnevex.insurance.v2.function.practicecard.helper.LocationSelectHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ralnevex.insurance.customer.BaseEntity
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.CardDiscussCount
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CommentPresenter
import com.ralnevex.insurance.customer.DataIdHolder
import com.ralnevex.insurance.customer.DiscussAdapter
import com.ralnevex.insurance.customer.DiscussReplyEntity
import com.ralnevex.insurance.customer.DiscussReplyMoreDataEntity
import com.ralnevex.insurance.customer.DiscussReplyMoreFirstEntity
import com.ralnevex.insurance.customer.EventDispatcher
import com.ralnevex.insurance.customer.FrameHandler
import com.ralnevex.insurance.customer.HighlightEntity
import com.ralnevex.insurance.customer.KeyboardListener
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.LocationOrUserEntity
import com.ralnevex.insurance.customer.MentionSpanHelper
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PracticeUtils
import com.ralnevex.insurance.customer.TargetLocation
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.argumentNullable
import com.ralnevex.insurance.customer.argumentWithDefault
import kotterknife.bindOptionalView

/**
 * 互动讨论弹窗
 */
class AiPracticeDiscussFragment : BaseFragment<CommentPresenter>(), FrameHandler,
    View.OnClickListener {

    /**
     * Every view is bound optionally, so each one may be null and every use below goes through a
     * safe call; this root reports keyboard changes through its keyboardListener.
     */
    private val mRoot: KeyboardConstraintLayout? by bindOptionalView(R.id.kbcl_root)
    private val mVTop: View? by bindOptionalView(R.id.v_top)
    private val mTvCount: TextView? by bindOptionalView(R.id.tv_count)
    private val mIvClose: ImageView? by bindOptionalView(R.id.iv_close)
    private val mRecyclerView: RecyclerView? by bindOptionalView(R.id.recyclerView)
    private val mRefreshLayout: SmartRefreshLayout? by bindOptionalView(R.id.refreshLayout)
    private val mIvAddUser: ImageView? by bindOptionalView(R.id.iv_add_user)
    private val mEtReplyContent: EditText? by bindOptionalView(R.id.et_reply_content)
    /**
     * Upper reply bar, visible only while the keyboard is shown.
     */
    private val mVBottom: ConstraintLayout? by bindOptionalView(R.id.cl_reply)
    private val mTvEmpty: TextView? by bindOptionalView(R.id.tv_empty)
    private val mTvSend: TextView? by bindOptionalView(R.id.tv_send)
    private val mIvAddUserBottom: ImageView? by bindOptionalView(R.id.iv_add_user_bottom)
    private val mEtReplyContentBottom: EditText? by bindOptionalView(R.id.et_reply_content_bottom)
    /**
     * Collapsed reply bar, visible while the keyboard is hidden; it is first shown once the first
     * page arrives in onHeaders.
     */
    private val mVReplyBottom: View? by bindOptionalView(R.id.cl_reply_bottom)
    private val mVReplyContentBottom: View? by bindOptionalView(R.id.v_reply_content_bottom)
    /**
     * Overlay shown together with the keyboard; tapping it hides the keyboard.
     */
    private val mVLayer: View? by bindOptionalView(R.id.v_layer)

    override fun getStateView(): View? = mRefreshLayout

    /**
     * Backing list passed to DiscussAdapter when it is built; each change to it below is followed
     * by a notify call on mAdapter.
     */
    private val mDataList: MutableList<BaseEntity> = mutableListOf()
    private var mCardId: Long? by argumentNullable()
    private var mDiscussId: Long? by argumentNullable()
    private var mContentInfo: ContentInfo? by argumentNullable()
    /**
     * Defaults to 2 when no value was set; it is passed unchanged to every loadFirstPage call.
     */
    private var mSourceType: Int by argumentWithDefault(2)

    override fun getLayoutId4(): Int {
        return R.layout.br_m_insurance_fragment_ai_practice_discuss
    }

    override fun createPresenter(): CommentPresenter {
        return CommentPresenter(this)
    }

    override fun initViews() {
        super.initViews()

        // Overlay, empty text and both reply bars start hidden; the keyboard listener and
        // onHeaders decide what shows next.
        mVLayer?.visibility = View.GONE
        mTvEmpty?.visibility = View.GONE
        mVBottom?.visibility = View.GONE
        mVReplyBottom?.visibility = View.GONE
        mEtReplyContent?.let { MentionSpanHelper.reset(it) }

        // All click targets share onClick, which tells them apart by comparing the clicked view
        // with each field.
        mIvClose?.setOnClickListener(this@AiPracticeDiscussFragment)
        mVTop?.setOnClickListener(this@AiPracticeDiscussFragment)
        mIvAddUser?.setOnClickListener(this@AiPracticeDiscussFragment)
        mIvAddUserBottom?.setOnClickListener(this@AiPracticeDiscussFragment)
        mVReplyContentBottom?.setOnClickListener(this@AiPracticeDiscussFragment)
        mTvSend?.setOnClickListener(this@AiPracticeDiscussFragment)
        mRoot?.setOnClickListener(this@AiPracticeDiscussFragment)
        mVLayer?.setOnClickListener(this@AiPracticeDiscussFragment)

        mEtReplyContent?.hint = getString(R.string.br_m_insurance_discuss_reply_content_hint)
        mEtReplyContentBottom?.hint = getString(R.string.br_m_insurance_discuss_reply_content_hint)
        // On show, the overlay and upper bar appear and the collapsed bar hides; on hide, the
        // reverse happens.
        mRoot?.keyboardListener = object : KeyboardListener {
            override fun onResult(isShow: Boolean, keyboardHeight: Int) {
                mVLayer?.visibility = if (isShow) View.VISIBLE else View.GONE
                mVBottom?.visibility = if (isShow) View.VISIBLE else View.GONE
                mVReplyBottom?.visibility = if (isShow) View.GONE else View.VISIBLE
                // When the keyboard closes with a blank draft, the reply target is dropped so the
                // next post is a new top-level discussion; a non-blank draft keeps its target.
                if (!isShow) {
                    val content = mEtReplyContent?.text?.trim()
                    if (content.isNullOrEmpty()) {
                        mEtReplyContent?.hint =
                            getString(R.string.br_m_insurance_discuss_reply_content_hint)
                        mEtReplyContentBottom?.hint =
                            getString(R.string.br_m_insurance_discuss_reply_content_hint)
                        mReplyParentId = null
                        mReplyPosition = 0
                        mReplyToId = null
                        mReplyName = null
                        mIsSubReply = false
                    }
                    // Mirrors the draft into the collapsed input, so the bar shown after the
                    // keyboard closes displays the same text.
                    mEtReplyContentBottom?.setText(mEtReplyContent?.text)
                }
            }
        }

        mEtReplyContent?.addTextChangedListener(object : TextWatcher {
            // Runs before text is replaced: when the removed range equals a mention's text
            // exactly, that mention leaves both lists at the same index. A single-character
            // backspace matches only a one-character mention text, while deleting the whole
            // mention text at once matches.
            override fun beforeTextChanged(p0: CharSequence?, start: Int, count: Int, after: Int) {
                if (count > 0) {
                    val content = p0?.subSequence(start, count + start)?.toString()
                    if (content != null) {
                        val index = mAtSpans.indexOfFirst {
                            it.getMentionText().toString() == content
                        }
                        if (index > -1) {
                            mAtSpans.removeAt(index)
                            // The size check keeps removeAt from going out of range if the two
                            // lists ever differ in length.
                            if (index < mAtSpanGroups.size) {
                                mAtSpanGroups.removeAt(index)
                            }
                        }
                    }
                }
            }

            // Reacts only to inserted text that is exactly "@"; pasting "@x" does not match
            // because the whole inserted range is compared.
            override fun onTextChanged(p0: CharSequence?, start: Int, before: Int, count: Int) {
                if (count <= 0) {
                    return
                }
                val char = p0?.subSequence(start, count + start)?.toString()
                if (char == "@") {
                    // The flag is set before the early returns, and onActivityResult later uses it
                    // to delete the typed '@' and then resets it.
                    mAtPending = true
                    val ac = activity ?: return
                    val id = mCardId ?: return
                    SelectLocationActivity.startForResultFromFragment(
                        ac,
                        this@AiPracticeDiscussFragment,
                        300,
                        id,
                        true,
                        true,
                        true,
                        3,
                        this@AiPracticeDiscussFragment
                    )
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })
        // The keyboard's send action goes through mSendActionListener, which publishes by the same
        // steps as the send button.
        mEtReplyContent?.setOnEditorActionListener(mSendActionListener)
        initRecyclerView()
    }


    private fun initRecyclerView() {
        // Each row callback returns early when ClickGuard.allowClick() is false. This one stores
        // the reply target and row position, clears the draft and its mentions so the new reply
        // starts empty, then shows the keyboard, which the keyboard listener turns into the upper
        // bar.
        val clickCallback = replyDiscussClick@{ superId: Long?, replyName: String, position: Int, targetId: Long?, isSubReply: Boolean ->
            if (!ClickGuard.allowClick()) return@replyDiscussClick
            mReplyParentId = superId
            mReplyToId = targetId
            mReplyName = replyName
            mIsSubReply = isSubReply
            mEtReplyContent?.hint = getString(
                R.string.br_m_insurance_discuss_reply_content_hint2,
                replyName
            )
            mEtReplyContentBottom?.hint = getString(
                R.string.br_m_insurance_discuss_reply_content_hint2,
                replyName
            )
            mEtReplyContent?.setText("")
            mAtSpans.clear()
            mAtSpanGroups.clear()
            mReplyPosition = position
            KeyboardUtils.showKeyboard(mEtReplyContent)
        }
        // Passes the discussion id, every id gathered in mCommentIds and the tapped row position
        // to loadCards.
        val clickMore = loadReplyClick@{ discussId: Long, curPosition: Int ->
            if (!ClickGuard.allowClick()) return@loadReplyClick
            presenter?.loadCards(discussId, mCommentIds, position = curPosition)
        }
        // A current like state of true maps to 2 and false maps to 1 before calling loadReplies
        // with the row position; the reply-like callback below uses the same mapping with the
        // reply's id.
        val discussLikeClick =
            discussLikeClick@{ discussId: Long, isLike: Boolean, curPosition: Int ->
                if (!ClickGuard.allowClick()) return@discussLikeClick
                presenter?.loadReplies(discussId, if (isLike) 2 else 1, curPosition)
            }
        val replyLikeClick =
            replyLikeClick@{ targetId: Long, isLike: Boolean, curPosition: Int ->
                if (!ClickGuard.allowClick()) return@replyLikeClick
                presenter?.loadReplies(targetId, if (isLike) 2 else 1, curPosition)
            }
        // Like clickMore, but also passes the target id and uses the position of the reply row.
        val clickReplyMore =
            replyMoreClick@{ superId: Long, replyPosition: Int, targetId: Long? ->
                if (!ClickGuard.allowClick()) return@replyMoreClick
                presenter?.loadCards(superId, mCommentIds, targetId, replyPosition)
            }

        mAdapter = DiscussAdapter(
            mDataList,
            clickCallback,
            clickMore,
            discussLikeClick,
            replyLikeClick,
            clickReplyMore
        )
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = LinearLayoutManager(activity)
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Calls loadFirstPage with the same arguments as onViewReady, and this fragment passes
            // no page cursor; without a network the spinner is stopped at once.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    val id = mCardId ?: return
                    presenter?.loadFirstPage(id, mDiscussId, mSourceType)
                } else {
                    this@AiPracticeDiscussFragment.mRefreshLayout?.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
            }
        })
        // Only load-more is enabled, which is why onRefresh above is empty.
        mRefreshLayout?.setEnableLoadMore(true)
        mRefreshLayout?.setEnableRefresh(false)
    }

    override fun onViewReady() {
        super.onViewReady()

        // With no network only showLoading runs and nothing is requested; a null mCardId returns
        // silently and leaves the list empty.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            val id = mCardId ?: return
            presenter?.loadFirstPage(id, mDiscussId, mSourceType)
        } else {
            showLoading()
        }
    }


    override fun onPreface() {
        // Stops the load-more spinner.
        mRefreshLayout?.finishLoadMore()
    }

    /**
     * Count shown in the header: set from the first page's totalCount, then raised by one for each
     * new top-level item in onData.
     */
    private var mTotalCount = 0


    override fun onWindowUpdate(firstYieldTime: Long) {
        // Appends to mCommentIds, which is sent with every loadCards call.
        mCommentIds.add(firstYieldTime)
    }

    override fun onHeaders(
        hasNext: Boolean,
        totalCount: Int,
        currentTime: Long,
        list: List<BaseEntity>,
        firstPage: Boolean
    ) {
        // Both spinners are stopped for every page, and the no-more-data flag follows hasNext each
        // time.
        mRefreshLayout?.finishRefresh()
        mRefreshLayout?.finishLoadMore()
        mRefreshLayout?.setNoMoreData(!hasNext)
        if (firstPage) {
            mVReplyBottom?.visibility = View.VISIBLE

            mTotalCount = totalCount
            mTvCount?.text = getString(R.string.br_m_insurance_discuss_count, mTotalCount)
            mAdapter?.currentTime = currentTime
            if (list.isEmpty()) {
                mTvEmpty?.visibility = View.VISIBLE
                mRefreshLayout?.visibility = View.GONE
                // With an empty first page the list hides and the keyboard opens after 500 ms,
                // which invites a first post.
                InsuranceApplication.handler.postDelayed({
                    mEtReplyContent?.let {
                        KeyboardUtils.showKeyboard(it)
                        MentionSpanHelper.setupLayout(it)
                    }
                }, 500)
                // After 1000 ms the keyboard opened at 500 ms has usually swapped the bars through
                // the keyboard listener, so the visibility check picks whichever input is on
                // screen at that moment.
                InsuranceApplication.handler.postDelayed({
                    if (mVReplyBottom?.visibility == View.VISIBLE) {
                        mEtReplyContentBottom?.let { MentionSpanHelper.setupLayout(it) }
                    } else if (mVBottom?.visibility == View.VISIBLE) {
                        mEtReplyContent?.let { MentionSpanHelper.setupLayout(it) }
                    }
                }, 1000)
                // The count event is posted here only for an empty first page; onData posts it
                // again for each new top-level item.
                EventDispatcher.post(CardDiscussCount(mCardId, mTotalCount))
            } else {
                InsuranceApplication.handler.postDelayed({
                    if (mVReplyBottom?.visibility == View.VISIBLE) {
                        mEtReplyContentBottom?.let { MentionSpanHelper.setupLayout(it) }
                    } else if (mVBottom?.visibility == View.VISIBLE) {
                        mEtReplyContent?.let { MentionSpanHelper.setupLayout(it) }
                    }
                }, 500)
                mDataList.addAll(list)
                mAdapter?.notifyDataSetChanged()
                // When the panel was opened for a given discussion, the top row's highlight is
                // cleared 2000 ms after the first page shows.
                if (mDiscussId != null) {
                    InsuranceApplication.handler.postDelayed({
                        clearTopItemHighlight()
                    }, 2000)
                }
            }
        } else {
            // The size is read before addAll, so the inserted range begins at the old end; for
            // example 20 rows plus 10 new gives notifyItemRangeInserted(20, 10).
            val start = mDataList.size
            mDataList.addAll(list)
            mAdapter?.notifyItemRangeInserted(start, list.size)
        }
        // Posted for every page, not only the first, whenever mDiscussId is set.
        mDiscussId?.let {
            EventDispatcher.post(DataIdHolder(it))
        }
    }

    /**
     * Touches only row 0, and only when that row is a DiscussDataEntity; it also returns if the
     * adapter is not built yet.
     */
    private fun clearTopItemHighlight() {
        val ac = mAdapter ?: return
        if (mDataList.isNotEmpty() && mDataList.first() is DiscussDataEntity) {
            (mDataList.first() as DiscussDataEntity).isHighlighted = false
            ac.notifyItemRangeChanged(0, 1)
        }
    }

    /**
     * Sent to publishComment only when mIsSubReply is false; otherwise null is sent.
     */
    private var mReplyToId: Long? = null
    /**
     * Set from the tapped row; onData reads it to choose where a reply is inserted, and only its
     * top-level branch resets it.
     */
    private var mIsSubReply: Boolean = false

    @SuppressLint("NotifyDataSetChanged")
    override fun onData(
        data: DiscussReplyEntity,
        isDiscussorComment: Boolean,
        replyPosition: Int,
        currentTime: Long
    ) {
        // The reply target, both inputs and the mention lists are cleared first, whichever branch
        // follows.
        mReplyParentId = null
        mReplyToId = null
        mReplyName = null
        mReplyPosition = 0
        mEtReplyContent?.hint = getString(R.string.br_m_insurance_discuss_reply_content_hint)
        mEtReplyContentBottom?.hint = getString(R.string.br_m_insurance_discuss_reply_content_hint)
        mEtReplyContent?.setText("")
        mEtReplyContentBottom?.setText("")
        mAtSpans.clear()
        mAtSpanGroups.clear()
        if (isDiscussorComment) {
            if (mIsSubReply) {
                // A sub-reply goes directly below the row it answered.
                mDataList.add(replyPosition + 1, data)
                mAdapter?.notifyDataSetChanged()
            } else {
                // Otherwise the loop walks up from replyPosition to the nearest DiscussDataEntity
                // and inserts just below it. With rows [D0, R1, R2] and replyPosition 2, it checks
                // R2 and R1, stops at D0, and inserts at index 1. If no discussion row is found,
                // nothing is inserted.
                for (i in replyPosition downTo 0) {
                    if (mDataList[i] is DiscussDataEntity) {
                        mDataList.add(i + 1, data)
                        mAdapter?.notifyDataSetChanged()
                        break
                    }
                }
            }
        } else {
            mTvEmpty?.visibility = View.GONE
            mRefreshLayout?.visibility = View.VISIBLE
            mTotalCount += 1
            mTvCount?.text = getString(R.string.br_m_insurance_discuss_count, mTotalCount)
            // When the list was empty before this post, the adapter's time is set from this
            // response and the network error view is dismissed.
            if (mDataList.isEmpty()) {
                mAdapter?.currentTime = currentTime
                dismissNetError()
            }
            // The reply's fields are copied into a new DiscussDataEntity at index 0, and the list
            // then scrolls to the top to show it.
            mDataList.add(
                0,
                DiscussDataEntity(
                    data.id,
                    data.uid,
                    data.head,
                    data.name,
                    data.sex,
                    data.content,
                    data.highLight,
                    data.createTime,
                    data.likeCount,
                    data.isLike
                )
            )
            mAdapter?.notifyDataSetChanged()
            mRecyclerView?.smoothScrollToPosition(0)
            mIsSubReply = false
            EventDispatcher.post(CardDiscussCount(mCardId, mTotalCount))
        }
    }

    /**
     * 在指定位置插入加载到的回复
     * @param position 当前位置
     * @param data 数据列表
     * @param fromDiscuss 是否来自讨论内容
     */
    override fun onPushPromise(position: Int, data: List<BaseEntity>, fromDiscuss: Boolean) {
        // Positions outside the list are ignored.
        if (position !in 0 until mDataList.size) {
            return
        }
        if (fromDiscuss) {
            val startIndex: Int
            // If the anchor row is a DiscussReplyMoreFirstEntity it is removed and the new rows
            // take its index; otherwise they go right after the anchor. For example, with a
            // matching row at 4 and three items, row 4 is removed and the items fill 4 to 6.
            if (mDataList[position] is DiscussReplyMoreFirstEntity) {
                mDataList.removeAt(position)
                mAdapter?.notifyItemRangeRemoved(position, 1)
                startIndex = position
            } else {
                startIndex = position + 1
            }
            mDataList.addAll(startIndex, data)
            if (data.size > 0) {
                mAdapter?.notifyItemRangeInserted(startIndex, data.size)
            }

        } else {
            val startIndex: Int
            // Same as above, but the row that gets replaced is a DiscussReplyMoreDataEntity.
            if (mDataList[position] is DiscussReplyMoreDataEntity) {
                mDataList.removeAt(position)
                mAdapter?.notifyItemRangeRemoved(position, 1)
                startIndex = position
            } else {
                startIndex = position + 1
            }
            mDataList.addAll(startIndex, data)
            if (data.size > 0) {
                mAdapter?.notifyItemRangeInserted(startIndex, data.size)
            }
        }

        // A full refresh follows the range notifications, so every bound row is redrawn.
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Ignores positions outside the list and rows that are neither type checked below.
     */
    override fun onPing(position: Int, isLike: Int) {
        if (position !in 0 until mDataList.size) {
            return
        }
        // A value of 1 marks the row liked and adds one to its count; any other value clears the
        // like and subtracts one. For example, with likeCount 5, a value of 1 gives 6 and a value
        // of 2 gives 4.
        when (mDataList[position]) {
            is DiscussDataEntity -> {
                (mDataList[position] as DiscussDataEntity).isLike = isLike == 1
                (mDataList[position] as DiscussDataEntity).likeCount =
                    if (isLike == 1) (mDataList[position] as DiscussDataEntity).likeCount + 1 else (mDataList[position] as DiscussDataEntity).likeCount - 1
                mAdapter?.notifyItemRangeChanged(position, 1)
            }

            is DiscussReplyEntity -> {
                (mDataList[position] as DiscussReplyEntity).isLike = isLike == 1
                (mDataList[position] as DiscussReplyEntity).likeCount =
                    if (isLike == 1) (mDataList[position] as DiscussReplyEntity).likeCount + 1 else (mDataList[position] as DiscussReplyEntity).likeCount - 1
                mAdapter?.notifyItemRangeChanged(position, 1)
            }
        }
    }

    override fun onClick(v: View) {
        if (!ClickGuard.allowClick()) {
            return
        }
        // mRoot is registered as a listener but matches no branch, so tapping it does nothing
        // here.
        if (v == mVLayer) {
            KeyboardUtils.hideKeyboard(activity ?: return)
        } else if (v == mIvClose || v == mVTop) {
            EventDispatcher.post(PracticeUtils())
        } else if (v == mIvAddUser || v == mIvAddUserBottom) {
            val ac = activity ?: return
            val id = mCardId ?: return
            SelectLocationActivity.startForResultFromFragment(
                ac,
                this,
                300,
                id,
                true,
                true,
                true,
                3,
                this
            )
        } else if (v == mVReplyContentBottom) {
            // Focusing the upper input raises the keyboard, and the keyboard listener then swaps
            // the collapsed bar for the upper one.
            KeyboardUtils.showKeyboard(mEtReplyContent)
        } else if (v == mTvSend) {
            // The trimmed text is used only for the empty check; the untrimmed text is what gets
            // sent, so the span offsets below stay valid for it.
            val content = mEtReplyContent?.text?.toString()?.trim()
            if (!content.isNullOrEmpty()) {
                val highLights: MutableList<HighlightEntity> = mutableListOf()
                (mEtReplyContent?.text as? Spanned)?.let { spanned ->
                    // 获取 Spanned 中的所有 LocationOrUserEntity 类型的 span 并记录高亮区间
                    val spanArr =
                        spanned.getSpans(
                            0,
                            mEtReplyContent?.length() ?: 0,
                            LocationOrUserEntity::class.java
                        )
                    // Each mention span becomes a start and length pair; a span from 3 to 9 gives
                    // HighlightEntity(3, 6).
                    for (span in spanArr) {
                        val start = spanned.getSpanStart(span)
                        val end = spanned.getSpanEnd(span)
                        highLights.add(HighlightEntity(start, end - start))
                    }
                }
                // A null mCardId returns here before the keyboard is hidden. The reply-to id is
                // null for sub-replies.
                presenter?.publishComment(
                    mContentInfo,
                    mCardId ?: return,
                    mReplyParentId,
                    mEtReplyContent?.text.toString(),
                    mReplyPosition,
                    mAtSpanGroups,
                    highLights,
                    if (mIsSubReply) null else mReplyToId
                )
                // Hiding the keyboard makes the listener copy the draft to the collapsed input;
                // onData clears both inputs afterwards.
                mEtReplyContent?.let { KeyboardUtils.hideSoftInput(it) }
            } else {
                ToastUtil.show(R.string.br_m_insurance_discuss_reply_empty_hint)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 300, the code both picker launches use, inserts
        // mentions.
        if (resultCode == Activity.RESULT_OK && requestCode == 300) {
            mEtReplyContent?.let { edit ->
                // 获取当前光标位置（用于插入 Span）
                var insertPos = edit.selectionStart
                // 如果之前有 @（即 mAtPending），删除它
                if (mAtPending && insertPos > 0) {
                    // When the picker was opened by typing '@', the character just before the
                    // cursor is the '@', and it is removed so the mention text replaces it.
                    edit.text.delete(insertPos - 1, insertPos)
                    insertPos--
                }
                // 遍历选中的项
                LocationSelectHelper.selections.forEach { selection ->
                    val displayName = selection.name ?: ""
                    val targetLocation = TargetLocation(
                        selection.codeList, selection.name, selection.parentName, selection.neiQinFlag
                    )
                    val person = LocationOrUserEntity(selection.uid, targetLocation, displayName)
                    // A one-element group is added for every mention, which keeps mAtSpanGroups
                    // aligned index for index with mAtSpans, as beforeTextChanged requires.
                    mAtSpans.add(person)
                    mAtSpanGroups.add(arrayListOf(person))
                    // 在光标处插入高亮 span 文字
                    val span = MentionSpanHelper.buildMentionSpan(person)
                    (edit.text as SpannableStringBuilder).insert(insertPos, span)
                    // The cursor moves past each inserted span, so several picks appear in the
                    // order they were picked.
                    insertPos += span.length
                }
                // 清空已选缓存
                LocationSelectHelper.selections.clear()
            }
        }
        // Reset for every result, including a cancel, in which case a typed '@' stays in the text;
        // the keyboard is shown again 500 ms later.
        mAtPending = false
        InsuranceApplication.handler.postDelayed({
            showReplyKeyboard()
        }, 500)
    }

    // 标记是否刚通过 @ 触发选人弹窗
    private var mAtPending: Boolean = false

    // 回复的评论 ID
    private var mReplyParentId: Long? = null
    /**
     * Row index passed to publishComment; set on a row tap and reset to 0 when the target is
     * cleared.
     */
    private var mReplyPosition: Int = 0

    // onWindowUpdate 回传的 ID 列表，加载回复时使用
    private val mCommentIds = arrayListOf<Long>()

    // 已插入到输入框中的 @ 高亮 span 列表（与 mAtSpanGroups 对应）
    private val mAtSpans = arrayListOf<LocationOrUserEntity>()

    // @ 分组列表，发送评论时一并提交
    private val mAtSpanGroups = arrayListOf<ArrayList<LocationOrUserEntity>>()

    // 讨论列表适配器
    private var mAdapter: DiscussAdapter? = null
    private var mReplyName: String? = null

    companion object {

        /**
         * 通过 newInstance 创建讨论弹窗实例
         */
        fun newInstance(
            contentInfo: ContentInfo?,
            cardId: Long,
            discussId: Long?,
            tabType: Int
        ): AiPracticeDiscussFragment {
            // Values go through the argument delegates declared above, and tabType becomes
            // mSourceType.
            val fragment = AiPracticeDiscussFragment()
            fragment.mContentInfo = contentInfo
            fragment.mCardId = cardId
            fragment.mDiscussId = discussId
            fragment.mSourceType = tabType
            return fragment
        }

    }

    private fun showReplyKeyboard() {
        mEtReplyContent?.let { edit ->
            KeyboardUtils.showKeyboard(edit)
        }
    }

    /**
     * Created when the fragment is constructed, so it exists before initViews attaches it. It
     * always returns false, so the action is reported as not handled. Unlike the send button it
     * keeps the keyboard open, and with a null mCardId it does nothing at all.
     */
    private val mSendActionListener = TextView.OnEditorActionListener { view, id, _ ->
        if (id == EditorInfo.IME_ACTION_SEND) {
            // 发送时提交输入内容和高亮信息
            val text = view.text.trim()
            // The trimmed text is checked for emptiness, but view.text is sent untrimmed, so the
            // highlight offsets match the text that is sent.
            if (!text.isNullOrEmpty()) {
                mCardId?.let { cardId ->
                    val highlights = mutableListOf<HighlightEntity>()
                    (mEtReplyContent?.text as? Spanned)?.let { spanned ->
                        // 获取 Spanned 中的所有 LocationOrUserEntity 类型的 span 并记录高亮区间
                        spanned.getSpans(
                            0, mEtReplyContent?.length() ?: 0, LocationOrUserEntity::class.java
                        )?.forEach {
                            val start = spanned.getSpanStart(it)
                            val end = spanned.getSpanEnd(it)
                            highlights.add(HighlightEntity(start, end - start))
                        }
                    }
                    presenter?.publishComment(
                        mContentInfo, cardId, mReplyParentId,
                        view.text.toString(), mReplyPosition, mAtSpanGroups, highlights,
                        if (mIsSubReply) null else mReplyToId
                    )
                }
            } else {
                ToastUtil.show(R.string.br_m_insurance_discuss_reply_empty_hint)
            }
        }
        false
    }

}
