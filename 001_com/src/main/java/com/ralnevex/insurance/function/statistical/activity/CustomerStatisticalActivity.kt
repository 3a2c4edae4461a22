/*
 * Shows one customer's statistics screen. initData reads the customer id from the intent and asks
 * the presenter to load it, and onResultReady then fills the header and builds season line-chart
 * pages in the shared fragments list behind the ViewPager. Left and right arrow buttons page
 * through those charts, and onPageSelected keeps the arrow images in step with the current page.
 * When the signed-in user is the customer shown, tapping the background opens a full-screen popup.
 * Choosing an image there starts the picker, the result is cropped at 2:3, and the cropped file is
 * passed to the presenter with the customer id.
 */
package com.ralnevex.insurance.function.statistical.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ActiveCustomerHistory
import com.ralnevex.insurance.customer.AccountSession
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.ClickGuard
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.FragmentListPagerAdapter2
import com.ralnevex.insurance.customer.ImageLoader
import com.ralnevex.insurance.customer.LineChartData
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PhotoCropHelper
import com.ralnevex.insurance.customer.ScreenUtils
import com.ralnevex.insurance.customer.SeasonCustomerLineChartFragment
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UriPickerView
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.function.statistical.mvp.CustomerStatisticalPresenter
import com.tencent.bugly.crashreport.CrashReport
import kotterknife.bindView
import kotlin.jvm.internal.Ref
import skin.support.annotation.SkinUnable

@SkinUnable
class CustomerStatisticalActivity : BaseActivity<CustomerStatisticalPresenter>(), UriPickerView, View.OnClickListener  {

    private val mIvTopImg: ImageView by bindView(R.id.iv_top_bg)
    private val mIvHead: ImageView by bindView(R.id.iv_header)
    private val mTvName: TextView by bindView(R.id.tv_name)
    private val mTvTeam: TextView by bindView(R.id.tv_team)
    private val mIvArrowLeft: ImageView by bindView(R.id.iv_arrow_left)
    private val mIvArrowRight: ImageView by bindView(R.id.iv_arrow_right)
    private val mLoadingView: View by bindView(R.id.rl_main)
    private val mRlContent: View by bindView(R.id.rl_content)
    private val mTvSeasonNumber: TextView by bindView(R.id.tv_season_customer_number)
    private val mViewPager: ViewPager by bindView(R.id.vp_viewpager)

    /**
     * Holds at most one popup; it is set back to null whenever either popup button closes it.
     */
    private var popupWindow:PopupWindow?=null
    private var pagerAdapter:FragmentListPagerAdapter2?=null
    /**
     * Stays 0 until initData reads the extra, and it is used both for the owner check in onClick
     * and for sendPhoto.
     */
    private var customerId = 0L
    /**
     * Set to the crop output name each time a pick or camera result arrives.
     */
    var outputFileName:String?=null
    /**
     * Both the pager adapter and bindSeasons use this same list, so pages added here appear once
     * the adapter is notified. The arrow bounds in onClick also use its size.
     */
    private val fragments= mutableListOf<Fragment>()
    private val statusBarColor:Int = CommonR.color.br_color_status_bar
    private val layoutId:Int = R.layout.br_m_insurance_activity_customer_statistical

    override fun getLayoutId2()=layoutId
    override fun getStatusBarColor()=statusBarColor
    override fun getContentView()=mLoadingView
    override fun createPresenter()=CustomerStatisticalPresenter(this)


