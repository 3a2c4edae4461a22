/*
 * Shows the instructions a user must confirm before removing their account, with account details
 * and a clickable protocol link, and leads on to the reason screen. The caller starts it through
 * start, which puts the protocol URL in the intent. initData reads that URL and asks the presenter
 * to load account info, and showTip fills in the coin, money and equity text from the resulting
 * AccountInfoEntity. The confirm button only moves on once the checkbox row has been toggled on,
 * and an EventBus event can close the screen.
 */
package com.ralnevex.main.function.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.main.R
import com.ralnevex.insurance.customer.AccountInfoEntity
import com.ralnevex.insurance.customer.AccountRemoveInstructionPresenter
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.EventTracker
import com.ralnevex.insurance.customer.NumberUtils
import com.ralnevex.insurance.customer.StarMeetingView
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UserAwardDataConstants
import com.ralnevex.insurance.customer.ContextCompatHelper.getAppName
import com.ralnevex.insurance.customer.isAppActive

import kotterknife.bindView

import org.greenrobot.eventbus.ThreadMode

class AccountRemoveInstructionActivity : BaseActivity<AccountRemoveInstructionPresenter>(), StarMeetingView {

    /**
     * Read from the intent in initData. When it is null, tapping the agreement link does nothing.
     */
    private var protocolUrl: String? = null
    /**
     * Acknowledgement state toggled by the check row. The confirm button only proceeds while it is
     * true.
     */
    private var checked = false

    /**
     * Closes this screen whenever a UserAwardDataConstants event is posted, with delivery on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(event: UserAwardDataConstants) {
        finish()
    }

    override fun initView() {
        titleBarView.setTitle(R.string.account_remove_instruction_title)
        mTvSure?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // Without the acknowledgement a hint toast is shown instead of navigating.
                if (checked) {
                    AccountRemoveReasonActivity.launch(this)
                } else {
                    ToastUtil.show(R.string.account_remove_instruction_sure_hint)
                }
                // The tracking code fires on every allowed tap, whether or not the user had
                // checked the box.
                EventTracker.trackCode(100430)
            }
        }
        mRlCheck?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // The icon is chosen from the old state before the flip below, so it always shows
                // the new state.
                if (checked) {
                    mIvCheck?.setBackgroundResource(R.mipmap.ic_account_remove_unchecked)
                } else {
                    mIvCheck?.setBackgroundResource(R.mipmap.ic_account_remove_checked)
                }
                checked = !checked
            }
        }
        val agreement = SpannableString(getString(R.string.account_remove_instruction_agreement, getAppName(this@AccountRemoveInstructionActivity)))
        // Makes the protocol part of the agreement text a link to the protocol page
        agreement.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (ClickGuard.allowClick()) {
                    this@AccountRemoveInstructionActivity.protocolUrl?.let { protocolUrl ->
                        this@AccountRemoveInstructionActivity.startActivity(OperateActivity.newIntent(this@AccountRemoveInstructionActivity, protocolUrl))
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The link text is drawn in the shared accent color and without the default
                // underline.
                ds.color = ContextCompat.getColor(this@AccountRemoveInstructionActivity, CommonR.color.br_color_00b6ff)
                ds.isUnderlineText = false
            }
        }, 65, 79, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // A LinkMovementMethod is required for the ClickableSpan to receive taps at all.
        mTvAgreement?.movementMethod = LinkMovementMethod.getInstance()
        // Sets the highlight shown while the link is pressed to white.
        mTvAgreement?.highlightColor = ContextCompat.getColor(this, android.R.color.white)
        mTvAgreement?.text = agreement
    }

    override fun showTip(data: AccountInfoEntity) {
        mTvHealthCoins?.text = getString(R.string.account_remove_instruction_account_info_health_coin, data.getBe())
        // Money is divided by 100 before formatting to two decimals, so 1234 becomes 12.34.
        mTvMoney?.text = getString(R.string.account_remove_instruction_account_info_money, NumberUtils.formatFloat(data.getMoney() / 100f, 2))
        // An empty or null right list shows the dedicated empty text rather than an empty join.
        val stringBuilder = if (data.getRightList().isNullOrEmpty()) {
            getString(R.string.account_remove_instruction_account_info_equity_empty)
        } else {
            val builder = StringBuilder()
            data.getRightList()?.forEach { equityName ->
                builder.append(equityName)
                builder.append("、")
            }
            // Drop the trailing separator
            val length = builder.toString().length
            // Joining the right list ["A", "B"] builds "A、B、", and removing the last character
            // leaves "A、B".
            builder.replace(length - 1, length, "")
            builder.toString()
        }
        mTvEquity?.text = getString(R.string.account_remove_instruction_account_info_equity, stringBuilder)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The URL must be stored here before any tap on the agreement link can use it.
        this.protocolUrl = intent.getStringExtra(KEY_PROTOCOL_URL)
        mPresenter?.loadAccountInfo()
    }

    override fun getLayoutId2(): Int = R.layout.activity_account_remove_instruction

    fun isToolbarEnabled(): Boolean = true

    override fun createPresenter(): AccountRemoveInstructionPresenter? = AccountRemoveInstructionPresenter(this)

    /**
     * The ll_container layout is handed to the base class as the content view.
     */
    override fun getContentView(): View? = mLlLoading

    private val mLlLoading: LinearLayout by bindView(R.id.ll_container)

    private val mTvHealthCoins: TextView? by bindView(R.id.tv_health_coins)

    private val mTvMoney: TextView? by bindView(R.id.tv_money)

    private val mTvEquity: TextView? by bindView(R.id.tv_equity)

    private val mTvAgreement: TextView? by bindView(R.id.tv_agreement)

    private val mTvSure: TextView? by bindView(R.id.tv_sure)

    private val mRlCheck: RelativeLayout? by bindView(R.id.rl_check)

    private val mIvCheck: ImageView? by bindView(R.id.iv_check)


    companion object {

        private const val KEY_PROTOCOL_URL = "key_protocol_url"

        fun start(context: Context, protocolUrl: String?) {
            // Launching only happens while isAppActive reports true for the application instance;
            // otherwise a default toast is shown.
            if (isAppActive(BrBaseModuleApplication.getInstance())) {
                context.startActivity(Intent(context, AccountRemoveInstructionActivity::class.java).putExtra(KEY_PROTOCOL_URL, protocolUrl))
            } else {
                ToastUtil.showDefault()
            }
        }
    }
}
