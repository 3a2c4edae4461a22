/*
 * Runs the screen where the user uploads images for one activity, whose id arrives in the
 * launching Intent, above a paged three-column grid of that activity's images. initData asks
 * UploadImagePresenter for the first page, and the presenter answers through the overridden show
 * methods: showItemDetail for pages, showListItems after new uploads, and showTotalCount after a
 * deletion. The horizontal header row lists the user's own pictures. While uploads remain, it also
 * starts with a placeholder entry whose url is "select_local_pic_flag", which opens the image
 * picker. leftCount is recomputed as totalCount minus the user's picture count on every header
 * update and caps how many images the picker allows. Picker results return through
 * onActivityResult with request code 200.
 */
package com.ralnevex.insurance.function.attendance.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R.mipmap
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ImageBinder
import com.ralnevex.insurance.customer.ImagePicker
import com.ralnevex.insurance.customer.ItemListView2
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.NetworkHelper
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PicInfoEntity
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UploadImageAdapter
import com.ralnevex.insurance.customer.UploadImageHeaderDelegate
import com.ralnevex.insurance.customer.UploadImageResultEntity
import com.ralnevex.insurance.function.attendance.mvp.UploadImagePresenter
import com.ralnevex.insurance.v2.function.wisdommanage.widget.LiveActivityStateView
import com.ralnevex.widget.layoutmanager.GridLayoutManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView

/**
 * The overridden show methods are the entry points through which the presenter pushes loaded data
 * back into the views.
 */
class UploadImageActivity : BaseActivity<UploadImagePresenter>(),ItemListView2 {
    /**
     * Returned by getContentView, so this view is what BaseActivity receives as the content view.
     */
    private val mLoading: View? by bindView(R.id.cl_loading)
    private val mTvActivityId: TextView? by bindView(R.id.tv_activity_id)
    private val mIvActivityBg: ImageView? by bindView(R.id.iv_activity_bg)
    private val mFlActContainer: FrameLayout? by bindView(R.id.fl_act_container)
    private val mLasvActivity: LiveActivityStateView? by bindView(R.id.lasv_activity)
    private val mRefreshLayout: SmartRefreshLayout? by bindView(R.id.refreshLayout)
    private val mRecyclerView: RecyclerView? by bindView(R.id.recyclerView)
    /**活动id*/
    private var actId = 0L
    /**可以上传的图片数量*/
    private var leftCount = 0
    /**上传限制次数*/
    private var totalCount = 0
    /**上传限制时间*/
    private var limitTime :Long? = null
    /**提示文字*/
    private var activityTitle :String? = null
    /**
     * Lives inside the inflated headerView, so it is only non-null after initHeader has run.
     */
    private var hintView: TextView? = null
    /**图片列表*/
    private var headerRecyclerView: RecyclerView? = null
    /**header*/
    private var headerView: View? = null
    /**
     * Scratch list that is cleared and rebuilt on every header update, then handed to
     * headerAdapter.setList.
     */
    private val picList = mutableListOf<PicInfoEntity>()

    private var headerAdapter: UploadImageHeaderDelegate? = null
    private var picAdapter : UploadImageAdapter? = null
    /**
     * Inflated with no parent in initView and attached to picAdapter only when the grid has
     * nothing to show.
     */
    private var footerView: View? = null
    companion object {
        /**
         * Checks connectivity before launching; when offline it only shows a network-error toast
         * and no activity starts. The extra key must match the one read in initData.
         */
        fun start(context: Context, id: Long) {
            if (NetworkHelper.isConnected(BrBaseModuleApplication.getInstance())) {
                val intent = Intent(context, UploadImageActivity::class.java)
                intent.putExtra("key_act_id",id)
                context.startActivity(intent)
            }else{
                ToastUtil.showNetworkError()
            }
        }
    }

