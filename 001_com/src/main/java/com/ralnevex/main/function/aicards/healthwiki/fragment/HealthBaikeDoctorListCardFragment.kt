/*
 * Shows a health-wiki card that lists doctors and expert video answers from the DoctorSection
 * handed to newInstance, plus a flag that sets how the card leaves. createPresenter passes the
 * section's doctors and expert answers to ConsultListPresenter, which initViews starts.
 * showBanners is the InsuranceBannerListView callback that builds the adapter, and tapping an item
 * opens the video player. While the fragment lives between onCreate and onDestroy, it listens on
 * EventBus2 for AnswerId events and updates matching rows. The share and like providers read mData
 * lazily, so they reflect the section's current values.
 */
package com.ralnevex.main.function.aicards.healthwiki.fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.customer.AnswerId
import com.ralnevex.insurance.customer.ArticleResultParser
import com.ralnevex.insurance.customer.CardLikeRequestData
import com.ralnevex.insurance.customer.ConsultListPresenter
import com.evtelin.EventTracker as DataUploadManager
import com.ralnevex.insurance.customer.EventBus2
import com.ralnevex.insurance.customer.HealthBaikeAdapter
import com.ralnevex.insurance.customer.InsuranceBannerListView
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareImageTextContent
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.ClickGuard.allowClick
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.health.expertdoctor.activity.MyExpertListActivity
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.videoplayer.activity.DetailPlayerActivity
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode

/**
 * 健康百科的水晶牌
 */
@SensorsDataFragmentTitle(title = "健康百科")
class HealthBaikeDoctorListCardFragment : BaseJaneCardFragment<ConsultListPresenter>(), InsuranceBannerListView {

    /**
     * Both are set only through newInstance and are read from initViews onward, so a fragment
     * built without newInstance has no section to show.
     */
    private var mData by argumentOrNothing<ArticleResultParser.DoctorSection>()
    private var mIsShowBack by argumentOrNothing<Boolean>()

    private val mTvTitle by bindView<TextView>(R.id.tv_title)
    private val mRvList by bindView<RecyclerView>(R.id.rv_list)
    private val mIvBack by bindView<ImageView>(R.id.iv_back)

    private var adapter: HealthBaikeAdapter? = null

    //        自带头部、支持点赞、支持收藏、支持下拉返回、支持分享
    private val cardConfig12 = CardConfig(true, true, false, true, false)
    override fun getCardConfig(): CardConfig {
        return cardConfig12
    }

    override fun getContentLayoutId(): Int {
        return R.layout.view_health_baike_doctor_list
    }

    override fun getStateView(): View {
        return mRvList
    }

    //点赞
    private val likeDataProvideListener: () -> CardLikeRequestData = {
        CardLikeRequestData(6, location)
    }
    /**
     * The lambda is returned instead of a fixed object so that location is read from mData each
     * time a like request is built.
     */
    override fun getOnCardRequest(): () -> CardLikeRequestData {
        return likeDataProvideListener
    }

    //分享
    private val cardItem = CardLikeRequestData(6)
    /**
     * Uses the same card type 6 as the like request but without a location.
     */
    override fun getCardItem(): CardLikeRequestData? {
        return cardItem
    }
    /**
     * Both arguments are ignored. The asset is decoded again on every share, and when the fragment
     * has no activity the content is sent without an image.
     */
    private val mShareContentProvider: (ShareHelper, SocializeMedia) -> ShareContent = { _, _ ->
        ShareImageTextContent(shareTitle, null, shareUrl).apply {
            activity?.let {
                val bitmap = it.assets.open("ic_health_baike_share_img.png").use { input ->
                    BitmapFactory.decodeStream(input)
                }
                image = ShareImage(bitmap)
            }
        }
    }

    override fun getShareCallback(): (ShareHelper, SocializeMedia) -> ShareContent {
        return mShareContentProvider
    }

    /**
     * With a displayDisease, its diseaseName fills the share label. Otherwise the plain
     * health-wiki title is used.
     */
    private val shareTitle get() = mData.displayDisease?.run {
        getString(R.string.share_health_baike_label, diseaseName)
    }?.format() ?: getString(R.string.title_health_baike)

    private val shareUrl get(): String {
        return "${BrAppInitHelper.businessUrl}business/cards/baike/share?k=${mData.queryName}&appid=${BrAppInitHelper.appId}"
    }

