/*
 * Shows one treatment section as a card: a list of its methods under the name of the disease being
 * shown, with like and share support. newInstance stores the section and a back-button flag;
 * initViews fills the list and the title, selectFragment sets the header text, and onViewReady
 * wires the back and cancel actions. Tapping a method opens its detail screen, but only when the
 * device has a network connection. Like requests use card type 6 plus a key built from the disease
 * tag, and sharing combines a title, a URL and a bundled image.
 */
package com.ralnevex.main.function.aicards.healthwiki.fragment

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.health.huofar.activity.TiaoyangDetailsActivity
import com.ralnevex.main.function.health.huofar.fragment.MaintenanceGroupCardFragment
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.ralnevex.insurance.customer.ActivationChecker
import com.ralnevex.insurance.customer.ArticleResultParser
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CardLikeRequestData
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.MaintenanceAdapter2
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareVideo
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.argumentOrNothing

import kotterknife.bindView

import java.io.InputStream

@SensorsDataFragmentTitle(title = "健康百科")
class HealthBaikeMaintenanceListCardFragment : BaseJaneCardFragment<DialogViewModel>() {

    companion object{
        /**
         * @param isShowBack 是否显示返回键
         */
        fun newInstance(data: ArticleResultParser.TreatmentSection, isShowBack: Boolean): HealthBaikeMaintenanceListCardFragment {
            // Both values are set through argumentOrNothing delegates, and every later read of
            // mData and mIsShowBack relies on them being set here.
            return HealthBaikeMaintenanceListCardFragment().apply {
                this.mData = data
                this.mIsShowBack = isShowBack
            }
        }
    }
    /**
     * Turning on like and share is what makes the card use getCardItem, getOnCardRequest and
     * getShareCallback below.
     */
    override fun getCardConfig(): CardConfig = CardConfig(
        canLike = true,
        canShare = true
    )

    override fun getContentLayoutId(): Int
        = R.layout.view_health_baike_info_list


    ///////////////////////////////////////////////////////////////////////////
    //// View绑定 ///////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    private val mTvTitle: TextView by bindView(R.id.tv_title)
    private val mRvList: RecyclerView by bindView(R.id.rv_list)
    private val mIvBack: ImageView by bindView(R.id.iv_back)


    ///////////////////////////////////////////////////////////////////////////
    //// 变量 ///////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    private var mData: ArticleResultParser.TreatmentSection by argumentOrNothing()

    /**
     * 是否显示返回键的标志
     */
    private var mIsShowBack: Boolean by argumentOrNothing()

    private var mEnabled = true

    /**
     * With a connection, a click opens TiaoyangDetailsActivity for the item's methodId; without
     * one, it only shows a toast. If the fragment has no context, the early return leaves
     * onItemClick silently and nothing is opened.
     */
    private val adapter = MaintenanceAdapter2(object : MaintenanceAdapter2.OnItemClickListener{
        override fun onItemClick(position: Int, data: ArticleResultParser.MethodInfo) {
            data.let {
                if (NetworkUtils.isNetworkConnected(MainApplication.application)) {
                    TiaoyangDetailsActivity.start(context ?: return, it.methodId)
                } else {
                    ToastUtil.showNoNetwork()
                }
            }
        }
    })