    /**
     * Handles a three-step flow: a picked or captured image goes to the crop screen, and the crop
     * result goes to the presenter. Any result other than RESULT_OK is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // In the pick branch the crop is started even when data has no uri, while the camera
            // branch below only crops a non-null uri.
            PhotoCropHelper.pickRequestCode ->
                try {
                    var uri: Uri? = null
                    uri = data?.data
                    // The millisecond prefix gives each crop its own file name, in the form
                    // <millis>cardBigImage.jpg.
                    val imageName = "${System.currentTimeMillis()}cardBigImage.jpg"
                    outputFileName = imageName
                    if (outputFileName != null) {
                        // The crop is fixed at a 2:3 aspect ratio, width to height.
                        PhotoCropHelper.cropImage(this@CustomerStatisticalActivity, uri, imageName,  PhotoCropHelper.CropConfig().apply { aspectX = 2; aspectY = 3 })
                    }
                } catch (e: Exception) {
                    // Failures here are reported through the crash reporter instead of crashing;
                    // the camera branch only prints them.
                    CrashReport.postCatchedException(e)
                }
            PhotoCropHelper.cameraRequestCode ->
                try {
                    var uri: Uri? =null
                    uri = data?.data
                    if (uri != null) {
                        val imageName = "${System.currentTimeMillis()}cardBigImage.jpg"
                        this.outputFileName = imageName
                        PhotoCropHelper.cropImage(this@CustomerStatisticalActivity, uri, imageName,  PhotoCropHelper.CropConfig().apply { aspectX = 2; aspectY = 3 })
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            // deliverResult supplies the output uri and file, and the file's absolute path is sent
            // along with customerId. The elvis to Unit keeps the lambda returning Unit when
            // presenter is null.
            PhotoCropHelper.cropRequestCode ->
                PhotoCropHelper.deliverResult({ outputUri, file ->
                    presenter?.sendPhoto(customerId, file.absolutePath, outputUri)?:Unit
                })

        }
    }

    /**
     * ClickGuard is checked first, so clicks that come too quickly are dropped. A null view and
     * ids with no branch below do nothing.
     */
    override fun onClick(v:View?) {
        if (!ClickGuard.allowClick()) return;
        v?:return
        when(v.id){
            R.id.iv_top_bg->{//mIvTopImg
                //仅本人可更换背景图
                if (AccountSession.getCurrentUser().userId==customerId){
                    // The network is checked before the popup opens, since choosing a new image
                    // leads to an upload.
                    if (!NetworkUtils.isNetworkAvailable(this)) ToastUtil.showNetworkError() else showPopup()
                }
            }
            R.id.iv_arrow_left->{//mIvArrowLeft
                val item=mViewPager.currentItem
                // At page 0 the left arrow does nothing, so the index never goes below 0.
                if(item>0){
                    mViewPager.currentItem=item-1
                }
            }
            R.id.iv_arrow_right->{//mIvArrowRight
                val item=mViewPager.currentItem
                // With 3 pages the last index is 2, so at item 2 the right arrow does nothing.
                if (item<fragments.size-1){
                    mViewPager.currentItem=item+1
                }
            }
        }
    }

    /**
     * The drawable is picked by sex: "F" uses the female image, while "M" and every other value
     * use the male one. When a remote image exists, that same drawable serves as both its
     * placeholder and its error image.
     */
    private fun bindHead(data:ActiveCustomerHistory) { //设置个人信息
        if(data.image.isNullOrEmpty()){ //显示默认图片
            when{
                data.sex=="M"-> mIvTopImg.setImageResource(R.mipmap.br_m_insurance_bg_statisticalcustomer_img_male)
                data.sex=="F"-> mIvTopImg.setImageResource(R.mipmap.br_m_insurance_bg_statisticalcustomer_img_female)
                else-> mIvTopImg.setImageResource(R.mipmap.br_m_insurance_bg_statisticalcustomer_img_male)
            }
        }else { //显示接口下载的图片
            when {
                data.sex == "M" -> AvatarLoader.loadArgbWithError(data.image,
                    R.mipmap.br_m_insurance_bg_statisticalcustomer_img_male, R.mipmap.br_m_insurance_bg_statisticalcustomer_img_male,
                    mIvTopImg)
                data.sex == "F" -> AvatarLoader.loadArgbWithError(data.image,
                    R.mipmap.br_m_insurance_bg_statisticalcustomer_img_female, R.mipmap.br_m_insurance_bg_statisticalcustomer_img_female,
                    mIvTopImg)
                else -> AvatarLoader.loadArgbWithError(data.image,
                    R.mipmap.br_m_insurance_bg_statisticalcustomer_img_male, R.mipmap.br_m_insurance_bg_statisticalcustomer_img_male,
                    mIvTopImg)
            }
        }
    }

