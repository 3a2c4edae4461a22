/*
 * Shows a dialog with a reason text and a relative time, using removal wording when the removed
 * flag is set. Callers go through show, which sets the delegated time, content and removal flag on
 * a new instance before handing it to the FragmentManager. onViewCreated then fills in the reason
 * text and the relative time, and onActivityCreated changes the title wording for removals and
 * wires the acknowledge button to a guarded dismiss.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.ralnevex.insurance.R
import kotterknife.bindView

class AiPracticeCardRefuseFragment : BaseDialogFragment<DialogViewModel>() {

    private val mTvContent: TextView? by bindView(R.id.tv_content)
    private val mTvTime: TextView? by bindView(R.id.tv_time)
    private val mIvIKnow: ImageView? by bindView(R.id.i_know)
    private val mTvTitle: TextView? by bindView(R.id.tv_title)
    private val mRefuseReasonTitle: TextView? by bindView(R.id.tv_refuse_text)
    private var mSystemTime: Long by argumentWithDefault(0L)
    private var mContent: String by argumentOrNothing()
    private var mIsRemoved: Boolean by argumentOrNothing()

    override fun getLayoutId3() = R.layout.br_m_insurance_fragment_ai_practice_card_refuse

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        cancelOnTouchOutside = true
        // Without the removal flag, the title and the reason label keep the text set in the
        // layout.
        if (mIsRemoved) {
            mTvTitle?.text = "已下架"
            mRefuseReasonTitle?.text = "下架理由："
        }
        mIvIKnow?.setOnClickListener(this::onDismissClick)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTvContent?.text = mContent
        mTvTime?.text = DateFormatUtils.formatRelativeDay(mSystemTime)
    }


    private fun onDismissClick(view: View) {
        // Dismisses only when ClickGuard.allowClick returns true, so a rejected tap leaves the
        // dialog open.
        if (ClickGuard.allowClick()) {
            dismiss()
        }
    }

    companion object {

        fun show(
            manager: FragmentManager,
            isRemoved: Boolean,
            systemTime: Long,
            content: String
        ) {
            AiPracticeCardRefuseFragment().apply {
                mSystemTime = systemTime
                mContent = content
                mIsRemoved = isRemoved
            }
                .show(manager, "AiPracticeCardRefuseFragment")


        }
    }
}
