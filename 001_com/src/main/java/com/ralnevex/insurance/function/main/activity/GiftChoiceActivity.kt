/*
 * Drives a screen where an agent chooses a gift or an award for a customer and submits it with the
 * device location. `launch` starts it with a touch type and either plain customer ids or an
 * `H5PendingEntity`, and `initView` reads these back to set the mode and ask the presenter for
 * members and counts. Presenter results come back through the `GiftChoiceView` callbacks:
 * `showItems` fills `gifts`, `onPositionSelected` sets the remaining coins, and `onItemEvent`
 * moves on to `TouchAgentActivity`. Picking an item runs `selectGift`, and two text watchers keep
 * `costHealthCoin` and `selectedGift.name` in step with the inputs. `submitGift` checks the name,
 * the coins and the location before calling `submitExchange`.
 */
package com.ralnevex.insurance.function.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.ExchangePresenter as GiftChoicePresenter
import com.ralnevex.insurance.customer.GiftChoiceView
import com.ralnevex.insurance.customer.TouchGiftEntity as GiftItem
import com.ralnevex.insurance.customer.H5PendingEntity
import com.ralnevex.insurance.customer.LocationDialogHelper
import com.ralnevex.insurance.customer.LocationInfo
import com.ralnevex.insurance.customer.PendingData
import com.ralnevex.insurance.customer.Award
import com.ralnevex.insurance.customer.SimpleTextWatcher
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.function.main.fragment.SelectGiftDialogFragment
import com.ralnevex.insurance.function.touch.activity.TouchAgentActivity
import com.ralnevex.router.entity.TouchType

import kotterknife.bindView

/**
 * 送礼物/品 - 选择Activity
 * 根据触达类型区分"送礼品"和"送奖品"两个分支
 */
