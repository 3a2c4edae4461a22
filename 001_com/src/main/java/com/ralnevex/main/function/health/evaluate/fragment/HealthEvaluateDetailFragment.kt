/*
 * Shows the detail card of one health evaluation: title and intro images, the evaluation text, and
 * buttons that depend on whether the item is free and whether a record already exists. Item,
 * question and user data come in through argument delegates set by create, and the presenter is
 * built from the item id. Presenter callbacks (onDuration, onComplete) and EventBus events change
 * evaluateId or the price, and each change ends in updateButtons, which alone decides which
 * buttons are visible. OperateLinkHelper.liveData is shared with other screens, and a link aimed
 * at a different item closes this card.
 */
package com.ralnevex.main.function.health.evaluate.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralnevex.common.R as CommonR
import com.ralnevex.main.R
import com.ralnevex.insurance.customer.EvaluateInfoEntity
import com.ralnevex.insurance.customer.EvaluateUserInfoEntity
import com.ralnevex.insurance.customer.HealthEvaluateEntity
import com.ralnevex.main.function.health.evaluate.helper.HealthEvaluateDataHelper
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragmentV2
import com.ralnevex.main.function.main.service.AwardService
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CountFormatter2
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.EventBusHolder
import com.ralnevex.insurance.customer.HealthEvaluateAddRecordEvent
import com.ralnevex.insurance.customer.HealthEvaluateDeleteRecordEvent
import com.shared.HealthEvaluateDetailPresenter
import com.ralnevex.insurance.customer.MimeType2
import com.ralnevex.insurance.customer.OperateLinkHelper
import com.ralnevex.insurance.customer.RadioProgressListener
import com.ralnevex.insurance.customer.ScanPlaceholder
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.insurance.customer.loadImagePlaceholder
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode

class HealthEvaluateDetailFragment : BaseJaneCardFragmentV2<HealthEvaluateDetailPresenter>(), RadioProgressListener {

    private val mLoadingTarget: View by bindView(R.id.loadingTarget)
    private val mName: ImageView by bindView(R.id.name)
    private val mIntro: ImageView by bindView(R.id.intro)
    private val mContent: TextView by bindView(R.id.content)
    private val mTip: TextView by bindView(R.id.tip)
    private val mStart: TextView by bindView(R.id.start)
    private val mStart1: TextView by bindView(R.id.start1)
    private val mLatestResult: TextView by bindView(R.id.latestResult)
    private val mUnlock: LinearLayout by bindView(R.id.unlock)
    private val mPrice: TextView by bindView(R.id.price)

    private var mQaData: HealthEvaluateEntity by argumentOrNothing()
    private var mInfo: EvaluateInfoEntity by argumentOrNothing()
    private var mUserInfo: EvaluateUserInfoEntity by argumentOrNothing()
    private var evaluateId: Long? = null
    private var isFirstResume = true

    /**
     * The observer is registered in the constructor with the fragment as lifecycle owner; a
     * non-null link for another item id closes this card, while a link for this item is consumed
     * by resetting the value to null.
     */
    init {
        OperateLinkHelper.liveData.observe(this) { type ->
            if (type != null) {
                if (mInfo.id != type.type) {
                    onLoadingChanged(false)
                    close()
                } else {
                    OperateLinkHelper.liveData.value = null
                }
            }
        }
        isFirstResume = true
    }

    override fun onResume() {
        super.onResume()
        OperateLinkHelper.liveData.value = null
    }

    /**
     * The received value is kept as the id of the latest evaluation record, and null clears it.
     */
    override fun onDuration(duration: Long?) {
        evaluateId = duration
        updateButtons()
    }

