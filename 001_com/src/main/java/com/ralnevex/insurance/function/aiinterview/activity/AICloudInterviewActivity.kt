/*
 * Shows the AI cloud interview screen for one activity id, where the user can start an interview,
 * share a poster with a QR code, open a recruiting page or cycle through backgrounds. The launch
 * extra "from" sets the mode: source 1 uses the InterviewData passed in and shows only the start
 * button, and other sources ask the presenter to load and show the full toolbar. showAssessment
 * and showLoadError are EvaluateView callbacks. showAssessment fills cloudInterviewData and
 * interviewData, which the click handlers read later. Sharing runs from the share click through
 * ShareHelper to prepareContent and onShareResult.
 */
package com.ralnevex.insurance.function.aiinterview.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import com.ralnevex.common.extensions.setImmersive
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.R
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CloudInterviewData
import com.ralnevex.insurance.customer.EmptyMarker
import com.ralnevex.insurance.customer.EvaluateView
import com.ralnevex.insurance.customer.ImageCompressor
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.InterviewAnswerEntity
import com.ralnevex.insurance.customer.InterviewData
import com.ralnevex.insurance.customer.InterviewStartEntity
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.ShareImageLinkContent
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.UrlRouter
import com.ralnevex.insurance.customer.appendQuery
import com.ralnevex.insurance.customer.appendUid
import com.ralnevex.insurance.customer.UserManager
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.function.aiinterview.mvp.AICloudInterviewPresenter
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.ralnevex.insurance.customer.ShareContent

/**
 * AI云面-展示
 * */
class AICloudInterviewActivity : BaseActivity<AICloudInterviewPresenter>(),EvaluateView, View.OnClickListener, ShareHelper.Listener {

    companion object {
        /**
         * Launches only while isAppActive reports the application as active; otherwise it shows an
         * error toast and opens nothing. createPresenter and initView read back the extras act_id,
         * from and data.
         */
        fun start(context: Context, actId: Long, from: Int, data: InterviewData? = null) {
            if (isAppActive(BrBaseModuleApplication.instance)) {
                context.startActivity(Intent(context, AICloudInterviewActivity::class.java).apply {
                    putExtra("act_id", actId)
                    putExtra("from", from)
                    putExtra("data", data)
                })
            } else {
                ToastUtils.showError()
            }
        }
    }

    /**
     * Answer entity from the last showAssessment; in source 1 it also replaces
     * interviewData.questions when it is non-null.
     */
    private var interviewInfo: InterviewAnswerEntity? = null
    /**
     * Set only by showAssessment. Until then, the recruiting and background clicks find null and
     * load nothing.
     */
    private var cloudInterviewData: CloudInterviewData? = null
    /**
     * Comes from the intent in source 1 and is built by showAssessment otherwise. The start and
     * interview clicks need its dialogVersionNum and return early while it is null.
     */
    private var interviewData: InterviewData? = null
    /**
     * Index into cloudInterviewData.bgImgList of the last image loaded into a background view. It
     * advances cyclically, e.g. with 3 images 0 → 1 → 2 → 0, and stays 0 with one image.
     */
    private var bgIndex = 0
    /**
     * Guide page opened by mIvManual; it is assigned only when both the instruction url and img
     * are non-empty.
     */
    private var interviewUrl: String? = null
    /** 活动id */
    private var actId = 0L

    private val mIvIncrease by bindView<ImageView>(R.id.iv_increase)
    private val mIvInterview by bindView<ImageView>(R.id.iv_interview)
    private val mTvShare by bindView<TextView>(R.id.tv_share)
    private val mTvToInterview by bindView<TextView>(R.id.tv_to_interview)
    private val mLlChangeBg by bindView<LinearLayout>(R.id.ll_change_bg)
    /**
     * mIvBg and mIvBg2 are two background views: one is visible while the other holds the next
     * image, and mLlChangeBg swaps them.
     */
    private val mIvBg by bindView<ImageView>(R.id.iv_bg)
    private val mIvBg2 by bindView<ImageView>(R.id.iv_bg2)
    private val mRlBottom by bindView<RelativeLayout>(R.id.rl_bottom)
    private val mRlShare by bindView<RelativeLayout>(R.id.rl_share)
    /**
     * Area that prepareContent compresses into the shared image and that is passed to
     * shareHelper.showAt.
     */
    private val mRlShareContent by bindView<RelativeLayout>(R.id.rl_share_content)
    private val mIvShareQrCode by bindView<ImageView>(R.id.iv_share_qr_code)
    private val mIvManual by bindView<ImageView>(R.id.iv_manual)

    private val shareHelper: ShareHelper by lazy { ShareHelper.newShareHelper(this, this) }

    /** 来源，对应 intent 中的 "from" */
    private var source = 1


    /**
     * Restores the layout that the share click changed: the bottom bar and the recruiting and
     * interview icons show again, and the share panel hides.
     */
    override fun onShareStart(helper: ShareHelper) {
        mRlBottom.visibility = View.VISIBLE
        mRlShare.visibility = View.GONE
        mIvIncrease.visibility = View.VISIBLE
        mIvInterview.visibility = View.VISIBLE
    }

