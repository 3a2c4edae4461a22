/*
 * Shows a dialog where the user types share content for a practice card and sends it, with the
 * card id, through PracticeCardPresenter. A submitting flag blocks repeat sends until onPrevStep
 * clears it. onNextStep shows a success toast, runs the caller's listener, posts a CardIdHolder
 * event and dismisses the dialog.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.ralnevex.insurance.R
import kotterknife.bindView

/**
 * 分享内容录入弹窗
 */
class AiPracticeShareContentFragment : BaseDialogFragment<PracticeCardPresenter>(), GuideStepListener {

    private var mCardId: Long by argumentWithDefault(0L)
    private var mSendSuccessListener: (() -> Unit)? by argumentNullable()

    /**
     * Set before each submit and cleared only by onPrevStep, so later taps on send do nothing
     * while a request is outstanding.
     */
    private var submitting = false

    private val mRlClose: View? by bindView(R.id.rl_close)
    private val mEtContent: EditText? by bindView(R.id.et_content)
    private val mTvCancel: TextView? by bindView(R.id.tv_cancel)
    private val mTvSend: TextView? by bindView(R.id.tv_send)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        cancelOnTouchOutside = true

        mRlClose?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                dismiss()
            }
        }

        mTvCancel?.setOnClickListener {
            if (ClickGuard.allowClick()){
                dismiss()
            }
        }

        mTvSend?.setOnClickListener {
            // Both checks must pass: ClickGuard.allowClick and no submit already in flight from
            // this dialog.
            if (ClickGuard.allowClick() && !submitting){
                submitting = true
                presenter?.submitPracticeCard(mCardId, mEtContent?.text.toString())
            }
        }
    }

    override fun onNextStep() {
        ToastUtil.show(R.string.br_m_insurance_practice_share_content_send_success)
        mSendSuccessListener?.invoke()
        EventBus.post(CardIdHolder(mCardId))
        dismiss()
    }

    override fun onPrevStep() {
        submitting = false
    }

    override fun createPresenter() = PracticeCardPresenter(this)

    override fun getLayoutId3() = R.layout.br_m_insurance_fragment_ai_practice_share_content

    companion object {
        /**
         * Sets the card id and success callback before showing the dialog under a fixed tag; if
         * the dialog is shown another way, mCardId stays at its default of 0.
         */
        fun show(manager: FragmentManager, cardId: Long, sendSuccessListener: () -> Unit) {
            AiPracticeShareContentFragment().apply {
                this.mCardId = cardId
                this.mSendSuccessListener = sendSuccessListener
            }.show(manager, "AiPracticeShareContentFragment")
        }
    }
}
