/*
 * Runs a card-sharing screen where the user edits a slogan and a greeting, picks from recent
 * slogans in a popup, and then sends or shares a loaded knowledge card. Arguments from newInstance
 * are read in onViewReady, which fills the two text fields and asks the presenter for recent
 * names. The presenter calls back through setTags, showArchive and setRefreshing. Both popups use
 * the one popupWindow slot, so opening either closes the other. setShareContent records the chosen
 * channel in shareType, which onResume and the share-complete listener read afterwards.
 */
package com.ralnevex.main.function.aicards.healthknowledge.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.healthknowledge.activity.ShareNameActivity
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardBottomView
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.ralnevex.insurance.customer.AccountSession
import com.app.CardSharedEvent
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.EventBusUtil
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.HomeView
import com.ralnevex.insurance.customer.KnowledgeCardSharePresenter
import com.ralnevex.insurance.customer.KnowledgeCardShareAdapter as NameAdapter
import com.app.NamedCardSharedEvent
import com.ralnevex.insurance.customer.ScreenUtils
import com.ralnevex.insurance.customer.HealthCardShareEntity as ShareCardInfo
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareNameEntity
import com.ralnevex.insurance.customer.ShareVideo
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.appendQuery
import kotterknife.bindView
import java.util.ArrayList
import java.util.HashMap
import kotlin.properties.Delegates

