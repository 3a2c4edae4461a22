/*
 * Feeds a chat-style RecyclerView from controller callbacks. Most callbacks build a SearchItem and
 * either append it at once when muted, or queue it in pendingItems, from which a fixed-rate timer
 * releases one item per period on the UI thread; findMember and inviteUser always append directly.
 * Appending goes through the container's updateInputStatus callback, then notifies the insert and
 * scrolls. Each item's type value picks an inner view holder, which renders the item and sends
 * taps back to the container, mostly behind ClickGuard. items and pendingItems are shared by the
 * callbacks, the timer and the holders, and endConference stops the timer and empties both.
 */
package com.ralnevex.insurance.function.aiinterview.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AIInterviewQa
import com.ralnevex.insurance.customer.AiPracticeQuestionItem
import com.ralnevex.insurance.customer.Answer
import com.ralnevex.insurance.customer.AnswerListItem
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ContentEntity
import com.ralnevex.insurance.customer.InputEventHandler
import com.ralnevex.insurance.customer.Question
import com.ralnevex.insurance.customer.QaItem
import com.ralnevex.insurance.customer.QuestionItem2
import com.ralnevex.insurance.customer.QuestionItem3
import com.ralnevex.insurance.customer.QuestionItem4
import com.ralnevex.insurance.customer.SearchItem
import com.ralnevex.insurance.customer.StarConferenceController
import com.ralnevex.insurance.customer.TextItem3
import com.ralnevex.insurance.customer.VideoItem
import com.ralnevex.insurance.customer.inflate2 as inflate
import com.airbnb.lottie.LottieAnimationView

import kotterknife.bindView

import java.util.ArrayList
import java.util.LinkedList
import java.util.Timer

import kotlin.concurrent.fixedRateTimer

