/*
 * Shows the detail page of a card that was forwarded with a message, along with an optional reply.
 * initData reads the message id from the intent and asks the presenter to refresh the card. The
 * RecordActionListener callback onTimeChanged then fills the poster, play count, sender and reply
 * views, and it keeps the card for poster clicks, the forwarding message id used as the reply
 * target, and the time base that formatTime compares against. The reply button opens the keyboard,
 * and the root's keyboard listener shows the input bar only while the keyboard is up. Sending by
 * the IME action or by the send button passes the text to submitContent, and onItemSelected shows
 * a given reply in place of the reply button.
 */
package com.ralnevex.insurance.v2.function.practicecard.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralnevex.common.R as UiR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.widget.keyboard.KeyboardConstraintLayout
import com.ralnevex.expandabletextview.ExpandableTextView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.practicecard.widget.MultiLineEditText
import com.ralnevex.lib_dimens.R as DimensR
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.CardData
import com.ralnevex.insurance.customer.CardMsgTransmitInfo
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.InsurancePracticeCardPresenter
import com.ralnevex.insurance.customer.KeyboardListener
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.RecordActionListener
import com.ralnevex.insurance.customer.ShareMsgData
import com.ralnevex.insurance.customer.ToastUtil
import kotterknife.bindView

class AiPracticeTransmitMsgInfoActivity : BaseActivity<InsurancePracticeCardPresenter>(),
    RecordActionListener {

    /**
     * Its keyboardListener, set in initView, reports whether the soft keyboard is shown and how
     * tall it is.
     */
    private val mKclRoot: KeyboardConstraintLayout by bindView(R.id.kcl_root)
    private val mLoading: View by bindView(R.id.cl_loading)

    private val mIvPoster: ImageView by bindView(R.id.iv_poster)
    private val mIvHeader: ImageView by bindView(R.id.iv_header)
    private val mTvName: TextView by bindView(R.id.tv_name)
    private val mTvPlayNum: TextView by bindView(R.id.tv_play_num)
    private val mTvContent: ExpandableTextView by bindView(R.id.tv_content)
    private val mTvTime: TextView by bindView(R.id.tv_time)
    private val mTvReply: TextView by bindView(R.id.tv_reply)
    private val mIvReplyHeader: ImageView by bindView(R.id.iv_reply_header)
    private val mTvReplyName: TextView by bindView(R.id.tv_reply_name)
    private val mTvReplyContent: ExpandableTextView by bindView(R.id.tv_reply_content)
    private val mTvReplyTime: TextView by bindView(R.id.tv_reply_time)

    private val mLlReplyInput: View by bindView(R.id.cl_reply_input)
    private val mEtReplyInput: MultiLineEditText by bindView(R.id.et_reply_content)
    private val mTvSend: TextView by bindView(R.id.tv_send)

    /**
     * Read from the "key_msg_id" extra in initData and passed to refreshCard; it is 0 when the
     * extra is missing.
     */
    private var msgId: Long = 0
    /**
     * Id of the forwarding message and the target of submitContent. It stays 0 until onTimeChanged
     * receives a shareMsgData with a non-null id.
     */
    private var replyMsgId: Long = 0

    //保存当前卡片
    private var msgData: CardData? = null
    /**
     * The reference "now" for formatTime. It starts as the device clock and is replaced by the
     * time passed to onTimeChanged.
     */
    private var timeBase: Long = System.currentTimeMillis()

    /**
     * Shows the given reply and hides the reply button.
     */
    override fun onItemSelected(data: ShareMsgData) {
        mTvReply?.visibility = View.GONE
        mIvReplyHeader?.visibility = View.VISIBLE
        mTvReplyName?.visibility = View.VISIBLE
        mTvReplyContent?.visibility = View.VISIBLE
        mTvReplyTime?.visibility = View.VISIBLE

        AvatarLoader.loadCircleWithPlaceholder(data.head,
            UiR.mipmap.br_ic_agent_head_def,
            UiR.mipmap.br_ic_agent_head_def, mIvReplyHeader)

        mTvReplyName?.text = data.name
        mTvReplyContent?.text = data.msg
        // When createTime is null, the time label keeps whatever text it already had.
        data.createTime?.let {
            mTvReplyTime?.text = formatTime(it)
        }
    }

    /**
     * timeBase is set first so that every formatTime call below compares against the new time.
     * Each of the three sections is skipped when its part is null, which leaves the views as they
     * were.
     */
    override fun onTimeChanged(data: CardMsgTransmitInfo, now: Long) {
        timeBase = now
        data.cardData?.let {
            msgData = it
            val contentInfo = it.contentInfo
            AvatarLoader.loadCenterCropRounded(contentInfo?.posterImg,
                UiR.mipmap.br_icon_def_xt_249_249,
                UiR.mipmap.br_icon_def_xt_249_249,
                InsuranceApplication.application.resources.getDimensionPixelOffset(DimensR.dimen.x20),
                mIvPoster)
            mTvPlayNum?.apply {
                // A missing interactData or browseCount shows "0".
                text = (it.interactData?.browseCount ?: 0L).toString()
            }
        }

        data.shareMsgData?.let {
            // A null id keeps the previous replyMsgId, so a later send still targets the last
            // known message.
            it.id?.let { id ->
                replyMsgId = id
            }

            AvatarLoader.loadCircleWithPlaceholder(it.head,
                UiR.mipmap.br_ic_agent_head_def,
                UiR.mipmap.br_ic_agent_head_def, mIvHeader)

            mTvName?.apply {
                text = it.name ?: InsuranceApplication.application
                    .getString(R.string.br_m_insurance_un_know)
            }
            mTvContent?.apply {
                setContent(
                    if (it.msg.isNullOrEmpty()) "转发给你了此卡片" else it.msg
                )
            }
            it.createTime?.let { createTime ->
                mTvTime?.text = formatTime(createTime)
            }
        }

        // This block only makes the reply views visible. When there is no reply, nothing here
        // hides them.
        data.shareMsgReplyData?.let {
            mIvReplyHeader?.visibility = View.VISIBLE
            mTvReplyName?.visibility = View.VISIBLE
            mTvReplyContent?.visibility = View.VISIBLE
            mTvReplyTime?.visibility = View.VISIBLE

            AvatarLoader.loadCircleWithPlaceholder(it.head,
                UiR.mipmap.br_ic_agent_head_def,
                UiR.mipmap.br_ic_agent_head_def, mIvReplyHeader)

            mTvReplyName?.apply {
                text = it.name ?: InsuranceApplication.application
                    .getString(R.string.br_m_insurance_un_know)
            }
            mTvReplyContent?.apply {
                setContent(it.msg)
            }
            it.createTime?.let { createTime ->
                mTvReplyTime?.text = formatTime(createTime)
            }
        }

        // The reply button is only offered while there is no reply and the shared message has text
        mTvReply?.visibility =
            if (data.shareMsgReplyData == null && !data.shareMsgData?.msg.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Compares time with timeBase by formatting both with the same pattern. If the dateSlash
     * strings match, the value counts as the same day and shows hour and minute. If only the year
     * strings match, it shows month and day. Otherwise it shows the full date. For example, a
     * message from earlier on the timeBase day shows only its clock time.
     */
    private fun formatTime(time: Long): String {
        return if (DateFormatUtils.formatMillis(time, DateFormatUtils.dateSlash.get()) ==
            DateFormatUtils.formatMillis(timeBase, DateFormatUtils.dateSlash.get())
        ) {
            DateFormatUtils.formatMillis(time, DateFormatUtils.hourMinute.get())
        } else if (DateFormatUtils.formatMillis(time, DateFormatUtils.year.get()) ==
            DateFormatUtils.formatMillis(timeBase, DateFormatUtils.year.get())
        ) {
            DateFormatUtils.formatMillis(time, DateFormatUtils.monthDayDash.get())
        } else {
            DateFormatUtils.formatMillis(time, DateFormatUtils.date.get())
        }
    }

    companion object {
        fun start(context: Context, msgId: Long) {
            // The activity starts only while the app is active; otherwise a toast is shown and no
            // intent is sent.
            if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.getContext())) {
                context.startActivity(Intent(context, AiPracticeTransmitMsgInfoActivity::class.java)
                    .putExtra("key_msg_id", msgId))
            } else {
                ToastUtil.showUnavailable()
            }
        }
    }

    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_practice_msg_transmit_info_title)
        titleBarView.applyStyle(1)

        // The input bar starts hidden and is shown only by the keyboard listener below.
        mLlReplyInput?.visibility = View.GONE

        mKclRoot?.keyboardListener = (object : KeyboardListener {
            override fun onResult(showKeyboard: Boolean, keyboardHeight: Int) {
                mLlReplyInput?.let {
                    // Setting the bottom margin to the keyboard height lifts the bar above the
                    // keyboard. Assigning layoutParams back is what applies the new margin.
                    val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.bottomMargin = keyboardHeight
                    it.layoutParams = layoutParams
                }

                mLlReplyInput?.visibility =
                    if (showKeyboard) View.VISIBLE else View.GONE
            }
        })

        mEtReplyInput?.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // Text made only of whitespace counts as empty, so nothing is submitted.
                if (v.text.trim().isNullOrEmpty()) {
                    ToastUtil.show(R.string.br_m_insurance_discuss_reply_empty_hint)
                } else {
                    val presenter = presenter
                    presenter?.submitContent(replyMsgId, v.text.toString())
                }
            }

            // Returning false does not consume the action, so the editor's default handling still
            // runs.
            false
        }

        mIvPoster?.setOnClickListener { v ->
            if (ClickGuard.allowClick()) {
                // A poster tap before onTimeChanged has stored a card does nothing, because
                // msgData is still null.
                msgData?.let {
                    SinglePracticeCardActivity.startCard(this, it)
                }
            }
        }

        // This only shows the soft keyboard for the input. The input bar then appears through the
        // keyboard listener set above.
        mTvReply?.setOnClickListener { v ->
            if (ClickGuard.allowClick()) {
                KeyboardUtils.showSoftInput(mEtReplyInput)
            }
        }
        mTvReply?.setOnClickListener { v ->
            if (ClickGuard.allowClick()) {
                KeyboardUtils.showSoftInput(mEtReplyInput)
            }
        }

        mTvSend?.setOnClickListener { v ->
            if (ClickGuard.allowClick()) {
                // The same whitespace check as the IME send path.
                if (mEtReplyInput?.text?.trim().isNullOrEmpty()) {
                    ToastUtil.show(R.string.br_m_insurance_discuss_reply_empty_hint)
                } else {
                    val presenter = presenter
                    // The full, untrimmed text is sent. Hiding the keyboard afterwards also hides
                    // the input bar through the keyboard listener.
                    presenter?.submitContent(replyMsgId, mEtReplyInput?.text.toString())

                    mEtReplyInput?.let { KeyboardUtils.hideSoftInput(it) }
                }
            }
        }
    }

    override fun getContentView(): View = mLoading

    override fun initData(bundle: Bundle?) {
        // A missing extra gives 0, and that 0 is still passed to refreshCard.
        msgId = intent.getLongExtra("key_msg_id", 0L)
        val presenter = presenter
        presenter?.refreshCard(msgId)
    }

    override fun getStatusBarColor(): Int = android.R.color.transparent

    override fun isStatusBarDarkText(): Boolean = false

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_ai_practice_transmit_msg_info

    override fun createPresenter(): InsurancePracticeCardPresenter {
        // The presenter receives this activity, which is also the RecordActionListener for its
        // results.
        return InsurancePracticeCardPresenter(this)
    }

}