    /**
     * Reports the share for actId whatever result or media is passed.
     */
    override fun onShareResult(helper: ShareHelper, media: SocializeMedia?, result: Int) {
        InsuranceApi.addActShare(actId,null)

    }

    /**
     * With no network it shows an error and returns null. Otherwise it compresses the current
     * rendering of mRlShareContent, with the QR code set by the share click, into the shared
     * image.
     */
    override suspend fun prepareContent(helper: ShareHelper?, media: SocializeMedia?): ShareContent? {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            ToastUtils.showError()
            return null
        }

        return ShareImageLinkContent().apply {
            image = ShareImage(
                ImageCompressor.compress(
                    mRlShareContent,
                    true
                )
            )
        }
    }

    override fun onShareClick(helper: ShareHelper) {

    }

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_ai_cloud_interview
    }


    /** The layout runs under the status bar (no base hook for this; applied in initData). */
    private fun enableImmersive(): Boolean {
        return true
    }

    override fun initData(bundle: Bundle?) {
        setImmersive(enableImmersive())

    }

    /**
     * Reads act_id from the intent directly rather than from the actId field, which is set in
     * initView.
     */
    override fun createPresenter(): AICloudInterviewPresenter {
        return AICloudInterviewPresenter(
            this,
            intent.getLongExtra("act_id", 0L)
        )
    }

    override fun initView() {
        titleBarView.setTitle(getString(R.string.br_m_insurance_ai_interview))
        AvatarLoader.loadResourceCenterCrop(R.mipmap.br_m_insurance_bg_interview,mIvBg)

        // Missing extras default to act id 0 and source 1.
        actId = intent.getLongExtra("act_id", 0L)
        interviewData = intent.getParcelableExtra("data")
        source = intent.getIntExtra("from", 1)
        // Source 1 shows only the start-interview button and takes the guide image from the passed
        // data. Any other source shows the full toolbar and asks the presenter to load.
        if (source == 1){
            updateVisibility(true)
            val instruction = interviewData?.instruction
            val url = instruction?.url
            val img = instruction?.img
            // The guide icon stays hidden unless both url and img are present; interviewUrl then
            // stays null and its click does nothing.
            if(url.isNullOrEmpty() || img.isNullOrEmpty()) {
                mIvManual.visibility = View.GONE
            }else {
                interviewUrl = url
                mIvManual.visibility = View.VISIBLE
                AvatarLoader.loadImageAutoGif(img, mIvManual)
            }
        }else{
            updateVisibility(false)
            presenter?.loadData()
        }
        mIvIncrease.setOnClickListener(this)
        mIvInterview.setOnClickListener(this)
        mTvShare.setOnClickListener(this)
        mTvToInterview.setOnClickListener(this)
        mLlChangeBg.setOnClickListener(this)
        mIvManual.setOnClickListener(this)
    }



    /**
     * Finishes this screen when an EmptyMarker event arrives, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseEvent(event: EmptyMarker) {
        finish()
    }

    override fun showAssessment(cloudInterviewData: CloudInterviewData,answer: InterviewAnswerEntity?) {
        this.cloudInterviewData = cloudInterviewData
        this.interviewInfo = answer
        // Source 1 merges the loaded dialog fields into the passed InterviewData, and does nothing
        // when that is null. Other sources replace it with a new one carrying actId.
        if (source == 1) {
            this.interviewData?.dialogUrl = cloudInterviewData.dialogUrl.toString()
            this.interviewData?.dialogVersionNum = cloudInterviewData.dialogVersionNum
            interviewInfo?.let { interviewData?.questions = it }
        }else{
            this.interviewData = InterviewData(
                null, cloudInterviewData.dialogUrl, interviewInfo,
                null, false, null,
                cloudInterviewData.dialogVersionNum, actId, null)
        }
        val instruction = cloudInterviewData.instruction
        val url = instruction?.url
        val img = instruction?.img
        if(url.isNullOrEmpty() || img.isNullOrEmpty()) {
            mIvManual.visibility = View.GONE
        }else {
            interviewUrl = url
            mIvManual.visibility = View.VISIBLE
            AvatarLoader.loadImageAutoGif(img, mIvManual)
        }

        // Advances bgIndex once and preloads that image into mIvBg2, so the first background
        // change shows it. For example, with 3 images and bgIndex 0 it loads image 1.
        val bgImgList = cloudInterviewData.bgImgList
        if(!bgImgList.isNullOrEmpty()) {
            if (bgIndex < bgImgList.size - 1) {
                bgIndex++
            } else {
                bgIndex =  0
            }
            AvatarLoader.loadCenterCropNoAnimate(
                bgImgList[bgIndex],
                mIvBg2
            )
        }
    }

    /**
     * Copies dataId, the report and evaluate URLs and the recommendation fields from info into
     * interviewData, all null when info is null. It then opens InterviewAuthorityActivity with
     * that data; nothing opens while interviewData is null.
     */
    override fun showLoadError(info: InterviewStartEntity?) {
        this.interviewData?.dataId = info?.dataId
        this.interviewData?.evaluateUrl = info?.evaluateUrl
        this.interviewData?.reportUrl = info?.reportUrl
        this.interviewData?.recommendJobNumber = info?.recommendJobNumber
        this.interviewData?.recommendName = info?.recommendName
        interviewData?.let { InterviewAuthorityActivity.start2(this,actId,source,it) }
    }


    /**
     * true shows only the start-interview button; false hides it and shows the recruiting,
     * interview, share and background controls.
     */
    private fun updateVisibility(isNoAuthority: Boolean){
        mIvIncrease.visibility = if (isNoAuthority) View.GONE else View.VISIBLE
        mIvInterview.visibility = if (isNoAuthority) View.GONE else View.VISIBLE
        mTvShare.visibility = if (isNoAuthority) View.GONE else View.VISIBLE
        mLlChangeBg.visibility = if (isNoAuthority) View.GONE else View.VISIBLE
        mTvToInterview.visibility = if (isNoAuthority) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        // Every click is dropped when ClickGuard.allowClick returns false.
        if(!ClickGuard.allowClick()) return
        when(v){
            // Opens userManagerUrl with the current uid appended; does nothing before
            // showAssessment has supplied data.
            mIvIncrease ->{
                //增员
                cloudInterviewData?.userManagerUrl?.apply {
                    UrlRouter.openUrl(this@AICloudInterviewActivity,this.appendUid(UserManager.getCurrentUser().uid))
                }
            }
            mIvInterview ->{
                // loadQuestions gets 2 here and 1 from the start button; both paths need
                // dialogVersionNum.
                val dialogVersionNum: Int = interviewData?.dialogVersionNum?.toInt() ?: return
                presenter?.loadQuestions(actId, 2, dialogVersionNum)
            }
            mTvShare ->{
                // Switches to the share layout; onShareStart switches back.
                mRlBottom.visibility = View.GONE
                mRlShare.visibility = View.VISIBLE
                mIvIncrease.visibility = View.GONE
                mIvInterview.visibility = View.GONE
                val bgCount = cloudInterviewData?.bgImgList?.size ?: 0
                // shownIndex is the index just before bgIndex, wrapping around. With 3 images,
                // bgIndex 0 gives 2 and bgIndex 1 gives 0; with no images bgIndex is used as it
                // stands.
                val shownIndex = if (bgCount > 0) (bgIndex + bgCount - 1) % bgCount else bgIndex
                val qrUrl = cloudInterviewData?.shareUrl?.let { it.appendUid(UserManager.getCurrentUser().uid) }?.let {
                    // The share QR carries the index of the displayed background as a theme query,
                    // e.g. "&theme=2" when image 2 is shown. It is appended after the uid.
                    it.appendQuery("&theme=$shownIndex")}
                // Encodes the URL into a QR bitmap sized by the x134 dimension and sets it into
                // the share area before the share panel opens, so prepareContent captures it.
                val codeImageBitmap: Bitmap? = QRCodeEncoder.syncEncodeQRCode(qrUrl, resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x134))
                mIvShareQrCode.setImageBitmap(codeImageBitmap)
                shareHelper.showAt(mRlShareContent)
            }
            mTvToInterview ->{
                //开始面试
                val dialogVersionNum: Int = interviewData?.dialogVersionNum?.toInt() ?: return
                presenter?.loadQuestions(actId, 1, dialogVersionNum)
            }
            // Each press swaps which view is visible, advances bgIndex and loads the next image
            // into the view just hidden, so the next press shows an image that is already loaded.
            mLlChangeBg ->{
                if (mIvBg.visibility == View.VISIBLE){
                    mIvBg2.visibility = View.VISIBLE
                    mIvBg.visibility = View.GONE
                    val bgImgList = cloudInterviewData?.bgImgList
                    if (!bgImgList.isNullOrEmpty()) {
                        if (bgIndex < bgImgList.size - 1) {
                            bgIndex++
                        } else {
                            bgIndex = 0
                        }
                        // 预先把下一张背景加载到隐藏的视图上
                        AvatarLoader.loadCenterCropNoAnimate(
                            bgImgList[bgIndex],
                            mIvBg
                        )
                    }
                }else {
                    // Mirror of the branch above, with mIvBg2 as the hidden view that receives the
                    // next image.
                    mIvBg2.visibility = View.GONE
                    mIvBg.visibility = View.VISIBLE
                    val bgImgList = cloudInterviewData?.bgImgList
                    if (!bgImgList.isNullOrEmpty()) {
                        if (bgIndex < bgImgList.size - 1) {
                            bgIndex++
                        } else {
                            bgIndex = 0
                        }
                        AvatarLoader.loadCenterCropNoAnimate(
                            bgImgList[bgIndex],
                            mIvBg2
                        )
                    }
                }
            }
            // Opens the guide URL that initView or showAssessment set.
            mIvManual ->{
                interviewUrl?.apply {

                    UrlRouter.openUrl(this@AICloudInterviewActivity,this)
                }
            }
        }
    }

}
