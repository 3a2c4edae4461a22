/*
 * Runs the publisher's QR-code sign-in screen for an AI small meeting. The screen is started
 * through the companion's start with a MeetingSignInDataEntity. initData reads it, renders the QR
 * code and deadline labels, and launches two resume-bound loops: one polls the sign-in list every
 * five seconds, the other expires the code once signEndTime passes. setData and the expiry loop
 * share the qrExpired and minCountReached flags. Those flags decide the commit button's look and
 * what a click does. When the presenter's detail load leads to the refresh callback, the screen
 * reports the publish event and closes.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CustomerInterestLabelView
import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.insurance.customer.EventBus
import com.ralnevex.insurance.customer.ExponentStub
import com.ralnevex.insurance.customer.InsuranceEntrancePresenter
import com.ralnevex.insurance.customer.MeetingSignInDataEntity
import com.ralnevex.insurance.customer.MeetingSignListResponse
import com.app.MeetingSignInAdapter
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareDialogBase
import com.ralnevex.insurance.customer.ShareVideo
import com.ralnevex.insurance.customer.SmallMeetingCache
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.ToastUtils2
import com.ralnevex.insurance.customer.UserManager
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.customer.showMessageAt
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale
import kotterknife.bindView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * AI小会-发布人的二维码签到页
 */
class AiMeetingSignInActivity : BaseActivity<InsuranceEntrancePresenter>(), CustomerInterestLabelView, ShareHelper.Listener {

    // 二维码失效状态
    private var qrExpired = false
    // 签到人数达到最小要求
    private var minCountReached = false
    /**
     * Filled only in initData; the commit click, sharing, polling and refresh all read it, so they
     * must not run before initData.
     */
    private lateinit var mData: MeetingSignInDataEntity
    private val mQrCode: ImageView? by bindView(R.id.qrCode)
    private val mShare: ImageView? by bindView(R.id.share)
    private val mCommit: TextView? by bindView(R.id.commit)
    private val mTitle: TextView? by bindView(R.id.title)
    private val mSignEndTime: TextView? by bindView(R.id.signEndTime)
    private val mPublishEndTime: TextView? by bindView(R.id.publishEndTime)
    private val mMinCount: TextView? by bindView(R.id.minCount)
    private val mRecyclerView: RecyclerView? by bindView(R.id.recyclerView)
    private val mRefreshLayout: SmartRefreshLayout? by bindView(R.id.refreshLayout)
    /**
     * Rows accumulate through addData on each poll and are cleared only when setData is called
     * with isRefresh true.
     */
    private var adapter = MeetingSignInAdapter()
    /**
     * Created lazily on the first share click, with this activity as both context and listener, so
     * prepareContent below supplies the shared content.
     */
    private val mShareHelper by lazy { ShareHelper.newShareHelper(this, this) }