class ShareCardFragment : BaseJaneCardFragment<KnowledgeCardSharePresenter>(), HomeView,
    View.OnClickListener {

    /**
     * Kotterknife bindView delegates look up their view by id on first access, so these are only
     * usable once the content layout exists.
     */
    val mNameTextView: TextView by bindView(R.id.tv_sharecard_name)
    val mContentTextView: TextView by bindView(R.id.tv_sharecard_content)
    val mCommitTextView: TextView by bindView(R.id.tv_sharecard_commit)
    val mNameMoreImageView: ImageView by bindView(R.id.iv_sharecard_namemore)

    /**
     * Delegates.notNull throws IllegalStateException if read before initViews assigns the adapter.
     */
    var mAdapter: NameAdapter by Delegates.notNull()

    var dataId: String? = null                   //资讯id
    var data: ShareCardInfo? = null                 //资讯byid
    private var showHeader = false
    private var popupWindow: PopupWindow? = null

    var shareType = 0
    var selectName: String? = null //弹窗中选中的宣传语
    var sourceType = 0

    var shareName: String? = null
    /**
     * names and dataNames hold the same slogans in the same order, so one index addresses both
     * lists; -1 in nameIndex or selectNameIndex means nothing is selected.
     */
    var names = ArrayList<ShareNameEntity>()
    var dataNames = ArrayList<String>()
    var nameIndex = -1 //宣传语下标
    var selectNameIndex = -1//弹窗选择的宣传语下标

    /**
     * The ShareHelper argument is ignored; only the target media decides the content built.
     */
    private val mShareContentProvider: (ShareHelper, SocializeMedia) -> ShareContent =
        { _, socializeMedia -> setShareContent(socializeMedia) }

    /**
     * Handed to the base class through getCardConfig.
     */
    private val cardConfig = BaseJaneCardFragment.CardConfig(false, false, false, true, false)

    private val bottomBarVisible = true


    companion object {
        /**
         * A null sourceType is stored as 0, so onViewReady's getInt always finds a value.
         */
        fun newInstance(
            cardId: String,
            cardShareName: String,
            cardGreetings: String,
            sourceType: Int?
        ): ShareCardFragment {
            val fragment = ShareCardFragment()
            val args = Bundle()
            args.putString("card_id", cardId)
            args.putString("shareName", cardShareName)
            args.putString("greetings", cardGreetings)
            args.putInt(
                "sourceType",
                if (sourceType == null) 0 else sourceType
            )
            fragment.arguments = args
            return fragment
        }
    }


    override fun onClick(view: View) {
        // Rejected rapid clicks still reach the analytics hook before returning, so every click is
        // tracked exactly once.
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        when (view) {
            mNameTextView -> {//宣传语点击修改
                // Request codes 100 and 101 must match the cases in onActivityResult, which route
                // the edited text back to the right field.
                startActivityForResult(
                    ShareNameActivity.newIntent(
                        view.context,
                        mNameTextView.text.toString(), 0
                    ), 100
                )
            }
            mContentTextView -> {//贺词点击修改
                startActivityForResult(
                    ShareNameActivity.newIntent(
                        view.context,
                        mContentTextView.text.toString(), 1
                    ), 101
                )
            }
            mNameMoreImageView -> {
                if (names.isNotEmpty()) {
                    showNamePopup()
                } else {
                    ToastUtil.showResToast(R.string.knowledgecard_share_hint9)
                }
            }
            mCommitTextView -> {//提交贺词
                // Nothing is sent when no card id came in the arguments; the recent-name save uses
                // the whole current slogan list plus the text being sent.
                dataId?.let {
                    presenter?.sendCardToFriend(it, mNameTextView.text.toString(), mContentTextView.text.toString())
                    //保存常用语
                    presenter?.saveRecentName(dataNames, mNameTextView.text.toString())
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }


    //填写祝福语
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled edit leaves the field as it was; an OK result with no "content" extra sets
        // the field's text to null.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> {//修改宣传语后
                    mNameTextView.text = data?.getStringExtra("content")
                }
                101 -> {//修改贺词后
                    mContentTextView.text = data?.getStringExtra("content")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases any open popup with the fragment, and stops speech playback.
        dismissPopup()
        TtsManager.stop()
    }

    override fun onResume() {
        super.onResume()
        //从分享页面返回后关闭
        if (shareType == 1 || shareType == 2 || shareType == 3) {
            shareType = 0
            MainApplication.mainHandler.postDelayed({ close() }, 100L)
        }
    }

    override fun isShowHeader(): Boolean {
        return showHeader
    }

    override fun initViews() {
        super.initViews()
        mNameTextView.setOnClickListener(this)
        mContentTextView.setOnClickListener(this)
        mCommitTextView.setOnClickListener(this)
        mNameMoreImageView.setOnClickListener(this)
        // Taps in the popup list only change the pending choice via selectName; nothing is
        // committed until Save.
        mAdapter = NameAdapter(names) { name, position ->
            selectName(name, position)
        }
    }


    //宣传语选择弹窗处理
    private fun showNamePopup() {
        // Because dismissPopup nulls the slot first, the null check below always passes and a
        // fresh popup is built on each call.
        dismissPopup()
        if (popupWindow == null) {
            val contentView =
                LayoutInflater.from(activity)
                    .inflate(R.layout.pop_knowledgecardshare_name, null, false)
            val rl_pop_knowledgecardshare_name = contentView.findViewById<View>(R.id.rl_pop_knowledgecardshare_name) as RelativeLayout
            val rv_pop_knowledgecardshare_names = contentView.findViewById<View>(R.id.rv_pop_knowledgecardshare_names) as RecyclerView
            val tv_pop_knowledgecardshare_save = contentView.findViewById<View>(R.id.tv_pop_knowledgecardshare_save) as TextView
            rv_pop_knowledgecardshare_names.layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            rv_pop_knowledgecardshare_names.adapter = mAdapter
            // Drops any unsaved choice from a previous popup and re-marks the committed slogan.
            // For example, with nameIndex 2 and selectNameIndex 0, entry 0 is unmarked, entry 2
            // marked, and the pending choice becomes dataNames[2].
            if (selectNameIndex > -1) {
                names[selectNameIndex].selected = false
            }
            if (nameIndex > -1) {
                names[nameIndex].selected = true
            }
            selectNameIndex = nameIndex
            selectName = if (nameIndex > -1) dataNames[nameIndex] else null
            mAdapter.notifyDataSetChanged()
            rl_pop_knowledgecardshare_name.setOnClickListener { dismissPopup() }
            tv_pop_knowledgecardshare_save.setOnClickListener(View.OnClickListener {
                // Save commits the pending choice into the name field and into nameIndex; with no
                // choice it shows a hint and keeps the popup open.
                if (!TextUtils.isEmpty(selectName)) {
                    mNameTextView.text = selectName
                    nameIndex = selectNameIndex
                    dismissPopup()
                } else {
                    ToastUtil.showToast(resources.getString(R.string.knowledgecard_share_hint8))

                }
            })

            // The popup height is the screen height minus the navigation bar height when one
            // exists, so the full-screen overlay stops above the bar.
            var pad_height = 0
            if (activity != null && ScreenUtils.hasNavigationBar(activity!!)) {
                pad_height = ScreenUtils.getNavigationBarHeight(context)
            }
            popupWindow = PopupWindow(
                contentView, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(
                    context
                ) - pad_height, true
            )

            popupWindow!!.isTouchable = true
            popupWindow!!.isClippingEnabled = false
            popupWindow!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            popupWindow!!.setBackgroundDrawable(BitmapDrawable())
            popupWindow!!.showAtLocation(
                activity?.window?.decorView,
                Gravity.TOP, 0, 0
            )
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        // The commit button's clickability follows the flag passed by the presenter.
        mCommitTextView.isClickable = refreshing
    }


    /**
     * Clears both the previous pending choice and the committed slogan's mark, so exactly one
     * entry, at position, is marked while the popup is open.
     */
    private fun selectName(name: String, position: Int) {
        selectName = name
        if (selectNameIndex > -1) {
            names[selectNameIndex].selected = false
        }
        selectNameIndex = position
        if (nameIndex > -1) {
            names[nameIndex].selected = false
        }
        names[selectNameIndex].selected = true
        mAdapter.notifyDataSetChanged()
    }


    //分享开始动画弹窗
    private fun showStartAnimPopup() {
        // Replaces any open name popup; this one is built non-focusable and sized to its content,
        // then centred.
        dismissPopup()
        if (popupWindow == null) {
            val contentView =
                LayoutInflater.from(activity)
                    .inflate(R.layout.pop_knowledgecard_share_startanim, null, false)
            popupWindow = PopupWindow(
                contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                false
            )
            popupWindow!!.isTouchable = true
            popupWindow!!.isOutsideTouchable = false
            popupWindow!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            popupWindow!!.setBackgroundDrawable(BitmapDrawable())
            popupWindow!!.showAtLocation(
                activity?.window?.decorView,
                Gravity.CENTER, 0, 0
            )
        }
    }


    private fun dismissPopup() {
        // Both popups share this single field; nulling it lets the next show call create a new
        // window.
        if (popupWindow != null) {
            popupWindow!!.dismiss()
            popupWindow = null
        }
    }

    /**
     * An empty list hides the more arrow and leaves the stored lists and indexes untouched.
     */
    override fun setTags(names: List<String>, isC2: Boolean) {
        if (names.isNotEmpty()) {
            // When isC2 is true the first tag overwrites the current name, so the match below then
            // selects index 0.
            if (isC2) mNameTextView.text = names[0]
            this.names.clear()
            for (i in 0 until names.size) {
                val nameTagEntity1 =
                    ShareNameEntity(names[i])
                // The tag equal to the displayed name becomes the committed selection. If no tag
                // matches, nameIndex keeps whatever value it had before this call.
                if (TextUtils.equals(names[i], mNameTextView.text.toString()))  {
                    nameTagEntity1.selected = true
                    this.nameIndex = i
                    selectName = names[i]
                }
                this.names.add(nameTagEntity1)
            }
            mAdapter.notifyDataSetChanged()
            dataNames.clear()
            // dataNames is refilled after names so both lists line up index by index.
            dataNames.addAll(names)
            mNameMoreImageView.visibility = View.VISIBLE
        } else {
            mNameMoreImageView.visibility = View.GONE
        }
    }

    override fun showArchive(data: ShareCardInfo) {
        this.data = data
        // The card is shown before the start-animation popup, and that popup closes any open name
        // popup.
        showCard(true)
        showStartAnimPopup()
    }

    ///修改组件分享内容====================

    override fun getShareCallback(): (ShareHelper, SocializeMedia) -> ShareContent {
        return mShareContentProvider
    }

    private fun setShareContent(mediaType: SocializeMedia): ShareVideo {
        //埋点上报的分享渠道类型
        var type = 2
        when (mediaType) {
            SocializeMedia.WEIXIN -> {
                shareType = 2
                type = 0
            }
            SocializeMedia.WEIXIN_MONMENT -> {
                shareType = 3
            }
            SocializeMedia.QQ -> {
                shareType = 1
                type = 1
            }
            else -> {
                shareType = 0
                type = 0
            }
        }
        val values: MutableMap<String, String?> = HashMap()
        values["type"] = type.toString()
        // A non-empty shareName from the arguments selects event 100097, otherwise 100096; both
        // carry the same type value.
        if (!TextUtils.isEmpty(shareName)) {
            EventTracker.trackEventMap(100097, values)
        } else {
            EventTracker.trackEventMap(100096, values)
        }
        val shareVideo = ShareVideo()
        data?.apply {
            if (!TextUtils.isEmpty(this.title)) {
                // Builds "#slogan#greeting title" from the current field texts, so edits made on
                // this screen are part of the shared title.
                shareVideo.title = "#" + mNameTextView.text + "#" + mContentTextView.text + " " + this.title
            }
            if (!TextUtils.isEmpty(this.title)) {
                shareVideo.content = this.title
            }
            if (!TextUtils.isEmpty(this.link)) {
                // The link gets the source type as a query, e.g. sourceType 3 appends
                // "sourceType=3".
                shareVideo.link = this.link.appendQuery("sourceType=$sourceType"
                )
            }
            // With no loaded card, every field of the returned ShareVideo is left at its default.
            if (!TextUtils.isEmpty(this.image)) {
                shareVideo.image =
                    ShareImage(this.image, BrAppInitHelper.getAppState())
            }
        }
        return shareVideo
    }

    override fun onViewReady() {
        super.onViewReady()
        showTitle2("")
        showMessageRes(R.string.knowledgecard_share_hint1)
        showToastRes(R.string.knowledgecard_share_hint7)
        val bundle = requireArguments()
        this.dataId = bundle.getString("card_id")
        sourceType = bundle.getInt("sourceType")
        shareName = bundle.getString("shareName")
        // When no shareName argument is given, the logged-in user's name is shown instead. An
        // empty greetings argument leaves the layout's own text.
        if (!TextUtils.isEmpty(shareName)) {
            mNameTextView.text = bundle.getString("shareName")
        } else {
            mNameTextView.text = AccountSession.getCurrentUser().name
        }
        if (!TextUtils.isEmpty(bundle.getString("greetings"))) {
            mContentTextView.text = bundle.getString("greetings")
        }
        // The false argument is passed through to the presenter unchanged.
        presenter?.loadRecentNames(false)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_knowledgecard_share
    }

    fun showBottomBar(): Boolean {
        return bottomBarVisible
    }

    override fun createPresenter(): KnowledgeCardSharePresenter? {
        return KnowledgeCardSharePresenter(this)
    }

    override fun getCardConfig(): BaseJaneCardFragment.CardConfig {
        return cardConfig
    }

    private var bottomListener2: JaneCardBottomView.ShareCompleteListener =
        object : JaneCardBottomView.ShareCompleteListener {
            override fun onComplete(shareType: Int) {
                // Inside this block `this` is the loaded card, so `this.shareId` is the share's own id,
                // while `it` is the id passed in through the fragment arguments.
                data?.apply {
                    // Nothing is reported or posted unless both the card data and the argument id
                    // exist.
                    dataId?.let {
                        presenter?.shareKnowledgeCard(
                            it,
                            this.shareId.toString(),
                            this@ShareCardFragment.shareType,
                            this@ShareCardFragment.sourceType
                        )
                        // Which event is posted depends only on whether a shareName argument was
                        // given.
                        if (!shareName.isNullOrEmpty()) {
                            EventBusUtil.post(NamedCardSharedEvent())
                        } else {
                            EventBusUtil.post(CardSharedEvent())
                        }
                    }
                }
            }
        }

    override fun getBottomState(): JaneCardBottomView.ShareCompleteListener? {
        return bottomListener2
    }

    private var bottomListener: JaneCardBottomView.ShareDismissListener =
        object : JaneCardBottomView.ShareDismissListener {
            // Closing the bottom share view also closes whichever popup is open.
            override fun onDismiss() {
                dismissPopup()
            }
        }

    override fun getBottomListener(): JaneCardBottomView.ShareDismissListener? {
        return bottomListener
    }
}
