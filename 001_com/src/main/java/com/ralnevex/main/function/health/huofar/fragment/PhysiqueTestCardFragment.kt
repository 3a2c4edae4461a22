/*
 * Runs a questionnaire as a card screen: questions from the presenter fill a horizontal gallery
 * RecyclerView that snaps the centered card, and answer taps are passed to the presenter, which
 * calls back into the progress, dialog and navigation methods here. initViews wires the list and
 * listeners before onViewReady asks the presenter to load, so the adapter exists when data
 * arrives. isChecked2 holds off the base-class handling until resetAnswerCount sets exitConfirmed
 * and calls close(). After a successful submit, the target argument picks which card opens next.
 */
package com.ralnevex.main.function.health.huofar.fragment

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.common.R.color
import com.ralnevex.insurance.customer.AnswerSheet
import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.insurance.customer.PhysiqueQuestionAdapter
import com.ralnevex.insurance.customer.PhysiqueTestPresenter
import com.ralnevex.insurance.customer.PhysiqueTestQuestionEntity
import com.ralnevex.insurance.customer.VisitRecordCallback
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.vplm.CenterSnapHelper
import com.ralnevex.vplm.GalleryLayoutManager
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView

/**
 * @description: 体质测试
 */
@SensorsDataFragmentTitle(title = "中医体质测试")
class PhysiqueTestCardFragment : BaseJaneCardFragment<PhysiqueTestPresenter>(), VisitRecordCallback {

    private val mProgressView: LinearLayout? by bindView(R.id.progressView)
    private val mCommit: TextView? by bindView(R.id.commit)
    private val mRecyclerView: RecyclerView? by bindView(R.id.recyclerView)
    private val mCurrentQuestionNum: TextView? by bindView(R.id.currentQuestionNum)
    private val mTotalQuestionNum: TextView? by bindView(R.id.totalQuestionNum)

    /**
     * Starts empty; showQuestions replaces its contents, and updateProgressBar sets its selected
     * position.
     */
    private val adapter = PhysiqueQuestionAdapter(arrayListOf())
    /**
     * Built from the application context when the fragment is constructed, so it exists before any
     * view is bound; its getCurrentPosition feeds the idle-scroll selection below.
     */
    private val mLayoutManager = object : GalleryLayoutManager(
        GalleryLayoutManager.Builder(
            MainApplication.getApplication(),
            LinearLayout.HORIZONTAL
        ).setAngle(-30f).ᵔᴵʽ(1f).setMinAlpha(.5f).ˈˋـ(true).ˑʾˊʽ(1)
    ) {
        // 不使用阴影高度
        override fun setViewElevation(itemView: View, fraction: Float): Float {
            return 0f
        }
    }

    override fun isAnimateOnTransition(): Boolean = true
    /**
     * Stays false until resetAnswerCount; once true, isChecked2 defers to the base class.
     */
    private var exitConfirmed: Boolean = false
    /**
     * Kept so showAnswerCount can skip opening a second exit dialog while one is still showing.
     */
    private var exitDialog: MessageDialog? = null

    companion object {
        /**
         * @param target 目标 100 今日饮食
         */
        fun newInstance(target: Int = 0) = PhysiqueTestCardFragment().apply {
            // Read back in onSubmitSucceeded; only 100 changes the next screen, and the default 0
            // leads to the details card.
            arguments = bundleOf("target" to target)

        }
    }