    /**
     * For a tag with diseaseName "flu" and subType "2", this gives "flu,2". A null diseaseTag
     * gives an empty string.
     */
    private val location get(): String {
        return mData.diseaseTag?.run { "$diseaseName,$subType" } ?: ""
    }

    companion object {
        fun newInstance(
            data: ArticleResultParser.DoctorSection, isShowBack: Boolean): HealthBaikeDoctorListCardFragment {
            return HealthBaikeDoctorListCardFragment().apply {
                mData = data
                mIsShowBack = isShowBack
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered check keeps a repeated onCreate from registering the same subscriber
        // twice.
        if (!EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a fragment that is being
        // torn down.
        if (EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun showBanners(list: List<Any>) {
        // Each call replaces the adapter, so onLikeEvent only updates the list from the latest
        // call. A tap passes through the click guard, then the network check, and only then is
        // tracked and opened.
        adapter = HealthBaikeAdapter(list) {
            if (!allowClick()){
                return@HealthBaikeAdapter
            }
            if(!NetworkUtils2.isNetworkAvailable(context)){
                ToastUtils.showNoNetwork()
                return@HealthBaikeAdapter
            }
            //数据上报
            DataUploadManager.trackEventMap(100058, mapOf("id" to it.answerId.toString()))
            val tagId: Long = -1L
            val relateTags = it.tagIds
            // Only the first related tag is passed on. For tagIds [12, 34] the value is 12, and a
            // null or empty list gives -1.
            var relateTagsId = tagId
            if (relateTags != null && relateTags.isNotEmpty()) {
                relateTagsId = relateTags[0]
            }
            // If the fragment is detached, context is null and nothing is started.
            context?.let { ctx ->
                startActivity(
                    DetailPlayerActivity.createIntent(
                        ctx, it.videoUrl, it.title, it.imgUrl, it.answerId, 0,
                        it.doctorId, it.answerHead, it.doctorName, it.doctorDuty, relateTagsId
                    )
                )
            }
        }
        mRvList.adapter = adapter
        mRvList.layoutManager = LinearLayoutManager(activity)
    }

    override fun onCardInflated() {
        // Without a network the expert list is not opened and nothing is tracked.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastUtils.showNoNetwork()
            return
        }
        //数据上报
        DataUploadManager.trackCode(100059)
        startActivity(MyExpertListActivity.newIntent(context))
    }

    override fun initViews() {
        super.initViews()
        // The title view keeps its layout text when displayDisease is null.
        mData.displayDisease?.let {
            mTvTitle.text = getString(R.string.title_health_baike_doctor_label, it.diseaseName)
        }
        cardHelper.shareText = mData.queryName
        presenter?.start()
    }

    override fun selectFragment(b: Boolean) {
        super.selectFragment(b)
        showTitleRes(R.string.title_health_baike)
        // The header and title are shown on every selection, but the text toast only appears when
        // b is false.
        showMessage3(mData.header)
        if (!b) {
            showToast(mData.text)
        }
    }

    override fun createPresenter(): ConsultListPresenter {
        // Null lists become empty ones, so the presenter always receives two non-null lists.
        return ConsultListPresenter(mData.doctors ?: ArrayList(), mData.expertAnswers?: ArrayList(), this)
    }

    /**
     * Runs on the main thread because it calls notifyItemChanged on the adapter. Before showBanners
     * sets the adapter, the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLikeEvent(event: AnswerId) {
        // Every ExpertAnswer whose answerId matches gets its playtimes increased by one and its
        // row redrawn. Other item types are skipped.
        adapter?.list?.forEachIndexed { index, obj ->
            if (obj is ArticleResultParser.ExpertAnswer && event.answerId == obj.answerId) {
                obj.playtimes++
                adapter?.notifyItemChanged(index)
            }
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        // The back flag decides what cancelling does: popBack when it is set, close otherwise.
        cardHelper.onCancelCallback = {
            if (mIsShowBack) {
                popBack()
            } else {
                close()
            }
        }
        if (mIsShowBack) {
            // The back icon only appears with the flag set, and tapping it calls close, not
            // popBack.
            mIvBack.visibility = View.VISIBLE
            mIvBack.setOnClickListener { if(allowClick())close() }
        }
    }
}