    override fun initView() {
        titleBarView.setTitle("AI小会签到")
        mRecyclerView?.layoutManager = LinearLayoutManager(this)
        mRecyclerView?.adapter = adapter
        // Pull-to-refresh is off and automatic load-more is on, so list requests come from
        // scrolling to the end or from the polling loop in initData.
        mRefreshLayout?.setEnableRefresh(false)
        mRefreshLayout?.setEnableLoadMore(true)
        mRefreshLayout?.setEnableAutoLoadMore(true)
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.refresh()
            }
        })
        // A click is ignored unless ClickGuard allows it. Enough sign-ins leads to the detail
        // request, an expired code with too few sign-ins shows the failure toast, and otherwise
        // the too-few toast appears.
        mCommit?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                if (minCountReached) {
                    // Even with enough sign-ins, the detail request is sent only while the app is
                    // active; otherwise the default toast is shown.
                    if (isAppActive(BrBaseModuleApplication.sApplication)) {
                        presenter?.loadDetail(mData.meetingId)
                    } else {
                        ToastUtils.showDefault()
                    }
                } else if (qrExpired) {
                    ToastUtils2.showToast(this@AiMeetingSignInActivity, "发布失败，签到二维码已失效")
                } else {
                    ToastUtils2.showToast(this@AiMeetingSignInActivity, "签到人数不足")
                }
            }
        }
    }

    /**
     * Builds a ShareVideo titled with the meeting name plus the meeting time in the date pattern.
     * The description uses the current user's name, and the link is mData.url. The thumbnail is
     * then replaced with the bundled sign-in share image.
     */
    override suspend fun prepareContent(helper: ShareHelper?, media: SocializeMedia?): ShareContent {
        val meetingTime = DateUtils2.formatMillis(mData.meetingTime, DateUtils2.date.get())
        val title = "${mData.meetingName}签到-$meetingTime"
        val description = "${UserManager.userManagerInstance.getCurrentUser().name}邀请您参与签到"
        val image = mData.url
        val model = ShareVideo(title, description, image)
        val thumb = ShareImage(R.mipmap.br_m_insurance_ic_ai_meeting_sign_in_share_thumb)
        model.image = thumb
        return model
    }

    override fun onShareStart(helper: ShareHelper) {

    }

    override fun onShareClick(helper: ShareHelper) {

    }

    override fun onShareResult(
        helper: ShareHelper,
        target: SocializeMedia?,
        errorCode: Int
    ) {

    }

    /**
     * This method and the two below pass the presenter's paging outcome straight to the
     * SmartRefreshLayout, if the view is bound.
     */
    override fun finishRefresh(loadSuccess: Boolean) {
        mRefreshLayout?.finishRefresh(loadSuccess)
    }

    override fun finishLoadMore(loadSuccess: Boolean) {
        mRefreshLayout?.finishLoadMore(loadSuccess)
    }

    override fun setNoMoreData(noMoreData: Boolean) {
        mRefreshLayout?.setNoMoreData(noMoreData)
    }

    /**
     * Runs as the view's refresh callback. It clears the small-meeting cache, reports the publish
     * event with meeting name, topics and permission label, posts ExponentStub, shows the success
     * toast and closes the screen.
     */
    override fun refresh() {
        // AI小会操作成功后清除缓存
        SmallMeetingCache.clearCache()
        // Scope 2 and 3 have their own labels; every other value, including unknown ones, falls
        // back to the scope-1 label.
        val userPermission = when (mData.scopeValue) {
            2 -> getString(R.string.br_m_insurance_ai_small_meeting_create_scope_2)
            3 -> getString(R.string.br_m_insurance_ai_small_meeting_create_scope_3)
            else -> getString(R.string.br_m_insurance_ai_small_meeting_create_scope_1)
        }
        val params = mapOf(
            "meeting_type" to mData.meetingName,
            "meeting_hashtag" to mData.topicNames,
            "user_permission" to userPermission,
        )
        showMessageAt("AIMeetingPublish", params)
        EventBus.post(ExponentStub())
        ToastUtils.show(R.string.br_m_insurance_ai_small_meeting_sign_code_success)
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun initData(savedInstanceState: Bundle?) {
        // The double-bang means a missing or mistyped extra under KEY_DATA crashes here; start is
        // the path that fills it.
        mData = intent.getParcelableExtra<MeetingSignInDataEntity>(KEY_DATA)!!
        val minCountVal = mData.minCount ?: 0
        minCountReached = minCountVal == 0 // 初始状态：如果签到人数大于0不达标
        mShare?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                mShareHelper.shareTo(ShareDialogBase.ShareItem(SocializeMedia.WEIXIN))
            }
        }
        // The presenter's cursor is set to the meeting id before the polling loop's first request.
        presenter?.cursor = mData.meetingId
        // With no signEndTime the deadline becomes "now". The QR bitmap is then never shown, and
        // the expiry loop fires on its first pass.
        val signEndTimeVal = mData.signEndTime ?: System.currentTimeMillis()
        // 二维码失效时间：
        mSignEndTime?.text = "二维码失效时间：${DateUtils2.formatMillis(signEndTimeVal, DateUtils2.monthDaySecondCn.get())}"
        // The same deadline is shown twice: with seconds in the expiry label, and as month, day
        // and minute in the publish-by label.
        mPublishEndTime?.text = "请在${DateUtils2.formatMillis(signEndTimeVal, SimpleDateFormat("MM月dd日HH:mm", Locale.getDefault()))}前发布"
        mPublishEndTime?.visibility = View.VISIBLE
        // 至少需要2人签到
        mMinCount?.text = "至少需要${minCountVal}人签到"
        mMinCount?.visibility = if (minCountVal <= 0) View.GONE else View.VISIBLE

        // The bitmap is encoded on the IO dispatcher at the x250 dimension. It is set only if the
        // deadline has not passed by the time encoding finishes.
        lifecycleScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                QRCodeEncoder.syncEncodeQRCode(mData.url, resources.getDimensionPixelOffset(R.dimen.x250))
            }
            // 二维码未失效时才显示
            if (System.currentTimeMillis() < signEndTimeVal) {
                withContext(Dispatchers.Main) {
                    mQrCode?.setImageBitmap(bitmap)
                }
            }
        }
        // 每5秒拉取一次签到列表
        lifecycleScope.launchWhenResumed {
            // launchWhenResumed suspends this loop while the activity is not resumed. It resumes
            // afterwards and ends with the lifecycle. Each pass asks the presenter for LOAD_MORE
            // and waits 5000 ms.
            while (true) {
                presenter?.loadData(BasePresenter.RequestMode.LOAD_MORE)
                delay(5000)
            }
        }
        // 处理二维码失效
        lifecycleScope.launchWhenResumed {
            while (true) {
                // Checked once a second. On expiry the flag is set before disableQrCode, because
                // updateCommitButton inside it reads qrExpired.
                if (System.currentTimeMillis() >= signEndTimeVal) {
                    withContext(Dispatchers.Main) {
                        qrExpired = true
                        disableQrCode()
                    }
                    // Cancels this coroutine's own scope, so the following delay throws
                    // cancellation and the loop stops after a single expiry.
                    cancel()
                }
                delay(1000)
            }
        }
    }

    override fun setData(data: MeetingSignListResponse, isRefresh: Boolean) {
        // A null signCount shows as 0, and a null signCountCheck is treated as 0, so any count
        // reaches it. Example: 1 signed against a check of 2 gives false.
        val count = data.signCount ?: 0
        mTitle?.text = "已签到（${count}人）"
        // 判断签到人数是否达到最小要求
        minCountReached = count >= (data.signCountCheck ?: 0)
        // 更新按钮状态
        updateCommitButton()
        // A refresh empties the list before appending; a null signList returns after the header
        // and button are already updated.
        if (isRefresh) {
            adapter.setNewData(ArrayList())
        }
        val list = data.signList ?: return
        adapter.addData(list)
    }

    /**
     * 更新提交按钮状态
     */
    private fun updateCommitButton() {
        // Only the case of too few sign-ins with an expired code gets the grey background; both
        // other cases get the normal commit background.
        when {
            minCountReached -> {
                commitBackground()
            }
            qrExpired -> {
                // 人数不足且二维码已失效时置灰
                mCommit?.setBackgroundResource(R.drawable.br_m_insurance_bg_cccccc_50round)
            }
            else -> {
                commitBackground()
            }
        }
    }

    private fun commitBackground() {
        mCommit?.setBackgroundResource(R.drawable.br_m_insurance_bg_ai_meeting_sign_in_commit)
    }

    /**
     * 禁用二维码
     */
    private fun disableQrCode() {
        // Swaps in the disabled QR image. Hiding share also prevents further shares of the expired
        // code. The button is refreshed because qrExpired was just set.
        mQrCode?.setImageResource(R.mipmap.br_m_insurance_ai_meeting_details_sign_qr_disable)
        // 二维码失效后隐藏分享按钮和发布截止时间
        mShare?.visibility = View.GONE
        mPublishEndTime?.visibility = View.GONE
        updateCommitButton()
    }

    /**
     * The refresh layout is returned as the base class's content view.
     */
    override fun getContentView(): View? {
        return mRefreshLayout
    }

    override fun createPresenter(): InsuranceEntrancePresenter {
        return InsuranceEntrancePresenter(this)
    }

    override fun showEmptyView(
        drawableId: Int?,
        emptyDescription: String?,
        emptyAddActionDescription: Int?
    ) {
        // The caller's drawable and description are ignored and replaced with the sign-in empty
        // image and the too-few text; only the action description passes through.
        super.showEmptyView(
            R.mipmap.br_m_insurance_ic_ai_meeting_moments_details_sign_in_empty,
            "签到人数不足", emptyAddActionDescription
        )
    }

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_ai_meeting_sign_in
    }

    companion object {

        /**
         * The same key is used to write the extra in start and read it in initData.
         */
        private const val KEY_DATA = "kddd"

        /**
         * Opens the screen only while the app is active; otherwise it shows the default toast and
         * starts nothing.
         */
        fun start(context: Context, data: MeetingSignInDataEntity) {
            if (isAppActive(BrBaseModuleApplication.sApplication)) {
                val pair: Pair<String, Any?> = KEY_DATA to data
                val intent = Intent(context, AiMeetingSignInActivity::class.java)
                // The value is matched against the types in order, and the first match picks the
                // putExtra overload. Because Serializable is checked before Parcelable, an object
                // that is both goes in as Serializable. Unlisted types throw.
                when (val value = pair.second) {
                    null -> intent.putExtra(pair.first, null as Serializable?)
                    is Int -> intent.putExtra(pair.first, value)
                    is Long -> intent.putExtra(pair.first, value)
                    is CharSequence -> intent.putExtra(pair.first, value)
                    is String -> intent.putExtra(pair.first, value)
                    is Float -> intent.putExtra(pair.first, value)
                    is Double -> intent.putExtra(pair.first, value)
                    is Char -> intent.putExtra(pair.first, value)
                    is Short -> intent.putExtra(pair.first, value)
                    is Boolean -> intent.putExtra(pair.first, value)
                    is Serializable -> intent.putExtra(pair.first, value)
                    is Bundle -> intent.putExtra(pair.first, value)
                    is Parcelable -> intent.putExtra(pair.first, value)
                    is Array<*> -> when {
                        // Arrays are checked by element type in the same order: CharSequence, then
                        // String, then Parcelable.
                        value.isArrayOf<CharSequence>() -> intent.putExtra(pair.first, value)
                        value.isArrayOf<String>() -> intent.putExtra(pair.first, value)
                        value.isArrayOf<Parcelable>() -> intent.putExtra(pair.first, value)
                        else -> throw Exception("Intent extra ${pair.first} has wrong type ${value.javaClass.name}")
                    }
                    is IntArray -> intent.putExtra(pair.first, value)
                    is LongArray -> intent.putExtra(pair.first, value)
                    is FloatArray -> intent.putExtra(pair.first, value)
                    is DoubleArray -> intent.putExtra(pair.first, value)
                    is CharArray -> intent.putExtra(pair.first, value)
                    is ShortArray -> intent.putExtra(pair.first, value)
                    is BooleanArray -> intent.putExtra(pair.first, value)
                    else -> throw Exception("Intent extra ${pair.first} has wrong type ${value.javaClass.name}")
                }
                // Launched with the caller's context; no flags are added to the intent.
                context.startActivity(intent)
            } else {
                ToastUtils.showDefault()
            }
        }
    }

}