@Suppress("PropertyName")
class AIInterviewAnswerAdapter(private val container: InputEventHandler) :
    RecyclerView.Adapter<AIInterviewAnswerAdapter.AnswerViewHolder>(), StarConferenceController {
    /**
     * At most one timer is kept here: enqueue cancels the old one before starting another, and
     * drainPending cancels it once the queue is empty.
     */
    private var timer: Timer? = null
    /**
     * Rows currently shown, where list index equals adapter position, so every change here is
     * paired with a notify call.
     */
    private val items = ArrayList<SearchItem>()
    /**
     * Items waiting for the timer, released first in, first out.
     */
    private val pendingItems = LinkedList<SearchItem>()
    /**
     * Milliseconds between released items. It is read only when a timer starts, so a change
     * applies from the next start.
     */
    override var timeout = 1500L

    // When set, new items are shown at once; otherwise they are released one by one by the timer
    override var muted = false

    /**
     * A null name returns null and adds nothing. Otherwise the name is wrapped in a ContentEntity
     * and appended at once, skipping the queue regardless of muted.
     */
    override fun findMember(name: String?): ContentEntity? {
        return ContentEntity(name ?: return null).also {
            appendItem(it)
        }
    }

    /**
     * Appended at once, not queued. The returned QaItem is the same object that is stored in
     * items.
     */
    override fun inviteUser(question: Question, qa: AIInterviewQa): QaItem {
        return QaItem(question, qa).also {
            appendItem(it)
        }
    }

    /**
     * Adds nothing. It rebinds every row whose getContent() equals question, so several rows, or
     * none, may refresh.
     */
    override fun kickUser(question: Question) {
        items.forEachIndexed { index, any ->
            if (any.getContent() == question) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * The call is dropped when the question has no title. Otherwise the title and the question are
     * queued together as a TextItem3.
     */
    override fun raiseHand(question: Question) {
        enqueue(TextItem3(question.title ?: return, question))
    }

    /**
     * Runs on the UI thread for each tick and appends at most one item, cancelling the timer once
     * the queue is empty. With three queued items and timeout 1500, ticks at 0, 1500 and 3000 ms
     * append them, and the third tick stops the timer.
     */
    private fun drainPending() {
        val next = pendingItems.pollFirst()
        if (next != null) {
            appendItem(next)
        }
        if (pendingItems.isEmpty()) {
            timer?.cancel()
        }
    }

    override fun addCheckQuestion(question: Question, left: Boolean) {
        enqueue(QuestionItem2(question))
    }

    /**
     * When muted, the item is appended at once. Otherwise it is queued, and only the first item
     * into an empty queue restarts the timer; later items wait for the running timer's ticks.
     * Because the restart uses an initial delay of 0, that first item is appended on the next
     * UI-thread pass instead of after a full period.
     */
    private fun enqueue(item: SearchItem) {
        if (muted) appendItem(item) else {
            pendingItems.add(item)
            if (pendingItems.size == 1) {
                timer?.cancel()
                startTimer()
            }
        }
    }

    override fun setUserStatus(question: Question, `is`: Int) {
        enqueue(QuestionItem3(question, `is`))
    }

    /**
     * A null name falls back to a fixed title. videoName is kept for getConferenceId and the video
     * taps.
     */
    override fun showMessage(name: String?, videoName: String) {
        enqueue(VideoItem(name ?: "视频", videoName))
    }

    /**
     * First clears the container's input status with null. Only the first AnswerListItem in items
     * is considered. If there is none, a new one is queued and true is returned. If it is the last
     * row, it is updated in place and rebound, returning true. If other rows follow it, nothing
     * changes and false is returned.
     */
    override fun updateMemberList(answer: List<Answer>, currentUserId: Int): Boolean {
        container.updateInputStatus(null)
        val currentPendingItem = items.find { it is AnswerListItem } as? AnswerListItem
        val lastItem = items.lastOrNull()
        return if (currentPendingItem == null) {
            enqueue(AnswerListItem(answer, currentUserId))
            true
        } else if (currentPendingItem == lastItem) {
            currentPendingItem.run {
                answerList = answer
                showId = currentUserId
            }
            // setListener rebinds by equality, which refreshes the row just updated.
            setListener(currentPendingItem)
            true
        } else {
            false
        }
    }

    override fun unmuteUser(question: Question) {
        enqueue(QuestionItem4(question))
    }

    override fun assignHost(question: Question) {
        enqueue(AiPracticeQuestionItem(question))
    }

    /**
     * The insertion runs inside the callback passed to container.updateInputStatus, so the
     * container decides when it happens. The payload of a TextItem3 or the question of a
     * QuestionItem3 is also passed, and null for other items. A QuestionItem2 whose question
     * already has picked indices does not scroll to the end; every other item does.
     */
    private fun appendItem(item: SearchItem) {
        container.updateInputStatus((item as? TextItem3)?.payload ?: (item as? QuestionItem3)?.question) {
            items.add(item)
            updateAfterInsert((item as? QuestionItem2)?.question?.run {
                pickedIndices.isNullOrEmpty()
            } ?: true)
        }
    }

    /**
     * The insert is notified at the last index because items only grow at the end.
     */
    private fun updateAfterInsert(append: Boolean) {
        notifyItemInserted(items.lastIndex)
        if (append) {
            container.scrollToPosition(items.lastIndex)
        } else {
            // Step back over the run of TextItem3 entries before the new item
            var position = items.lastIndex - 1
            // Worked case: with items [A, T, T, B, new], where T is a TextItem3, position starts
            // at 3. It steps to 2, then to 1, and stops because items[0] is A. It then scrolls to
            // 1, passing false as the second argument.
            while ((position - 1 >= 0) && (items[position - 1] is TextItem3)) {
                position--
            }
            container.scrollToPosition(
                position,
                false
            )
        }
    }

    /**
     * Rebinds every row whose item equals answer; nothing is stored.
     */
    override fun setListener(answer: SearchItem) {
        items.forEachIndexed { index, searchItem ->
            if (searchItem == answer) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * The item's type value picks the holder. Two values share the plain-text holder, the answer
     * and radio layouts are each reused by two holders, and any unlisted value gets
     * EmptyViewHolder, whose bind does nothing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder =
        when (viewType) {
            779, 787 -> {
                AskNormalViewHolder(parent.inflate(R.layout.br_m_insurance_item_ai_interview_answer_ask_normal))
            }

            778 -> {
                AnswerTextViewHolder(parent.inflate(R.layout.br_m_insurance_item_ai_interview_answer_answer))
            }

            780 -> {
                AskLinkViewHolder(parent.inflate(R.layout.br_m_insurance_item_ai_interview_answer_ask_link))
            }

            781 -> {
                AskRadioViewHolder(parent.inflate(R.layout.br_m_insurance_item_ai_interview_answer_ask_radio))
            }

            782 -> {
                // The callback is true only for the last row, so options on older QuestionItem2
                // rows cannot be picked.
                AskRadioCallbackViewHolder(parent.inflate(R.layout.br_m_insurance_item_ai_interview_answer_ask_radio)) { position ->
                    position == this.items.size - 1
                }
            }

            785 -> {
                GuessViewHolder(parent.inflate(R.layout.br_m_insurance_item_ai_interview_answer_ask_guess))
            }

            786 -> {
                AnswerStatusViewHolder(parent.inflate(R.layout.br_m_insurance_item_ai_interview_answer_answer))
            }

            783 -> {
                AskVideoViewHolder(parent.inflate(R.layout.br_m_insurance_item_ai_interview_answer_ask_video))
            }

            else -> {
                EmptyViewHolder(parent)
            }
        }

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * The timer is stopped and the queue cleared, so a tick that was already posted finds nothing
     * to append.
     */
    override fun endConference() {
        timer?.cancel()
        pendingItems.clear()
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The item's own type doubles as view type and must match a value handled in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * Non-null only while the last row is a VideoItem.
     */
    override fun getConferenceId(): String? = (items.lastOrNull() as? VideoItem)?.videoName
    /**
     * Acts on the last row only. A QuestionItem2 preceded by a VideoItem plays that video when one
     * of its answers has a title equal to the video name and content equal to the video title. A
     * VideoItem plays directly, and an AiPracticeQuestionItem calls evaluateTextClick(true). An
     * empty list or any other last row does nothing.
     */
    override fun startConference() {
        (items.lastOrNull())?.let {
            if (it is QuestionItem2) {
                (items.getOrNull(items.lastIndex - 1) as? VideoItem)?.let { video ->
                    if (it.question.answer?.any { free -> free.title == video.videoName && free.content == video.title } == true) {
                        container.videoClick(video.videoName, true)
                    }
                }
            } else if (it is VideoItem) {
                container.videoClick(it.videoName, true)
            } else if (it is AiPracticeQuestionItem) {
                if (isWaitingForUser) {
                    container.evaluateTextClick(true)
                }
            }
        }
    }

    /**
     * True when the last row is an AiPracticeQuestionItem, or an AnswerListItem whose showId is 2.
     * The value is computed on each read.
     */
    private val isWaitingForUser: Boolean
        get() = when (val last = items.lastOrNull()) {
            is AiPracticeQuestionItem -> true
            is AnswerListItem -> when {
                last.showId == 2 -> true
                else -> false
            }

            else -> false
        }

    /**
     * The period is copied from timeout at start. Ticks fire on the timer's own thread and hop to
     * the UI thread through the container before touching items.
     */
    private fun startTimer() {
        val delay = timeout
        timer = fixedRateTimer(initialDelay = 0L, period = delay) {
            container.runOnUiThread { drainPending() }
        }
    }

    /**
     * A null memberId drops the call. Otherwise a TextItem3 built from the id alone is queued.
     */
    override fun removeMember(memberId: String?) {
        enqueue(
            TextItem3(
                memberId ?: return
            )
        )
    }

    class EmptyViewHolder(itemView: View) : AnswerViewHolder(itemView) {
        override fun bind(data: SearchItem) {}
    }

    /**
     * Base for all holders. Most subclasses cast the item to the type their view type implies, so
     * an item whose type value maps to the wrong holder fails that cast.
     */
    abstract class AnswerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(data: SearchItem)
    }

    inner class AskNormalViewHolder(itemView: View) : AnswerViewHolder(itemView) {
        private val mTextView: TextView by bindView(R.id.textView)
        override fun bind(data: SearchItem) {
            // The text comes from a TextItem3's content9, or from the answer in an AnswerListItem
            // whose id equals showId. When no answer matches, the text is set to null.
            if (data is TextItem3) {
                mTextView.text = data.content9
            } else if (data is AnswerListItem) {
                mTextView.text = data.answerList.firstOrNull { it.id == data.showId }?.content
            }
        }
    }

    inner class AnswerTextViewHolder(itemView: View) : AnswerViewHolder(itemView) {
        private val mTextView: TextView by bindView(R.id.textView)
        private val mLoading: LottieAnimationView by bindView(R.id.loading)
        private val mErrorGroup: Group by bindView(R.id.error_group)
        override fun bind(data: SearchItem) {
            // A ContentEntity carries only text, so the loading and error views are always hidden.
            mTextView.text = (data as ContentEntity).content
            mLoading.visibility = View.GONE
            mErrorGroup.visibility = View.GONE
        }
    }

    inner class AnswerStatusViewHolder(itemView: View) : AnswerViewHolder(itemView) {
        private val mTextView: TextView by bindView(R.id.textView)
        private val mLoading: LottieAnimationView by bindView(R.id.loading)
        private val mErrorGroup: Group by bindView(R.id.error_group)
        private val mErrorClick: View by bindView(R.id.error_click)
        /**
         * index drives the state: 1 shows the loading animation, and 2 shows the error group,
         * whose tap sends the item back through handleEvent. Any other value hides both.
         */
        override fun bind(data: SearchItem) {
            (data as QaItem).also {
                mTextView.text = data.qa.answer
                mLoading.visibility = if (data.index == 1) View.VISIBLE else View.GONE
                mErrorGroup.visibility = if (data.index == 2) View.VISIBLE else View.GONE
                mErrorClick.setOnClickListener {
                    if (ClickGuard.allowClick()) {
                        container.handleEvent(data)
                    }
                }
            }
        }
    }

    /**
     * Renders one step of a grouped question: the group at the item's index lists which answer ids
     * to show.
     */
    inner class GuessViewHolder(itemView: View) : AnswerViewHolder(itemView) {
        private val mItemContainer: LinearLayoutCompat by bindView(R.id.guess_item_container)
        private val mSkip: TextView by bindView(R.id.skip)
        override fun bind(data: SearchItem) {
            (data as QuestionItem3).also {
                val question = data.question
                val index = data.index
                // Option ids shown for this step; falls back to the last group
                val currentOptionIds = question.groups.getOrNull(index) ?: question.groups.last()
                // Answers are kept in the question's own order when their id is in that group. A
                // null answer list shows no options.
                val currentOptions =
                    question.answer?.filter { it.id in currentOptionIds }
                val answered = question.isSatisfied()
                // Skip shows only for skippable questions that are not yet satisfied.
                mSkip.visibility = if (question.canSkip == true && !answered) View.VISIBLE else View.GONE
                mSkip.setOnClickListener {
                    if (ClickGuard.allowClick()) {
                        container.selectMessage(question)
                    }
                }
                currentOptions?.forEachIndexed { i, option ->
                    val itemView = getItemView(i)
                    bindGuessItem(itemView, question, option, answered)
                }
                // Child rows are reused across binds. Extras left by an earlier, larger bind are
                // hidden rather than removed, and binding makes reused rows visible again. For
                // example, 5 children and 3 options hide children 3 and 4.
                val targetSize = currentOptions?.size ?: 0
                val currentSize = mItemContainer.childCount
                if (currentSize > targetSize) {
                    repeat(currentSize - targetSize) { position ->
                        mItemContainer.getChildAt(position + targetSize)?.visibility = View.GONE
                    }
                }
            }
        }

        /**
         * Reuses the child at position when it is a LinearLayout; otherwise it inflates a row and
         * appends it to the container.
         */
        private fun getItemView(position: Int) =
            mItemContainer.getChildAt(position) as? LinearLayout ?: (mItemContainer.inflate(R.layout.br_m_insurance_view_ai_interview_answer_ask_guess_item) as LinearLayout).also {
                mItemContainer.addView(it)
            }

        private fun bindGuessItem(
            view: LinearLayout,
            question: Question,
            desc: Answer,
            disabled: Boolean
        ) {
            view.visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.image).also { image ->
                if (question.pickedIndices.contains(desc.id)) {
                    image.setImageResource(R.mipmap.br_m_insurance_ic_ai_interview_answer_guess_item_decoration_selected)
                } else {
                    image.setImageResource(R.mipmap.br_m_insurance_ic_ai_interview_answer_guess_item_decoration)
                }
            }

            view.findViewById<TextView>(R.id.content).text = desc.content

            // Once the question is satisfied, taps are ignored. Otherwise the answer's content, or
            // an empty string, is entered as text.
            view.setOnClickListener {
                if (!disabled && ClickGuard.allowClick()) {
                    container.onTextEntered(question, desc.content.orEmpty())
                }
            }
        }
    }

    /**
     * Shows every answer of a QuestionItem4 as an option with skip always hidden. Once the
     * question is satisfied, all options are disabled and their taps are ignored.
     */
    inner class AskRadioViewHolder(itemView: View) : AnswerViewHolder(itemView) {
        private val mTitle: TextView by bindView(R.id.title)
        private val mOptionContainer: LinearLayoutCompat by bindView(R.id.option_container)
        private val mSkip: TextView by bindView(R.id.skip)
        override fun bind(data: SearchItem) {
            (data as QuestionItem4).also {
                val question = data.question
                mTitle.text = question.title
                mSkip.visibility = View.GONE
                val answered = question.isSatisfied()
                question.answer?.forEachIndexed { i, option ->
                    val itemView = getOptionView(i)
                    bindOption(itemView, question, option, answered)
                }
                val targetSize = question.answer?.size ?: 0
                val currentSize = mOptionContainer.childCount
                if (currentSize > targetSize) {
                    repeat(currentSize - targetSize) { position ->
                        mOptionContainer.getChildAt(position + targetSize)?.visibility = View.GONE
                    }
                }
            }
        }

        private fun getOptionView(position: Int) =
            mOptionContainer.getChildAt(position)
                    as? LinearLayout
                ?: (mOptionContainer.inflate(R.layout.br_m_insurance_view_ai_interview_answer_ask_radio_option) as LinearLayout).also {
                    mOptionContainer.addView(
                        it
                    )
                }

        private fun bindOption(
            view: LinearLayout,
            question: Question,
            item: Answer,
            disabled: Boolean,
        ) {
            view.visibility = View.VISIBLE
            view.isSelected = item.id in question.pickedIndices
            view.isEnabled = !disabled
            view.setOnClickListener {
                if (!disabled && ClickGuard.allowClick()) {
                    container.bindMessage(question, item)
                }
            }
            view.findViewById<TextView>(R.id.textView).text = item.content
        }
    }

    inner class AskLinkViewHolder(itemView: View) : AnswerViewHolder(itemView) {
        private val mTextView: TextView by bindView(R.id.textView)
        override fun bind(data: SearchItem) {
            (data as AiPracticeQuestionItem).also {
                val question = data.question
                mTextView.text = question.title
                // Taps count only while isWaitingForUser holds at tap time. That flag depends on
                // the list's last row, not on this row.
                itemView.setOnClickListener {
                    if (isWaitingForUser && ClickGuard.allowClick()) {
                        container.evaluateTextClick()
                    }
                }
            }
        }
    }

    inner class AskVideoViewHolder(itemView: View) : AnswerViewHolder(itemView) {
        private val mTextView: TextView by bindView(R.id.textView)
        override fun bind(data: SearchItem) {
            (data as VideoItem).also {
                mTextView.text = data.title
                itemView.setOnClickListener {
                    if (ClickGuard.allowClick()) {
                        // Calls videoClick without the second argument that startConference
                        // passes.
                        container.videoClick(data.videoName)
                    }
                }
            }
        }
    }

    /**
     * Options for a QuestionItem2. The callback reports whether this holder's adapter position is
     * the last one, and skip and option picks work only on that row while the question is
     * unsatisfied.
     */
    inner class AskRadioCallbackViewHolder(itemView: View, private val lastPositionCheckCallback: (position: Int) -> Boolean) :
        AnswerViewHolder(itemView) {
        private val mTitle: TextView by bindView(R.id.title)
        private val mOptionContainer: LinearLayoutCompat by bindView(R.id.option_container)
        private val mSkip: TextView by bindView(R.id.skip)
        override fun bind(data: SearchItem) {
            (data as QuestionItem2).also {
                val question = data.question
                mTitle.text = question.title
                val lastPosition = isSelectable(question)
                mSkip.setVisibility(if (question.canSkip == true && lastPosition) {
                    View.VISIBLE
                } else {
                    View.GONE
                })
                mSkip.setOnClickListener {
                    if (ClickGuard.allowClick()) {
                        container.dismissMessage(question)
                    }
                }

                question.answer?.forEachIndexed { i, option ->
                    val itemView = getOptionView(i)
                    bindOption(itemView, question, option, lastPosition)
                }
                val targetSize = question.answer?.size ?: 0
                val currentSize = mOptionContainer.childCount
                if (currentSize > targetSize) {
                    repeat(currentSize - targetSize) { position ->
                        mOptionContainer.getChildAt(position + targetSize)?.visibility = View.GONE
                    }
                }
            }
        }

        private fun getOptionView(position: Int): LinearLayout =
            mOptionContainer.getChildAt(position)
                    as? LinearLayout
                ?: (mOptionContainer.inflate(R.layout.br_m_insurance_view_ai_interview_answer_ask_radio_option) as LinearLayout).also {
                    mOptionContainer.addView(it)
                }

        private fun bindOption(
            view: LinearLayout,
            question: Question,
            item: Answer,
            callback: Boolean,
        ) {
            view.visibility = View.VISIBLE
            view.isSelected = item.id in question.pickedIndices
            // The enabled state reflects selectability at bind time, and the click checks it
            // again. Tapping an answer that is already picked, or a row that is no longer last,
            // does nothing.
            view.isEnabled = callback
            view.setOnClickListener {
                if (item.id !in question.pickedIndices && isSelectable(question) && ClickGuard.allowClick()) {
                    container.applyMessageState(question, item)
                }
            }
            view.findViewById<TextView>(R.id.textView).text = item.content
        }

        // Options can only be picked on the newest, still unanswered question
        private fun isSelectable(question: Question): Boolean {
            // adapterPosition is read on each call, so the answer changes as soon as a newer row
            // is added after this one.
            return !question.isSatisfied() && lastPositionCheckCallback(adapterPosition)
        }
    }
}
