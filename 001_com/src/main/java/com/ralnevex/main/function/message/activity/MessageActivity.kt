/*
 * Shows the user's message records in a vertical list and opens the matching screen when one is
 * tapped. On setup, initData asks the presenter to refresh, and showMessages, the MessageView
 * callback, replaces the list contents in place. The adapter holds the same list and a tap
 * handler. A tap must pass a network check and ClickGuard. It is then routed by the record's
 * pageCount to a card container screen or a broadcast, and finally the record is disabled and its
 * row redrawn.
 */
package com.ralnevex.main.function.message.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.ActivationChecker
import com.ralnevex.insurance.customer.ClickGuard
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.MessageAdapter
import com.ralnevex.insurance.customer.MessageListPresenter
import com.ralnevex.insurance.customer.MessageListView as MessageView
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ParcelableRecord
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.putParcelableExtra
import com.ralnevex.main.R
import com.ralnevex.main.function.health.huofar.fragment.TodayCateringCardFragment
import com.ralnevex.main.function.health.solarterms.fragment.SolarTermMaintenanceCardFragment
import com.ralnevex.main.function.main.activity.CardContainerActivity
import kotterknife.bindOptionalView
import skin.support.annotation.Skinable

/**
 * 消息列表页面
 */
@Skinable
class MessageActivity : BaseActivity<MessageListPresenter>(), MessageView {

    /**
     * The adapter is built on this exact list instance, so the list is only ever cleared and
     * refilled, never reassigned.
     */
    private val messages = mutableListOf<ParcelableRecord>()
    private var messageAdapter: MessageAdapter? = null
    private var lightStatusBar = false

    /**
     * May be null when the inflated layout lacks the view, since it is bound optionally.
     */
    override fun getContentView(): View? = mLoadingTarget

    override fun getLayoutId2(): Int = R.layout.activity_message

    override fun getStatusBarColor(): Int = R.color.color_status_bar

    override fun isStatusBarDarkText(): Boolean = lightStatusBar

    override fun createPresenter(): MessageListPresenter = MessageListPresenter(this)

    override fun initData(savedInstanceState: Bundle?) {
        presenter?.refreshMessages()
    }

    override fun initView() {
        titleBarView.applyStyle(1)

        messageAdapter = MessageAdapter(messages) { position, msg ->
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtil.showNoNetwork()
                return@MessageAdapter
            }
            // A rejected click returns silently, so neither the row nor the tracking code is
            // touched.
            if (!ClickGuard.allowClick()) {
                return@MessageAdapter
            }
            when (msg.pageCount) {
                10005 -> {
                    val params = mapOf("source" to "1")
                    EventTracker.trackEventMap(
                        100119,
                        params
                    )
                    CardContainerActivity.showWithExtras(
                        this, 32,
                        TodayCateringCardFragment.createArguments(msg.summary, msg.updatedTime.toLong())
                    )
                }
                10002 -> {
                    // If the activation check fails, no screen opens, yet the code after the when
                    // block still disables the record.
                    if (ActivationChecker.checkActivation()) {
                        CardContainerActivity.showWithExtras(
                            this, 31,
                            SolarTermMaintenanceCardFragment.createArguments(msg.summary, msg.updatedTime.toLong(), "1")
                        )
                    }
                }
                else -> {
                    // Any other pageCount hands the whole record to a broadcast as a parcelable
                    // extra, with both source extras set to "1".
                    val intent = Intent("com.ralnevex.action.open.push.notification")
                    intent.putParcelableExtra("message_entity", msg)
                    intent.putExtra("message_source", "1")
                    intent.putExtra("source", "1")
                    sendBroadcast(intent)
                }
            }
            // Reached after every branch of the when block, so each tap that passes both guards
            // marks the record disabled.
            msg.enabled = false
            // Only the tapped row is rebound, using the position the adapter reported.
            messageAdapter?.notifyItemChanged(position)
            EventTracker.trackCode(100028)
        }
        mRecyclerView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRecyclerView?.adapter = messageAdapter
    }

    override fun showMessages(list: List<ParcelableRecord>) {
        mLlMessageList?.visibility = View.VISIBLE
        // The old size must be read before clear() so the removal range is right. With 5 old and 3
        // new records, rows 0 to 4 are removed, then rows 0 to 2 are inserted.
        val size = this.messages.size
        this.messages.clear()
        messageAdapter?.notifyItemRangeRemoved(0, size)
        this.messages.addAll(list)
        messageAdapter?.notifyItemRangeInserted(0, this.messages.size)
    }

    /**
     * Bound lazily and optionally, so a missing id yields null, and every use goes through a safe
     * call.
     */
    private val mRecyclerView: RecyclerView? by bindOptionalView(R.id.rv_message_list)

    private val mLlMessageList: LinearLayout? by bindOptionalView(R.id.ll_message_list)

    private val mLoadingTarget: View? by bindOptionalView(R.id.rl_message_main)

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, MessageActivity::class.java)
            context.startActivity(starter)
        }
    }
}