class GiftChoiceActivity : BaseActivity<GiftChoicePresenter>(), GiftChoiceView,
    View.OnClickListener {

    /**
     * Entry points for opening the screen; every value passed in travels as an Intent extra and is
     * read back in `initView`.
     */
    companion object {
        fun launch(
            context: Context,
            type: TouchType,
            custId: Long? = null,
            custUid: Long? = null,
            source: Int = 0,
            pendingEntity: H5PendingEntity? = null
        ) {
            // When the app is reported inactive, a toast is shown and nothing is started.
            if (!ContextCompatHelper.isAppActive(BrBaseModuleApplication.getApplication())) {
                ToastUtil.showAppInactive()
                return
            }
            // The extra keys here must match the ones `initView` reads; the ids are read back with
            // 0 as the default.
            val intent = Intent(context, GiftChoiceActivity::class.java)
                .putExtra("touch_type", type.value)
                .putExtra("source", source)
                .putExtra("cust_id", custId)
                .putExtra("cust_uid", custUid)
                .putExtra("key_data", pendingEntity)
            context.startActivity(intent)
        }

        /**
         * Logs a tracking event only when the first data entry has an `actId`, then maps the
         * entity's `touchType` to `AWARD` on an exact match and to `GIFT` for any other value.
         */
        fun launchAward(context: Context, source: Int, pengingEntity: H5PendingEntity) {
            pengingEntity.data?.firstOrNull()?.actId?.toLong()?.let {
                EventTracker.trackEventMap(
                    100254,
                    mapOf(
                        "source" to 2L,
                        "activityId" to it
                    )
                )
            }
            val touchType = if (pengingEntity.touchType == TouchType.AWARD.value) {
                TouchType.AWARD
            } else {
                TouchType.GIFT
            }
            launch(
                context = context,
                type = touchType,
                source = source,
                pendingEntity = pengingEntity
            )
        }
    }

    private val mContainer: LinearLayout by bindView(R.id.container)
    private val mEtGiftName: EditText by bindView(R.id.et_gift_name)
    private val mIvSelectedGift: ImageView by bindView(R.id.iv_selected_gift)
    private val mEtCostHealthCoin: EditText by bindView(R.id.et_cost_health_coin)
    private val mDialogTitle: TextView by bindView(R.id.tv_dialog_title)
    private val mDialogSubtitle: TextView by bindView(R.id.subtitle)
    private val mInputCoinsContainer: View by bindView(R.id.input_coins_container)
    private val mTvRemainHealthCoin: TextView by bindView(R.id.tv_remain_health_coin)
    private val mCoinsWithTotalContainer: LinearLayout by bindView(R.id.ll_coins_with_total)
    private val mCoinsWithTotal: TextView by bindView(R.id.tv_coins_with_total)
    private val mBtDialogCancel: Button by bindView(R.id.bt_dialog_cancel)
    private val mBtDialogOk: Button by bindView(R.id.bt_dialog_ok)

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_gift_choice

    /**
     * When this is set, it takes precedence over the id extras, and it also supplies the face
     * data, activity id and `PendingData` for the submit.
     */
    private var pendingEntity: H5PendingEntity? = null
    private var custId: Long = 0L//客户ID
    private var custUid: Long = 0L//客户uid
    var costHealthCoin: Int = 0//消耗健康币数额
    /**
     * Holds the selected item's `awardId` (0 when absent), which is sent as `coins` and as the
     * `Award`'s `awardId`.
     */
    private var selectedCoins: Long = 0L//可兑换金额
    /**
     * Upper bound for the cost a user may submit, set from `onPositionSelected`.
     */
    private var remainHealthCoin: Int = 0//可用健康币
    private val gifts = arrayListOf<GiftItem>()//礼物列表
    private var touchType = TouchType.GIFT//触达类型：礼品/奖品
    /**
     * Starts as a blank item so the name watcher has an object to write into before any selection
     * is made.
     */
    var selectedGift: GiftItem? = GiftItem()//选中的礼品
    /**
     * -1 means nothing is picked yet; it is passed to the picker dialog so the dialog can mark the
     * current choice.
     */
    private var selectedGiftIndex: Int = -1//选中的礼品下标
    private var source: Int = 0
    private var submitting: Boolean = false
    override fun check2(): Boolean = false

    override fun getStatusBarColor(): Int = android.R.color.transparent

    override fun isStatusBarDarkText(): Boolean = submitting

    override fun getContentView(): View = mContainer

    override fun initData(bundle: Bundle?) {}

    override fun createPresenter() = GiftChoicePresenter(this)

    /**
     * Only the picker icon and the cancel button have branches here; clicks on the other
     * registered views do nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            mIvSelectedGift -> {//选择礼品
                SelectGiftDialogFragment.show(
                    act = this,
                    data = gifts,
                    selectedIndex = selectedGiftIndex,
                    currentCoins = remainHealthCoin,
                    onItemSelected = { item, position ->
                        selectGift(item, position)
                    }
                )
            }

            mBtDialogCancel -> {//取消
                finish()
            }
        }
    }

    /**
     * Opens the agent screen with the presenter's data, then finishes, so Back does not return to
     * this chooser.
     */
    override fun onItemEvent(
        touchId: Long,
        touchType: Int,
        source: Int?,
        pendingData: PendingData?
    ) {
        TouchAgentActivity.start(this, touchId, touchType, source, pendingData)
        finish()
    }

    /**
     * 选择礼物
     * @param gift 礼物实体类
     */
    private fun selectGift(gift: GiftItem, position: Int) {
        selectedGift = gift
        this.selectedGiftIndex = position
        // In gift mode `showItems` puts the custom entry at index 0, so position 0 together with
        // `isCustomGift` identifies it. The item is replaced with a fresh custom entry so that
        // typing never changes the list's own object.
        if (touchType == TouchType.GIFT && position == 0 && gift?.isCustomGift == true) {
            selectedGift = GiftItem(isCustomGift = true)
            mEtGiftName.setText(null)//清空礼品名称
            mEtCostHealthCoin.setText(null)//消耗健康币数为空
            mEtGiftName.hint = getString(R.string.br_m_insurance_please_input)//展示请输入
            this.selectedGift?.name = ""
            costHealthCoin = 0
            // Writing "0" fires the coin watcher, which sets `costHealthCoin` to 0 again and turns
            // the OK button text dark.
            setCoinsInput(0, editable = true)//展示可输入框
            setInputEnabled(true)//设置输入按钮是否可输入
            selectedCoins = 0//金额为空
        } else {
            mEtGiftName.hint = getString(R.string.br_m_insurance_please_select_award)//展示请选择至某奖励
            mEtGiftName.setText(this.selectedGift?.name)//展示选中奖励名称
            // A null cost or awardId resets the value to 0, so an item without them does not
            // inherit the last selection's numbers.
            costHealthCoin = gift.cost ?: 0//消耗健康币
            // Cost stays editable only for gifts of type 0 or 2. For example, a gift of type 1
            // with cost 30 shows 30 locked in grey, and every award is locked.
            setCoinsInput(
                costHealthCoin = costHealthCoin,
                editable = touchType == TouchType.GIFT && gift.type in arrayOf(
                    //可编辑健康币数额的礼品类型
                    0, 2
                )
            )
            selectedCoins = gift.awardId ?: 0L
            setInputEnabled(false)//设置输入按钮是否可输入
        }
    }

    /**
     * The incoming value is stored as the remaining coin balance, and both balance labels are
     * redrawn from it and the current cost.
     */
    override fun onPositionSelected(position: Int) {
        remainHealthCoin = position
        mTvRemainHealthCoin.text =
            getString(R.string.br_m_insurance_user_remain_health_coin, remainHealthCoin)
        mCoinsWithTotal.setText(
            Html.fromHtml(
                getString(
                    R.string.br_m_insurance_user_remain_health_coin_with_total,
                    costHealthCoin, remainHealthCoin
                )
            ),
            TextView.BufferType.SPANNABLE
        )
    }

    /**
     * 初始化View
     */
    override fun initView() {
        // Location is started here so that `LocationHelper.lastLocation` may already hold a fix
        // when the user submits.
        LocationHelper.startContinuousLocation(this)

        mEtGiftName.setOnClickListener(this)
        mIvSelectedGift.setOnClickListener(this)
        mEtCostHealthCoin.setOnClickListener(this)
        mBtDialogCancel.setOnClickListener(this)
        // `ClickGuard` decides whether this tap may submit, which keeps fast repeated taps from
        // sending more than once.
        mBtDialogOk.setOnClickListener {
            if (ClickGuard.allowClick()) {
                submitGift()
            }
        }

        // Both watchers are attached before the mode is set, so the text written later by
        // `setCoinsInput` already updates `costHealthCoin`.
        bindCoinWatcher()

        bindGiftNameWatcher()

        // An extra matching neither value leaves `touchType` at its initial `GIFT` and skips
        // `setGiftMode`, so the layout keeps its XML defaults.
        val intentTouchType = intent?.getIntExtra("touch_type", 0) ?: 0
        when (intentTouchType) {
            TouchType.GIFT.value -> {//送礼品
                touchType = TouchType.GIFT
                mDialogTitle.text = getString(R.string.br_m_insurance_send_gift_visit)
                mDialogSubtitle.text = getString(R.string.br_m_insurance_gift_name)
                setGiftMode(true)
            }

            TouchType.AWARD.value -> {//送奖品
                touchType = TouchType.AWARD
                mDialogTitle.text = getString(R.string.br_m_insurance_send_award_visit)
                mDialogSubtitle.text = getString(R.string.br_m_insurance_award_name)
                setGiftMode(false)
            }
        }

        source = intent?.getIntExtra("source", 0) ?: 0
        pendingEntity = intent?.getParcelableExtra("key_data")
        // With a pending entity, the ids come from its `cusId` and `custUid` and the members are
        // filtered from it; otherwise the id extras drive a fresh member load.
        if (pendingEntity != null) {
            custId = pendingEntity?.cusId?.toLong() ?: 0L
            custUid = pendingEntity?.custUid?.toLong() ?: 0L
            presenter?.showFilteredMembers(pendingEntity!!, touchType == TouchType.AWARD)
        } else {
            custId = intent?.getLongExtra("cust_id", 0L) ?: 0L
            custUid = intent?.getLongExtra("cust_uid", 0L) ?: 0L
            presenter?.loadMembers(custId, custUid, touchType == TouchType.AWARD)
        }
        // Runs last so that it gets the ids resolved by whichever branch ran above.
        presenter?.loadGiftCount(custId, custUid)
    }

    /**
     * 接收礼品/奖品列表
     */
    override fun showItems(giftList: ArrayList<GiftItem>) {
        // Gift mode with no gifts switches to free typing and hides the picker. Award mode with no
        // awards closes the screen, because there is nothing to send.
        if (touchType == TouchType.GIFT) {//送礼品
            if (giftList.isEmpty()) {
                setInputEnabled(true)
                mIvSelectedGift.visibility = View.GONE
                mEtGiftName.hint = getString(R.string.br_m_insurance_please_input)
            } else {
                mEtGiftName.hint = getString(R.string.br_m_insurance_please_select_gift)
                mIvSelectedGift.visibility = View.VISIBLE
                // The custom entry goes at index 0, which `selectGift` relies on. For example, two
                // server gifts become three items, and position 0 is custom.
                giftList.add(
                    0,
                    GiftItem(
                        name = getString(R.string.br_m_insurance_customer_manage_record_custom),
                        isCustomGift = true
                    )
                )
            }
        } else if (touchType == TouchType.AWARD) {//送奖品
            mEtGiftName.hint = getString(R.string.br_m_insurance_please_select_award)
            mIvSelectedGift.visibility = View.VISIBLE
            if (giftList.isEmpty()) {
                ToastUtil2.showToast(this, "该客户暂未中奖")
                finish()
                // Returning here leaves `gifts` unchanged, since the screen is closing.
                return
            }
        }
        // The list is replaced rather than appended to, so a second `showItems` call does not
        // duplicate entries.
        gifts.clear()
        gifts.addAll(giftList)
    }

    /**
     * 设置弹窗模式
     * @param isGiftMode 是否是礼物模式
     */
    private fun setGiftMode(isGiftMode: Boolean) {
        // The picker icon starts hidden in both modes and is shown by `showItems` once the list
        // arrives.
        setInputEnabled(isGiftMode)//设置输入按钮是否可输入
        mInputCoinsContainer.visibility = if (isGiftMode) View.VISIBLE else View.GONE//输入健康币个数区域visible
        mIvSelectedGift.visibility = View.GONE//选择按钮gone
        mTvRemainHealthCoin.visibility = if (isGiftMode) View.VISIBLE else View.GONE//显示剩余可兑换金额/送礼品剩余健康币
        if (isGiftMode) {
            mCoinsWithTotalContainer.visibility = View.GONE //送礼品时不显示兑换的总金额
        } else {
            // INVISIBLE, rather than GONE, works as a marker that `setCoinsInput` checks to reveal
            // the total row once an award with a positive cost is chosen.
            mCoinsWithTotalContainer.visibility = View.INVISIBLE//送奖品时先隐藏，选中奖品后再显示
        }
    }

    /**
     * 设置是否可输入
     * @param editable 是否可输入
     */
    private fun setInputEnabled(editable: Boolean) {
        // Focusability decides whether the name field can be typed into, while its click listener
        // stays registered either way.
        mEtGiftName.isFocusableInTouchMode = editable
        mEtGiftName.isFocusable = editable
    }

    /**
     * 设置金额输入框数额
     * @param costHealthCoin 金额数
     * @param editable 是否可输入
     */
    private fun setCoinsInput(costHealthCoin: Int, editable: Boolean) {
        // This `setText` also fires the coin watcher, so `costHealthCoin` and the OK button color
        // follow the value passed in.
        mEtCostHealthCoin.setText(costHealthCoin.toString())
        mEtCostHealthCoin.isFocusableInTouchMode = editable
        mEtCostHealthCoin.isFocusable = editable
        if (editable)
            mEtCostHealthCoin.setTextColor(
                ContextCompat.getColor(
                    this,
                    CommonR.color.br_color_323232
                )
            )
        else
            mEtCostHealthCoin.setTextColor(
                ContextCompat.getColor(
                    this,
                    CommonR.color.br_color_646464
                )
            )
        // Only the award mode's INVISIBLE state is changed here, so in gift mode the row stays
        // GONE.
        if (mCoinsWithTotalContainer.visibility == View.INVISIBLE && costHealthCoin > 0)
            mCoinsWithTotalContainer.visibility = View.VISIBLE
        mCoinsWithTotal.setText(
            Html.fromHtml(
                getString(
                    R.string.br_m_insurance_user_remain_health_coin_with_total,
                    costHealthCoin, remainHealthCoin
                )
            ),
            TextView.BufferType.SPANNABLE
        )
    }

    /**
     * 提交赠送礼品
     */
    private fun submitGift() {
        //非空校验
        val giftName = mEtGiftName.text
        // Checks run in order (name, then cost, then location), and the first one that fails shows
        // a toast and stops.
        if (giftName.isEmpty()) {
            if (touchType == TouchType.GIFT) {
                ToastUtil2.showToast(this, R.string.br_m_insurance_gift_touch_no_name_tip)
            } else {
                ToastUtil2.showToast(this, R.string.br_m_insurance_award_touch_no_name_tip)
            }
            return
        }
        // A one-character name such as "A" is rejected, even when it came from a selected item.
        if (giftName.length < 2) {
            ToastUtil2.showToast(this, R.string.br_m_insurance_please_input_gift_name)
            return
        }
        // An empty cost field counts as 0 for both the check and the submitted value.
        var costText = mEtCostHealthCoin.text.toString()
        if (costText.isEmpty()) {
            costHealthCoin = 0
            costText = "0"
        }
        // For example, a cost of 120 with a balance of 100 is refused, while a cost of 100 passes.
        if (costText.toInt() > remainHealthCoin) {
            ToastUtil.showToast(R.string.br_m_insurance_cannot_excess_remain)
            return
        }
        val location = LocationHelper.lastLocation
        val locationInfo = location?.let {
            LocationInfo(
                province = it.province,
                city = it.city,
                county = it.district,
                street = it.street,
                number = it.streetNum,
                longitude = it.longitude,
                latitude = it.latitude
            )
        }
        // A fix with 0.0 for either coordinate counts as no location, and the user is shown a
        // location prompt instead of submitting.
        if (locationInfo == null || (locationInfo.longitude == 0.0 || locationInfo.latitude == 0.0)) {
            LocationDialogHelper.showLocationTips(
                this,
                getString(R.string.br_m_insurance_location_launch_failure_gps)
            )
            return
        }
        // Built only for the pending flow; it pairs the first data entry's `actId` with the
        // selected `awardId`.
        val pendingData: PendingData? = pendingEntity?.let {
            PendingData(
                uid = it.uid,
                cid = it.cusId,
                awards = Award(
                    actId = it.data?.firstOrNull()?.actId?.toString(),
                    awardId = selectedCoins.toString()
                )
            )
        }
        // The cost sent is `costHealthCoin`, which the coin watcher keeps equal to the field's
        // parsed text, or 0 when the field was cleared above.
        presenter?.submitExchange(
            custId = custId,
            custUid = custUid,
            touchType = touchType.value,
            materialName = selectedGift?.name,
            materialCountFv = costHealthCoin,
            coins = selectedCoins,
            source = source,
            locationInfo = locationInfo,
            faceData = pendingEntity?.faceData,
            pendingData = pendingData,
            activityId = pendingEntity?.actId,
            giftId = selectedGift?.giftId,
            giftType = selectedGift?.giftType

        )


    }

    /**
     * 赠送礼品数额实时监听
     */
    private fun bindCoinWatcher() {
        // Keeps the OK button color and `costHealthCoin` in line with what the cost field holds.
        mEtCostHealthCoin.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                val coins = s.toString()
                if (coins.isEmpty()) {
                    mBtDialogOk.setTextColor(
                        ContextCompat.getColor(
                            InsuranceApplication.application,
                            CommonR.color.br_color_646464
                        )
                    )//确定按钮字体颜色
                } else {
                    mBtDialogOk.setTextColor(
                        ContextCompat.getColor(
                            InsuranceApplication.application,
                            CommonR.color.br_color_323232
                        )
                    )//确定按钮字体颜色
                    // For example, typing "150" sets `costHealthCoin` to 150, while clearing the
                    // field leaves the previous value in place.
                    costHealthCoin = coins.toInt()//输入的健康币
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * 礼物名称输入监听，去掉首字符"·"
     */
    private fun bindGiftNameWatcher() {
        // Copies the typed name into `selectedGift` so that `submitGift` sends what the field
        // shows.
        mEtGiftName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                val giftName = s.toString()
                // Any "·" anywhere in the text drops the first character, and `setText` fires this
                // watcher again. So "·abc" becomes "abc", and "a·b" becomes "·b" and then "b".
                if (giftName.contains("·")) {
                    if (giftName.length > 1) {
                        val newGiftName = s.subSequence(1, giftName.length).toString()
                        mEtGiftName.setText(
                            newGiftName
                        )
                        mEtGiftName.setSelection(newGiftName.length)
                        selectedGift?.name = newGiftName
                    } else {
                        // A lone "·" is cleared, and the re-fired watcher then sets the name to an
                        // empty string.
                        mEtGiftName.setText("")
                    }
                } else {
                    // Text without "·" is copied as it is, including the text set by `selectGift`.
                    selectedGift?.name = giftName
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }
}
