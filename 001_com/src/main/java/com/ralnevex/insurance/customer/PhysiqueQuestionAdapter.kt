/*
 * Binds each question card in a list, showing its numbered title and a single-choice set of option
 * tags that expands or collapses. Two positions drive the layout: selectedPosition, set by the
 * caller, is bound expanded and highlighted, while pendingPosition keeps one other card expanded
 * until its answer is settled. Taps on a title and picks among the tags report to the
 * OnQuestionSelectListener. A pick is also stored on the entity, so a rebind restores it.
 * postPendingSelection queues work on the main thread 50 ms later, and cancelPending drops
 * anything still queued.
 */
package com.ralnevex.insurance.customer

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.widget.flowlayout.FlowLayout
import com.ralnevex.widget.flowlayout.TagAdapter
import com.ralnevex.widget.flowlayout.TagFlowLayout
import java.util.Locale

class PhysiqueQuestionAdapter(data: List<PhysiqueTestQuestionEntity>) :
    BaseListAdapter<PhysiqueTestQuestionEntity>(
        R.layout.item_professional_physique_test_card,
        data
    ) {

    /**
     * Index of the current question, whose card is bound open with the checked text color.
     * setSelectedPosition changes it but does not refresh any rows.
     */
    private var selectedPosition = 0

    private var listener: OnQuestionSelectListener? = null

    private val checkedTextColor =
        ContextCompat.getColor(
            MainApplication.application,
            R.color.huofar_question_checked_text
        )

    private val uncheckedTextColor =
        ContextCompat.getColor(
            MainApplication.application,
            R.color.huofar_question_unchecked_text
        )

    //记录处于"待提交"状态的题目位置，该位置的题目保持展开
    private var pendingPosition = RecyclerView.NO_POSITION
    /**
     * Main-thread handler for the delayed work in postPendingSelection.
     * removeCallbacksAndMessages(null) clears every queued callback, so only the latest request
     * survives.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Left empty because binding needs the position, which only onBindItem receives.
     */
    override fun convert(holder: ViewHolder, entity: PhysiqueTestQuestionEntity) {
    }

    override fun onBindItem(
        holder: ViewHolder,
        questionsEntity: PhysiqueTestQuestionEntity,
        position: Int
    ) {

        super.onBindItem(holder, questionsEntity, position)

        val questionView = holder.getView(R.id.question) as TextView
        val questionContainer = holder.getView(R.id.questionContainer) as LinearLayout
        val tagFlowLayout = holder.getView(R.id.flowLayout) as TagFlowLayout

        // Numbering starts at one, so position 0 with title "X" reads "1. X".
        questionView.text = String.format(
            Locale.CHINA,
            "%d. %s",
            position + 1,
            questionsEntity.title
        )

        // Tapping a collapsible card other than the selected one toggles its options. When it
        // opens, the card becomes pending and is reported, with an extra callback if it is the
        // last card. Tapping the selected card only reports it again.
        questionView.setOnClickListener { view ->
            if (questionsEntity.canExpand && position != selectedPosition) {
                //新题目要展开，逐渐变化展开
                TransitionManager.beginDelayedTransition(
                    questionContainer
                )

                if (tagFlowLayout.visibility == View.VISIBLE) {
                    tagFlowLayout.visibility = View.GONE
                } else {
                    tagFlowLayout.visibility = View.VISIBLE
                    setPendingPosition(position)
                    listener?.onItemSelected(position = position)

                    if (position == itemCount - 1) {
                        listener?.onLastItemSelected()
                    }
                }
            } else if (position == selectedPosition) {
                listener?.onItemSelected(position = position)
            }
        }

        // Old listeners are cleared first, and the new select listener is attached only after the
        // saved selection is restored below. This keeps rebinding from invoking a listener
        // registered for an earlier row.
        tagFlowLayout.setOnSelectListener(null)
        tagFlowLayout.setOnTagClickListener(null)

        val tagAdapter = object : TagAdapter<HabitusOption>(questionsEntity.options) {
            override fun getView(flowLayout: FlowLayout, position: Int, option: HabitusOption): View {
                val optionView = LayoutInflater.from(flowLayout.context)
                    .inflate(R.layout.tab_physique_test_options_card, flowLayout, false) as TextView
                optionView.text = option.title
                return optionView
            }
        }

        // Makes the options single choice.
        tagFlowLayout.maxSelectCount = 1
        tagFlowLayout.adapter = tagAdapter

        // Restores the stored answer so that a recycled card shows its earlier pick.
        if (null != questionsEntity.selection) {
            //需要回显选定的内容
            tagAdapter.setSelectedList(questionsEntity.selection)
        }

        // Saves the picked indices on the entity. A non-last selected card then collapses, and any
        // pending card is cleared and refreshed. The last card instead becomes pending and stays
        // open.
        tagFlowLayout.setOnSelectListener { selectedPositions, _ ->
            questionsEntity.selection = selectedPositions

            questionView.setTextColor(uncheckedTextColor)

            if (position == selectedPosition && position != itemCount - 1) {
                tagFlowLayout.visibility = View.GONE

                //之前处于待提交但当前正常选择完毕，撤销待提交
                val prevPending = pendingPosition
                // NO_POSITION is -1, so this skips the refresh when nothing was pending.
                if (prevPending >= 0) {
                    pendingPosition = RecyclerView.NO_POSITION
                    notifyItemChanged(prevPending)
                }
            }

            if (position == itemCount - 1) {
                pendingPosition = position
            }

            listener?.onTagsSelected(questionsEntity, selectedPositions, position)
        }

        // Visibility on bind: the selected card is open, and the pending card is open, animated
        // only if it was collapsed. All other cards are closed, animated only if they were open.
        if (position == selectedPosition) {
            tagFlowLayout.visibility = View.VISIBLE
            questionView.setTextColor(checkedTextColor)
        } else {
            if (position == pendingPosition) {
                //处于待提交状态的题目保持展开，未展开时以动画展开
                if (tagFlowLayout.visibility == View.VISIBLE) {
                    //已经是显示，不动画
                } else {
                    TransitionManager.beginDelayedTransition(questionContainer)
                }
                tagFlowLayout.visibility = View.VISIBLE
            } else {
                if (tagFlowLayout.visibility == View.VISIBLE) {
                    TransitionManager.beginDelayedTransition(questionContainer)
                }
                tagFlowLayout.visibility = View.GONE
            }

            questionView.setTextColor(uncheckedTextColor)
        }
    }

    fun setSelectListener(selectListener: OnQuestionSelectListener) {
        listener = selectListener
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    /**
     * Repeat calls with the same position do nothing. The refresh covers rows before
     * selectedPosition, so a value of 3 rebinds rows 0, 1 and 2, and a value of 0 rebinds none.
     */
    fun setPendingPosition(position: Int) {
        if (pendingPosition == position) return
        pendingPosition = position
        //刷新当前选中题目之前的条目
        notifyItemRangeChanged(0, selectedPosition)
    }

    /**
     * Cancels earlier queued work, then acts after 50 ms. With selectedPosition 4, position 2
     * becomes pending, while position 6 makes the listener receive 4.
     */
    fun postPendingSelection(position: Int) {
        handler.removeCallbacksAndMessages(null)
        if (position <= selectedPosition) {
            //延迟标记待提交位置
            handler.postDelayed({
                setPendingPosition(position)
            }, 50)
        } else {
            //延迟通知当前选中位置
            handler.postDelayed({
                listener?.onItemSelected(selectedPosition)
            }, 50)
        }
    }

    fun cancelPending() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * onTagsSelected fires on every pick, onItemSelected fires on title taps and delayed reports,
     * and onLastItemSelected fires when the last card is opened by a tap.
     */
    interface OnQuestionSelectListener {
        fun onTagsSelected(
            questionsEntity: PhysiqueTestQuestionEntity,
            selectedTags: Set<Int>,
            position: Int
        )

        fun onItemSelected(position: Int)
        fun onLastItemSelected()
    }
}
