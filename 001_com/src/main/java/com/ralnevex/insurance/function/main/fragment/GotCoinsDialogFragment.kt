/*
 * Shows a coin-reward dialog with the entity's text that closes itself after a five-second
 * countdown. show stores the entity through the argument delegate and the callback in a plain
 * field. onViewCreated wires the skip and details buttons and starts the timer. Every close path
 * calls cancelTimer first, and each dismissal reaches the caller's callback through
 * onDismissCallback.
 */
package com.ralnevex.insurance.function.main.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ralnevex.insurance.customer.CoinsPanelEntity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseDialogFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.UrlRouter
import com.ralnevex.insurance.customer.argumentOrNothing
import kotterknife.bindOptionalView

/*
  获得金币的弹窗，倒计时结束后自动关闭
 */
class GotCoinsDialogFragment : BaseDialogFragment<DialogViewModel>() {

    /**
     * Read through the argument delegate, so it must be set, as show does, before the view is
     * created.
     */
    private var mData by argumentOrNothing<CoinsPanelEntity>()
    private var dismissCallback: (() -> Unit)? = null
    private var timer: CountDownTimer? = null
    inner class SkipCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
            CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Shows the remaining whole seconds rounded up: 4998 ms gives 4 + 1 = 5, and 850 ms
            // gives 0 + 1 = 1, so the label never reads 0.
            mJump?.text = getString(R.string.br_m_insurance_aiinsurance_coins_skip, millisUntilFinished / 1000 + 1)

        }

        override fun onFinish() {
            cancelTimer()
            dismiss()
        }
    }

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    private val mJump: TextView? by bindOptionalView(R.id.jump)
    private val mTextView0: TextView? by bindOptionalView(R.id.textview_0)
    private val mSeeDetails: TextView? by bindOptionalView(R.id.see_details)

    companion object {

        fun show(act: FragmentActivity, data: CoinsPanelEntity, callback: (() -> Unit)?) {
            val fragment = GotCoinsDialogFragment()
            fragment.mData = data
            fragment.dismissCallback = callback
            fragment.show(act.supportFragmentManager, "activation_exception_dialog")
        }

    }

    override fun getLayoutId3(): Int = R.layout.br_m_insurance_dialog_got_coins

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Routes the base class's dismiss hook to the optional callback, so it fires for skip,
        // details and timer closes alike.
        onDismissCallback = {
            dismissCallback?.invoke()
        }
        //加载view
        mTextView0?.text = mData.content
        dialog?.window?.setWindowAnimations(com.ralnevex.common.R.style.br_bounce_dialog_style)
        mJump?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!ClickGuard.allowClick()) {
                    return
                }
                // Stopping the timer first keeps onFinish from calling dismiss again on a closing
                // dialog.
                cancelTimer()
                dismiss()
            }
        })
        mSeeDetails?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!ClickGuard.allowClick()) {
                    return
                }
                cancelTimer()
                // Opens the link before dismissing, while the context is still attached.
                UrlRouter.openUrlIfLoggedIn(context, mData.detailUrl)
                dismiss()

            }
        })
        // Runs five seconds in total, with a tick each second.
        timer = SkipCountDownTimer(5000,1000).start()

    }

    override fun isCustomKeyHandling(): Boolean {
        return true
    }

    override fun onDestroy() {
        // Stops any running timer so it cannot tick into the views of a destroyed fragment.
        cancelTimer()
        super.onDestroy()

    }
}
