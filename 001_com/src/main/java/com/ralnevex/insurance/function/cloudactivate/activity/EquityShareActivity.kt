/*
 * Lets the user pick one of three card kinds (family, elder or the enjoy kind), choose how many to
 * activate, and share the activation through WeChat, SMS or QQ. start puts a CardActionData into
 * the intent, and initView reads it back and clicks the enjoy row so that type 3 is the default.
 * Type selection and the +/- buttons drive selectedType and selectedNum through setSelectedNum,
 * and the number field's watcher keeps selectedNum in step with the typed text. A share button
 * runs submitActivate, which validates the choice and hands type, count and media to the
 * presenter. onShareMedia, the ShareMediaListener callback, builds platform-specific content,
 * shares it and closes the screen whatever the outcome.
 */
package com.ralnevex.insurance.function.cloudactivate.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.MiniProgramSharePresenter as EquitySharePresenter
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.JsonUtil
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareInfoEntity
import com.ralnevex.insurance.customer.ShareListenerAdapter
import com.ralnevex.insurance.customer.ShareMediaListener
import com.ralnevex.insurance.customer.ShareVideo
import com.ralnevex.insurance.customer.SimpleTextWatcher
import com.ralnevex.insurance.customer.SmsShareData
import com.ralnevex.insurance.customer.ThemeItem
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UrlRouter
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.CardActionData
import com.ralnevex.insurance.customer.appendQuery
import com.ralnevex.insurance.customer.appendUid
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.customer.setRightDrawableSize
import com.ralnevex.insurance.customer.startActivityIfReady
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import kotterknife.bindView
import kotlin.math.min

/**
 * 权益直接分享
 */