    ///////////////////////////////////////////////////////////////////////////
    //// 生命周期、事件 ///////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    override fun onCardInflated() {
        // With no network, only a toast is shown. Otherwise a MaintenanceGroupCardFragment is
        // pushed, but only when ActivationChecker.checkActivation() returns true.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtil.showNoNetwork()
        } else {
            if ( ActivationChecker.checkActivation()) {
                val fragment = MaintenanceGroupCardFragment.FACTORY.newInstance(true)
                startFragment(fragment, false)
            }
        }
    }

    override fun initViews() {
        val data = this.mData
        // The method list is given to the adapter before the adapter is attached, so the first
        // layout pass already has the rows.
        adapter.setData(data.methods)
        mRvList.layoutManager = LinearLayoutManager(MainApplication.application)
        mRvList.adapter = adapter
        val disease = data.displayDisease
        // When displayDisease is null, the title keeps whatever text the layout gives it.
        if (disease != null) mTvTitle.text = disease.diseaseName
        // queryName is also the k parameter of shareUrl, so the shared text and the link point to
        // the same query.
        cardHelper.shareText = data.queryName
    }

    override fun selectFragment(isFirstLoad: Boolean) {
        super.selectFragment(isFirstLoad)
        showTitleRes(R.string.title_health_baike)

        showMessage3(mData.header)

        // The section text appears as a toast only when the card is selected again, never on its
        // first load.
        if (!isFirstLoad) {
            showToast(mData.text)
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        // Cancelling the card pops back when it was opened with a back button, and otherwise
        // closes it.
        cardHelper.onCancelCallback = {
            if (mIsShowBack) popBack() else close()
        }
        if(mIsShowBack){
            mIvBack.visibility = View.VISIBLE
            mIvBack.setOnClickListener {
                // The back button calls close() only when ClickGuard.allowClick() returns true.
                if (ClickGuard.allowClick()) {
                    close()
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //// 页面相关 ///////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    override fun getCardItem(): CardLikeRequestData = CardLikeRequestData(6)

    /**
     * Evaluated on each call, so it picks up the current locationKey.
     */
    override fun getOnCardRequest(): () -> CardLikeRequestData = {
        CardLikeRequestData(6, locationKey)
    }


    /**
     * @return 定位信息，格式为 "diseaseName,subType"，没有时为空串
     */
    private val locationKey: String
        get() {
            // This uses diseaseTag, not displayDisease. For example, diseaseName "Gastritis" with
            // subType "acute" gives the key "Gastritis,acute".
            val disease = mData.diseaseTag
            return disease?.let { "${it.diseaseName},${it.subType}" } ?: ""
        }


    override fun getAnim(): JaneCardHeaderView.JaneCardAnim = JaneCardHeaderView.JaneCardAnim.HEALTH_BROADCAST


    ///////////////////////////////////////////////////////////////////////////
    //// 代理 ///////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    override fun getShareCallback():
            (ShareHelper, SocializeMedia) -> ShareContent =
        { shareHelper, socializeMedia ->
            // 标题
            var title: String

            // 分享url
            var shareUrl: String

            // 图片
            var shareImage: ShareImage? = null

            title = shareTitle
            shareUrl = this.shareUrl

            // 封装分享的图文
            val shareVideo = ShareVideo(title, null, shareUrl)

            activity?.let {
                // The image is loaded only when an activity is present; without one, the share
                // still has its title and URL but no image. The use block closes the asset stream
                // after decoding.
                val ki: InputStream = it.assets.open("ic_health_baike_share_img.png")
                val bitmap = ki.use { stream -> BitmapFactory.decodeStream(stream) }
                shareVideo.image = ShareImage(bitmap)
            }

            shareVideo
        }

    /**
     * @return 分享时的分享标题
     */
    private val shareTitle: String
        get() {
            val disease: ArticleResultParser.DisplayDisease? = mData.displayDisease
            return disease?.let {
                // The share title is the label resource filled in with the displayed disease's
                // name. When displayDisease is null, it falls back to the plain health wiki title.
                String.format(
                    getString(R.string.share_health_baike_label, it.diseaseName)
                )
            } ?: getString(R.string.title_health_baike)
        }

    /**
     * @return 分享时的分享URL
     */
    private val shareUrl: String
        get() {
            // The URL is built as businessUrl, then "business/cards/baike/share?k=", then
            // queryName, then "&appid=" and appId, joined with no separator beyond the ones
            // written here.
            val baikeUrl =
                BrAppInitHelper.businessUrl + "business/cards/baike/share?k=" + mData.queryName + "&" +
                        "appid=" + BrAppInitHelper.appId
            return baikeUrl
        }

}