    private fun showPopup() {
        // Any popup still open is dismissed first, so each call builds a fresh popup.
        if (popupWindow != null) {
            popupWindow?.dismiss()
            popupWindow = null
        }
        if (popupWindow == null) {
            val view = LayoutInflater.from(this).inflate(R.layout.br_m_insurance_pop_customerstatistical, null, false)
            val view_selectImage = view.findViewById<View>(R.id.tv_pop_selectimage)
            val view_cancel = view.findViewById<View>(R.id.tv_pop_cancel)

            view_cancel.setOnClickListener { onPopupCancel(this, it) }
            view_selectImage.setOnClickListener { onSelectImage(this, it) }

            //获取屏幕的高度
            val screenHeight = ScreenUtils.getScreenHeight(this)
            // 获取底部导航栏高度
            val navigationBarHeight: Int = if (ScreenUtils.hasNavigationBar(this))ScreenUtils.getNavigationBarHeight(this) else 0

            // The height leaves room for the navigation bar, for example a 2340 px screen with a
            // 126 px bar gives 2214 px. The last argument makes the popup focusable.
            popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, screenHeight-navigationBarHeight,true)
            popupWindow?.isTouchable = true
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                // On API levels above Lollipop the popup window may extend past the screen edges.
                popupWindow?.isClippingEnabled = false
            }
            popupWindow?.softInputMode =
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            popupWindow?.setBackgroundDrawable(BitmapDrawable())
            // The popup is anchored to the top of the decor view at offset 0,0, so it covers the
            // whole activity.
            popupWindow?.showAtLocation(window.decorView, Gravity.TOP, 0, 0)
        }

    }
    /**
     * Records the tracking event, starts the image picker and closes the popup. The picked image
     * comes back through onActivityResult.
     */
    private fun onSelectImage(activity:CustomerStatisticalActivity,@Suppress("UNUSED_PARAMETER") view: View){
        EventTracker.trackEventMap(100160, mapOf("source" to "0"));
        PhotoCropHelper.pickImage(activity)
        activity.popupWindow?.dismiss()
        activity.popupWindow = null
    }
    /**
     * Only closes the popup and clears the reference, so the next showPopup starts fresh.
     */
    private fun onPopupCancel(activity: CustomerStatisticalActivity,@Suppress("UNUSED_PARAMETER") view: View){
        activity.popupWindow?.dismiss()
        activity.popupWindow = null
    }

    companion object{
        /**
         * Opens the screen only when isAppActive holds; otherwise it shows the network error
         * toast. The id is passed under "customer_id", the key that initData reads.
         */
        fun start(context: Context, customerId: Long) {
            if (context.isAppActive()) {
                context.startActivity(Intent(context, CustomerStatisticalActivity::class.java)
                    .putExtra("customer_id", customerId))
            } else {
                ToastUtil.showNetworkError()
            }
        }
        // 抬起时移动超过 20px 则消费事件，不触发点击
        @Suppress("SameParameterValue")
        private fun isDragGesture(startX: Ref.IntRef, startY: Ref.IntRef, @Suppress("UNUSED_PARAMETER") view:View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                startX.element = event.rawX.toInt()
                startY.element = event.rawY.toInt()
                return false
            }
            if (event.action==MotionEvent.ACTION_UP){
                val endX = event.rawX.toInt()
                val endY = event.rawY.toInt()
                if (Math.abs(endX - startX.element) > 20 || Math.abs(endY - startY.element) > 20) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * A null name leaves the title and name views unchanged. An empty team list sets the team text
     * to null, and a null list leaves it unchanged.
     */
    private fun bindTitle(data:ActiveCustomerHistory) {
        data.name?.let {
            titleBarView.setTitle(resources.getString(R.string.br_m_insurance_customer_statistical_title, it))
            mTvName.text=it
        }
        data.teamList?.let {
            mTvTeam.text = it.firstOrNull()?.name
        }
    }
    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        titleBarView.applyStyle(1)
        mIvArrowLeft.setOnClickListener(this)
        mIvArrowRight.setOnClickListener(this)
        mRlContent.setOnClickListener(this)
        mIvTopImg.setOnClickListener(this)
        // These refs live outside the listener, so the DOWN position survives until the UP event.
        val startXRef = Ref.IntRef()
        val startYRef = Ref.IntRef()
        mIvTopImg.setOnTouchListener { v, event -> isDragGesture(startXRef, startYRef, v, event) }
        // The adapter is given the fragments list itself, so bindSeasons only needs to append
        // pages and call notifyDataSetChanged.
        pagerAdapter = FragmentListPagerAdapter2(supportFragmentManager, fragments)
        mViewPager.adapter = pagerAdapter
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Branch order matters: with a single page, position 0 matches the first branch, and
            // the right arrow keeps whatever image bindSeasons gave it.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        mIvArrowLeft.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_statistical_left_gray)
                        if (fragments.size > 1) mIvArrowRight.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_statistical_right)
                    }
                    fragments.size - 1 -> {
                        mIvArrowRight.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_statistical_right_gray)
                        mIvArrowLeft.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_statistical_left)
                    }
                    else -> {
                        mIvArrowLeft.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_statistical_left)
                        mIvArrowRight.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_statistical_right)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * With no history both arrows turn gray and no pages are added. Otherwise the pages are added
     * newest index first. From 4 entries up, a page pairs historyData[i] with historyData[i+3],
     * and only the first 6 entries are ever used.
     */
    private fun bindSeasons(data:ActiveCustomerHistory){
        mTvSeasonNumber.text = data.seasonNumber.toString()
        if (data.historyData == null || data.historyData.isEmpty()) {
            mIvArrowLeft.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_statistical_left_gray)
            mIvArrowRight.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_statistical_right_gray)
            return
        }
        //获取历史数据提交的季度数
        val historyData = data.historyData

        // The value picks the starting page. For example, 5 entries build the pages (1,4), (0,3)
        // and (null,2) and start on page 1. Six or more entries start on page 2, the last page,
        // which is why the right arrow is gray there.
        val currentItem = when (historyData.size) {
            1 -> {
                fragments.add(
                    SeasonCustomerLineChartFragment.newInstance(LineChartData(data.seasonGoal, null, historyData[0])))

                mIvArrowLeft.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_statistical_left_gray)
                mIvArrowRight.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_statistical_right_gray)
                0
            }
            2 -> {
                fragments.add(
                    SeasonCustomerLineChartFragment.newInstance(
                    LineChartData(data.seasonGoal, null, historyData[1])))
                fragments.add(
                    SeasonCustomerLineChartFragment.newInstance(
                    LineChartData(data.seasonGoal, null, historyData[0])))
                mIvArrowLeft.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_statistical_left_gray)
                mIvArrowRight.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_statistical_right)
                0
            }
            3 -> {
                fragments.add(
                    SeasonCustomerLineChartFragment.newInstance(
                    LineChartData(data.seasonGoal, null, historyData[2])))
                fragments.add(
                    SeasonCustomerLineChartFragment.newInstance(
                    LineChartData(data.seasonGoal, null, historyData[1])))
                fragments.add(
                    SeasonCustomerLineChartFragment.newInstance(
                    LineChartData(data.seasonGoal, null, historyData[0])))
                mIvArrowLeft.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_statistical_left_gray)
                mIvArrowRight.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_statistical_right)
                0
            }
            // With 4 entries, index 0 appears only as the earlier series on the first page next to
            // index 3.
            4 -> {
                fragments.add(
                    SeasonCustomerLineChartFragment.newInstance(
                    LineChartData(data.seasonGoal, historyData[0], historyData[3])))
                fragments.add(
                    SeasonCustomerLineChartFragment.newInstance(
                    LineChartData(data.seasonGoal, null, historyData[2])))
                fragments.add(
                    SeasonCustomerLineChartFragment.newInstance(
                    LineChartData(data.seasonGoal, null, historyData[1])))
                mIvArrowLeft.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_statistical_left_gray)
                mIvArrowRight.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_statistical_right)
                0
            }
            // This branch sets no arrow images; they come from onPageSelected when the pager moves
            // from page 0 to page 1.
            5 -> {
                fragments.add(
                    SeasonCustomerLineChartFragment.newInstance(
                    LineChartData(data.seasonGoal, historyData[1], historyData[4])))
                fragments.add(
                    SeasonCustomerLineChartFragment.newInstance(
                    LineChartData(data.seasonGoal, historyData[0], historyData[3])))
                fragments.add(
                    SeasonCustomerLineChartFragment.newInstance(
                    LineChartData(data.seasonGoal, null, historyData[2])))
                1
            }
            else -> {
                fragments.add(
                    SeasonCustomerLineChartFragment.newInstance(
                    LineChartData(data.seasonGoal, historyData[2], historyData[5])))
                fragments.add(
                    SeasonCustomerLineChartFragment.newInstance(
                    LineChartData(data.seasonGoal, historyData[1], historyData[4])))
                fragments.add(
                    SeasonCustomerLineChartFragment.newInstance(
                    LineChartData(data.seasonGoal, historyData[0], historyData[3])))

                mIvArrowLeft.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_statistical_left)
                mIvArrowRight.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_statistical_right_gray)
                2
            }
        }
        // Every branch above returns 0, 1 or 2, so after non-empty history the adapter is always
        // notified and the page always set. The notify is skipped only when pagerAdapter is still
        // null.
        if (currentItem>-1){
            pagerAdapter?.notifyDataSetChanged()
            mViewPager.currentItem=currentItem
        }
    }

    /**
     * The picked uri is shown straight in the background view, without waiting for an upload.
     */
    override fun onUriPicked(uri: Uri) {
        AvatarLoader.loadUri(uri,mIvTopImg)
    }

    /**
     * The header is bound before the season pages, and the avatar falls back by sex through the
     * image loader.
     */
    override fun onResultReady(data: ActiveCustomerHistory) {
        bindTitle(data)
        bindHead(data)
        ImageLoader.loadAgentAvatar(mIvHead,data.head, data.sex)
        bindSeasons(data)
    }

    override fun initData(bundle: Bundle?) {
        // If the extra is missing the id defaults to 0, and that 0 is what the presenter receives.
        customerId = intent.getLongExtra("customer_id", 0L)
        presenter?.loadStatistics(customerId)
    }
}
