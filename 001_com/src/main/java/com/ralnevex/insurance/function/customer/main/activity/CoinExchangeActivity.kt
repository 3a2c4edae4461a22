/*
 * Shows a confirmation screen for exchanging health coins for gifts, reached either from a native
 * caller through startForResult or from a web page through startFromH5. initData reads the launch
 * extras and branches on k_from_h5 to fill in the gift line and the coin summary. The sure button
 * needs a last known location with non-zero coordinates, then sends an exchange request through
 * UgcPresenter. onClick reads state that initData sets: the source flag, the pending entity, the
 * id arrays and the customer ids. onProgress opens TouchAgentActivity and closes this screen,
 * while onPlayStop only marks that the caller should reload.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ExchangeGiftDataEntity
import com.ralnevex.insurance.customer.H5PendingEntity
import com.ralnevex.insurance.customer.LocationDialogHelper
import com.ralnevex.insurance.customer.LocationInfo
import com.ralnevex.insurance.customer.PendingData
import com.ralnevex.insurance.customer.PlayerCallback
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UgcPresenter
import com.ralnevex.insurance.function.touch.activity.TouchAgentActivity
import com.ralnevex.router.entity.TouchType

class CoinExchangeActivity: BaseActivity<UgcPresenter>(), PlayerCallback, View.OnClickListener {

    private var fullScreen = false

    // 礼品数据
    private var exchangeIds: LongArray? = null
    /**
     * Filled only on the native path. Their combined size is the count shown on the gift line, and
     * both are sent as lists on submit.
     */
    private var giftIds: LongArray? = null

    // H5来源
    private var pendingEntity: H5PendingEntity? = null
    /**
     * Read from k_source with a default of 0 and passed unchanged to submitUgc on both paths.
     */
    private var source: Int = 0

    /**
     * Set by onPlayStop and handed back to the caller as k_need_refresh when the gift line is
     * tapped.
     */
    private var needRefresh = false
    /**
     * On the native path these come from c_id and c_uid. On the H5 path they are overwritten from
     * pendingEntity when sure is clicked.
     */
    private var customerId = 0L
    private var uid = 0L
    private var fromH5 = false

    override fun getLayoutId2() = R.layout.br_m_insurance_dialog_coin_exchange
    override fun check2(): Boolean = false
    override fun getStatusBarColor(): Int = android.R.color.transparent

    override fun isStatusBarDarkText(): Boolean = fullScreen

    override fun createPresenter() = UgcPresenter(this)

    override fun initData(savedInstanceState: Bundle?) {
        // A missing intent or extra falls back to false here and to 0 for the source.
        fromH5 = intent?.getBooleanExtra("k_from_h5", false) ?: false
        source = intent?.getIntExtra("k_source", 0) ?: 0
        if (fromH5) {
            pendingEntity = intent?.getParcelableExtra("k_data")
            val dataList = pendingEntity?.data
            // A missing or empty data list gets a toast and closes the screen, and nothing else is
            // set up.
            if (dataList.isNullOrEmpty()) {
                ToastUtil.show(R.string.br_m_insurance_coin_exchange_dialog_h5_param_error)
                finish()

            } else {
                // The H5 path hides the coin summary and the arrow. It also registers no listener
                // on the gift line, so that line cannot be tapped here.
                getCoinsLayout()?.visibility = View.GONE
                getGiftArrowView()?.visibility = View.GONE
                getGiftTitleView()?.text = getString(R.string.br_m_insurance_coin_exchange_dialog_h5_gift_title)

                // For one item named "A" the line shows "A". For three items the format string
                // gets the first name and the count 3.
                if (dataList.size == 1) {
                    getGiftView()?.text = dataList.first().name
                } else if (dataList.size > 1) {
                    getGiftView()?.text = getString(R.string.br_m_insurance_coin_exchange_dialog_h5_gift_name, dataList.first().name, dataList.size)
                }
            }
        } else {
            getCoinsLayout()?.visibility = View.VISIBLE
            getGiftArrowView()?.visibility = View.VISIBLE
            // Only this path makes the gift line clickable, so the gift branch in onClick can only
            // fire for native launches.
            getGiftView()?.setOnClickListener(this)
            getGiftTitleView()?.text = getString(R.string.br_m_insurance_coin_exchange_dialog_gift_choose_title)

            customerId = intent?.getLongExtra("c_id", 0) ?: 0
            uid = intent?.getLongExtra("c_uid", 0) ?: 0

            giftIds = intent?.getLongArrayExtra("k_gift_ids")
            exchangeIds = intent?.getLongArrayExtra("k_exchange_ids")
            // The total comes from k_coin_total and the usable amount from k_coin_use. The format
            // string receives the usable amount first and the total second.
            val used = intent?.getIntExtra("k_coin_total", 0) ?: 0
            val unused = intent?.getIntExtra("k_coin_use", 0) ?: 0
            // Missing arrays count as 0. For example, 2 gift ids and 3 exchange ids show 5.
            val number = (giftIds?.size ?: 0) + (exchangeIds?.size ?: 0)
            getGiftView()?.text = getString(R.string.br_m_insurance_coin_exchange_dialog_gift_choose, number)
            // Html.fromHtml turns the markup in the formatted string into spans, which is why the
            // SPANNABLE buffer type is used.
            getCoinsTotalView()?.setText(Html.fromHtml(
                getString(R.string.br_m_insurance_user_remain_health_coin_with_total, unused, used)
            ), TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * Each getter calls findViewById again and may return null if the id is absent from the
     * layout, hence the safe calls at every use.
     */
    private fun getCancelView() = findViewById<TextView>(R.id.tv_cancel)
    private fun getSureView() = findViewById<TextView>(R.id.tv_sure)
    private fun getCoinsLayout() = findViewById<LinearLayout>(R.id.ll_coins)
    private fun getCoinsTotalView() = findViewById<TextView>(R.id.tv_coins_with_total)
    private fun getGiftView() = findViewById<TextView>(R.id.tv_choose_gift)
    private fun getGiftTitleView() = findViewById<TextView>(R.id.tv_choose_gift_title)
    private fun getGiftArrowView() = findViewById<ImageView>(R.id.iv_gift_arrow)

    override fun initView() {
        getCancelView()?.setOnClickListener(this)
        getSureView()?.setOnClickListener(this)
    }

    override fun onPlayStop() {
        needRefresh = true
    }

    override fun onClick(v: View?) {
        // A click that the guard disallows is dropped before any branch runs.
        if (!ClickGuard.allowClick()) return
        // The clicked view is matched against cancel, then sure, then the gift line.
        when(v) {
            getCancelView() -> {
                finish()
            } getSureView() -> {
                // Maps the helper's last location into LocationInfo, storing district as county
                // and streetNum as number. The result is null when no location has been recorded
                // yet.
                val locations = LocationHelper.lastLocation.let {
                    if (it == null) null else LocationInfo(
                        province = it.province,
                        city = it.city,
                        county = it.district,
                        street = it.street,
                        number = it.streetNum,
                        longitude = it.longitude,
                        latitude = it.latitude)
                }
                // A coordinate of exactly 0.0 is treated the same as no location. The tips dialog
                // is shown and no request is sent.
                if (locations == null || locations.longitude == 0.0 || locations.latitude == 0.0) {
                    LocationDialogHelper.showLocationTips(this@CoinExchangeActivity, getString(R.string.br_m_insurance_location_launch_failure_gps))
                    return
                }
                if (fromH5) {
                    // Missing ids in the pending entity become 0.
                    customerId = pendingEntity?.cusId?.toLong() ?: 0
                    uid = pendingEntity?.custUid?.toLong() ?: 0
                    // Collects the awrId of each item and skips nulls. For example, items with 7,
                    // null and 9 give [7, 9]. This local hides the exchangeIds field.
                    val exchangeIds = arrayListOf<Long>().let { list ->
                        pendingEntity?.data?.forEach { item ->
                            item.awrId?.let {
                                list.add(it.toLong())
                            }
                        }
                        list
                    }
                    // The H5 request sends only exchange ids, with giftIds null. It also sends the
                    // entity's face data and actId, plus PendingData built from the entity's uid
                    // and cusId with no awards.
                    presenter?.submitUgc(
                        customerId = customerId,
                        uid = uid,
                        ugcType = TouchType.EXCHANGE.value,
                        reason = null,
                        iSubReason = 0,
                        bottomsPoint = 0,
                        source = source,
                        location = locations,
                        faceActId = pendingEntity?.faceData,
                        pendingData = pendingEntity?.let {
                            PendingData(
                                uid = it.uid,
                                cid = it.cusId,
                                awards = null
                            )
                        },
                        actId = pendingEntity?.actId,
                        coinsEntity = ExchangeGiftDataEntity(
                            exchangeIds = exchangeIds,
                            giftIds = null
                        )
                    )
                } else {
                    // The native request sends both arrays as mutable lists. An array whose extra
                    // was absent is sent as null.
                    presenter?.submitUgc(
                        customerId = customerId,
                        uid = uid,
                        ugcType = TouchType.EXCHANGE.value,
                        reason = null,
                        iSubReason = 0,
                        bottomsPoint = 0,
                        source = source,
                        location = locations,
                        faceActId = null,
                        pendingData = null,
                        actId = null,
                        coinsEntity = ExchangeGiftDataEntity(
                            exchangeIds = exchangeIds?.toMutableList(),
                            giftIds = giftIds?.toMutableList()
                        )
                    )
                }
            } getGiftView() -> {
                // Tapping the gift line returns to the caller with k_close false, so the caller
                // stays open for re-choosing; k_need_refresh reports whether onPlayStop fired
                // meanwhile.
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("k_need_refresh", needRefresh)
                    putExtra("k_close", false)
                })
                finish()
            }
        }
    }

    /**
     * Opens TouchAgentActivity with the values it received, then returns k_close true so the
     * caller can close as well. For startFromH5 launches no result is requested, so this result
     * goes unused.
     */
    override fun onProgress(id: Long, taskKey: Int, progress: Int?, pendingData: PendingData?) {
        TouchAgentActivity.start(this, id, taskKey, progress, pendingData)
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("k_close", true)
        })
        finish()
    }

    companion object {
        /**
         * A null uid or customerId is stored as a null extra, and initData then reads it back as
         * 0.
         */
        fun startForResult(act: Activity, uid: Long?, customerId: Long?, giftIdsArr: LongArray, exchangeIdsArr: LongArray, coinTotal: Int, coinUse: Int, source: Int, requestCode: Int) {
            act.startActivityForResult(Intent(act, CoinExchangeActivity::class.java).apply {
                putExtra("k_from_h5", false)
                putExtra("k_source", source)
                putExtra("k_gift_ids", giftIdsArr)
                putExtra("k_exchange_ids", exchangeIdsArr)
                putExtra("k_coin_total", coinTotal)
                putExtra("k_coin_use", coinUse)
                putExtra("c_uid", uid)
                putExtra("c_id", customerId)
            }, requestCode)
        }
        /**
         * Uses startActivity rather than startActivityForResult, so no k_close or k_need_refresh
         * result reaches this caller.
         */
        fun startFromH5(context: Context, source: Int, pengingEntity: H5PendingEntity) {
            context.startActivity(Intent(context, CoinExchangeActivity::class.java).apply {
                putExtra("k_from_h5", true)
                putExtra("k_source", source)
                putExtra("k_data", pengingEntity)
            })
        }
    }

}