    /**
     * A price of 0 means the item is usable: with evaluateId 5, start1 and latestResult show; with
     * null or 0, only start shows. With a price of 30, only the unlock row shows, with 30
     * formatted into the cost text.
     */
    fun updateButtons() {
        if (mInfo.price == 0) {
            mUnlock.visibility = View.GONE
            evaluateId?.takeIf { it > 0 }?.let {
                mStart.visibility = View.GONE
                mStart1.visibility = View.VISIBLE
                mLatestResult.visibility = View.VISIBLE
            } ?: run {
                mStart.visibility = View.VISIBLE
                mStart1.visibility = View.GONE
                mLatestResult.visibility = View.GONE
            }
        } else {
            mStart.visibility = View.GONE
            mStart1.visibility = View.GONE
            mLatestResult.visibility = View.GONE
            mUnlock.visibility = View.VISIBLE
            mPrice.text = getString(R.string.health_evaluate_unlock_cost, mInfo.price)
        }
    }

    override fun styleOf(maker: BaseJaneCardFragmentV2.CardStyles): BaseJaneCardFragmentV2.CardStyle {
        return maker.bgStyles.bgDark
    }

    /**
     * Returns a layout resource id, not a pixel value.
     */
    override fun getCardHeight(): Int {
        return R.layout.fragment_health_evaluate_detail
    }

    override fun getStateView(): View? {
        return mLoadingTarget
    }