class EquityShareActivity : BaseActivity<EquitySharePresenter?>(), ShareMediaListener,
    View.OnClickListener {

    //权益
    val mTvEnjoyInfo: TextView? by bindView(R.id.tv_enjoy_info)
    /**
     * Row for type 3; its click selects that type, and initView clicks it once to set the default.
     */
    val mRlEnjoy: RelativeLayout? by bindView(R.id.rl_enjoy)

    //家庭
    val mTvFamilyInfo: TextView? by bindView(R.id.tv_family_info)

    /**
     * Row for type 1; selecting it fixes the count at 3 and locks the count controls.
     */
    val mRlFamily: RelativeLayout? by bindView(R.id.rl_family)

    //老人
    val mTvElderInfo: TextView? by bindView(R.id.tv_elder_info)
    /**
     * Row for type 2; selecting it fixes the count at 2 and locks the count controls.
     */
    val mRlElder: RelativeLayout? by bindView(R.id.rl_elder)

    /**
     * Minus button; under type 3 it is enabled only while selectedNum is above 0.
     */
    val mIvRemove: ImageView? by bindView(R.id.iv_remove)
    /**
     * Count field; the watcher set in initView parses every non-empty text change into
     * selectedNum.
     */
    val mEtNum: EditText? by bindView(R.id.et_num)
    val mIvAdd: ImageView? by bindView(R.id.iv_add)
    /**
     * Root view returned by getContentView.
     */
    val mMain: RelativeLayout? by bindView(R.id.main)
    val mShareWx: LinearLayout? by bindView(R.id.shareToWx)
    val mShareSms: LinearLayout? by bindView(R.id.shareToSms)
    val mShareQq: LinearLayout? by bindView(R.id.shareToQq)

    /**
     * Close control; it finishes the activity, with ClickGuard filtering rapid repeat taps.
     */
    val mClose: View? by bindView(R.id.close)

    var isLoaded = false
    /**
     * 0 means nothing is chosen yet; selectType sets 1 for family, 2 for elder and 3 for enjoy.
     * submitActivate refuses to proceed while it is 0.
     */
    var selectedType: Int = 0
    /**
     * The JVM name moves the generated setter off setSelectedNum(int), which would otherwise clash
     * with the explicit setSelectedNum function below.
     */
    @set:JvmName("selectedNumValue")
    var selectedNum: Int = 0
    var cardData: CardActionData? = null
    /**
     * Remaining activations from the card data, or 0 when none was passed; together with 10 it
     * caps the type-3 count.
     */
    var maxNum = 0
    /**
     * Card themes whose names are matched against localized strings to find preview URLs and the
     * enjoy limit.
     */
    var activateItems: ArrayList<ThemeItem>? = ArrayList()

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_equity_share

    override fun getStatusBarColor(): Int = android.R.color.transparent

    override fun isStatusBarDarkText(): Boolean = isLoaded

    override fun initData(bundle: Bundle?) {
    }

    override fun initView() {
        // The key must match the one used in start.
        cardData = intent.getParcelableExtra("card_data")
        maxNum = cardData?.remainCount ?: 0
        // The safe cast yields null when cards is not an ArrayList, and then the preview and limit
        // lookups find nothing.
        activateItems = cardData?.cards as? ArrayList<ThemeItem>

        mRlFamily?.setOnClickListener(this)
        mRlEnjoy?.setOnClickListener(this)
        mRlElder?.setOnClickListener(this)
        mTvFamilyInfo?.setOnClickListener(this)
        mTvElderInfo?.setOnClickListener(this)
        mTvEnjoyInfo?.setOnClickListener(this)
        mClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                if (ClickGuard.allowClick()) {
                    finish()
                }
            }
        })
        // Each share button passes its media to submitActivate, with ClickGuard filtering repeat
        // taps.
        mShareWx?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                if (ClickGuard.allowClick()) {
                    submitActivate(SocializeMedia.WEIXIN)
                }
            }
        })
        mShareSms?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                if (ClickGuard.allowClick()) {
                    submitActivate(SocializeMedia.SMS)
                }
            }
        })
        mShareQq?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                if (ClickGuard.allowClick()) {
                    submitActivate(SocializeMedia.QQ)
                }
            }
        })

        // The watcher is registered before the default selection below, so the "1" written by
        // selectType reaches selectedNum.
        mEtNum?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                val t = s.toString()
                // An empty field is skipped, so clearing the text leaves selectedNum at its
                // previous value.
                if (t != "") {
                    setSelectedNum(t.toInt())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Selects type 3 through onClick; selectType then writes "1" into the field, and the
        // watcher turns selectedNum from 0 into 1.
        mRlEnjoy?.performClick()
        // Sizes the arrow drawable on the enjoy info text to the x12 and x20 dimensions.
        val size = resources.getDimension(R.dimen.x12).toInt()
        mTvEnjoyInfo?.setRightDrawableSize(
            R.mipmap.br_m_insurance_ic_arrow_yellow,
            size,
            resources.getDimension(R.dimen.x20).toInt()
        )

        mIvRemove?.setOnClickListener(this)
        mIvAdd?.setOnClickListener(this)
    }

    override fun onClick(it: View?) {
        // Row clicks map views to type codes: enjoy 3, family 1, elder 2.
        if (it == mRlEnjoy) {//权益
            selectType(3)
        } else if (it == mRlFamily) {//家庭
            selectType(1)
        } else if (it == mRlElder) {//老人
            selectType(2)
        } else if (it == mTvEnjoyInfo) {//权益
            // Every item whose name equals the localized enjoy name is tracked under event 100294
            // and, if it has a preview URL, opened with the current uid appended.
            activateItems?.forEach { item ->
                if (item.name == getString(R.string.br_m_insurance_cloud_enjoy)) {
                    EventTracker.trackEventMap(
                        100294,
                        JsonUtil.toJson("type" to item.name)
                    )
                    item.previewUrl?.let { url ->
                        UrlRouter.openUrlIfLoggedIn(
                            this@EquityShareActivity, url.appendUid(
                                AccountSession.getCurrentUser().uid
                            )
                        )
                    }
                }
            }
        } else if (it == mTvFamilyInfo) {//家庭
            activateItems?.forEach { item ->
                if (item.name == getString(R.string.br_m_insurance_cloud_family)) {
                    EventTracker.trackEventMap(
                        100294,
                        JsonUtil.toJson("type" to item.name)
                    )
                    item.previewUrl?.let { url ->
                        UrlRouter.openUrlIfLoggedIn(
                            this@EquityShareActivity, url.appendUid(
                                AccountSession.getCurrentUser().uid
                            )
                        )
                    }
                }
            }
        } else if (it == mTvElderInfo) {//老人
            activateItems?.forEach { item ->
                if (item.name == getString(R.string.br_m_insurance_cloud_elder)) {
                    EventTracker.trackEventMap(
                        100294,
                        JsonUtil.toJson("type" to item.name)
                    )
                    item.previewUrl?.let { url ->
                        UrlRouter.openUrlIfLoggedIn(
                            this@EquityShareActivity, url.appendUid(
                                AccountSession.getCurrentUser().uid
                            )
                        )
                    }
                }
            }
        } else if (it == mIvRemove) {//-
            // At 0 there is nothing to decrement.
            if (selectedNum == 0) return
            // A count above the cap min(maxNum, 10) is pulled back to the cap instead of
            // decremented. For example, with maxNum 5 a typed 7 becomes 5, while a 4 becomes 3.
            if (selectedNum > min(maxNum, 10)) {
                setSelectedNum(min(maxNum, 10))
            } else {
                setSelectedNum(selectedNum - 1)
            }
            // Writing the field re-fires the watcher, which sets the same value again; focus is
            // then dropped from the field.
            mEtNum?.setText("$selectedNum")
            mEtNum?.clearFocus()
        } else if (it == mIvAdd) {//+
            // Mirrors the minus case: above min(maxNum, 10) the count is clamped, otherwise it is
            // incremented. Under type 3, setSelectedNum disables this button once the count
            // reaches 10 or maxNum.
            if (selectedNum > min(maxNum, 10)) {
                setSelectedNum(min(maxNum, 10))
            } else {
                setSelectedNum(selectedNum + 1)
            }
            mEtNum?.setText("$selectedNum")
            mEtNum?.clearFocus()
        }
    }

    /**
     * 提交激活
     */
    fun submitActivate(share: SocializeMedia) {

        // Checks run in order: a type, a nonzero count, the enjoy item's limit, then maxNum. Each
        // failure shows a toast and stops.
        if (selectedType == 0) {
            ToastUtil.show(getString(R.string.br_m_insurance_cloud_please_select))
            return
        }

        if (selectedNum == 0) {
            ToastUtil.show(getString(R.string.br_m_insurance_cloud_please_select_num))
            return
        }

        // Taken from the item whose name matches the enjoy string. A null limit gives 0, and with
        // several matches the last one wins.
        var maxEnjoyNum = 0
        activateItems?.forEach { item ->
            if (item.name == getString(R.string.br_m_insurance_cloud_enjoy)) {
                maxEnjoyNum = item.limit ?: 0
            }
        }

        // For example, a limit of 5 and a count of 6 shows the max toast and rewrites the field to
        // 5, which the watcher copies into selectedNum for the next attempt.
        if (selectedType == 3 && selectedNum > maxEnjoyNum) {
            ToastUtil.show(getString(R.string.br_m_insurance_cloud_activate_num_max, maxEnjoyNum))
            mEtNum?.setText("$maxEnjoyNum")
            return
        }

        // Same pattern, checked against the remaining count from the card data.
        if (selectedType == 3 && selectedNum > maxNum) {
            ToastUtil.show(getString(R.string.br_m_insurance_cloud_activate_num_error))
            mEtNum?.setText("$maxNum")
            return
        }

        // The localized name is sent as the "type" of tracking event 100288; any other code maps
        // to an empty string.
        val type = when (selectedType) {
            3 -> {
                getString(R.string.br_m_insurance_cloud_enjoy)
            }

            1 -> {
                getString(R.string.br_m_insurance_cloud_family)
            }

            2 -> {
                getString(R.string.br_m_insurance_cloud_elder)
            }

            else -> {
                ""
            }
        }
        EventTracker.trackEventMap(
            100288, JsonUtil.toJson(
                "type" to type
            )
        )
        // The presenter was created with this activity, which implements ShareMediaListener.
        presenter?.shareMiniProgram(selectedType, selectedNum, share)
    }


    /**
     * Button states are updated only for type 3; types 1 and 2 keep both buttons disabled as set
     * in selectType.
     */
    fun setSelectedNum(num: Int) {
        this.selectedNum = num

        // For example, maxNum 4 disables plus at a count of 4, while maxNum 20 disables it at 10.
        // Minus is disabled only at 0.
        if (selectedType == 3) {
            mIvRemove?.isEnabled = (this.selectedNum > 0)
            mIvAdd?.isEnabled = (!(this.selectedNum >= 10 || this.selectedNum >= maxNum))
        }

    }


    /**
     * 选择类型（1：家庭，2：老人，3：权益），并设置数量与加减按钮状态
     */
    fun selectType(type: Int) {
        // Types 1 and 2 fix the count at 3 and 2 and disable the field and both buttons with grey
        // artwork. Type 3 re-enables them with selector backgrounds. Codes other than 1 to 3
        // change nothing.
        when (type) {
            1 -> {
                selectedType = 1
                // setSelectedNum does not touch the buttons for type 1, so they are disabled
                // explicitly below.
                setSelectedNum(3)
                mEtNum?.setText("$selectedNum")
                mIvRemove?.isEnabled = false
                mIvAdd?.isEnabled = false
                mEtNum?.isEnabled = false

                mIvRemove?.background =
                    ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_ic_cloud_remove_no)
                mIvAdd?.background =
                    ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_ic_cloud_add_no)
            }

            2 -> {
                selectedType = 2
                setSelectedNum(2)
                mEtNum?.setText("$selectedNum")
                mIvRemove?.isEnabled = false
                mIvAdd?.isEnabled = false
                mEtNum?.isEnabled = false
                mIvRemove?.background =
                    ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_ic_cloud_remove_no)
                mIvAdd?.background =
                    ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_ic_cloud_add_no)
            }

            3 -> {
                selectedType = 3
                // Resets the count to 0, and the "1" written next reaches selectedNum through the
                // watcher. The explicit enables after it override whatever button states
                // setSelectedNum set.
                setSelectedNum(0)
                mEtNum?.setText("1")
                mIvRemove?.isEnabled = true
                mIvAdd?.isEnabled = true
                mEtNum?.isEnabled = true

                mIvRemove?.background =
                    ContextCompat.getDrawable(this, R.drawable.br_m_insurance_selector_cloud_remove)
                mIvAdd?.background =
                    ContextCompat.getDrawable(this, R.drawable.br_m_insurance_selector_cloud_add)

            }
        }

    }


    override fun createPresenter(): EquitySharePresenter? {
        return EquitySharePresenter(this)
    }


    override fun onShareMedia(target: SocializeMedia, entity: ShareInfoEntity?) {
        // Shows a generic error and stops when isAppActive reports false for this activity.
        if (!isAppActive(this)) {
            ToastUtil.showError()
            return
        }
        val shareContent: ShareContent
        // SMS needs a short URL; without one the user is told to retry and the screen stays open.
        if (target == SocializeMedia.SMS) {
            if (entity?.shortUrl.isNullOrEmpty()) {
                ToastUtil.show(getString(R.string.br_m_insurance_sms_server_error_try_again))
                return
            }
            // The subtitle goes in as the first field, and the body comes from
            // getSmsContentOrDefault.
            shareContent = SmsShareData(
                entity?.subTitle,
                entity?.getSmsContentOrDefault(), entity?.shortUrl, null
            )
            shareContent.shareWarnTip = entity?.shareWarnTip
            shareContent.sharebottomTip = entity?.sharebottomTip
        } else {
            // Other media get a link card with a title, a subtitle, an image built with the app
            // state, and a URL with the uid and then the app's URL suffix appended. A null entity
            // URL leaves url null.
            shareContent = ShareVideo()
            shareContent.title = entity?.title
            shareContent.content = entity?.subTitle
            val appInitHelper = BrAppInitHelper
            shareContent.image = ShareImage(entity?.img, appInitHelper.getAppState())
            shareContent.url =
                entity?.url?.appendUid(AccountSession.getCurrentUser().uid)
                    ?.appendQuery(appInitHelper.getUrlSuffix())
        }
        ShareHelper.createController()
            .shareWith(this, target, shareContent, object : ShareListenerAdapter() {
                override fun notifyOutcome(media: SocializeMedia?, error_code: Int, e: Throwable?) {
                    // Codes 200, 201 and 202 count as success, giving a toast and event 100289;
                    // any other code logs 100290.
                    when (error_code) {
                        // 分享成功
                        200, 201, 202 -> {
                            ToastUtil.show(getString(R.string.br_m_insurance_ask_about_share_ok))
                            EventTracker.trackCode(100289)
                        }

                        else -> {
                            EventTracker.trackCode(100290)
                        }
                    }
                    // The screen closes after any outcome, success or not.
                    finish()
                }
            })
    }

    override fun getContentView(): View?
        = mMain

    companion object {

        /**
         * Stores the card data under "card_data", the key that initView reads.
         */
        fun start(context: Context, entity: CardActionData) {
            val intent = Intent(context, EquityShareActivity::class.java)
            intent.putExtra("card_data", entity)
            context.startActivityIfReady(intent)
        }
    }
}
