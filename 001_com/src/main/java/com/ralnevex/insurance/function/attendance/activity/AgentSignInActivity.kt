/*
 * Shows a paged list of sign-in records for one sign-in activity, with a summary header whose look
 * follows the activity's start, end and current times. PagedListPresenter is built from the launch
 * extras and loads pages, and pull-to-refresh and load-more drive its reload and loadMore. setData
 * recomputes the expiry flags, rebuilds a header and keeps scanData, a running copy of the loaded
 * items. onScanEvent patches scanData in place when a scan result arrives. initView must read the
 * extras before any header is built, since both header builders read singleScan, scanType,
 * agentName and jobNum.
 */
package com.ralnevex.insurance.function.attendance.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.EmptyActionHolder
import com.ralnevex.insurance.customer.EventBusUtil
import com.shared.FinishPageEvent
import com.ralnevex.insurance.customer.ItemType
import com.ralnevex.insurance.customer.PagedListPresenter
import com.ralnevex.insurance.customer.PhoneFormatter
import com.core.ScanEvent
import com.ralnevex.insurance.customer.SelectPhoneContract
import com.ralnevex.insurance.customer.SignInAdapter
import com.ralnevex.insurance.customer.SignInItem
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UiDispatcher
import com.ralnevex.insurance.customer.UrlRouter
import com.ralnevex.insurance.customer.isAppActive
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AgentSignInActivity : BaseActivity<PagedListPresenter>(), SelectPhoneContract {
    private var signInData: ItemType? = null
    /**
     * Running copy of the loaded items, positioned like the adapter rows after the header. It
     * stays uninitialized until a page with items arrives, which is why setData and onScanEvent
     * check isInitialized before touching it.
     */
    lateinit var scanData: ArrayList<SignInItem>
    /**
     * Built lazily on first access in initView. A tap on a row without a url opens
     * ModifySigningActivity with activityId as read at tap time, so the value stored by initView
     * is used. A row with a url goes through UrlRouter instead. The second callback does nothing.
     */
    val adapter: SignInAdapter by lazy {
        SignInAdapter(ArrayList(), { item ->
            if (item.url.isNullOrEmpty()) {
                ModifySigningActivity.start(this, activityId, item.dataId)
            } else {
                item.url?.let {
                    UrlRouter.openUrlIfLoggedIn(
                        this, it
                    )
                }
            }
        }, {
        })
    }
    /**
     * Set by updateSignInState and passed to the adapter on every non-empty page.
     */
    private var isExpired = false
    private var isOutOfRange = false
    /**
     * Both header views are inflated once and reused, so later calls only rewrite their text,
     * visibility and background.
     */
    private var topView: View? = null
    private var noDataTopView: View? = null
    val recyclerView: RecyclerView? by bindView(R.id.recyclerView)
    val refreshLayout: SmartRefreshLayout? by bindView(R.id.refreshLayout)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 101 together with RESULT_OK makes the presenter reload; any other
        // result is ignored.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            presenter?.reload()
        }
    }

    /**
     * Reads the same extras that start puts in. A missing id or scan_uid becomes 0, and a missing
     * scan_type becomes 1, which matches the default of the scanType field.
     */
    override fun createPresenter(): PagedListPresenter {
        return PagedListPresenter(
            this,
            intent.getLongExtra("id", 0),
            intent.getLongExtra("scan_uid", 0),
            intent.getIntExtra("scan_type", 1)
        )
    }

    /**
     * Turns the page's times into the two flags. In this method the local startTime holds
     * data.endTime and the local endTime holds data.currentTime.
     */
    private fun updateSignInState(data: ItemType?) {
        signInData = data
        // 签到截止时间-迟到时间
        val lateTime = 60 * 1000 * (data?.leadMinutes?.toLong() ?: 0L)
        // The lead window is taken off the start in ms. For example, leadMinutes 5 gives
        // 300000; startTime 1000000 then gives signInDeadline 700000 and signInEndTime 700001.
        val signInDeadline = data?.startTime?.minus(lateTime) ?: 0L
        // 开始时间
        val startTime = data?.endTime ?: 0L
        // 结束时间
        val endTime = data?.currentTime ?: 0L
        // 签到截止时间
        val signInEndTime = signInDeadline + 1
        // 签到范围
        val signInRange = signInEndTime until startTime
        // durationHours stretches only the end of the wider range. Continuing the example above,
        // durationHours 2 adds 7200000. If data.endTime is 2000000, range is 700001 until 9200000
        // and signInRange is 700001 until 2000000, so currentTime 3000000 gives isOutOfRange true
        // but isExpired false.
        val completeTime = 60 * 60 * 1000 * (data?.durationHours?.toLong() ?: 0L)
        val range = signInEndTime until startTime + completeTime
        // With null data every time is 0, so both ranges become 1 until 0, which is empty, and
        // both flags end up true.
        isExpired = endTime !in range
        isOutOfRange = endTime !in signInRange
    }

    override fun setData(data: ItemType, isLastPage: Boolean) {
        updateSignInState(data)
        // An empty or null list only redraws the no-data header; scanData and the adapter keep
        // what they had.
        if (data.list.isNullOrEmpty()) {
            // The header's deadline, beginTime and endTime parameters receive startTime, endTime
            // and currentTime, in that order.
            buildNoDataHeader(data.startTime, data.endTime, data.currentTime, data.title, data.count?.signCount?.toInt())
        } else {
            buildTopHeader(data.startTime, data.endTime, data.currentTime, data.title, data.count?.signCount?.toInt())
            // scanData becomes a fresh copy when this is the last page or nothing is held yet;
            // otherwise this page's items are appended.
            if (isLastPage || !::scanData.isInitialized) scanData = ArrayList(data.list) else scanData.addAll(data.list)
            adapter.refreshData(data.list, isLastPage, isExpired, singleScan)
        }
    }

    /**
     * Fills the cached no-data header with the title, agent details and count, then styles its
     * status from the three times. refreshLayout serves only as the parent for layout params,
     * since attachToRoot is false.
     */
    fun buildNoDataHeader(deadline: Long?, beginTime: Long?, endTime: Long?,title:String?,signCount:Int?): View? {
        // 使用LayoutInflater膨胀您的布局
        if (noDataTopView == null) {
            noDataTopView =
                layoutInflater.inflate(
                    R.layout.br_m_insurance_item_agent_sign_in_top_no_data,
                    refreshLayout,
                    false
                )
        }

        // 获取顶部布局中的各个视图引用
        val rlActivityTop = noDataTopView?.findViewById<RelativeLayout>(R.id.rl_top)
        val tvActivityTitle = noDataTopView?.findViewById<TextView>(R.id.tv_activity_title)
        val tvActivitySignInNum = noDataTopView?.findViewById<TextView>(R.id.tv_activity_sign_in_num)
        val tvActivityStatus = noDataTopView?.findViewById<TextView>(R.id.tv_activity_status)
        val tvAgentName = noDataTopView?.findViewById<TextView>(R.id.tv_agent_name)
        val tvJobNum = noDataTopView?.findViewById<TextView>(R.id.tv_job_num)
        val tvInputNum = noDataTopView?.findViewById<TextView>(R.id.tv_input_num)

        // 设置各个视图的内容
        tvActivityTitle?.text = title
        // In single-scan mode the status text is hidden, but the status background below is still
        // applied.
        tvActivityStatus?.visibility = if (singleScan) View.GONE else View.VISIBLE

        // singleScan为true时，不显示代理名称、工号、签到数量，只显示录入数量
        tvAgentName?.text = agentName
        if (singleScan) {
            tvAgentName?.visibility = View.GONE
            tvJobNum?.visibility = View.GONE
            tvActivitySignInNum?.visibility = View.GONE
            tvInputNum?.visibility = View.VISIBLE
            // tvInputNum显示签到人数
            tvInputNum?.text = getString(R.string.br_m_insurance_sign_in_activity_item_num_prefix,signCount?.toString())
        } else {
            tvJobNum?.text = PhoneFormatter.formatWithSpaces(jobNum)
            tvAgentName?.visibility = View.VISIBLE
            tvJobNum?.visibility = View.VISIBLE
            tvActivitySignInNum?.visibility = View.VISIBLE
            tvInputNum?.visibility = View.GONE
            // 录入代理人数，tvActivitySignInNum
            tvActivitySignInNum?.text =
                getString(R.string.br_m_insurance_sign_in_agent_input_num,signCount?.toString())
        }

        // The scanType 0 check runs after the singleScan branch and overrides it: the agent name
        // and input count are hidden, and the job number line shows a fixed label. In single-scan
        // mode tvJobNum and tvActivitySignInNum stay hidden, so only their text changes.
        if (scanType == 0) {
            tvAgentName?.visibility = View.GONE
            tvInputNum?.visibility = View.GONE
            tvJobNum?.text = "客户自主扫码签到"
            tvActivitySignInNum?.text =  getString(R.string.br_m_insurance_sign_in_activity_item_num_prefix,signCount?.toString())
        }

        // Without all three times only the labels are set. initView relies on this by passing
        // nulls before any data exists.
        if (endTime == null || deadline == null || beginTime == null) {
            return noDataTopView
        }

        // Status compares the current time with the raw start, without the leadMinutes offset used
        // in updateSignInState. With deadline 1000 and beginTime 5000, 3000 is ongoing, 500 is not
        // started and 6000 is over. Exactly 1000 or exactly 5000 falls to else and fails endTime >
        // beginTime, so the previous background and text stay.
        when (endTime) {
            in (deadline + 1)..< beginTime -> {
                rlActivityTop?.background = ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_bg_sign_in_run)
                tvActivityStatus?.text =
                    getString(com.ralnevex.common.R.string.br_sign_in_list_tab_ongoing)
            }

            in Long.MIN_VALUE..<deadline -> {
                rlActivityTop?.background = ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_bg_sign_in_not_start)
                tvActivityStatus?.text =
                    getString(com.ralnevex.common.R.string.br_sign_in_list_tab_unstart)
            }

            else -> {
                if (endTime>beginTime){
                    rlActivityTop?.background = ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_bg_sign_in_end)
                    tvActivityStatus?.text = getString(com.ralnevex.common.R.string.br_sign_in_list_tab_over)
                }
            }

        }
        return noDataTopView
    }

    override fun getContentView(): View? {
        return refreshLayout
    }

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_agent_sign_in
    }


    override fun initData(savedInstanceState: Bundle?) {
    }

    fun isFullScreen(): Boolean = false

    override fun isEventBusEnabled(): Boolean = true

    /**
     * These contract callbacks are forwarded to the refresh layout and do nothing while its
     * binding is null.
     */
    override fun finishRefresh(success: Boolean) {
        refreshLayout?.finishRefresh(success)
    }

    override fun setNoMoreData(noMoreData: Boolean) {
        refreshLayout?.setNoMoreData(noMoreData)
    }

    override fun finishLoadMore(success: Boolean) {
        refreshLayout?.finishLoadMore(success)
    }

    /**
     * initView fills these from the launch extras. Until then they hold these defaults, which the
     * header builders and the adapter's tap handler read.
     */
    private var activityId: Long? = 0L
    private var agentName: String? = ""
    private var jobNum: String? = ""
    private var scanType: Int = 1
    private var singleScan = false
    override fun initView() {

        val scanName = this.intent?.getStringExtra("scan_name")
        if (scanName !=null){
            // 最多显示8个字,超过8个字显示省略号
            val maxLength = 8
            // Names longer than 8 characters are cut: a 10-character name keeps its first 8 plus
            // "...", while an 8-character name is shown whole.
            val str = if (scanName.length > maxLength) {
                scanName.substring(0, maxLength) + "..."
            } else {
                scanName
            }
            titleBar.setTitle(getString(R.string.br_m_insurance_name_scan,str))
        }else{
            titleBar.setTitle(getString(R.string.br_m_insurance_desk_sign_in))
        }
        // These must be read before the two header builders run below, since both read singleScan,
        // scanType, agentName and jobNum.
        activityId = intent.getLongExtra("id", 0)
        agentName = intent.getStringExtra("agent_name")
        jobNum = intent.getStringExtra("job_num")
        scanType = intent.getIntExtra("scan_type", 1)
        singleScan = intent.getBooleanExtra("single_scan", false)

        // 设置 RecyclerView
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(this@AgentSignInActivity)

        // 设置刷新监听
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadMore()
            }

            // A pull-to-refresh asks the presenter to reload and then posts an EmptyActionHolder
            // on EventBus.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.reload()
                EventBusUtil.post(EmptyActionHolder())
            }
        })
        // The no-data header is added as the adapter's header and the top header as its footer.
        // Both are built with nulls, so only labels are set. refreshItem offsets positions by 1
        // for this header row.
        adapter.addHeaderView(buildNoDataHeader(null, null, null,null,null))
        adapter.addFooterView(buildTopHeader(null, null, null,null,null))

        refreshLayout?.setEnableLoadMore(true)
        refreshLayout?.setEnableRefresh(true)
        // Starts the first load once the adapter, layout manager and listeners are in place.
        presenter?.loadPage()
    }

    // 订阅事件刷新对应的列表数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScanEvent(event: ScanEvent) {
        val width = event.data
        // Scans that arrive before any non-empty page are dropped.
        if (!::scanData.isInitialized) return
        // Every item with a matching dataId is overwritten and marked signed (status 1). Each match
        // posts its own row refresh through UiDispatcher.
        scanData.forEachIndexed { index, data ->
            if (width.dataId == data.dataId) {
                data.birthTime = width.birthTime
                data.height = width.height
                data.gender = width.gender
                data.type = width.type
                data.insuranceList = width.insuranceList
                data.weight = width.weight
                data.signInfo = width.signInfo
                data.starLevel = width.starLevel
                data.starTag = width.starTag
                data.status = 1
                // The item is changed at once, but its redraw is handed to UiDispatcher.
                UiDispatcher.post {
                    refreshItem(index)
                }
            }
        }
    }

    /**
     * Adds 1 to step past the header view added in initView; index is the item's position in
     * scanData.
     */
    private fun refreshItem(index: Int) {
        adapter.notifyItemChanged(index + 1)
    }


    /**
     * Uses the same filling and status logic as buildNoDataHeader, applied to the cached top view.
     * That view is inflated against recyclerView, and its status background sits on
     * rl_activity_sign_in rather than rl_top.
     */
    fun buildTopHeader(deadline: Long?, beginTime: Long?, endTime: Long?,title:String?,signCount:Int?): View? {
        // 使用LayoutInflater膨胀您的布局
        if (topView == null) {
            topView =
                layoutInflater.inflate(
                    R.layout.br_m_insurance_item_agent_sign_in_top,
                    recyclerView,
                    false
                )
        }

        // 获取顶部布局中的各个视图引用
        val rlActivityTop = topView?.findViewById<RelativeLayout>(R.id.rl_activity_sign_in)
        val tvActivityTitle = topView?.findViewById<TextView>(R.id.tv_activity_title)
        val tvActivitySignInNum = topView?.findViewById<TextView>(R.id.tv_activity_sign_in_num)
        val tvActivityStatus = topView?.findViewById<TextView>(R.id.tv_activity_status)
        val tvAgentName = topView?.findViewById<TextView>(R.id.tv_agent_name)
        val tvJobNum = topView?.findViewById<TextView>(R.id.tv_job_num)
        val tvInputNum = topView?.findViewById<TextView>(R.id.tv_input_num)


        // 设置各个视图的内容
        tvActivityTitle?.text = title
        tvActivityStatus?.visibility = if (singleScan) View.GONE else View.VISIBLE

        // singleScan为true时，不显示代理名称、工号、签到数量，只显示录入数量
        tvAgentName?.text = agentName
        if (singleScan) {
            tvAgentName?.visibility = View.GONE
            tvJobNum?.visibility = View.GONE
            tvActivitySignInNum?.visibility = View.GONE
            tvInputNum?.visibility = View.VISIBLE
            // tvInputNum显示签到人数
            tvInputNum?.text = getString(R.string.br_m_insurance_sign_in_activity_item_num_prefix,signCount?.toString())
        } else {
            tvJobNum?.text = PhoneFormatter.formatWithSpaces(jobNum)
            tvAgentName?.visibility = View.VISIBLE
            tvJobNum?.visibility = View.VISIBLE
            tvActivitySignInNum?.visibility = View.VISIBLE
            tvInputNum?.visibility = View.GONE
            // 录入代理人数，tvActivitySignInNum
            tvActivitySignInNum?.text =
                getString(R.string.br_m_insurance_sign_in_agent_input_num,signCount?.toString())
        }

        if (scanType == 0) {
            tvAgentName?.visibility = View.GONE
            tvInputNum?.visibility = View.GONE
            tvJobNum?.text = "客户自主扫码签到"
            tvActivitySignInNum?.text =  getString(R.string.br_m_insurance_sign_in_activity_item_num_prefix,signCount?.toString())
        }

        if (endTime == null || deadline == null || beginTime == null) {
            return topView
        }

        when (endTime) {
            in (deadline + 1)..< beginTime -> {
                rlActivityTop?.background = ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_bg_sign_in_run)
                tvActivityStatus?.text =
                    getString(com.ralnevex.common.R.string.br_sign_in_list_tab_ongoing)
            }

            in Long.MIN_VALUE..<deadline -> {
                rlActivityTop?.background = ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_bg_sign_in_not_start)
                tvActivityStatus?.text =
                    getString(com.ralnevex.common.R.string.br_sign_in_list_tab_unstart)
            }

            else -> {
                if (endTime>beginTime){
                    rlActivityTop?.background = ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_bg_sign_in_end)
                    tvActivityStatus?.text = getString(com.ralnevex.common.R.string.br_sign_in_list_tab_over)
                }
            }

        }
        return topView
    }


    /**
     * Any FinishPageEvent closes this screen, whatever it is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(event: FinishPageEvent) {
        finish()
    }

    companion object {
        /**
         * start 进入代理人签到列表
         * @param context Context 上下文
         * @param id Long 签到活动id
         * @param agentName String 代理人名称
         * @param jobNum String 代理人工号
         * @param scanUid Long 扫码用户id
         * @param scanType Int 签到方式
         * @param singleScan Boolean 是否单人扫码
         * @param scanName String 扫码名称
         */
        fun start(
            context: Context,
            id: Long,
            agentName: String? = "",
            jobNum: String? = "",
            scanUid: Long? = 0,
            scanType: Int? = 1,
            singleScan: Boolean? = false,
            scanName: String? = null,
        ) {
            // Launches only when isAppActive holds; otherwise it shows a toast and starts nothing.
            // The extra keys must match those read in createPresenter and initView.
            if (context.isAppActive()) {
                context.startActivity(
                    Intent(
                        context,
                        AgentSignInActivity::class.java
                    ).apply {
                        putExtra("id", id)
                        putExtra("agent_name", agentName)
                        putExtra("job_num", jobNum)
                        putExtra("scan_uid", scanUid)
                        putExtra("scan_type", scanType)
                        putExtra("single_scan", singleScan)
                        putExtra("scan_name", scanName)
                    }
                )
            } else {
                ToastUtil.showAppNotActive()
            }
        }
    }
}