    /**
     * Reads mInfo, so the arguments must be set before the presenter is created.
     */
    override fun createPresenter(): HealthEvaluateDetailPresenter {
        return HealthEvaluateDetailPresenter(this, mInfo.id)
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(event: ScanPlaceholder) {
        // Reading the user info is followed by an unconditional null dereference.
        mUserInfo
        throw NullPointerException()
    }

    override fun initViews() {
        super.initViews()

        // A null or empty id makes the card unusable, so it shows a toast and closes before any
        // view is filled.
        val isIdEmpty = mInfo.id.let { it == null || it.isEmpty() }
        if (isIdEmpty) {
            ToastUtil2.showToast(this, CommonR.string.br_data_error_please_try_again_later)
            close()
            return
        }

        mName.loadImagePlaceholder(mInfo.nameImageUrl, CommonR.drawable.br_bg_transparent)
        mIntro.loadImagePlaceholder(mInfo.introImageUrl, CommonR.drawable.br_bg_transparent)

        mContent.text = mQaData.intro
        mTip.text = mQaData.evaluationBasis

        if (mInfo.price == 0) {
            // If the context is gone, initViews returns here, so updateButtons and the click
            // listeners are skipped.
            TtsManager.speakAlways(context ?: return, getString(R.string.health_evaluate_detail_evaluate_tip))
        } else {
            TtsManager.speakAlways(context ?: return, getString(R.string.health_evaluate_detail_buy_tip))
        }

        updateButtons()

        // Both start buttons open the question page; ClickGuard drops rapid repeated taps.
        mStart.setOnClickListener {
            if (ClickGuard.allowClick()) {
                openQaPage()
            }
        }

        mStart1.setOnClickListener {
            if (ClickGuard.allowClick()) {
                openQaPage()
            }
        }

        mLatestResult.setOnClickListener {
            if (ClickGuard.allowClick()) {
                openRecord()
            }
        }

        mUnlock.setOnClickListener {
            if (ClickGuard.allowClick()) {
                onUnlockClick()
            }
        }
    }

    /**
     * Only records added for this item's id update the card, through the same path as the
     * presenter callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: HealthEvaluateAddRecordEvent) {
        if (mInfo.id == event.type) {
            onDuration(event.id)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mInfo = mInfo
    }

    /**
     * The first call skips loadData and only later calls refresh the user info from the account;
     * each call then marks the presenter as loading.
     */
    override fun onViewReady() {
        super.onViewReady()
        if (!isFirstResume) {
            loadData()
        }
        isFirstResume = false
        presenter?.setLoading(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvaluateDeleted(event: HealthEvaluateDeleteRecordEvent) {
        if (evaluateId == event.id) {
            onDuration(null)
            presenter?.setLoading(false)
        }
    }

    /**
     * Copies name, sex and birthday from the current account into mUserInfo and sets changed when
     * any of them is copied.
     */
    private fun loadData() {
        var changed = false
        val account = AccountSession.currentUser

        if ((account.name == mUserInfo.name).let { it && !account.name.isNullOrEmpty() } || account.name != mUserInfo.name) {
            mUserInfo.name = account.name
            changed = true
        }

        if ((account.sex == mUserInfo.sex).let { it && !account.sex.isNullOrEmpty() } || account.sex != mUserInfo.sex) {
            mUserInfo.sex = account.sex
            changed = true
        }

        // The birthday string is parsed into milliseconds; a parse failure is ignored, so the
        // stored birthday stays as it was.
        if (!account.birthday.isNullOrEmpty()) {
            try {
                val birthday = DateFormatUtils.parseDate(account.birthday, DateFormatUtils.date.get()).time
                if (mUserInfo.birthday == null || birthday != mUserInfo.birthday) {
                    mUserInfo.birthday = birthday
                    changed = true
                }
            } catch (ignored: Exception) {
            }
        }

        // The value is assigned back through its delegate only when a field changed.
        if (changed) {
            mUserInfo = mUserInfo
        }
    }

    /**
     * Runs after an unlock succeeds: zeroing the price makes updateButtons switch to the free
     * layout.
     */
    override fun onComplete() {
        AwardService.start(context ?: return)
        mInfo.price = 0
        mInfo.setSelected(true)
        mInfo = mInfo
        updateButtons()
        // When id or subtype is null the method returns here, so the success speech is skipped
        // too.
        EventBusHolder.getInstance().post(MimeType2(mInfo.id ?: return, mInfo.subtype ?: return))
        TtsManager.speakAlways(context ?: return, getString(R.string.health_evaluate_unlock_success))
    }

    private fun onUnlockClick() {
        // Ignores taps while a presenter request is running.
        if (presenter?.isLoading() == true) return
        val uuid = mInfo.id
        if (uuid.isNullOrEmpty()) {
            ToastUtil2.showToast(this, CommonR.string.br_data_error_please_try_again_later)
            close()
            return
        }
        // Uses the balance from CountFormatter2 and falls back to the user info's be when that is
        // null. For example, a balance of 20 against a price of 30 shows the not-enough toast,
        // while 30 or more opens the confirm dialog.
        val currency = CountFormatter2.getCount() ?: mUserInfo.be
        if (currency >= mInfo.price) {
            context?.let { context ->
                DialogUtils.showConfirmDialog(
                    context,
                    message = getString(R.string.health_evaluate_unlock_confirm),
                    okClickListener = View.OnClickListener {
                        // The unlock request is sent only after the user confirms; its result
                        // comes back through onComplete.
                        presenter?.unlock(uuid)
                    }
                )
            }
        } else {
            ToastUtil2.showToast(this, R.string.health_evaluate_unlock_cost_not_enough)
        }
    }

    companion object {
        /**
         * Sets the three argument delegates on a new instance and deletes the question images
         * stored under info.key before returning it.
         */
        fun create(
            qaData: HealthEvaluateEntity,
            info: EvaluateInfoEntity,
            userInfo: EvaluateUserInfoEntity
        ): HealthEvaluateDetailFragment {
            val fragment = HealthEvaluateDetailFragment()
            fragment.mQaData = qaData
            fragment.mInfo = info
            fragment.mUserInfo = userInfo
            HealthEvaluateDataHelper.deleteQaImages(info.key, qaData)
            return fragment
        }
    }

    /**
     * Does nothing when there is no context or no record id.
     */
    private fun openRecord() {
        val context = context ?: return
        evaluateId?.let {
            OperateLinkHelper.openOperate(context, it, 2)
        }
    }

    /**
     * Opens the question flow as a child fragment with the same question data, user info and item
     * key.
     */
    private fun openQaPage() {
        attachChildFragment(HealthEvaluateQaFragment.newInstance(mQaData, mUserInfo, mInfo.key), false)
    }
}