    override fun initViews() {
        super.initViews()
        showTitleRes(R.string.huofar_title_physique_jane)
        showMessageRes(R.string.huofar_voicehint_3)
        showToastRes(R.string.huofar_voicehint_2)
        // With no item animator, the range-change notifications in updateProgressBar rebind items
        // without change animations.
        mRecyclerView?.itemAnimator = null
        mRecyclerView?.layoutManager = mLayoutManager
        CenterSnapHelper().attachToRecyclerView(mRecyclerView)
        mRecyclerView?.adapter = adapter
        adapter.setSelectListener(object : PhysiqueQuestionAdapter.OnQuestionSelectListener {
            override fun onItemSelected(position: Int) {
                setCurrentPosition(position)
            }

            override fun onLastItemSelected() {
                // Puts the final item, index itemCount - 1, at offset 0, e.g. index 9 when there
                // are 10 questions.
                mLayoutManager.scrollToPositionWithOffset(adapter.itemCount - 1, 0)
            }

            override fun onTagsSelected(
                questionsEntity: PhysiqueTestQuestionEntity,
                selectResult: Set<Int>,
                position: Int
            ) {
                // Forwards the chosen option indexes together with the question and its adapter
                // position.
                presenter?.onAnswerSelected(questionsEntity, selectResult, position)
            }

        })
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A selection is posted only once scrolling stops on the centered item; any drag
                // or settle cancels a pending one, so a card passing through the middle is not
                // selected.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val pos = mLayoutManager.getCurrentPosition()
                    adapter.postPendingSelection(pos)
                } else {
                    adapter.cancelPending()
                }
            }
        })
        mCommit?.setOnClickListener {
            presenter?.submitResult()
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        presenter?.loadQuestions()
    }

    override fun setCurrentPosition(position: Int) {
        // Smooth scrolling lets the snap helper settle the card; when the scroll goes idle, the
        // listener in initViews posts the selection for the new position.
        mRecyclerView?.smoothScrollToPosition(position)
    }

    override fun onSubmitSucceeded() {
        // With no arguments this yields null, which also leads to the details card.
        if (arguments?.getInt("target") == 100) {
            startFragment(TodayCateringCardFragment.newInstance())
        } else {
            startFragment(PhysiqueDetailsCardFragment.newInstance())
        }
    }

    override fun showQuestions(
        questions: List<PhysiqueTestQuestionEntity>,
        currentIndex: Int,
    ) {
        // Clearing first makes a reload replace the list instead of appending to it; currentIndex
        // is not used here.
        adapter.clearData()
        adapter.addData(questions)
        mTotalQuestionNum?.text = questions.size.toString()

    }

    override fun updateProgress(currentNum: Int, totalNum: Int) {
        // Shows one less than currentNum, e.g. 5 of 10 displays 4; once currentNum passes the
        // total, e.g. 11 of 10, the progress row hides and the submit button appears. The else
        // branch does not hide the submit button again.
        mCurrentQuestionNum?.text = "${currentNum - 1}"
        if (currentNum > totalNum) {
            mProgressView?.visibility = View.GONE
            mCommit?.visibility = View.VISIBLE
        } else {
            mProgressView?.visibility = View.VISIBLE
        }
    }

    override fun updateProgressBar(count: Int) {
        adapter.setSelectedPosition(count)
        // Rebinds every item up to the selection plus the next one: with 10 items and count 3,
        // positions 0 to 3; when count equals itemCount, e.g. 10, only 0 to 9, so the range stays
        // inside the list.
        if (adapter.itemCount == count) {
            adapter.notifyItemRangeChanged(0, count)
        } else {
            adapter.notifyItemRangeChanged(0, count + 1)
        }
    }

    override fun showAnswers(data: AnswerSheet) {
        val num = data.getAnswers()?.size() ?: 0
        // The question to resume at: 3 answers out of 10 questions gives 4; when every question is
        // answered, e.g. 10 of 10, it stays 10. Null answers count as 0.
        val restoreNum = if (num < adapter.itemCount) num + 1 else num
        val activity = context ?: return
        // Continue hands the saved sheet back to the presenter to restore; retest calls onEmpty.
        showTwoButtonDialog(
            activity,
            getString(R.string.huofar_restore_physique_test_msg, restoreNum),
            getString(R.string.goon),
            {
                presenter?.restoreProgress(data)
            },
            getString(R.string.retest),
            {
                presenter?.onEmpty()
            }
        )
    }

    override fun resetAnswerCount() {
        exitConfirmed = true
        close()
    }

    override fun showAnswerCount(currentNum: Int) {
        if (context == null) {
            return
        }
        // Repeated presenter callbacks while the dialog is open do nothing.
        if (exitDialog?.isShowing == true) {
            return
        }
        val activity = context ?: return
        exitDialog = showTwoButtonDialog(
            activity,
            getString(R.string.huofar_exit_physique_test_msg, currentNum),
            "是的",
            {
                // Confirming asks the presenter to finish the test; the second button only closes
                // the dialog.
                presenter?.finishTest()
            },
            "取消",
            {}
        )
    }

    /**
     * Until resetAnswerCount sets exitConfirmed, this returns true without deferring to the base class
     * and asks the presenter to update the answer count instead. resetAnswerCount sets the flag before
     * close() so the second check goes to super.
     */
    override fun isChecked2(): Boolean {
        if (exitConfirmed) {
            return super.isChecked2()
        }
        presenter?.updateAnswerCount()
        return true
    }

    /**
     * 显示二次确认
     */
    private fun showTwoButtonDialog(
        context: Context,
        msg: String,
        positiveText: String,
        negativeClick: View.OnClickListener,
        negativeText: String,
        positiveClick: View.OnClickListener
    ): MessageDialog {
        // The first label and listener go to the builder's cancel slot and the second pair to its
        // ok slot, so in each caller the earlier label runs the earlier lambda.
        val dialog = MessageDialog.Builder(context)
            .setCancelLayoutMode(MessageDialog.defaultMessageStyle)
            .setTitleVisibility(View.GONE)
            .setMessageText(msg)
            .setMessageTextSize(context.resources.getDimensionPixelSize(dimen.x34).toFloat())
            .setLineSpacing(context.resources.getDimensionPixelOffset(dimen.x16).toFloat())
            .setMessageGravity(Gravity.CENTER)
            .setCancelTextColor(color.br_color_333333)
            .setMessageTextColor(color.br_color_666666)
            .setOkTextColor(color.br_color_333333)
            .setCancelText(positiveText)
            .setOkText(negativeText)
            .setCancelClickListener(negativeClick)
            .setOkClickListener(positiveClick).create()
        dialog.setCancelable(true)
        dialog.show()
        return dialog
    }

    override fun createPresenter(): PhysiqueTestPresenter {
        // Passes this fragment, which implements VisitRecordCallback, to the presenter.
        return PhysiqueTestPresenter(this)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_physique_test_card
    }
}