    /**
     * Request code 200 pairs with ImagePicker.start(this, 200) in uploadClick. A null selection
     * list is ignored, and a non-null one is sent to the presenter together with actId.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null) {
            val images = data.getStringArrayListExtra("select_result")
            images?.let {
                presenter?.selectImages(actId, it)
            }
        }
    }


    override fun getContentView(): View? = mLoading

    override fun createPresenter(): UploadImagePresenter = UploadImagePresenter(this)

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_manage_activity_upload_image

    /**
     * footerView is inflated here and not attached; showItemDetail and showTotalCount add it only
     * when no footer is already present.
     */
    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_manage_activity_upload_image_title)
        initRecyclerView()
        initHeader()
        footerView =
            LayoutInflater.from(this).inflate(
                R.layout.br_m_insurance_footer_manage_activity_upload_image,
                null
            )
    }

    /**
     * actId falls back to 0 when the extra is missing. When offline, the loading view is shown and
     * no request is made.
     */
    override fun initData(savedInstanceState: Bundle?) {
        actId = intent.getLongExtra("key_act_id",0)
        //请求数据
        if (NetworkUtils.isNetworkAvailable(this)){
            presenter?.loadImages(actId,null,true)
        }else{
            showLoading()
        }
    }

    /**
     * Only stops the refresh and load-more indicators; neither list is changed.
     */
    override fun showEmptyView() {
        mRefreshLayout?.finishLoadMore()
        mRefreshLayout?.finishRefresh()
    }

    /**顶部图片的适配器*/
    private fun initHeader(){
        // Built once and added later as picAdapter's header view, so this strip scrolls together
        // with the grid.
        headerView =
            LayoutInflater.from(this).inflate(
                R.layout.br_m_insurance_header_manage_activity_upload_image,
                null
            )
        hintView = headerView?.findViewById(R.id.tv_header_hint2)
        headerRecyclerView = headerView?.findViewById(R.id.rv_header_recyclerView)
        // Deletion proceeds only if ClickGuard allows the click, the presenter exists and reports
        // it is not uploading, and the picture has a picId. A null presenter makes the comparison
        // false, so the click is dropped.
        val delClick: (PicInfoEntity) -> Unit = { data ->
            if (ClickGuard.allowClick()){
                val presenter = presenter
                if (presenter?.isUploading() == false){
                    data.picId?.let { picId ->
                        presenter?.deleteImage(picId)
                    }
                }
            }
        }
        // limitTime is compared with System.currentTimeMillis(), so it is treated as epoch
        // milliseconds. For example, with endTime 1000 and now 1500 the difference is 500 > 0, and
        // a toast naming activityTitle appears instead of the picker. Otherwise the picker opens
        // with maxCount set to leftCount.
        val uploadClick = {
            if (ClickGuard.allowClick()){
                val endTime = limitTime
                if (endTime != null && System.currentTimeMillis() - endTime > 0L) {
                    ToastUtil.show(getString(R.string.br_m_insurance_manage_activity_upload_image_hint4,activityTitle))
                } else {
                    ImagePicker.create()
                        .showCamera(false)
                        .maxCount(leftCount)
                        .multiSelect(true)
                        .crop(false)
                        .compress(true)
                        .start(this,200)
                }
            }
        }
        headerAdapter = UploadImageHeaderDelegate(delClick, uploadClick)
        val linearLayoutManager = LinearLayoutManager(this)
        // Horizontal layout so the user's pictures sit in a single scrolling row.
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        headerRecyclerView?.layoutManager = linearLayoutManager
        headerRecyclerView?.setHasFixedSize(true)
        headerRecyclerView?.isNestedScrollingEnabled = false
        headerRecyclerView?.adapter = headerAdapter
    }

    private fun initRecyclerView() {
        // Tapping a grid cell opens PreviewImageActivity with the tapped position and the
        // adapter's whole data list.
        picAdapter = UploadImageAdapter(
                { position ->
                    if (ClickGuard.allowClick()){
                        picAdapter?.getData()?.let { data ->
                            //大图展示
                            PreviewImageActivity.open(
                                this,
                                position,
                                data 
                            )
                        }
                    }
                }
        )
        // Three columns per row.
        mRecyclerView?.layoutManager = GridLayoutManager(this, 3)
        mRecyclerView?.setHasFixedSize(true)
        mRecyclerView?.isNestedScrollingEnabled = false
        mRecyclerView?.adapter = picAdapter
        mRefreshLayout?.setEnableRefresh(true)
        mRefreshLayout?.setEnableLoadMore(true)
        mRefreshLayout?.setEnableAutoLoadMore(true)
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Uses the last loaded picId as the paging cursor, or null when the grid is empty.
            // Offline, it ends the load-more spinner so the footer does not stay stuck.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (!NetworkUtils.isNetworkAvailable(this@UploadImageActivity)) {
                    ToastUtil.showNetworkError()
                    mRefreshLayout?.finishLoadMore()
                } else {
                    presenter?.loadImages(actId , picAdapter?.getData()?.lastOrNull()?.picId,false)
                }
            }

            // Refresh reloads from a null cursor; initData makes the same call but with true as
            // the third argument.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (!NetworkUtils.isNetworkAvailable(this@UploadImageActivity)) {
                    ToastUtil.showNetworkError()
                    mRefreshLayout?.finishRefresh()
                } else {
                    presenter?.loadImages(actId,null,false)
                }
            }
        })

    }

    /**
     * Here count is compared against picId, so it acts as the id of the deleted picture. Header
     * items are kept unless they have that id or are the placeholder. Example: totalCount 5 and a
     * header of placeholder plus 3 pictures with one deleted gives picList 2, leftCount 3, and a
     * placeholder prepended again.
     */
    override fun showTotalCount(count: Long) {
        //这里在删除之后，需要重新计算一次图片顶部可以加载的图片数量
        picList.clear()
        headerAdapter?.getData()?.forEach { item ->
            if (item.picId == null || item.picId != count ){
                if (item.url != "select_local_pic_flag"){
                    picList.add(item)
                }
            }
        }
        leftCount = totalCount - picList.size
        if (picList.size < totalCount){
            picList.add(0,PicInfoEntity(null, "select_local_pic_flag", null, null, null, null, null, null, null, null, null, null))
        }
        headerAdapter?.setList(picList)
        //底部图片列表
        picAdapter?.getData()?.filter { item ->
            item.picId !=  count
        }?.let { filter ->
            if (filter.size != picAdapter?.getData()?.size){
                picAdapter?.setList(filter.toMutableList())
            }
            if (filter.isEmpty()){
                val footerViewsCount = picAdapter?.getFooterLayoutCount() ?: 0
                if (footerViewsCount  <= 0){
                    picAdapter?.addFooterView(footerView)
                }
            }
        }
        // Delayed by 300 ms on the shared handler so the header scrolls back to its first entry
        // after the new list is set.
        InsuranceApplication.handler.postDelayed({
            headerRecyclerView?.smoothScrollToPosition(0)
        },300)
    }


    /**
     * With isRefresh, the limits, banner, header and first grid page are reset; without it, the
     * page is appended to the grid.
     */
    override fun showItemDetail(data: UploadImageResultEntity, isRefresh: Boolean) {
        if (isRefresh) {
            mRefreshLayout?.finishRefresh()
            totalCount =  data.uploadLimitCount
            limitTime = data.uploadTimeout
            activityTitle = data.uploadTimeoutContent
            //头部数据
            if (data.bannerData?.backImg?.isNullOrEmpty() == false){
                mLasvActivity?.visibility = View.VISIBLE
                data.bannerData?.let {
                    mLasvActivity?.setBannerData(it)
                    mLasvActivity?.elevation = 0F
                }
            }else{
                if (data.bgImg.isNullOrEmpty()){
                    mFlActContainer?.visibility = View.GONE
                }else{
                    mIvActivityBg?.visibility = View.VISIBLE
                    mTvActivityId?.visibility = View.VISIBLE
                    mIvActivityBg?.let {
                        ImageBinder.loadImage(
                            it,
                            data.bgImg,
                            mipmap.br_icon_def_xt_216_134
                        )
                    }
                    mTvActivityId?.text = getString(R.string.br_m_insurance_manage_activity_upload_image_activity_id,data.actId.toString())
                }
            }

            // The hint only includes uploadTimeoutContent when it is non-empty; otherwise it shows
            // just the upload limit.
            if (data.uploadTimeoutContent.isNullOrEmpty()){
                hintView?.text = getString(R.string.br_m_insurance_manage_activity_upload_image_hint2,data.uploadLimitCount)
            }else{
                hintView?.text = getString(R.string.br_m_insurance_manage_activity_upload_image_hint3,data.uploadTimeoutContent,data.uploadLimitCount,data.uploadTimeoutContent)
            }
            // Example: totalCount 3 with 2 own pictures gives leftCount 1 and a leading
            // placeholder; with 3 pictures, leftCount is 0 and no placeholder is added. With none,
            // the header holds only the placeholder.
            if (data.myPicInfos.isNullOrEmpty()) {
                leftCount =  totalCount
                headerAdapter?.setList(
                    mutableListOf(
                        PicInfoEntity(null, "select_local_pic_flag", null, null, null, null, null, null, null, null, null, null)
                    )
                )
            } else {
                picList.clear()
                picList.addAll(data.myPicInfos!!)
                leftCount = totalCount - data.myPicInfos!!.size
                if (data.myPicInfos!!.size < totalCount){
                    picList.add(0,PicInfoEntity(null, "select_local_pic_flag", null, null, null, null, null, null, null, null, null, null))
                }
                headerAdapter?.setList(picList)
                InsuranceApplication.handler.postDelayed({
                    headerRecyclerView?.smoothScrollToPosition(0)
                },300)
            }
            //底部图片列表
            if ((picAdapter?.getHeaderLayoutCount()?: 0) <= 0){
                picAdapter?.addHeaderView(headerView)
            }
            // The footer appears when picInfos is null or empty and is removed as soon as a
            // non-empty first page arrives.
            if (data.picInfos == null) {
                val footerViewsCount = picAdapter?.getFooterLayoutCount() ?: 0
                if (footerViewsCount  <= 0){
                    picAdapter?.addFooterView(footerView)
                }
            } else {
                picAdapter?.setList(data.picInfos)
                if (data.picInfos!!.isEmpty()) {
                    val footerViewsCount = picAdapter?.getFooterLayoutCount() ?: 0
                    if (footerViewsCount  <= 0){
                        picAdapter?.addFooterView(footerView)
                    }
                } else {
                    picAdapter?.removeAllFooterView()
                }
            }
        }else{
            // The load-more path appends and touches neither the header row nor leftCount.
            mRefreshLayout?.finishLoadMore()
            data.picInfos?.let {
                picAdapter?.addData(it)
            }
        }
        // Runs for both branches. hasNextPage re-enables loading more; otherwise the layout shows
        // its no-more-data state.
        if (data.hasNextPage){
            mRefreshLayout?.setNoMoreData(false)
        }else{
            mRefreshLayout?.finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * An empty upload result changes nothing. New pictures go in front of the existing header
     * pictures and are inserted at index 0 of the grid.
     */
    override fun showListItems(data: ArrayList<PicInfoEntity>) {
        if (data.isNotEmpty()){
            //先移除底部视图
            if ((picAdapter?.getFooterLayoutCount() ?: 0) > 0){
                picAdapter?.removeAllFooterView()
            }
            picList.clear()
            picList.addAll(data)
            //通知头部数据,把头部数据加入
            headerAdapter?.getData()?.filter { item ->
                item.url != "select_local_pic_flag"
            }?.let {
                picList.addAll(it.toMutableList())
            }
            // Example: totalCount 5, 2 existing pictures and 2 new ones give picList 4 and
            // leftCount 1. Because 5 > 4, the placeholder is prepended.
            leftCount = totalCount - picList.size
            if (totalCount > picList.size ){
                picList.add(0,PicInfoEntity(null, "select_local_pic_flag", null, null, null, null, null, null, null, null, null, null))
            }
            headerAdapter?.setList(picList)
            //图片列表
            picAdapter?.addData(0,data)
            InsuranceApplication.handler.postDelayed({
                headerRecyclerView?.smoothScrollToPosition(0)
            },300)
        }
    }
}
