/*
 * Shows a customer's coin balance and a mixed list of gifts and exchange entries, lets the user
 * toggle items on and off, and passes the chosen ids and coin figures to CoinExchangeActivity. The
 * presenter is asked for data in initData and answers through two callbacks: onGuideUsers replaces
 * the whole list and sets the coin total, and onRotateUsers swaps one row for a newly loaded page.
 * Three adapter callbacks share the state held here: the two selection lists, coinsUsed and
 * exchangeCount. When the exchange screen returns asking for a refresh, all of that state is reset
 * before the data is fetched again.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CoinExchangeInfo
import com.ralnevex.insurance.customer.CoinGiftAdapter
import com.ralnevex.insurance.customer.CoinGiftInfoEntity
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.GroupBasePresenter
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ScalesUserCallback
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.function.customer.main.presenter.CoinExchangeGiftListPresenter
import kotterknife.bindView

/**
 * 客户专区-金币兑换礼品列表
 * **/
class CoinExchangeGiftListActivity : BaseActivity<CoinExchangeGiftListPresenter>(), ScalesUserCallback {


    companion object {
        private const val KEY_UID = "c_uid"
        private const val KEY_ID = "c_id"
        private const val KEY_SOURCE = "k_source"
        private const val REQUEST_CODE = 300

        /**
         * Opens the screen only when ContextCompatHelper.isAppActive holds for the application;
         * otherwise it shows the network error toast and starts nothing.
         */
        fun start(context: Context, uid: Long?, id: Long?, source: Int) {
            if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.getApplication())) {
                context.startActivity(Intent(context, CoinExchangeGiftListActivity::class.java).putExtra(KEY_SOURCE, source).putExtra(KEY_UID, uid).putExtra(KEY_ID, id))
            } else ToastUtil.showNetworkError()
        }
    }

    private val mClLoading by bindView<View>(R.id.cl_loading)

    override fun getContentView(): View? = mClLoading

    private var customerUid: Long = 0L
    private var targetId: Long = 0L
    private var source: Int = 0
    private var coinTotal: Int = 0   // 可兑换金币总数
    private var coinsUsed: Int = 0 // 本次选取的金币数
    /**
     * Number of selected entries, capped at 10 by both toggle callbacks; each exchange counts
     * once, and all gifts sharing a positive groupId count together as one entry.
     */
    private var exchangeCount = 0

    private val items: ArrayList<GroupBasePresenter> = ArrayList()
    private val selectedGifts = ArrayList<CoinGiftInfoEntity>()
    private val selectedExchanges = ArrayList<CoinExchangeInfo>()

    private val mTvCoinsTotal by bindView<TextView>(R.id.tv_coins_total)
    private val mTvCoinsUse by bindView<TextView>(R.id.tv_coins_use)

    //确定
    private val mTvSure by bindView<TextView>(R.id.tv_sure)

    private val mRecyclerView by bindView<RecyclerView>(R.id.recyclerview)
    private var adapter: CoinGiftAdapter? = null

    private fun initRecyclerView() {
        this.mRecyclerView?.layoutManager = LinearLayoutManager(this)
        // The first callback toggles a gift, the second toggles an exchange entry, and the third
        // loads the next page for a load-more row; each one does nothing when
        // ClickGuard.allowClick() refuses the click.
        this.adapter = CoinGiftAdapter(items, { t, i ->
            if (ClickGuard.allowClick()) {
                // index finds the exact gift already selected (same groupId and id); isExits is
                // set when any selected gift with a positive groupId shares this gift's group,
                // which may be this very gift.
                var index = -1
                var isExits = false
                selectedGifts.forEachIndexed { idx, it -> // 遍历检索选择列表中是否已存在该条数据，若存在记录索引
                    if (it.groupId > 0 && it.groupId == t.groupId) {
                        // 说明存在同组不同款的词条
                        isExits = true
                    }
                    if (it.groupId == t.groupId && it.id == t.id) {
                        index = idx
                    }
                }
                if (index == -1) { // 说明选择列表中不存在

                    // 判断是否超过数量限制（单款：不能超过10款  存在：不能超过10个词条）
                    if (isExits || exchangeCount < 10) {
                        // Joining a group that is already selected skips the 10-entry check and
                        // leaves exchangeCount unchanged, but the group may hold at most
                        // groupLimit gifts.
                        if (isExits) {
                            val groupGifts = selectedGifts.filter { it.groupId == t.groupId }
                            if (groupGifts.size >= t.groupLimit) {
                                ToastUtil.showToastText(getString(R.string.br_m_insurance_coin_exchange_gift_list_coin_group_limit, t.groupLimit))
                            } else if (coinsUsed + t.exchangeCost > coinTotal) {
                                ToastUtil.showToast(R.string.br_m_insurance_coin_exchange_gift_list_coin_not_enough)
                            } else {
                                selectedGifts.add(t)
                                coinsUsed += t.exchangeCost
                                t.checked = true
                                this.adapter?.notifyItemRangeChanged(i, 1)
                            }
                        } else {
                            // A new entry needs the coins to fit: with coinTotal 100 and coinsUsed
                            // 80, a gift costing 30 gives 110 > 100, so only the not-enough toast
                            // is shown.
                            if (coinsUsed + t.exchangeCost > coinTotal) {
                                ToastUtil.showToast(R.string.br_m_insurance_coin_exchange_gift_list_coin_not_enough)
                            } else {
                                exchangeCount++
                                selectedGifts.add(t)
                                coinsUsed += t.exchangeCost
                                t.checked = true
                                this.adapter?.notifyItemRangeChanged(i, 1)
                            }
                        }
                    } else ToastUtil.showToast(R.string.br_m_insurance_coin_exchange_gift_list_coin_choose_limit)
                } else {
                    // 若存在>=1的时候 则删除当前数据
                    // 修改当前数据状态
                    if (isExits) {
                        // The group count is taken before removeAt, so a size of 1 means this gift
                        // is the group's last one and the group's entry is released; with 2
                        // selected, removing one leaves exchangeCount as it was.
                        val groupGifts = selectedGifts.filter { it.groupId == t.groupId }
                        if (groupGifts.size <= 1) { // 判断同组数量（>1) 不执行
                            exchangeCount--
                        }
                    } else {
                        // Gifts without a positive groupId never set isExits, so each counts as
                        // its own entry.
                        exchangeCount--
                    }

                    selectedGifts.removeAt(index)
                    t.checked = false
                    this.adapter?.notifyItemRangeChanged(i, 1)
                    coinsUsed -= t.exchangeCost
                }
                // Keeps the displayed coin figure from going below zero after a deselect.
                if (coinsUsed < 0) coinsUsed = 0
                mTvCoinsUse?.text = getString(R.string.br_m_insurance_coin_exchange_gift_list_coin_use, coinsUsed)
            }
        }, { t, i ->
            if (ClickGuard.allowClick()) {
                var index = -1
                selectedExchanges.forEachIndexed { idx, it -> // 遍历检索选择列表中是否已存在该条数据，若存在记录索引
                    if (it.exchangeId == t.exchangeId) index = idx
                }
                // Exchange entries cost no coins here; they are limited only by the shared
                // 10-entry count.
                if (index == -1) {
                    if (exchangeCount < 10) {
                        exchangeCount++
                        selectedExchanges.add(t)
                        t.checked = true
                        this.adapter?.notifyItemRangeChanged(i, 1)
                    } else {
                        ToastUtil.showToast(R.string.br_m_insurance_coin_exchange_gift_list_coin_choose_limit)
                    }
                } else {
                    exchangeCount--
                    selectedExchanges.removeAt(index)
                    t.checked = false
                    this.adapter?.notifyItemRangeChanged(i, 1)
                }
            }


        }, { t, position ->
            if (ClickGuard.allowClick()) {
                // Type 1 loads the next exchange page and type 2 the next gift page, each
                // requested for pageIndex + 1 and tied to this row's position so onRotateUsers can
                // put the results in its place.
                if (t.type == 1) {
                    presenter?.loadExchangeList(t.pageIndex + 1, customerUid, targetId, position)
                } else if (t.type == 2) {
                    // The gift request looks at the row just above, so position must be at least
                    // 1; if that row is a CoinGiftInfoEntity, its positive groupId tells the
                    // presenter the page is grouped, and if it is anything else nothing is loaded.
                    if (position > 0 && position < items.size) {
                        val groupItem = items[position - 1]
                        if (groupItem is CoinGiftInfoEntity) {
                            presenter?.loadGiftList(t.pageIndex + 1, customerUid, targetId, position, groupItem.groupId > 0)
                        }
                    }
                }

            }

        })
        this.mRecyclerView?.adapter = this.adapter
    }


    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_coin_exchange_gift_list_title)
        initRecyclerView()
        mTvCoinsUse?.text = getString(R.string.br_m_insurance_coin_exchange_gift_list_coin_use, coinsUsed)
        mTvSure?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                if (selectedGifts.isEmpty() && selectedExchanges.isEmpty()) {
                    ToastUtil.showToast(R.string.br_m_insurance_coin_exchange_gift_list_submit_hint)
                } else {
                    // Ids are sent as long arrays with null ids dropped, along with the total and
                    // used coins, source, and REQUEST_CODE so onActivityResult can recognise the
                    // reply.
                    CoinExchangeActivity.startForResult(
                        this,
                        customerUid,
                        targetId,
                        selectedGifts.mapNotNull { it.id }.toLongArray(),
                        selectedExchanges.mapNotNull { it.exchangeId }.toLongArray(),
                        coinTotal,
                        coinsUsed,
                        source,
                        REQUEST_CODE
                    )
                }
            }

        }
    }

    /**
     * Replaces every row and the coin total; the selection lists and counters are left untouched.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onGuideUsers(list: ArrayList<GroupBasePresenter>, totalCoin: Int) {
        this.coinTotal = totalCoin
        mTvCoinsTotal?.text = getString(R.string.br_m_insurance_coin_exchange_gift_list_coin_total, totalCoin)
        items.clear()
        items.addAll(list)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Removes the row at position and inserts the loaded rows at the same index, so later rows
     * move down; an out-of-range position is ignored.
     */
    override fun onRotateUsers(list: ArrayList<GroupBasePresenter>, position: Int) {
        if (position > -1 && position < items.size) {
            this.items.removeAt(position)
            this.adapter?.notifyItemRangeRemoved(position, 1)
            this.items.addAll(position, list)
            this.adapter?.notifyDataSetChanged()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Missing extras give 0 for the ids and source.
        customerUid = intent.getLongExtra(KEY_UID, 0)
        targetId = intent.getLongExtra(KEY_ID, 0)
        source = intent.getIntExtra(KEY_SOURCE, 0)

        // Without a network, no data is requested and the loading view is shown instead.
        if (NetworkUtils.isNetworkAvailable(this)) {
            presenter?.getData(customerUid, targetId)
        } else {
            showLoading()
        }
    }

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_coin_exchange_list

    override fun createPresenter(): CoinExchangeGiftListPresenter = CoinExchangeGiftListPresenter(this)


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                // A missing result Intent counts as false for both flags, and refresh is checked
                // before close, so when both are set the screen reloads rather than finishing.
                val needRefresh: Boolean = data?.getBooleanExtra("k_need_refresh", false) ?: false
                val needClose: Boolean = data?.getBooleanExtra("k_close", false) ?: false
                if (needRefresh) {
                    // 重新加载数据
                    mRecyclerView?.scrollToPosition(0)
                    // The size is read before clearing so the removal notice covers every old row.
                    val count = items.size
                    this.selectedGifts.clear()
                    this.selectedExchanges.clear()
                    this.items.clear()
                    this.adapter?.notifyItemRangeRemoved(0, count)
                    // Counters are reset along with the selections, so the limits and the coin
                    // label start fresh for the reloaded list.
                    coinsUsed = 0
                    exchangeCount = 0
                    mTvCoinsUse?.text = getString(R.string.br_m_insurance_coin_exchange_gift_list_coin_use, coinsUsed)
                    presenter?.getData(customerUid, targetId)
                } else if (needClose) finish()
            }
        }
    }
}
