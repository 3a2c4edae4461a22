/*
 * Collects the reasons a user picks for removing the account and forwards them to
 * AccountRemoveSubmitActivity. launch opens the screen only when the network is up. initView wires
 * six reason views and a next button to onClick, and a text watcher that shows the typed length.
 * toggleReason adds or removes a reason number in selectedReasons and restyles its view. The next
 * button checks that list and the text field before moving on. When onFinishEvent receives an
 * EventBus event of type UserAwardDataConstants, the screen closes.
 */
package com.ralnevex.main.function.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R.color
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.EventTracker
import com.ralnevex.insurance.customer.NetworkUtil
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UserAwardDataConstants
import com.ralnevex.main.R.drawable
import com.ralnevex.main.R.id
import com.ralnevex.main.R.layout
import com.ralnevex.main.R.string
import kotterknife.bindOptionalView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AccountRemoveReasonActivity : BaseActivity<DialogViewModel>(), View.OnClickListener {

    companion object {
        fun launch(context: Context) {
            // Without a network the screen never opens: a no-network toast shows instead, and the
            // given context starts nothing.
            if (!NetworkUtil.isNetworkAvailable(BrBaseModuleApplication.getApplication())) {
                ToastUtil.showNoNetwork()
                return
            }
            val intent = Intent(context, AccountRemoveReasonActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val mTvReason1 by bindOptionalView<TextView>(id.tv_reason_1)
    private val mTvReason2 by bindOptionalView<TextView>(id.tv_reason_2)
    private val mTvReason3 by bindOptionalView<TextView>(id.tv_reason_3)
    private val mTvReason4 by bindOptionalView<TextView>(id.tv_reason_4)
    private val mTvReason5 by bindOptionalView<TextView>(id.tv_reason_5)
    private val mTvReason6 by bindOptionalView<TextView>(id.tv_reason_6)
    private val mTvCount by bindOptionalView<TextView>(id.tv_count)
    private val mTvNext by bindOptionalView<TextView>(id.tv_next)
    private val mEtReason by bindOptionalView<EditText>(id.et_reason)


    /**
     * Holds reason numbers 1 to 6 in the order they were tapped. toggleReason keeps each number at
     * most once, and the list is passed on in this order.
     */
    private val selectedReasons = arrayListOf<Int>()

    override fun getLayoutId2(): Int {
        return layout.activity_account_remove_reason
    }

    fun isTranslucent(): Boolean {
        return true
    }

    override fun initView() {
        titleBarView.setTitle(string.account_remove_submit_title)
        mTvReason1?.setOnClickListener(this)
        mTvReason2?.setOnClickListener(this)
        mTvReason3?.setOnClickListener(this)
        mTvReason4?.setOnClickListener(this)
        mTvReason5?.setOnClickListener(this)
        mTvReason6?.setOnClickListener(this)
        mTvNext?.setOnClickListener(this)
        mEtReason?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The length comes from the field's current text, not from s. For example, typing
                // "ab" shows 2 in the accent colour, and clearing the field shows 0 in grey.
                val input: String = mEtReason?.text?.toString() ?: return
                val length = input.length
                if (length == 0) {
                    mTvCount?.setTextColor(ContextCompat.getColor(hostContext, color.br_color_969696))
                } else {
                    mTvCount?.setTextColor(ContextCompat.getColor(hostContext, color.br_color_00b6ff))
                }
                mTvCount?.text = length.toString()
            }

        })
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onClick(v: View?) {
        // A tap that ClickGuard rejects does nothing: no toggle, no validation and no tracking.
        if (!ClickGuard.allowClick()) return
        when {
            v == mTvReason1 -> {
                toggleReason(mTvReason1, 1)
            }
            v == mTvReason2 -> {
                toggleReason(mTvReason2, 2)
            }
            v == mTvReason3 -> {
                toggleReason(mTvReason3, 3)
            }
            v == mTvReason4 -> {
                toggleReason(mTvReason4, 4)
            }
            v == mTvReason5 -> {
                toggleReason(mTvReason5, 5)
            }
            v == mTvReason6 -> {
                toggleReason(mTvReason6, 6)
            }
            v == mTvNext -> {
                // Reason 6 needs a written explanation of at least two characters
                when {
                    // Only the first matching branch runs. An empty selection is reported before
                    // any text check, and with reason 6 an empty field gets its own hint rather
                    // than the minimum-length one.
                    selectedReasons.isEmpty() -> {
                        ToastUtil.showToast(string.account_remove_reason_empty_hint)
                    }
                    selectedReasons.contains(6) && mEtReason?.text.toString().isEmpty() -> {
                        ToastUtil.showToast(string.account_remove_reason_input_empty_hint)
                    }
                    selectedReasons.contains(6) && mEtReason?.text.toString().length < 2 -> {
                        ToastUtil.showToast(string.account_remove_reason_input_min_hint)
                    }
                    else -> {
                        // The typed text is passed along even when reason 6 is not among the
                        // selected reasons.
                        AccountRemoveSubmitActivity.launch(this, selectedReasons, mEtReason?.text.toString())
                    }
                }
                // Runs on every accepted tap of the next button, whether or not validation passed.
                EventTracker.trackCode(100431)
            }
        }
    }

    private fun toggleReason(reason: TextView?, index: Int) {
        // Tapping a reason flips it. A selected reason gets the stroked background and accent text
        // colour, and deselecting it restores the grey background and text colour.
        if (selectedReasons.contains(index)) {
            // Kotlin's remove on this list takes the element, not the position. So with [3, 6],
            // tapping reason 6 leaves [3].
            selectedReasons.remove(index)
            reason?.setBackgroundResource(drawable.bg_f4f5f6_34round)
            reason?.setTextColor(ContextCompat.getColor(this, color.br_color_646464))
        } else {
            selectedReasons.add(index)
            reason?.setBackgroundResource(drawable.bg_f2f6ff_34round_00b6ff_storke)
            reason?.setTextColor(ContextCompat.getColor(this, color.br_color_00b6ff))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(event: UserAwardDataConstants) {
        // Closes this screen as soon as the subscribed event arrives, on the main thread.
        finish()
    }
}
